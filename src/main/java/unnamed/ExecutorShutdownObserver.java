/*
 * Wraps a WidgetUtils2 callback: it forwards either a failure or a result to the delegate, then
 * shuts down the given ThreadPoolExecutor.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownObserver extends WidgetUtils2 {
    public final WidgetUtils2 delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownObserver(WidgetUtils2 delegate, ThreadPoolExecutor executor) {
        super();
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override  // unnamed.WidgetUtils2
    public final void onFailure(Throwable error) {
        try {
            this.delegate.onFailure(error);
        }
        finally {
            // This sits in finally so shutdown runs even when the delegate throws. Shutdown lets
            // already queued tasks finish but rejects new ones, and repeated calls do no harm.
            this.executor.shutdown();
        }
    }

    @Override  // unnamed.WidgetUtils2
    public final void onResult(Response response) {
        try {
            this.delegate.onResult(response);
        }
        finally {
            this.executor.shutdown();
        }
    }
}
