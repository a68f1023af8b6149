/*
 * Pairs an object, kept as Object, with a kind byte; both are final and set only by the
 * constructor.
 */
package unnamed;

/**
 * Holds the billing manager for the acknowledgement tracker, which reads its handler through it.
 */
public final class BillingHolder {
    public final byte kind;
    public final Object manager;

    public BillingHolder(Object manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }
}
