/*
 * Comparator over Comparable values, shared as two instances. NATURAL compares the first argument
 * to the second, and REVERSE compares the second to the first.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends Comparator2 implements Serializable {
    public static final NaturalOrdering NATURAL = new NaturalOrdering((byte) 0);
    public static final NaturalOrdering REVERSE = new NaturalOrdering((byte) 1);
    public final byte kind;

    public NaturalOrdering(byte kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object other) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2;
        switch (this.kind) {
            case 0:
                comparable2 = (Comparable) other;
                // These getClass calls make a null operand throw NullPointerException before
                // compareTo runs.
                comparable.getClass();
                comparable2.getClass();
                return comparable.compareTo(comparable2);
            default:
                comparable2 = (Comparable) other;
                // Only the first operand is null-checked here. The same reference on both sides
                // gives 0 without calling compareTo.
                comparable.getClass();
                return comparable == comparable2 ? 0 : comparable2.compareTo(comparable);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "Ordering.natural()";
            default:
                return "Ordering.natural().reverse()";
        }
    }
}
