/*
 * A builder wrapper that passes the message to BaseWrapper and adds nothing.
 */
package unnamed;

public final class MessageBuilder4 extends BaseWrapper {
    public MessageBuilder4(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
