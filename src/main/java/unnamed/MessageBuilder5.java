/*
 * Passes a GeneratedMessageBase to BaseWrapper's constructor and adds nothing else.
 */
package unnamed;

public final class MessageBuilder5 extends BaseWrapper {
    public MessageBuilder5(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
