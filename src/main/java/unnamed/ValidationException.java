/*
 * Checked exception carrying a TrackFormat as response, built from either a message or a wrapped
 * cause.
 */
package unnamed;

public final class ValidationException extends Exception {
    public final TrackFormat response;

    public ValidationException(String message, TrackFormat format) {
        super(message);
        this.response = format;
    }

    public ValidationException(Exception exception, TrackFormat format) {
        super(exception);
        this.response = format;
    }
}
