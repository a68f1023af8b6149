/*
 * IOException carrying the HTTP status, with the message "HTTP " plus the code, such as "HTTP
 * 429", so it travels through ordinary IO error handling.
 */
package unnamed;

import java.io.IOException;

/** A map download answered with a status other than 200; retryAfterMillis comes from a 429's Retry-After. */
public final class HttpStatusException extends IOException {
    public final int status;
    public final long retryAfterMillis;

    public HttpStatusException(int status, long retryAfterMillis) {
        super("HTTP " + status);
        this.status = status;
        this.retryAfterMillis = retryAfterMillis;
    }
}
