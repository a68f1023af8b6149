/*
 * Message type with a bit field, an entry list and a size message; f answers numbered requests
 * from gb6, and the static block registers one default instance with gb6.
 */
package unnamed;

public final class ProtoMessage2 extends gb6 {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private EntryList entries;
    private SizeMessage schema;

    // Answers the message runtime's requests, selected by the operation index.
    @Override
    public final Object f(int i) {
        // The index is shifted by one: i=1 gives the byte 1, i=3 the info holder, i=4 a new empty
        // message, i=5 a ConfigWrapper and i=6 the default; i=2 and any other value throw a
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoInfoHolder(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ConfigWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before registration, and f returns or wraps it for i=3, 5
        // and 6.
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        gb6.l(ProtoMessage2.class, protoMessage2);
    }
}
