/*
 * Holds reporting state: seven deques behind AtomicReferences, an event factory, an executor and a
 * slot for the latest task. recordElapsed turns a start time taken from a queue into an
 * elapsed-time event and queues it in recentEvents. When enabled is set it also copies the recent
 * events into historyEvents, and it then hands a ReporterTask with tag 2 to the executor.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class MetricsReporter {
    public final AtomicReference pendingLoads;
    public final AtomicReference pendingEvents;
    public final AtomicReference pendingSamples;
    public final AtomicReference pendingTraces;
    public final AtomicReference pendingErrors;
    public final AtomicReference recentEvents;
    public final AtomicReference historyEvents;
    public final boolean enabled;
    public final Application application;
    public final EventFactory sink;
    public final Executor executor;
    public final AtomicReference latestTask;

    public MetricsReporter(Application anApplication, Executor anExecutor, EventFactory factory, boolean b) {
        this.pendingLoads = new AtomicReference(new ArrayDeque());
        this.pendingEvents = new AtomicReference(new ArrayDeque());
        this.pendingSamples = new AtomicReference(new ArrayDeque());
        this.pendingTraces = new AtomicReference(new ArrayDeque());
        this.pendingErrors = new AtomicReference(new ArrayDeque());
        this.recentEvents = new AtomicReference(new ArrayDeque());
        this.historyEvents = new AtomicReference(new ArrayDeque());
        this.enabled = b;
        this.application = anApplication;
        this.sink = factory;
        this.executor = anExecutor;
        this.latestTask = new AtomicReference(null);
    }

    /**
     * Does nothing when queue is empty; otherwise the polled value is a start time in
     * milliseconds, so a start of 1000 polled at 1250 gives 250. A non-null message replaces code
     * with errorCode, and addAll copies the whole of recentEvents, which this method does not
     * drain.
     */
    public final void recordElapsed(Queue queue, int code, int errorCode, String message) {
        Long l = (Long) queue.poll();
        if (l != null) {
            long elapsedMillis = System.currentTimeMillis() - l;
            if (message != null) {
                code = errorCode;
            }
            ((Queue) this.recentEvents.get()).add(this.sink.create(code, elapsedMillis, message));
            if (this.enabled) {
                ((ArrayDeque) this.historyEvents.get()).addAll((Collection) this.recentEvents.get());
            }
            executor.execute(new ReporterTask(this, (byte) 2));
        }
    }

}
