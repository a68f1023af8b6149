/*
 * Message with settings and details fields. newMessage returns, by request code, a marker byte,
 * schema info, a new instance, a MessageBuilderLite or the default instance created and registered
 * when the class loads.
 */
package unnamed;

public final class SettingsMessage2 extends GeneratedMessageLite
{
    @Override
    public final Object newMessage(final int method) {
        // Codes are shifted down by one, so method 6 lands on case 5 and returns the shared
        // default instance. Method 2 and unlisted codes share the default branch.
        switch (method - 1) {
            default: {
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = { "", "", "" };
                final SettingsMessage2 default_INSTANCE = SettingsMessage2.DEFAULT_INSTANCE;
                return new RawMessageInfo(default_INSTANCE, "", objects);
            }
            case 3: {
                return new SettingsMessage2();
            }
            case 4: {
                return new MessageBuilderLite(SettingsMessage2.DEFAULT_INSTANCE);
            }
            case 5: {
                return SettingsMessage2.DEFAULT_INSTANCE;
            }
        }
    }
    
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private SettingsData settings;
    private DetailsData details;
    
    static {
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE = new SettingsMessage2());
    }
}
