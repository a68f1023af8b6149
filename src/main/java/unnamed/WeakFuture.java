/*
 * Future whose completion state lives in a ResolvableDelegate while the FutureCompleter that
 * created it is held only weakly. Listener registration, both get forms, isDone and toString
 * forward to the delegate. isCancelled inspects the delegate's stored value. cancel also unhooks
 * the completer when it is still reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakFuture implements ObservableFuture {

    public final WeakReference reference;
    public final ResolvableDelegate delegate;

    public WeakFuture(FutureCompleter completer) {
        this.delegate = new ResolvableDelegate(this);
        // Held weakly so this future does not keep the completer alive; once it is collected,
        // cancel affects only the delegate.
        this.reference = new WeakReference(completer);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // Read before cancelling so the completer stays strongly reachable for the rest of the
        // method.
        FutureCompleter completer = (FutureCompleter) this.reference.get();
        boolean bool = this.delegate.cancel(z);
        // Completer cleanup happens only when this call actually cancelled the delegate; a failed
        // cancel or a collected completer returns the delegate's result as is.
        if (!bool || completer == null) {
            return bool;
        }
        completer.tag = null;
        completer.future = null;
        // After tag and future are cleared, the completer's cancellationFuture is completed with
        // null.
        completer.cancellationFuture.set(null);
        return true;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        // Cancellation is recorded as a CancellationMarker stored in the delegate's value, not as
        // a separate flag.
        return this.delegate.value instanceof CancellationMarker;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
