/*
 * Holds one Throwable as a failure; the constructor stores it unchanged.
 */
package unnamed;

public final class FailureHolder {
    public final Throwable failure;

    static {
        new FailureHolder(new TaggedThrowable("Failure occurred while trying to finish a future.", (byte) 4));
    }

    public FailureHolder(Throwable th) {
        boolean flag = FutureFlags.enabled;
        this.failure = th;
    }
}
