/*
 * Protobuf-lite style message whose only behaviour is dispatchMethod. The static initializer
 * creates the shared default instance and registers it under this class, so it must run before any
 * lookup by class. The fields hold a presence bitfield, a value case, a value and a name that
 * defaults to an empty string.
 */
package unnamed;

public final class ProtoMessage extends ProtoModel {

    private static final ProtoMessage defaultInstance;

    static {
        defaultInstance = new ProtoMessage();
        registerDefault(ProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke) {
        MessageSchemaInfo schemaInfo;
        // The argument is shifted down by one. 1 returns the byte 1, 3 returns schema info, 4 a
        // new empty message, 5 a ProtoDefaultHolder, and 6 the default instance. 2 and any other
        // value throw NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                schemaInfo = new MessageSchemaInfo(defaultInstance, "", new Object[]{"", "", "", ""});
                break;
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoDefaultHolder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
        return schemaInfo;
    }

    private int bitField0_;
    private ValueCase valueCase_;
    private ValueHolder value_;
    private String name_ = "";
}
