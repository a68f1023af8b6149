/*
 * Holds a settings message with a period, a revision and a payload that is one of three message
 * types sharing one slot. The static setters write fields directly and record presence in a
 * bitmask. j answers the runtime's numbered requests for field layout, new instances, builders and
 * the default instance.
 */
package unnamed;

public final class ProtoSettings extends i25 {
    private static final ProtoSettings DEFAULT_INSTANCE;
    /**
     * Bit 1 marks the period as set and bit 2 the revision.
     */
    private int bitField0_;
    /**
     * 0 means no payload; 2, 3 and 4 mean payload_ holds a c16, h36 or m16 respectively.
     */
    private int payloadCase_ = 0;
    private Object payload_;
    private int period_;
    private int revision_;

    static {
        ProtoSettings defaultInstance = new ProtoSettings();
        DEFAULT_INSTANCE = defaultInstance;
        i25.f(ProtoSettings.class, defaultInstance);
    }

    // The value arrives offset by one and is stored without the offset
    public static void setPeriod(ProtoSettings settings, int period) {
        settings.period_ = period - 1;
        settings.bitField0_ |= 1;
    }

    public static az5 newBuilder() {
        return (az5) DEFAULT_INSTANCE.k();
    }

    public static void setRevision(ProtoSettings settings, xz5 revision) {
        // Only the c field of the argument is kept, not the object itself.
        settings.revision_ = revision.c;
        settings.bitField0_ |= 2;
    }

    public static void setValue(ProtoSettings settings, c16 value) {
        // Any earlier payload of another type is replaced, since all three share this slot.
        settings.payload_ = value;
        settings.payloadCase_ = 2;
    }

    public static void setEvent(ProtoSettings settings, m16 event) {
        settings.payload_ = event;
        settings.payloadCase_ = 4;
    }

    public static void setState(ProtoSettings settings, h36 state) {
        settings.payload_ = state;
        settings.payloadCase_ = 3;
    }

    // 0: initialization flag, 2: message info, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object j(int index) {
        switch (index - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", "", "", nj4.c, c16.class, h36.class, m16.class, "", nj4.e};
                return new qo5(DEFAULT_INSTANCE, "",
                        info);
            case 3:
                return new ProtoSettings();
            case 4:
                return new az5(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other request, such as index 2, ends in a NullPointerException.
                throw null;
        }
    }

    public final m16 getEvent() {
        Object obj;
        if (this.payloadCase_ == 4) {
            obj = this.payload_;
        } else {
            // A payload of another type is never cast; m16.q() is returned instead.
            obj = m16.q();
        }
        return (m16) obj;
    }
}
