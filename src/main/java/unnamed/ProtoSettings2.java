/*
 * Generated message type: a static default instance is registered with the base class, and
 * dynamicMethod answers the base class's numbered requests with metadata, instances, a shared
 * parser or a builder.
 */
package unnamed;

public final class ProtoSettings2 extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final ProtoSettings2 DEFAULT_INSTANCE = new ProtoSettings2();
    private boolean enabled_;
    private String name_;
    private int v1_;
    private int version_;

    private int v2_;
    private int bitField0_;
    private int v3_;
    private int v4_;

    static {
        // Registering here lets the base class find the default instance by class before any
        // message is parsed.
        GeneratedMessageBase.registerDefaultInstance(ProtoSettings2.class, DEFAULT_INSTANCE);
    }

    public ProtoSettings2() {
        // The name starts as an empty string rather than null.
        this.name_ = "";
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase other) {
        // The raw method code is mapped to an ordinal before dispatch; ordinals with no case throw
        // a NullPointerException through throw null.
        switch (MessageFormatter.toOrdinal(method)) {
            case 2:
                Object[] objects = new Object[]{
                    "", "", "", "", "", "", "", ""
                };
                // Hands the default instance and the field descriptor array to a raw info object
                // for the base class to read.
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", objects);
            case 5:
                return DEFAULT_INSTANCE;
            case 3:
                return new ProtoSettings2();
            case 6:
                // Double-checked locking: the volatile field publishes a fully built parser, and
                // the second read inside the lock stops two threads from each creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoSettings2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case 4:
                return new MessageBuilder5(DEFAULT_INSTANCE);
            case 0:
                // Returns 1 as a byte for ordinal 0.
                return (byte) 1;
            default:
                throw null;
        }
    }


}
