/*
 * MessageBuilder over a ConfigMessage that adds nothing beyond passing it to the superclass.
 */
package unnamed;

public final class ConfigWrapper extends MessageBuilder {
    public ConfigWrapper(ConfigMessage message) {
        super(message);
    }
}
