/*
 * Message type with a name that starts as "" and an items value that starts as ByteString2.EMPTY.
 * Its default instance is created and registered with GeneratedMessageBase when the class loads.
 * dynamicMethod maps a method type through StringFormat.classify to one answer: op 0 gives byte 1,
 * op 2 a ProtoRawInfo with empty strings, op 3 a new instance, op 4 a builder, op 5 the default
 * instance, and op 6 a parser created on first use.
 */
package unnamed;

public final class ProtoPayload extends GeneratedMessageBase {

    private static final ProtoPayload DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private int bitField;
    private String name;
    private ByteString2 items;

    static {
        DEFAULT_INSTANCE = new ProtoPayload();
        GeneratedMessageBase.registerDefaultInstance(ProtoPayload.class, DEFAULT_INSTANCE);
    }

    {
        // The instance initializer runs before the constructor body for every instance,
        // DEFAULT_INSTANCE included.
        name = "";
        items = ByteString2.EMPTY;
    }

    public ProtoPayload() {
    }

    @Override
    public final Object dynamicMethod(int methodType, GeneratedMessageBase prototype) {
        int op = StringFormat.classify(methodType);

        switch (op) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                ProtoPayload defaultInstance = ProtoPayload.DEFAULT_INSTANCE;
                return new ProtoRawInfo(defaultInstance, "", objects);
            case 3:
                return new ProtoPayload();
            case 4:
                return new ProtoMessageBuilder(ProtoPayload.DEFAULT_INSTANCE);
            case 5:
                return ProtoPayload.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field means only one LazyParser is
                // stored, even when threads race here.
                MessageParser p = ProtoPayload.parser;
                if (p == null) {
                    synchronized (ProtoPayload.class) {
                        p = ProtoPayload.parser;
                        if (p == null) {
                            p = new LazyParser(ProtoPayload.DEFAULT_INSTANCE);
                            ProtoPayload.parser = p;
                        }
                    }
                }
                return p;
            default:
                // throw null throws a NullPointerException for any unhandled op.
                throw null;
        }
    }
}
