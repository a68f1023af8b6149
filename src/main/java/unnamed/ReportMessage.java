/*
 * Message class whose invokeOperation hands out metadata, fresh instances, a builder, the default
 * instance or a shared parser, chosen by the index StringFormat.toIndex gives for the operation
 * code.
 */
package unnamed;

public final class ReportMessage extends GeneratedMessageBase {
    private static final ReportMessage DEFAULT_INSTANCE = new ReportMessage();
    private static volatile MessageParser PARSER;
    private int bitField0;
    private boolean enabled;
    private int timeout;
    private int version;

    static {
        // Registers the default instance when the class loads, so the operations that return it
        // always find it set.
        GeneratedMessageBase.registerDefault(ReportMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object invokeOperation(final int n, final GeneratedMessageBase message) {
        // Case 1 and any index outside 0 to 6 throw NullPointerException via throw null.
        switch (StringFormat.toIndex(n)) {
            case 0: {
                // Index 0 returns the byte 1.
                return (byte) 1;
            }
            case 1: {
                throw null;
            }
            case 2: {
                return new ProtoRawInfo(ReportMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            }
            case 3: {
                return new ReportMessage();
            }
            case 4: {
                return new MessageBuilder5(ReportMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return ReportMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked lazy creation: a lock-free read of the volatile field serves the
                // common case once the parser exists.
                final MessageParser parser = ReportMessage.PARSER;
                MessageParser lazyParser;
                if (parser == null) {
                    // The second read under the class lock stops two threads from each creating a
                    // LazyParser; the volatile write publishes the finished parser to other
                    // threads.
                    synchronized (ReportMessage.class) {
                        lazyParser = ReportMessage.PARSER;
                        if (lazyParser == null) {
                            lazyParser = new LazyParser(ReportMessage.DEFAULT_INSTANCE);
                            ReportMessage.PARSER = lazyParser;
                        }
                    }
                    return lazyParser;
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }
}
