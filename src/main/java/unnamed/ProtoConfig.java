/*
 * Protobuf-lite message with a count and two boolean flags, which registers one shared default
 * instance when the class loads.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessageLite {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private int count_;
    private boolean active_;
    private boolean enabled_;

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        GeneratedMessageLite.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are shifted down by one: code 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance, while code 2 and anything outside 1 to
        // 6 reach throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoConfig();
            case 4:
                return new MessageBuilderLite(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
