/*
 * Opens an HTTP connection for a FetchRequest and follows redirects by hand, so each hop's scheme
 * is checked and the hops are capped at 20. The timeout flag from the ads configuration serves as
 * both connect and read timeout on every hop. A non-redirect response's connection is kept in
 * connection and returned, and close disconnects it later. Each rejected case logs through
 * Exceptions.error and returns null, while I/O and malformed-URL errors propagate as IOException.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;

public final class HttpFetcher implements Closeable {
    public FetchRequest request;
    public HttpURLConnection connection;
    public SerializableWrapper sessionHeaders;

    public final HttpURLConnection openFollowingRedirects(FetchRequest request) throws IOException {
        SerializableWrapper sessionHeaders = new ConstantSupplier((byte) 11);
        this.sessionHeaders = sessionHeaders;
        this.request = request;
        ((Integer) sessionHeaders.getValue()).getClass();
        request = this.request;
        request.getClass();
        Set headerNames = HttpConstants.HEADER_NAMES;
        zzt.zzq();
        AdFlag timeoutFlag = AdFlags.CONNECTION_TIMEOUT;
        int iIntValue = ((Integer) zzba.zzc().getFlagValue(timeoutFlag)).intValue();
        String str = request.url;
        URL url = new URL(str);
        int attempts = 0;
        // The counter rises on each opened connection, so at most 20 requests are made; 20
        // redirects in a row end with the error below even if a 21st hop would succeed.
        while (attempts < 20) {
            attempts++;
            URLConnection uRLConnectionOpenConnection = url.openConnection();
            uRLConnectionOpenConnection.setConnectTimeout(iIntValue);
            uRLConnectionOpenConnection.setReadTimeout(iIntValue);
            // Schemes whose connection is not an HttpURLConnection, such as file, are refused
            // before any request is sent.
            if (!(uRLConnectionOpenConnection instanceof HttpURLConnection)) {
                Exceptions.error("Invalid protocol.");
                return null;
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) uRLConnectionOpenConnection;
            zzl zzlVar = new zzl(null);
            zzlVar.zza(httpURLConnection, null);
            // Automatic redirects are off so each 3xx response comes back to this loop.
            httpURLConnection.setInstanceFollowRedirects(false);
            int responseCode = httpURLConnection.getResponseCode();
            zzlVar.zzc(httpURLConnection, responseCode);
            // Any code outside 300 to 399, errors such as 404 or 500 included, ends the loop and
            // goes to the caller.
            if (responseCode / 100 != 3) {
                this.connection = httpURLConnection;
                return httpURLConnection;
            }
            // Follow the redirect manually, allowing only http and https targets.
            String headerField = httpURLConnection.getHeaderField("Location");
            if (headerField == null) {
                Exceptions.error("Missing Location header in redirect");
                return null;
            }
            URL url2 = new URL(url, headerField);
            String protocol = url2.getProtocol();
            if (protocol == null) {
                Exceptions.error("Protocol is null");
                return null;
            }
            if (!protocol.equals("http") && !protocol.equals("https")) {
                Exceptions.error("Unsupported scheme: ".concat(protocol));
                return null;
            }
            int unused = zze.zza;
            zzo.zzd("Redirecting to ".concat(headerField));
            // The redirect's connection is dropped before the next hop; only the final connection
            // is stored for close.
            httpURLConnection.disconnect();
            url = url2;
        }
        Exceptions.error("Too many redirects (20)");
        return null;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }
}
