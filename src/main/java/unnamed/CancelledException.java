/*
 * As an InterruptedIOException, it is also caught by any catch of IOException.
 */
package unnamed;

import java.io.InterruptedIOException;

/** A map download or texture load stopped because it is no longer wanted. */
public final class CancelledException extends InterruptedIOException {
    public CancelledException() {
        super("Cancelled");
    }
}
