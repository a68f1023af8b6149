/*
 * Exposes a future from a TaskScheduler as this task's ScheduledFuture. The constructor schedules
 * a CancelCallback that points back at this object. Delay and ordering queries go straight to the
 * wrapped future.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CancellableScheduledFuture extends AbstractTask implements ScheduledFuture {
    public final ScheduledFuture future;

    public CancellableScheduledFuture(TaskScheduler taskScheduler) {
        this.future = taskScheduler.schedule(new CancelCallback(this, (byte) 3));
    }

    @Override // unnamed.AbstractTask
    public final void cancel() {
        Object currentState = this.state;
        // Interruption is requested only when the current state is a CancellationState whose
        // mayInterrupt flag is set; any other state cancels without interrupting.
        this.future.cancel(currentState instanceof CancellationState && ((CancellationState) currentState).mayInterrupt);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return this.future.compareTo((Delayed) obj);
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return this.future.getDelay(timeUnit);
    }
}
