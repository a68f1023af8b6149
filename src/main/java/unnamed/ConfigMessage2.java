/*
 * Message class with no builder of its own, whose invokeOperation returns metadata, fresh
 * instances, a builder wrapper or the shared default, picked by an operation code.
 */
package unnamed;

public final class ConfigMessage2 extends LiteMessage {
    private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
    private DetailProto detail;
    private int bits;
    private SettingsProto settings;

    static {
        // Registers the default instance when the class loads, before any operation can ask for
        // it.
        LiteMessage.registerDefault(ConfigMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object invokeOperation(final int n) {
        // Operation codes start at 1, so subtracting one gives the case index; codes 2 and any
        // above 6 throw NullPointerException via throw null.
        switch (n - 1) {
            case 0: {
                // Returns the byte 1 for operation code 1.
                return (byte) 1;
            }
            case 1: {
                throw null;
            }
            case 2: {
                return new SchemaInfo(ConfigMessage2.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            case 3: {
                return new ConfigMessage2();
            }
            case 4: {
                return new ConfigWrapper(ConfigMessage2.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigMessage2.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
