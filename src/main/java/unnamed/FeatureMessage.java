/*
 * Message type with a shared default instance, registered with CompactMessage when the class
 * loads. The framework calls handleMethod with an operation number to get the default, a fresh
 * instance, a builder or schema info, and getKind turns the stored int into a one-based code.
 */
package unnamed;

public final class FeatureMessage extends CompactMessage {
    private static final FeatureMessage DEFAULT_INSTANCE = new FeatureMessage();
    private boolean enabled_;
    private int kind_;
    private int presenceBits;

    static {
        CompactMessage.register(FeatureMessage.class, DEFAULT_INSTANCE);
    }

    public static FeatureMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object handleMethod(int i) {
        // Operation i runs case i - 1: 1 returns the byte 1, 3 schema info, 4 a new message, 5 a
        // builder, 6 the default instance; 2 and every other number throw NullPointerException.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new CompactMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new FeatureMessage();
            case 4:
                return new FeatureMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    /**
     * Stored 0, 1 and 2 map to 2, 3 and 4; any other stored value gives 0, which is returned as 1.
     * For example kind_ = 7 leaves result at 0, so 1 comes back.
     */
    public final int getKind() {
        int kind = this.kind_;
        int result = 2;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    result = 0;
                } else {
                    result = 4;
                }
            } else {
                result = 3;
            }
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }
}
