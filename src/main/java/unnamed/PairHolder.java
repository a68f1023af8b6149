package unnamed;

/**
 * Simple holder for a pair of objects.
 */
public final class PairHolder {
    public final PrimaryComponent first;
    public final SecondaryComponent second;

    public PairHolder(PrimaryComponent first, SecondaryComponent second) {
        this.first = first;
        this.second = second;
    }
}
