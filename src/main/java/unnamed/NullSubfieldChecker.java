/*
 * Always throws IllegalStateException naming the subfield index and the value's string form.
 */
package unnamed;

public final class NullSubfieldChecker {
    public static void throwNullSubfield(int index, Object value) {
        throw new IllegalStateException("Source subfield " + index + " is present but null: " + value.toString());
    }
}
