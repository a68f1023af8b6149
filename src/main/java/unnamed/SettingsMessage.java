/*
 * A message with two nested message fields whose presence is tracked in bitField0_. It registers
 * its default instance when the class loads, and dispatch answers the base class's requests by
 * number.
 */
package unnamed;

public final class SettingsMessage extends LiteMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private EmptyProtoMessage fallbackSettings_;
    private ConfigMessage3 settings_;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        LiteMessageBase.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    @Override
    public final Object dispatch(int method) {
        // The code is shifted down by one. Method 1 returns 1, method 3 returns the raw info, 4 a
        // new instance, 5 a builder and 6 the default instance, while 2 and any other number
        // throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageBuilderLite(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
