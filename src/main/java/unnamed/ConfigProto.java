/*
 * Holds a generated message with a bit field, a timestamp, a version and a byte payload that
 * starts as ByteString2.EMPTY. The static block builds the shared default instance and registers
 * it with GeneratedMessageBase when the class loads, before any dispatch call can use it. dispatch
 * answers each supported operation code from that instance, a fresh message, a builder or a lazily
 * made parser.
 */
package unnamed;

public final class ConfigProto extends GeneratedMessageBase {
    private static final ConfigProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private long timestamp;
    private int version;
    private ByteString2 payload = ByteString2.EMPTY;

    static {
        ConfigProto configProto = new ConfigProto();
        DEFAULT_INSTANCE = configProto;
        GeneratedMessageBase.registerDefault(ConfigProto.class, configProto);
    }

    // Performs the generated message operation selected by method.
    @Override // unnamed.GeneratedMessageBase
    public final Object dispatch(int method, GeneratedMessageBase argument) {
        // The code is mapped to an ordinal first; ordinals 0, 2, 3, 4, 5 and 6 are answered, and
        // any other, 1 included, reaches throw null, which raises a NullPointerException.
        int methodIndex = StringFormat.ordinalOf(method);
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        if (methodIndex != 5) {
                            if (methodIndex != 6) {
                                throw null;
                            }
                            // Double-checked locking: the volatile field is read once without the
                            // lock, then again under the class lock, so concurrent first callers
                            // share a single LazyParser.
                            MessageParser parser = ConfigProto.PARSER;
                            if (parser == null) {
                                MessageParser created;
                                synchronized (ConfigProto.class) {
                                    created = ConfigProto.PARSER;
                                    if (created == null) {
                                        created = new LazyParser(ConfigProto.DEFAULT_INSTANCE);
                                        ConfigProto.PARSER = created;
                                    }
                                }
                                return created;
                            }
                            return parser;
                        }
                        return ConfigProto.DEFAULT_INSTANCE;
                    }
                    return new ProtoMessageBuilder(ConfigProto.DEFAULT_INSTANCE);
                }
                return new ConfigProto();
            }
            // Raw schema info built from the default instance, an info string and this array, with
            // FieldVerifiers.CONFIG_FIELD at index 2.
            Object[] objects = {"", "", FieldVerifiers.CONFIG_FIELD, "", ""};
            ConfigProto defaultInstance = ConfigProto.DEFAULT_INSTANCE;
            return new ProtoRawInfo(defaultInstance,
                    "",
                    objects);
        }
        // Ordinal 0 is answered with the byte 1.
        return (byte) 1;
    }
}
