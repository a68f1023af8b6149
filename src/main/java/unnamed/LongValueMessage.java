/*
 * A single-field message holding a long, with presence tracked in bitField0_. dispatch returns the
 * metadata, new instances, builder, default instance or parser that the base class asks for by
 * index. The default instance is created and registered when the class loads.
 */
package unnamed;

public final class LongValueMessage extends GeneratedMessageBase {
    private static final LongValueMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField0_;
    /**
     * A fresh instance reports -1 until a value is set.
     */
    private long value_ = -1;

    static {
        LongValueMessage longValueMessage = new LongValueMessage();
        DEFAULT_INSTANCE = longValueMessage;
        GeneratedMessageBase.registerDefaultInstance(LongValueMessage.class, longValueMessage);
    }

    @Override
    public final Object dispatch(int method, GeneratedMessageBase other) {
        // The raw method code is first mapped through methodIndex; index 1 and any index not
        // listed throw NullPointerException through throw null.
        switch (StringFormat.methodIndex(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new LongValueMessage();
            case 4:
                return new LongValueMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking builds the parser once. PARSER is volatile, so a thread
                // that skips the lock still sees a fully built parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (LongValueMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
