package unnamed;

/**
 * Wraps a generated message by handing it unchanged to the base wrapper.
 */
public final class MessageWrapper extends BaseWrapper {

    public MessageWrapper(GeneratedMessageBase orig) {
        super(orig);
    }
}
