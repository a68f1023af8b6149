/*
 * A generated message with one repeated element list. invokeMethod dispatches on the ordinal of i
 * to return the schema info, a new instance, a builder, the default instance or a shared parser.
 */
package unnamed;

public final class GeneratedRecordMessage extends GeneratedMessageBase {

    public static final int VALUE_ONE = 1;

    public static final int VALUE_TWO = 2;

    private static volatile MessageParser PARSER;

    /**
     * This is declared before the static block, so the instance already exists when it is
     * registered.
     */
    private static final GeneratedRecordMessage DEFAULT_INSTANCE = new GeneratedRecordMessage();

    private int bitField0;
    private int elementCount;

    private TagList elements;

    static {
        GeneratedMessageBase.registerDefaultInstance(GeneratedRecordMessage.class, DEFAULT_INSTANCE);
    }

    public GeneratedRecordMessage() {
        // Each new message starts with the shared empty list.
        this.elements = EmptyTagList.EMPTY;
    }

    @Override
    public final Object invokeMethod(int i, GeneratedMessageBase generatedMessageBase) {
        switch (MessageFormatter.ordinal(i)) {
            case 0:
                // Ordinal 0 always answers 1.
                return Byte.valueOf((byte) 1);
            case 2:
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{ "", "", FieldVerifier.DEFAULT, "" });
            case 3:
                return new GeneratedRecordMessage();
            case 4:
                return new RecordMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is built lazily with double-checked locking, which relies on PARSER
                // being volatile, so all callers share one parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (GeneratedRecordMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // `throw null` raises NullPointerException for ordinal 1 and any other unlisted
                // ordinal.
                throw null;
        }
    }
}
