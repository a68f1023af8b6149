/*
 * Forwards the message to BaseWrapper's constructor and defines nothing else.
 */
package unnamed;

public final class ResponseWrapper extends BaseWrapper {
    public ResponseWrapper(GeneratedMessageBase message) {
        super(message);
    }
}
