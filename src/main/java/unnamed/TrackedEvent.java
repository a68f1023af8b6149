/*
 * Lite protobuf message holding an event's timing, size, kind and text fields. Each setter records
 * its field in a presence bit mask. dynamicMethod serves the framework's layout, instance, builder
 * and parser requests. The static initializer registers the default instance, and newBuilder
 * starts a builder from it.
 */
package unnamed;

public final class TrackedEvent extends GeneratedMessageBase {
    private static volatile ProtoParser parser;
    /**
     * Presence bits are 1 timestamp, 2 duration, 4 kind, 8 name, 16 source, 32 size and 64 tag.
     */
    private int bitField0;
    private long timestampMillis, durationMillis, sizeBytes;
    private String name = "", source = "", tag = "";
    private int kind;
    private static final TrackedEvent DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(int op, GeneratedMessageBase arg) {
        // The op is mapped through StringFormat.toIndex. Index 6 returns the parser, and unknown
        // indexes throw a NullPointerException.
        switch(StringFormat.toIndex(op)) {
            case 0:
                return (byte) 1;
            case 2:
                return new FieldLayoutInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", EventKindVerifier.INSTANCE, "", "", "", ""});
            case 3:
                return new TrackedEvent();
            case 4:
                return new TrackedEventBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field builds the LazyParser once, even
                // when several threads ask at the same time.
                ProtoParser serializedSize = parser;
                if (serializedSize == null) {
                    synchronized (TrackedEvent.class) {
                        serializedSize = parser;
                        if (serializedSize == null) {
                            serializedSize = new LazyParser(DEFAULT_INSTANCE);
                            parser = serializedSize;
                        }
                    }
                }
                return serializedSize;
            default:
                throw null;
        }
    }
    public static TrackedEventBuilder newBuilder() {
        return (TrackedEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public final void setTimestampMillis(long v) {
        bitField0 |= 1;
        timestampMillis = v;
    }
    public final void setDurationMillis(long v) {
        bitField0 |= 2;
        durationMillis = v;
    }
    public final void setKind(int v) {
        // Stores v - 1, so a caller's 1 is kept as 0, and bit 4 marks kind as set.
        kind = v - 1;
        bitField0 |= 4;
    }
    public final void setName(String v) {
        bitField0 |= 8;
        name = v;
    }
    public final void setSource(String v) {
        // getClass() throws a NullPointerException on null, so source rejects null while name and
        // tag store whatever they get.
        v.getClass();
        bitField0 |= 16;
        source = v;
    }
    public final void setSizeBytes(long v) {
        bitField0 |= 32;
        sizeBytes = v;
    }
    public final void setTag(String v) {
        bitField0 |= 64;
        tag = v;
    }

    static {
        TrackedEvent instance = new TrackedEvent();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(TrackedEvent.class, instance);
    }
}
