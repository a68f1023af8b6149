/*
 * Job that runs a Callable and reports its outcome into a JoinedFuture. A returned value completes
 * the future, an ExecutionException fails it with its cause, a CancellationException cancels it,
 * and any other throwable fails it as is.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CallableFutureTask extends InterruptibleJob
{

    /**
     * owner and future both refer to the same JoinedFuture passed to the constructor.
     */
    public final JoinedFuture owner;
    public final JoinedFuture future;
    public final Executor executor;
    public final Callable callable;

    public CallableFutureTask(JoinedFuture owner_, Callable callable_, Executor executor)
    {
        super((byte) 1);
        owner = owner_;
        future = owner_;
        // A null executor throws NullPointerException here, at construction.
        executor.getClass();
        this.executor = executor;
        callable = callable_;
    }

    @Override
    public final Object runTask()
            throws Exception
    {
        return callable.call();
    }


    @Override
    public final String describe()
    {
        return callable.toString();
    }

    @Override
    public final boolean isFinished()
    {
        return future.isDone();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // Both outcome paths clear the future's pendingTask before settling it.
        future.pendingTask = null;
        owner.complete(obj);
    }

    @Override
    public final void onFailure(Throwable error)
    {
        JoinedFuture target = future;
        target.pendingTask = null;
        if (error instanceof ExecutionException) {
            target.fail(((ExecutionException) error).getCause());
        } else {
            if (error instanceof CancellationException) {
                // A cancellation ends with cancel(false) and returns without calling fail.
                target.cancel(false);
                return;
            }
            target.fail(error);
        }
    }
}
