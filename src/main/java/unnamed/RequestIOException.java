/*
 * Request exception that wraps an IOException and passes the message, cause and two integers
 * unchanged to BaseRequestException.
 */
package unnamed;

import java.io.IOException;

public final class RequestIOException extends BaseRequestException {

    public RequestIOException(String str, IOException iOException, int i, int i2) {
        super(str, iOException, i, i2);
    }
}
