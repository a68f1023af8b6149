/*
 * A lite protobuf message with an int count and a long elapsed-millis field, served through the
 * generated-message dynamicMethod dispatch. The static block creates the single default instance
 * and registers it under this class, so the runtime can find it by class.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageLite
{
    private static final ProtoRecord DEFAULT_INSTANCE;
    private int count_;
    private long elapsedMillis_;
    
    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE = new ProtoRecord());
    }
    
    @Override
    public final Object dynamicMethod(int n) {
        // The code n is shifted down by one. Code 4 makes a new message, 5 makes a builder, 6
        // returns the shared default, 3 returns the message info and 1 returns the byte 1. Any
        // other code reaches throw null, which raises a NullPointerException.
        switch (n - 1) {
            case 3: {
                return new ProtoRecord();
            }
            case 4: {
                return new ProtoBuilder(ProtoRecord.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoRecord.DEFAULT_INSTANCE;
            }
            case 2: {
                final Object[] array = new Object[2];
                array[0] = "";
                array[1] = "";
                // The message info is built on the shared default instance together with the
                // two-element object array.
                return new RawMessageInfo(ProtoRecord.DEFAULT_INSTANCE, "", array);
            }
            case 0: {
                return (byte)1;
            }
            default: {
                throw null;
            }
        }
    }
}
