/*
 * Protobuf-style message holding a single text field, registered with its default instance when
 * the class loads.
 */
package unnamed;

public final class StringMessage extends ProtoMessage {
    private static final StringMessage DEFAULT_INSTANCE;

    static {
        StringMessage defaultInstance = new StringMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(StringMessage.class, defaultInstance);
    }

    private int bitField;
    private String text = "";

    public static StringMessage parseFrom(byte[] data) throws ProtoParseException {
        return (StringMessage) ProtoMessage.parseMessage(DEFAULT_INSTANCE, data);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The switch subtracts one, so methodToInvoke 1 returns byte 1, 3 the schema, 4 a fresh
        // message, 5 a builder and 6 the default; 2 and anything else throw NullPointerException
        // via throw null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new StringMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final String getText() {
        return this.text;
    }
}
