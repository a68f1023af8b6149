/*
 * Message type with no fields. One DEFAULT_INSTANCE is made at class load and passed to gb6.l, and
 * f hands out instances, builders and other objects by number.
 */
package unnamed;

public final class EmptyGeneratedMessageLite extends gb6 {
    private static final EmptyGeneratedMessageLite DEFAULT_INSTANCE;

    static {
        EmptyGeneratedMessageLite emptyGeneratedMessageLite = new EmptyGeneratedMessageLite();
        DEFAULT_INSTANCE = emptyGeneratedMessageLite;
        gb6.l(EmptyGeneratedMessageLite.class, emptyGeneratedMessageLite);
    }

    @Override
    public final Object f(int method) {
        // f counts from 1: f(1) returns byte 1, f(3) an hd6 built from the default instance, f(4)
        // a new instance, f(5) a MessageBuilderLite and f(6) DEFAULT_INSTANCE. f(2) and any other
        // value reach throw null.
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        return new MessageBuilderLite(DEFAULT_INSTANCE);
                    }
                    if (ordinal != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new EmptyGeneratedMessageLite();
            }
            EmptyGeneratedMessageLite emptyGeneratedMessageLite = DEFAULT_INSTANCE;
            return new hd6(emptyGeneratedMessageLite, "", null);
        }
        return (byte) 1;
    }
}
