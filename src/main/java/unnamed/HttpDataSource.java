/*
 * Streams one HTTP resource for a transfer pipeline. open follows redirects by hand, sends a Range
 * header for partial requests, rejects non-2xx statuses, and works out the body length from the
 * request or the response headers. read first throws away any prefix the server sent that was not
 * asked for, then returns bytes up to that length, and close releases the stream and connection
 * and ends the transfer. The counters set in open are used by read, and every failure surfaces as
 * a BaseRequestException.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

public final class HttpDataSource extends TransferringDataSource implements ConfigOrBuilder {
    /**
     * Matches headers such as "bytes 100-199/1000"; groups 1 and 2 give the first and last byte.
     */
    public static final Pattern CONTENT_RANGE_PATTERN;
    /**
     * One skip buffer shared by all instances; read takes it out and puts it back, so no two
     * threads use the same array at once.
     */
    public static final AtomicReference SCRATCH_BUFFER_REF;
    public final DataSourceSocketFactory sslSocketFactory;
    public int flags;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final HashSet transferListeners;
    public HttpURLConnection connection;
    public final String userAgent;

    public final RequestProperties requestProperties;
    public InputStream inputStream;
    public boolean opened;
    public int responseCode;
    /**
     * Number of leading bytes read must discard because the server ignored the Range request.
     */
    public long bytesSkipped;
    /**
     * Bytes expected from the body after the skip, or -1 when unknown.
     */
    public long bytesLength;
    /**
     * Counts only skipped bytes, so it can be compared with bytesSkipped.
     */
    public long bytesRead;
    /**
     * Counts bytes handed to callers of read.
     */
    public long bytesTransferred;

    static {
        CONTENT_RANGE_PATTERN = Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");
        SCRATCH_BUFFER_REF = new AtomicReference();
    }

    public HttpDataSource(String userAgent, DataTransferListener transferListener, int connectTimeoutMs, int readTimeoutMs, int flags) {
        super(true);
        this.sslSocketFactory = new DataSourceSocketFactory(this);
        this.transferListeners = new HashSet();
        // An empty or null user agent fails here before any field is set.
        AbstractStructuredCodec.requireTrue(!TextUtils.isEmpty(userAgent));
        this.userAgent = userAgent;
        this.requestProperties = new RequestProperties(((byte) 5));
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.flags = flags;
        if (transferListener != null) {
            addListener(transferListener);
        }
    }

    @Override
    public long open(ResourceRequest dataSpec) {
        try {
            // Both counters are reset so a reopened source starts skipping and limiting afresh.
            this.bytesTransferred = 0L;
            this.bytesRead = 0L;
            HttpURLConnection urlConnection;
            long position;
            long length;
            try {
                URL url = new URL(dataSpec.uri.toString());
                position = dataSpec.position;
                length = dataSpec.length;
                int redirectCount = 0;

                for (; ; ) {
                    int attempt = redirectCount + 1;
                    // redirectCount reaches 21 only after 21 redirects, so the 22nd connection
                    // attempt fails with "Too many redirects: 22".
                    if (redirectCount > 20) {
                        throw new NoRouteToHostException(new StringBuilder(
                                String.valueOf(attempt).length() + 20).append(
                                "Too many redirects: ").append(attempt).toString());
                    }
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // HTTPS connections use this source's own socket factory.
                    if (urlConnection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) urlConnection).setSSLSocketFactory(this.sslSocketFactory);
                    }
                    urlConnection.setConnectTimeout(this.connectTimeoutMs);
                    urlConnection.setReadTimeout(this.readTimeoutMs);
                    for (Map.Entry entry : (Set<Map.Entry>) this.requestProperties.snapshot().entrySet()) {
                        urlConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                    // No Range header is sent for a whole-resource request (position 0, length
                    // -1); otherwise position 100 with length 50 becomes "bytes=100-149", and an
                    // unknown length gives the open form "bytes=100-".
                    if (!(position == 0 && length == -1)) {
                        long rangeStart = position == 0 ? 0 : position;
                        StringBuilder rangeBuilder = new StringBuilder(String.valueOf(rangeStart).length() + 7);
                        rangeBuilder.append("bytes=");
                        rangeBuilder.append(rangeStart);
                        rangeBuilder.append("-");
                        String rangeValue = rangeBuilder.toString();
                        if (length != -1) {
                            long rangeEnd = rangeStart + length - 1L;
                            StringBuilder endBuilder = new StringBuilder(rangeValue.length() + String.valueOf(rangeEnd).length());
                            endBuilder.append(rangeValue);
                            endBuilder.append(rangeEnd);
                            rangeValue = endBuilder.toString();
                        }

                        urlConnection.setRequestProperty("Range", rangeValue);
                    }

                    urlConnection.setRequestProperty("User-Agent", this.userAgent);
                    // Identity encoding keeps the bytes counted here equal to the bytes the server
                    // sent, with no transparent decompression.
                    urlConnection.setRequestProperty("Accept-Encoding", "identity");
                    // Automatic redirects are turned off so the loop can enforce its limit and
                    // check each target's scheme.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setDoOutput(false);
                    urlConnection.connect();
                    int response = urlConnection.getResponseCode();
                    // Any status other than these six redirect codes, errors included, ends the
                    // loop and is judged below.
                    if (!(response == 300 || response == 301 || response == 302 || response == 303 || response == 307 || response == 308)) {
                        this.connection = urlConnection;
                        break;
                    }

                    // Redirects are followed manually
                    String location = urlConnection.getHeaderField("Location");
                    urlConnection.disconnect();
                    if (location == null) {
                        throw new ProtocolException("Null location redirect");
                    }
                    // A relative Location is resolved against the URL that returned it.
                    url = new URL(url, location);
                    String protocol = url.getProtocol();
                    // A redirect to any scheme other than http or https is refused.
                    if (!"https".equals(protocol) && !"http".equals(protocol)) {
                        throw new ProtocolException("Unsupported protocol redirect: ".concat(String.valueOf(protocol)));
                    }
                    redirectCount = attempt;
                }
            } catch (IOException e) {
                // The redirect-limit and protocol failures are IOExceptions too, so they get the
                // same wrap.
                throw new BaseRequestException("Unable to connect to ".concat(String.valueOf(dataSpec.uri.toString())), e, 2000, 1);
            }

            try {
                this.responseCode = urlConnection.getResponseCode();
            } catch (IOException e) {
                this.disconnectConnection();
                throw new BaseRequestException("Unable to connect to ".concat(String.valueOf(dataSpec.uri.toString())), e, 2000, 1);
            }
            // Non-2xx responses close the connection before throwing; a 416 also gets a
            // RangeNotSatisfiableException as its cause.
            if (this.responseCode < 200 || this.responseCode > 299) {
                this.connection.getHeaderFields();
                this.disconnectConnection();
                int status = this.responseCode;
                String label = Constants3.label;
                Throwable statusException = new UnhandledStatusException(status, null);
                if (this.responseCode == 416) {
                    statusException.initCause(new RangeNotSatisfiableException());
                }

                throw statusException;
            }

            // A 200 to a request starting at position 100 means the server sent the whole body, so
            // read must drop its first 100 bytes; a 206 needs no skip.
            this.bytesSkipped = this.responseCode == 200 && position != 0 ? position : 0;
            // A length given in the request wins over anything the headers say.
            if (length != -1) {
                this.bytesLength = length;
            } else {
                HttpURLConnection headerSource = this.connection;
                String contentLength = headerSource.getHeaderField("Content-Length");
                long parsedLength;
                if (!TextUtils.isEmpty(contentLength)) {
                    try {
                        parsedLength = Long.parseLong(contentLength);
                    } catch (NumberFormatException e) {
                        String message = StringHelper.appendAll(new StringBuilder(String.valueOf(contentLength).length() + 28),
                                "Unexpected Content-Length [", contentLength, "]");
                        int logFlag = zze.zza;
                        zzo.zzf(message);
                        // A Content-Length that does not parse is logged and treated as unknown.
                        parsedLength = -1L;
                    }
                } else {
                    parsedLength = -1L;
                }

                String contentRange = headerSource.getHeaderField("Content-Range");
                if (!TextUtils.isEmpty(contentRange)) {
                    Matcher matcher = CONTENT_RANGE_PATTERN.matcher(contentRange);
                    if (matcher.find()) {
                        try {
                            // For "bytes 100-199/1000" the range length is 199 − 100 + 1 = 100.
                            long rangeLength = Long.parseLong(matcher.group(2)) - Long.parseLong(matcher.group(1)) + 1L;
                            if (parsedLength < 0L) {
                                parsedLength = rangeLength;
                            } else if (parsedLength != rangeLength) {
                                int capacity = String.valueOf(contentLength).length() + 25
                                        + String.valueOf(contentRange).length() + 1;
                                String message = new StringBuilder(capacity).append("Inconsistent headers [")
                                        .append(contentLength).append("] [").append(contentRange).append("]")
                                        .toString();
                                int logFlag = zze.zza;
                                zzo.zzi(message);
                                // When Content-Length and Content-Range disagree, the larger value
                                // is kept.
                                parsedLength = Math.max(parsedLength, rangeLength);
                            }
                        } catch (NumberFormatException e) {
                            String message = StringHelper.appendAll(new StringBuilder(String.valueOf(contentRange).length() + 27),
                                    "Unexpected Content-Range [", contentRange, "]");
                            int logFlag = zze.zza;
                            zzo.zzf(message);
                        }
                    }
                }

                // Bytes the server sent ahead of the requested position are not counted: a full
                // 1000-byte body with bytesSkipped 100 yields 900.
                this.bytesLength = parsedLength != -1L ? parsedLength - this.bytesSkipped : -1L;
            }

            try {
                this.inputStream = this.connection.getInputStream();
            } catch (IOException ex2) {
                this.disconnectConnection();
                throw new BaseRequestException(2000, 1, ex2);
            }
            // opened is set only after the stream is obtained, so close signals the end of a
            // transfer only when it really started.
            this.opened = true;
            this.onTransferStarted(dataSpec);
            return this.bytesLength;
        } catch (Throwable thrown) {
            // Every throwable, BaseRequestException included, is rethrown unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws BaseRequestException {
        int read;

        try {
            // The skip runs on the first read after open and ends with bytesRead equal to
            // bytesSkipped, so later reads pass this check at once.
            if (this.bytesRead != this.bytesSkipped) {
                byte[] skipBuffer = (byte[]) HttpDataSource.SCRATCH_BUFFER_REF.getAndSet(null);
                if (skipBuffer == null) {
                    skipBuffer = new byte[4096];
                }

                for (; this.bytesRead != this.bytesSkipped; ) {
                    // Each chunk is capped at both the bytes still to skip and the 4096-byte
                    // buffer.
                    read = this.inputStream.read(skipBuffer, 0, ((int) Math.min(this.bytesSkipped - this.bytesRead, skipBuffer.length)));
                    // The interrupt is checked after every chunk, so a cancelled load stops during
                    // a long skip.
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException();
                    }

                    if (read != -1) {
                        this.bytesRead += ((long) read);
                        this.onBytesTransferred(read);
                    } else {
                        // A stream that ends before the skip is done fails the read.
                        throw new EOFException();
                    }
                }

                // The buffer goes back only after a complete skip; if an exception interrupts the
                // skip, a later read allocates a new one.
                HttpDataSource.SCRATCH_BUFFER_REF.set(skipBuffer);
            }

            // A zero-length read returns 0 only after any pending skip has run.
            if (length == 0) {
                return 0;
            }

            if (this.bytesLength != -1) {
                long remaining = this.bytesLength - this.bytesTransferred;
                if (remaining == 0) {
                    return -1;
                }

                // With 10 bytes remaining, a request for 4096 is cut to 10.
                length = ((int) Math.min(((long) length), remaining));
            }

            read = this.inputStream.read(buffer, offset, length);
            if (read != -1) {
                this.bytesTransferred += ((long) read);
                this.onBytesTransferred(read);
                return read;
            }

            // End of stream before the known length is reached is an error, not a normal end.
            if (this.bytesLength != -1) {
                throw new EOFException();
            }

            // With an unknown length, end of stream is the normal end.
            return -1;
        } catch (IOException e) {
            // All I/O failures in read, interruption and early EOF included, are wrapped with 2 as
            // the third argument, where open uses 1 and close uses 3.
            throw new BaseRequestException(2000, 2, e);
        }
    }

    public void disconnectConnection() {
        if (this.connection != null) {
            try {
                this.connection.disconnect();
            } catch (Exception e) {
                int logFlag = zze.zza;
                zzo.zzg("Unexpected error while disconnecting", e);
            }

            // The field is cleared even when disconnect throws, so a second call does nothing.
            this.connection = null;
        }
    }

    @Override
    public Uri getUri() {
        // After redirects this gives the final URL, and null before open or after close.
        return this.connection == null ? null : Uri.parse(this.connection.getURL().toString());
    }

    @Override
    public void close() throws BaseRequestException {
        try {
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (IOException e) {
                    throw new BaseRequestException(2000, 3, e);
                }
            }
        } finally {
            // These steps run even when closing the stream throws.
            this.inputStream = null;
            this.disconnectConnection();
            // The transfer-ended signal fires once per successful open.
            if (this.opened) {
                this.opened = false;
                this.onTransferEnded();
            }

            // Registered listeners, including one passed to the constructor, are dropped on every
            // close.
            this.transferListeners.clear();
        }
    }

    @Override
    public Map getResponseHeaders() {
        return this.connection == null ? null : this.connection.getHeaderFields();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
