/*
 * Message with two enum-coded fields, scope and kind, and a bit field that records which of them
 * were set. The framework calls dynamicMethod with an operation number, mapped by
 * StringFormat.toIndex, to get schema info, instances, a builder or a shared parser; the setters
 * turn one-based enum numbers into the stored values.
 */
package unnamed;

public final class SettingsMessage4 extends GeneratedMessageBase {
    private static final SettingsMessage4 DEFAULT_INSTANCE = new SettingsMessage4();
    /**
     * Volatile so the lazily built parser is seen fully built by threads that skip the lock.
     */
    private static volatile MessageParser parser = null;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    private int scope_;
    private int kind_;
    private int bitField0_;

    static {
        GeneratedMessageBase.registerDefault(SettingsMessage4.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage4Builder newBuilder() {
        return (SettingsMessage4Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(
            int i,
            GeneratedMessageBase generatedMessageBase
    ) {
        // Index 0 returns the byte 1, 2 schema info, 3 a new message, 4 a builder, 5 the default,
        // 6 the parser; other indexes throw NullPointerException.
        switch (StringFormat.toIndex(i)) {
            case 0:
                return Byte.valueOf(
                        (byte) 1
                );
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "",
                                "",
                                EnumVerifiers.SCOPE,
                                "",
                                EnumVerifiers.KIND
                        }
                );
            case 3:
                return new SettingsMessage4();
            case 4:
                return new SettingsMessage4Builder(
                        DEFAULT_INSTANCE
                );
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser result = parser;
                if (result == null) {
                    // The second read under the class lock ensures only one parser is created when
                    // threads race.
                    synchronized (SettingsMessage4.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            default:
                throw null;
        }
    }

    public final void setScope(
            int i
    ) {
        // Maps 1, 2 and 3 to stored 0, 1 and 2; any other input throws NullPointerException before
        // any field changes.
        int i2 = 1;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    throw null;
                }
                i2 = 2;
            }
        } else {
            i2 = 0;
        }
        this.scope_ = i2;
        // Bit 1 records that scope is set; setKind uses bit 2.
        this.bitField0_ |= 1;
    }

    public final void setKind(
            int i
    ) {
        // Maps 1, 2 and 3 to stored 0, 1 and 2, but 4 to stored 4: setKind(4) stores 4, not 3.
        // Other inputs throw NullPointerException.
        int i2 = 1;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        throw null;
                    }
                    i2 = 4;
                } else {
                    i2 = 2;
                }
            }
        } else {
            i2 = 0;
        }
        this.kind_ = i2;
        this.bitField0_ |= 2;
    }
}
