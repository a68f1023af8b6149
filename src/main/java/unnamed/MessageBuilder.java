/*
 * Builder for a ProtoModel; it only passes the message to BuilderHolder.
 */
package unnamed;

public final class MessageBuilder extends BuilderHolder {

    public MessageBuilder(ProtoModel message) {
        super(message);
    }
}
