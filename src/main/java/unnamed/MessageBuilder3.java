/*
 * Passes a pr5 message to the nr5 constructor and adds no behaviour of its own.
 */
package unnamed;

public final class MessageBuilder3 extends nr5 {
    public MessageBuilder3(pr5 message) {
        super(message);
    }
}
