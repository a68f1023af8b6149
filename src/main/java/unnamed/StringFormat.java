/*
 * Static helpers that join strings and numbers, and that map between screen ids, their ScreenState
 * names and their group numbers.
 */
package unnamed;

/**
 * Small string helpers.
 */
public final class StringFormat {

    /**
     * Returns the builder still open, so the caller can append more before calling toString.
     */
    public static StringBuilder concat(String first, String second, String third) {
        // A null first argument throws NullPointerException from the StringBuilder constructor,
        // while a null second or third argument is appended as the text null.
        return new StringBuilder(first).append(second).append(third);
    }

    public static String concat(String first, String second) {
        // A null on either side gives the text null in the result rather than an exception.
        return first + second;
    }

    /** A zone id such as "GMT+0300" from "GMT" and an offset. */
    public static String formatZone(String prefix, String offset) {
        return prefix + offset;
    }

    /**
     * The 0-based position of a choice the callers number from 1, so 1 gives 0 and 3 gives 2.
     */
    public static int ordinalIndex(int value) {
        return value - 1;
    }

    /** The number followed by the suffix, as 7 and "%" give "7%". */
    public static String formatInt(int value, String suffix) {
        return value + suffix;
    }

    /**
     * The start of a range error message, prefix + value + middle, for the caller to finish
     * with the other bound.
     */
    public static StringBuilder rangeMessage(String prefix, String middle, long value) {
        return new StringBuilder(prefix).append(value).append(middle);
    }

    /** A name numbered by index, such as "imageView15_3" from 3 and "imageView15_". */
    public static String withIndex(int index, String prefix) {
        return prefix + index;
    }

    /**
     * The screen id of a saved screen name (a ScreenState constant name); an unknown name throws
     * IllegalArgumentException.
     */
    public static int fromName(String name) {
        // The name must match a constant exactly, including case.
        return ScreenState.valueOf(name).id;
    }

    /** The saved name of a screen id, or null for an id no screen has. */
    public static String getName(int screenId) {
        // An unknown id yields null here instead of an exception, unlike fromName.
        ScreenState state = ScreenState.of(screenId);
        return state == null ? null : state.name();
    }

    /**
     * The group of a screen id: one less than the id, so home (2) is group 1, forecast 2, map 3,
     * cities 4 and settings (7) 6.
     */
    public static int getGroup(int screenId) {
        return screenId - 1;
    }
}
