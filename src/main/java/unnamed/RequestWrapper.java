/*
 * Adds nothing beyond passing the given message to BaseWrapper's constructor.
 */
package unnamed;

public final class RequestWrapper extends BaseWrapper {
    public RequestWrapper(GeneratedMessageBase message) {
        super(message);
    }
}
