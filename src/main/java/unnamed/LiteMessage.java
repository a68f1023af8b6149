/*
 * Lite message with two long fields and three list fields. Its dispatch method answers runtime
 * requests, chosen by a numeric selector, for a default instance, a builder, a new instance, a
 * parser or raw info.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessageBase
{
    private static final LiteMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private long timestampA_;
    private long timestampB_;
    private ItemList firstList_;
    private ItemList secondList_;
    private ItemList thirdList_;

    /**
     * Each list starts as the shared EmptyItemList.EMPTY instance rather than a fresh list.
     */
    public LiteMessage() {
        firstList_ = EmptyItemList.EMPTY;
        secondList_ = EmptyItemList.EMPTY;
        thirdList_ = EmptyItemList.EMPTY;
    }

    @Override
    public final Object dispatch(final int n, final GeneratedMessageBase generatedMessageBase) {
        // The selector is mapped through StringFormat.ordinalOf. Ordinal 1 and any unlisted value
        // reach default, where throw null raises a NullPointerException.
        switch (StringFormat.ordinalOf(n)) {
            case 0: {
                return Byte.valueOf((byte)1);
            }
            case 2: {
                return new ProtoRawInfo(LiteMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "" });
            }
            case 3: {
                return new LiteMessage();
            }
            case 4: {
                return new MessageBuilder5(LiteMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return LiteMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser messageParser;
                // Double-checked locking on the volatile PARSER field creates the LazyParser only
                // once, even when several threads ask at the same time.
                if ((messageParser = LiteMessage.PARSER) == null) {
                    synchronized (LiteMessage.class) {
                        if ((messageParser = LiteMessage.PARSER) == null) {
                            messageParser = (LiteMessage.PARSER = new LazyParser(LiteMessage.DEFAULT_INSTANCE));
                        }
                    }
                }
                return messageParser;
            }
            default: {
                throw null;
            }
        }
    }

    static {
        // Creates the default instance and registers it for this class as the class loads.
        GeneratedMessageBase.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE = new LiteMessage());
    }
}
