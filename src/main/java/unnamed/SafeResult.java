/*
 * Immutable success flag paired with an optional Throwable, plus two shared instances set up once
 * when the class loads.
 */
package unnamed;

public final class SafeResult {
    public static SafeResult successful;
    public static SafeResult unsuccessful;
    public final boolean isSuccessful;
    public final Throwable error;

    static {
        // When AppRuntime.isDebug is true at class load, both shared fields stay null, so callers
        // must build their own instances.
        if(AppRuntime.isDebug) {
            SafeResult.unsuccessful = null;
            SafeResult.successful = null;
        }
        else {
            SafeResult.unsuccessful = new SafeResult(null, false);
            SafeResult.successful = new SafeResult(null, true);
        }
    }

    public SafeResult(Throwable throwable, boolean isSuccessful) {
        super();
        this.isSuccessful = isSuccessful;
        this.error = throwable;
    }
}
