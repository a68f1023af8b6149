/*
 * Immutable pair of a string and a count, with two shared keys.
 */
package unnamed;

public final class FieldPair {
    public static final String KEY_ZERO;
    public static final String KEY_ONE;
    public final String text;
    public final int count;

    static {
        // The value itself is not used.
        String deviceInfo = PlatformInfo.DESCRIPTION;
        // Base-36 digits, so KEY_ZERO is "0" and KEY_ONE is "1".
        KEY_ZERO = Integer.toString(0, 36);
        KEY_ONE = Integer.toString(1, 36);
    }

    public FieldPair(final String text, final int count) {
        this.text = text;
        this.count = count;
    }
}
