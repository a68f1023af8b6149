/*
 * Null-tolerant ordinal lookup for any enum constant.
 */
package unnamed;

/**
 * Enum helpers.
 */
public final class Enums {

    /**
     * The constant's position in its enum, or -1 for null.
     */
    public static int ordinalOf(Enum value) {
        return value == null ? -1 : value.ordinal();
    }
}
