/*
 * Wraps a generated message by passing it unchanged to BaseWrapper's constructor.
 */
package unnamed;

public final class ByteSourceWrapper extends BaseWrapper {
    public ByteSourceWrapper(GeneratedMessageBase abstractMessageInternal) {
        super(abstractMessageInternal);
    }
}
