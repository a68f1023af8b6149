/*
 * An unchecked exception carrying a message and an optional cause.
 */
package unnamed;

public final class InternalRuntimeException extends RuntimeException {


    public InternalRuntimeException(String message) {
        super(message);
    }

    public InternalRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
