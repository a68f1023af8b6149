/*
 * Builds, once at class load, an immutable three-element list of FlagValues FIRST, SECOND and
 * THIRD, after checking that none is null.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final ImmutableObjectList FLAGS;

    static {
        SequenceCursor cursor = ImmutableSequence.emptyCursor;
        Object[] values = {FlagValues.FIRST, FlagValues.SECOND, FlagValues.THIRD};
        ArrayChecks.requireNonNullElements(3, values);
        FLAGS = ImmutableSequence.fromArray(3, values);
    }
}
