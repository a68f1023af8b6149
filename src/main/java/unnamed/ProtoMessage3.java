/*
 * A message type with five fields whose behaviour comes from one dispatch method. The static block
 * creates a single default instance and registers it with GeneratedMessageBase, and dispatch
 * returns, by case, a new instance, the default instance, a wrapper around it, message info, or
 * the shared parser.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageBase {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField;
    private int count;
    private long endTime;
    private int limit;
    private long startTime;

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, protoMessage3);
    }

    /**
     * Maps i through MessageFormatter.getDispatchCase: case 0 gives byte 1, 2 message info, 3 a
     * new empty message, 4 a LazyInstance and 5 the default instance, 6 the lazily built parser;
     * any other case throws.
     */
    @Override
    public final Object dispatch(int i, GeneratedMessageBase message) {
        int i2 = MessageFormatter.getDispatchCase(i);
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 == 4) {
                    return new LazyInstance(DEFAULT_INSTANCE);
                }
                if (i2 != 5) {
                    if (i2 != 6) {
                        throw null;
                    }
                    // Lazily creates the shared parser with double-checked locking.
                    MessageParser obj3 = PARSER;
                    if (obj3 == null) {
                        synchronized (ProtoMessage3.class) {
                            obj3 = PARSER;
                            if (obj3 == null) {
                                obj3 = new LazyParser(DEFAULT_INSTANCE);
                                PARSER = obj3;
                            }
                        }
                    }
                    return obj3;
                }
                return DEFAULT_INSTANCE;
            }
            return new ProtoMessage3();
        }
        Object[] objArr = {"", "", FieldVerifiers.DEFAULT, "", "", ""};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
    }
}
