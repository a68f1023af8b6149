/*
 * Carries a single kind byte into a consent information update.
 */
package unnamed;

/**
 * Parameters of a consent information update; kind 17 is the request AdManager.refreshAds makes.
 */
public final class ConsentOptions {
    public final byte kind;

    public ConsentOptions(byte kind) {
        this.kind = kind;
    }
}
