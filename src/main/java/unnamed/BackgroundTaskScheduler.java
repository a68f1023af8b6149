/*
 * Runs scheduler work on an executor and reports each submission to a metrics tracker. Each submit
 * method wraps this scheduler, and any request data, in a small callable tagged with a byte
 * variant. It hands that callable to AppUtils.submitCallable, registers the resulting future with
 * metrics under a fixed numeric id, and returns the same future to the caller.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class BackgroundTaskScheduler implements PayloadTaskService {
    public final TaskBackend scheduler;
    public final ExecutorService executor;
    public final TaskMetrics metrics;

    public BackgroundTaskScheduler(final TaskBackend scheduler, final ExecutorService executor, final TaskMetrics metrics) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.metrics = metrics;
    }

    @Override
    public final ObservableFuture isAvailable() {
        // Availability is fixed at true and returned already wrapped as a future.
        return AppUtils.wrapNullable(Boolean.TRUE);
    }

    @Override
    public final ObservableFuture submitPrimary() {
        // The callable receives this scheduler and variant 0; submitSecondary builds the same type
        // with variant 1.
        final SchedulerCallable task = new SchedulerCallable(this, (byte)0);
        final SubmittedFuture m = AppUtils.submitCallable(this.executor, task);
        // Tracking happens after submission, so the future may already be running or done when
        // metrics receives it; each method uses its own id.
        this.metrics.track(15314, m);
        return m;
    }

    @Override
    public final SubmittedFuture submitSecondary() {
        final SchedulerCallable task = new SchedulerCallable(this, (byte)1);
        final SubmittedFuture m = AppUtils.submitCallable(this.executor, task);
        this.metrics.track(15302, m);
        return m;
    }

    @Override
    public final ObservableFuture submitWithPayload(final RequestContext request, final byte[] array) {
        // The request and byte array go to the callable as given; the four-argument form adds a
        // second array.
        final TriArgTask task = new TriArgTask(this, request, array, (byte)4);
        final SubmittedFuture m = AppUtils.submitCallable(this.executor, task);
        this.metrics.track(15305, m);
        return m;
    }

    @Override
    public final ObservableFuture submitWithPayloads(final RequestContext request, final byte[] array, final byte[] array2) {
        final QuadArgTask task = new QuadArgTask(this, request, array, array2, (byte)7);
        final SubmittedFuture m = AppUtils.submitCallable(this.executor, task);
        this.metrics.track(15321, m);
        return m;
    }
}
