/*
 * Message holding three long timestamps that start at -1, with a parser built on first use and a
 * default instance registered when the class loads.
 */
package unnamed;

public final class TimestampsMessage extends GeneratedMessageBase {
    private static volatile MessageParser PARSER = null;
    private static final TimestampsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private long thirdTimestamp;
    private long firstTimestamp;
    private long secondTimestamp;

    @Override
    public final Object dispatchMethod(final int n, final GeneratedMessageBase generatedMessageBase) {
        // StringFormat.methodIndex maps n to a case. 0 returns byte 1, 2 the raw schema, 3 a new
        // instance, 4 a builder on the default, 5 the default itself and 6 the shared parser; any
        // other result throws NullPointerException.
        switch (StringFormat.methodIndex(n)) {
            default: {
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new ProtoRawInfo(TimestampsMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
            case 3: {
                return new TimestampsMessage();
            }
            case 4: {
                return new TimestampsBuilder(TimestampsMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return TimestampsMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Double-checked locking on the class object with a volatile field: only the first
                // caller builds the LazyParser, and later callers return it without locking.
                if ((parser = TimestampsMessage.PARSER) == null) {
                    synchronized (TimestampsMessage.class) {
                        parser = TimestampsMessage.PARSER;
                        if (parser == null) {
                            parser = (TimestampsMessage.PARSER = new LazyParser((GeneratedMessageBase)TimestampsMessage.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
        }
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(TimestampsMessage.class, DEFAULT_INSTANCE = new TimestampsMessage());
    }

    public TimestampsMessage() {
        // Unset timestamps read as -1, not 0.
        this.firstTimestamp = -1L;
        this.secondTimestamp = -1L;
        this.thirdTimestamp = -1L;
    }
}
