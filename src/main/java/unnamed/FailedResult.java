/*
 * Result that keeps a Throwable and passes Integer.MAX_VALUE to ResultBase.
 */
package unnamed;

public final class FailedResult extends ResultBase {
    public final Throwable cause;

    public FailedResult(Throwable th) {
        super(Integer.MAX_VALUE);
        this.cause = th;
    }
}
