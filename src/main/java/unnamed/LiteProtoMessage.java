/*
 * Message type that declares no fields of its own and keeps only an unknown-field set. A default
 * instance is created and registered when the class loads, and dispatch answers the base class's
 * requests by an integer code.
 */
package unnamed;

public final class LiteProtoMessage extends ProtoMessageBase {
    private static final LiteProtoMessage DEFAULT_INSTANCE;
    private ProtoList unknownFields = ProtoList.EMPTY;

    static {
        LiteProtoMessage defaultInstance = new LiteProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefault(LiteProtoMessage.class, defaultInstance);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoList mutableFieldSet(LiteProtoMessage message) {
        ProtoList set = message.unknownFields;
        // Copy-on-write: the shared immutable set is never written to, because a mutable copy
        // replaces it first.
        if (!set.mutable) {
            set = set.mutableCopy();
            message.unknownFields = set;
        }
        return set;
    }

    @Override
    public final Object dispatch(int i) {
        // Codes start at 1: 1 gives byte 1, 3 the schema info, 4 a new instance, 5 a builder, and
        // 6 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", SchemaEntry.INSTANCE});
            case 3:
                return new LiteProtoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
