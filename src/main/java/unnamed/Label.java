package unnamed;

/**
 * Holds a single string value.
 */
public final class Label {
    public static final String ZERO;

    public final String value;

    static {
        // Reading the field makes sure StringConstants is initialized first.
        String ensureLoaded = StringConstants.value;
        // Zero written in radix 36 is "0", so ZERO holds "0".
        ZERO = Integer.toString(0, Character.MAX_RADIX);
    }

    /**
     * Constructs a Label and sets its value to the given param.
     *
     * @param value the value to hold
     */
    public Label(String value) {
        this.value = value;
    }
}
