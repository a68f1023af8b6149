/*
 * TLS platform hooks that set and read ALPN protocols through the standard SSLParameters and
 * SSLSocket calls. ALPN_SUPPORTED is computed once at class load from the Java specification
 * version. If that version is missing or unparsed, it falls back to probing for
 * SSLSocket.getApplicationProtocol. configureTlsExtensions writes the offered protocol names onto
 * the socket, and getSelectedProtocol reads back the negotiated one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Jdk9PlatformAlpn extends TlsPlatform {

    public static final boolean ALPN_SUPPORTED;

    static {
        String javaVersion = System.getProperty("java.specification.version");
        Integer numericVersion = javaVersion != null ? StringParsing.toIntOrNull(javaVersion) : null;

        boolean supported = false;
        if (numericVersion != null) {
            // For example, a parsed 17 yields true and 8 yields false; the method probe is used
            // only when no number was obtained.
            supported = numericVersion >= 9;
        } else {
            // Fallback if Java specification version missing or weird
            try {
                // Only the method's existence is checked; it is not invoked here.
                SSLSocket.class.getMethod("getApplicationProtocol");
                supported = true;
            } catch (NoSuchMethodException e) {
                supported = false;
            }
        }
        ALPN_SUPPORTED = supported;
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String str, List list) {
        // Edits to these parameters reach the socket only when they are passed back through
        // setSSLParameters at the end.
        SSLParameters sslParameters = sslSocket.getSSLParameters();

        // Convert protocols to ALPN format, leaving out HTTP/1.0
        List<Object> alpnProtocols = new ArrayList<>();
        for (Object obj : (Iterable) list) {
            // Every HTTP_1_0 entry is filtered out and the rest keep their order; an element that
            // is not an HttpProtocol fails this cast with ClassCastException.
            if ((HttpProtocol) obj != HttpProtocol.HTTP_1_0) {
                alpnProtocols.add(obj);
            }
        }
        // The size hint, or 10, only pre-sizes the array; the final length still comes from the
        // loop below.
        List<String> mappedProtocols = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(alpnProtocols, 10));

        for (Object obj : alpnProtocols) {
            // Names are added in list order, which is the order offered to the peer during
            // negotiation.
            mappedProtocols.add(((HttpProtocol) obj).protocolName);
        }

        sslParameters.setApplicationProtocols(
                (String[]) mappedProtocols.toArray(new String[0])
        );
        sslSocket.setSSLParameters(sslParameters);
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String protocol = sslSocket.getApplicationProtocol();
            // Null and the empty string both mean nothing was negotiated, and both reach callers
            // as null.
            if (protocol == null) {
                return null;
            }
            return protocol.equals("") ? null : protocol;
        } catch (UnsupportedOperationException e) {
            // A socket that does not support the call is treated as having no selected protocol.
            return null;
        }
    }
}
