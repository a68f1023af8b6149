/*
 * Protobuf-lite style message holding a name and a one-of value that can be a long, boolean,
 * double, string or bytes. valueCase_ records which slot is filled (1–5, or 0 for none) and value_
 * holds the boxed value. Each setter overwrites both, so the previous variant is lost. Each getter
 * checks the case and returns its type's default when another variant is set. The static
 * initializer builds and registers DEFAULT_INSTANCE, and builders and the parser are derived from
 * it.
 */
package unnamed;

public final class VariantMessage extends ProtoBase
        {

    /**
     * Volatile so the lazy double-checked creation in dispatchMethod publishes a fully built
     * parser to other threads.
     */
    private static volatile MessageParser PARSER;
    private static final VariantMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new VariantMessage();
        registerInstance(VariantMessage.class, DEFAULT_INSTANCE);
    }

    public static VariantBuilder newBuilder() {
        return (VariantBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VariantMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The primitive is autoboxed into value_ as a Long; getLongValue relies on this when it casts
     * back.
     */
    public final void setLongValue(final long value) {
        this.valueCase_ = 1;
        this.value_ = value;
    }

    public final void setBooleanValue(final boolean value) {
        this.valueCase_ = 2;
        this.value_ = value;
    }

    public final void setDoubleValue(final double value) {
        this.valueCase_ = 3;
        this.value_ = value;
    }

    /**
     * A null string throws NullPointerException before either field changes, so the earlier
     * variant stays in place.
     */
    public final void setStringValue(final String value) {
        if (value != null) {
            this.valueCase_ = 4;
            this.value_ = value;
        } else {
            throw null;
        }
    }

    public final void setBytesValue(final ByteStringInput value) {
        if (value != null) {
            this.valueCase_ = 5;
            this.value_ = value;
        } else {
            throw null;
        }
    }

    /** Returns the number of the set value kind, or 6 when none is set. */
    public final int getValueCase() {
        // Any stored case outside 0–5 maps to 0.
        switch (this.valueCase_) {
            case 0:
                return 6;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public final Object dispatchMethod(final int method) {
        // Same shifted codes as the other messages, with 7 added for the shared parser.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawVariantInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new VariantMessage();
            case 4:
                return new VariantBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // The volatile field is read once, then read again under the class lock, so racing
            // threads create only one DefaultParser.
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VariantMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

    public final String getName() {
        return this.name_;
    }

    public final long getLongValue() {
        if (this.valueCase_ == 1) {
            return (Long) this.value_;
        }
        return 0L;
    }

    public final boolean getBooleanValue() {
        if (this.valueCase_ == 2) {
            return (Boolean) this.value_;
        }
        return false;
    }

    public final double getDoubleValue() {
        if (this.valueCase_ == 3) {
            return (Double) this.value_;
        }
        return 0.0D;
    }

    public final String getStringValue() {
        String value;
        if (this.valueCase_ == 4) {
            value = (String) this.value_;
        } else {
            value = "";
        }

        return value;
    }

    public final ByteBlock getBytesValue() {
        ByteBlock value;
        // When another variant or none is set, the result is ByteBlock.EMPTY rather than null.
        if (this.valueCase_ == 5) {
            value = (ByteBlock) this.value_;
        } else {
            value = ByteBlock.EMPTY;
        }

        return value;
    }

    public final void setName(final String name) {
        if (name != null) {
            // Bit 1 of bitField0_ marks the name as set. A null name throws before the bit or the
            // value changes.
            this.bitField0_ |= 1;
            this.name_ = name;
        } else {
            throw null;
        }
    }

    private int bitField0_;
    private Object value_;
    private int valueCase_ = 0;
    private String name_ = "";
}
