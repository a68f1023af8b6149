/*
 * Message with a name that starts as an empty string and a long timestamp, registered with
 * ProtoBase when the class loads. The framework calls invokeMethod with an operation number to get
 * the default instance, a new instance, a builder, schema info or a shared parser; the getters
 * only read the fields.
 */
package unnamed;

public final class NamedTimestampMessage extends ProtoBase {
    private static final NamedTimestampMessage DEFAULT_INSTANCE = new NamedTimestampMessage();
    /**
     * Volatile so that a parser made by one thread is seen fully built by others in the unlocked
     * check below.
     */
    private static volatile ProtoParser parser;
    private int presenceBits;
    private String name_ = "";
    private long timestamp_;

    static {
        ProtoBase.registerInstance(NamedTimestampMessage.class, DEFAULT_INSTANCE);
    }

    public static NamedTimestampMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object invokeMethod(int i) {
        // Operation 1 returns the byte 1, 3 schema info, 4 a new message, 5 a builder, 6 the
        // default, 7 the parser; 2 and any other number throw NullPointerException.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            } else if (i2 == 3) {
                return new NamedTimestampMessage();
            } else {
                if (i2 == 4) {
                    return new NamedTimestampBuilder(DEFAULT_INSTANCE);
                }
                if (i2 != 5) {
                    if (i2 != 6) {
                        throw null;
                    }
                    ProtoParser result = parser;
                    if (result == null) {
                        // The second read under the class lock makes sure only the first thread
                        // creates the parser; later threads return it without locking.
                        synchronized (NamedTimestampMessage.class) {
                            result = parser;
                            if (result == null) {
                                result = new DefaultProtoParser(DEFAULT_INSTANCE);
                                parser = result;
                            }
                        }
                    }
                    return result;
                }
                return DEFAULT_INSTANCE;
            }
        }
        return (byte) 1;
    }

    public final String getName() {
        return this.name_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }
}
