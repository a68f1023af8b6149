/*
 * Message type whose dispatch answers requests by index. It can return a constant marker, schema
 * info, a new instance, a builder, the shared default instance or a lazily created parser. A
 * single default instance is built and registered when the class loads, and every parser request
 * after the first returns the same parser.
 */
package unnamed;

public final class LimitsMessage extends GeneratedMessageBase
{
    @Override
    public final Object dispatch(final int method, final GeneratedMessageBase generatedMessageBase) {
        // The method code is first mapped to an index by StringFormat.indexOf; index 1 and any
        // unlisted index share the default branch.
        switch (StringFormat.indexOf(method)) {
            default: {
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = { "", "", LimitTypes.VERIFIER, "" };
                final LimitsMessage default_INSTANCE = LimitsMessage.DEFAULT_INSTANCE;
                return new ProtoRawInfo(default_INSTANCE, "", objects);
            }
            case 3: {
                return new LimitsMessage();
            }
            case 4: {
                return new LimitsBuilder(LimitsMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return LimitsMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                final MessageParser parser = LimitsMessage.PARSER;
                // Double-checked locking: the volatile field lets the unlocked read see a fully
                // built parser, and the re-read inside the lock keeps two threads from each
                // creating one.
                if (parser == null) {
                    MessageParser created;
                    synchronized (LimitsMessage.class) {
                        created = LimitsMessage.PARSER;
                        if (created == null) {
                            created = new LazyParser(LimitsMessage.DEFAULT_INSTANCE);
                            LimitsMessage.PARSER = created;
                        }
                    }
                    return created;
                }
                return parser;
            }
        }
    }
    
    private static volatile MessageParser PARSER;
    private static final LimitsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private long timestamp;
    private int version;
    
    static {
        GeneratedMessageBase.registerDefaultInstance(LimitsMessage.class, DEFAULT_INSTANCE = new LimitsMessage());
    }
    
    public LimitsMessage() {
        // A fresh message starts with timestamp -1 rather than 0.
        this.timestamp = -1L;
    }
}
