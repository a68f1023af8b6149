/*
 * Message type with no fields, whose single default instance is registered with LiteMessage when
 * the class loads.
 */
package unnamed;

public final class EmptyProtoMessage extends LiteMessage {
    private static final EmptyProtoMessage DEFAULT_INSTANCE;

    @Override
    public final Object dispatchMethod(final int n) {
        // Dispatch is on n - 1. For example, n = 4 gives case 3 and a fresh instance; n = 2 and
        // values outside 1 to 6 reach default and throw NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new SchemaInfo(EmptyProtoMessage.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new EmptyProtoMessage();
            }
            case 4: {
                return new MessageBuilderLite(EmptyProtoMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return EmptyProtoMessage.DEFAULT_INSTANCE;
            }
        }
    }

    static {
        LiteMessage.registerDefaultInstance(EmptyProtoMessage.class, DEFAULT_INSTANCE = new EmptyProtoMessage());
    }
}
