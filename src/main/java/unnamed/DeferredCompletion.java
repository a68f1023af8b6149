/*
 * A continuation that cannot be cancelled; when run, it reads the coordinator's current state and
 * passes it to the callback.
 */
package unnamed;

public final class DeferredCompletion extends AbstractContinuation
{
    public final AsyncCoordinator job;
    public final CompletionCallback callback;
    
    public DeferredCompletion(final AsyncCoordinator job, final CompletionCallback callback) {
        this.job = job;
        this.callback = callback;
    }
    
    @Override
    public final boolean isCancellable() {
        return false;
    }
    
    @Override
    public final void deliverResult(final Throwable t) {
        final AsyncCoordinator job = this.job;
        Object x = job.getState();
        // A Failure state is passed through unchanged, so the callback sees the failure; any other
        // state is first unboxed.
        if (!(x instanceof Failure)) {
            x = PermissionChecker.unbox(x);
        }
        this.callback.deliver(job, x);
    }
}
