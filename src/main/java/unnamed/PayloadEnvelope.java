/*
 * A generated message type holding info, flags and a byte payload. One default instance is built
 * in the static block and registered with the base class. Builders and the parser start from it.
 * The base class asks invokeMethod for new instances, builders, the parser and schema data by
 * index.
 */
package unnamed;

public final class PayloadEnvelope extends GeneratedMessageBase {
    private static final PayloadEnvelope defaultInstance;
    private static volatile MessageParser parser;
    private EnvelopeInfo info;
    private int flags;
    private ByteString2 payload;
    /**
     * Bit 0 records that info was set explicitly.
     */
    private int bitField;

    public PayloadEnvelope() {
        payload = ByteString2.EMPTY;
    }

    static {
        defaultInstance = new PayloadEnvelope();
        GeneratedMessageBase.registerDefault(PayloadEnvelope.class, defaultInstance);
    }

    public static PayloadEnvelopeBuilder newBuilder() {
        return (PayloadEnvelopeBuilder) defaultInstance.createBuilder();
    }

    public static PayloadEnvelope getDefaultInstance() {
        return defaultInstance;
    }

    public final int getFlags() {
        return flags;
    }

    public final EnvelopeInfo getInfo() {
        EnvelopeInfo info = this.info;
        // Unset info reads as the shared default instead of null.
        return info == null ? EnvelopeInfo.defaultInstance() : info;
    }

    public final ByteString2 getPayload() {
        return payload;
    }

    public final void setInfo(EnvelopeInfo info) {
        this.info = info;
        this.bitField |= 0x1;
    }

    public final void setPayload(ByteString2 payload) {
        // Rejects a null payload with NullPointerException.
        payload.getClass();
        this.payload = payload;
    }

    // Returns the object requested by the message method index; unknown indices throw.
    @Override
    public final Object invokeMethod(int method, GeneratedMessageBase arg) {
        switch (MessageFormatter.methodIndex(method)) {
            case 3:
                return new PayloadEnvelope();
            case 4:
                return new PayloadEnvelopeBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking on the volatile field creates the parser once, so
                // concurrent first calls share one instance.
                MessageParser cached = parser;
                if (cached == null) {
                    synchronized (PayloadEnvelope.class) {
                        cached = parser;
                        if (cached == null) {
                            cached = new LazyParser(defaultInstance);
                            parser = cached;
                        }
                    }
                }
                return cached;
            case 0:
                // Index 0 returns 1, as a byte.
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                String pattern = "";
                return new SchemaInfo(defaultInstance, pattern, objects);
            default:
                throw null;
        }
    }
}
