/*
 * A generated message type that holds a label string and a list of entries. dynamicMethod turns an
 * operation code into an ordinal and answers with a constant byte, schema info, a fresh instance,
 * a builder, the shared default instance or the parser.
 */
package unnamed;

public final class ConfigMessage4 extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final ConfigMessage4 DEFAULT_INSTANCE = new ConfigMessage4();
    private String label;
    private ItemList entries;
    private int bitField0;

    public ConfigMessage4() {
        super();
        this.label = "";
        this.entries = EmptyItemList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase arg) {
        int kind = StringFormat.ordinalOf(method);
        return switch (kind) {
            case 0 -> (byte) 1;
            case 2 -> new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ConfigEntry.class});
            case 3 -> new ConfigMessage4();
            case 4 -> new ConfigBuilder(DEFAULT_INSTANCE);
            case 5 -> DEFAULT_INSTANCE;
            case 6 -> {
                // Double-checked locking on the volatile PARSER creates the LazyParser once, even
                // with concurrent callers.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage4.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            // Any other ordinal, including 1, throws a NullPointerException.
            default -> throw null;
        };
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage4.class, DEFAULT_INSTANCE);
    }
}
