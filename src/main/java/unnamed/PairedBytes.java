/*
 * Base type holding two byte codes, with apply left for subclasses.
 */
package unnamed;

public abstract class PairedBytes {
    public final byte first;
    public final byte second;

    public PairedBytes(int first, int second) {
        // Only the low 8 bits of each int are kept, so 300 becomes 44.
        this.first = (byte) first;
        this.second = (byte) second;
    }

    public abstract void apply(ResultVisitor resultVisitor);
}
