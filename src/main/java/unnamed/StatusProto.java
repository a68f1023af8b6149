/*
 * Holds a generated message with a bit field, a code, a label that starts as an empty string, and
 * a count. The static block creates and registers the shared default instance when the class
 * loads. dispatch then serves each supported operation from that instance, a new message, a
 * ConfigBuilder or a lazily created parser.
 */
package unnamed;

public final class StatusProto extends GeneratedMessageBase {
    private static final StatusProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private int code;
    private String label = "";
    private int count;

    static {
        StatusProto statusProto = new StatusProto();
        DEFAULT_INSTANCE = statusProto;
        GeneratedMessageBase.registerDefault(StatusProto.class, statusProto);
    }

    // Performs the generated message operation selected by method.
    @Override // unnamed.GeneratedMessageBase
    public final Object dispatch(int method, GeneratedMessageBase argument) {
        // Codes are mapped to ordinals; 0, 2, 3, 4, 5 and 6 are served, and every other ordinal, 1
        // included, hits throw null and raises a NullPointerException.
        int methodIndex = StringFormat.ordinalOf(method);
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        if (methodIndex != 5) {
                            if (methodIndex != 6) {
                                throw null;
                            }
                            // Checked without the lock, then again under the class lock, so racing
                            // first callers end up with one shared LazyParser.
                            MessageParser parser = StatusProto.PARSER;
                            if (parser == null) {
                                MessageParser created;
                                synchronized (StatusProto.class) {
                                    created = StatusProto.PARSER;
                                    if (created == null) {
                                        created = new LazyParser(StatusProto.DEFAULT_INSTANCE);
                                        StatusProto.PARSER = created;
                                    }
                                }
                                return created;
                            }
                            return parser;
                        }
                        return StatusProto.DEFAULT_INSTANCE;
                    }
                    return new ConfigBuilder(StatusProto.DEFAULT_INSTANCE);
                }
                return new StatusProto();
            }
            // Schema objects for the raw info, with StatusFieldVerifiers.STATUS_FIELD at index 3.
            Object[] objects = {"", "", "", StatusFieldVerifiers.STATUS_FIELD, ""};
            StatusProto defaultInstance = StatusProto.DEFAULT_INSTANCE;
            return new ProtoRawInfo(defaultInstance,
                    "",
                    objects);
        }
        // Ordinal 0 returns the byte 1.
        return (byte) 1;
    }
}
