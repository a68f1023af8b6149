/*
 * Keeps one ten-minute timeout per string key. Each scheduled TimeoutRunnable is paired with its
 * listener in two maps guarded by a single lock. Timeouts run on a single-thread scheduled
 * executor.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer
{
    static {
        TAG = Logger.createTag("WorkTimer");
    }
    
    public WorkTimer() {
        final WorkThreadFactory threadFactory = new WorkThreadFactory();
        threadFactory.threadCount = 0;
        this.timers = new HashMap();
        this.listeners = new HashMap();
        this.lock = new Object();
        this.executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }
    
    public final void startTimer(final String s, final TimeLimitListener listener) {
        final Object lock = this.lock;
        synchronized (lock) {
            Logger.get().debug(WorkTimer.TAG, "Starting timer for " + s);
            // Stopping first replaces any timer already set for the same key, so each key has at
            // most one entry in each map.
            this.stopTimer(s);
            final TimeoutRunnable timeoutRunnable = new TimeoutRunnable(this, s);
            this.timers.put(s, timeoutRunnable);
            this.listeners.put(s, listener);
            // 600000 ms is 10 minutes.
            this.executor.schedule(timeoutRunnable, 600000L, TimeUnit.MILLISECONDS);
        }
    }
    
    public final void stopTimer(final String s) {
        final Object lock = this.lock;
        synchronized (lock) {
            // The listener is removed only when a timer entry existed. The runnable already handed
            // to the executor is not cancelled here, only removed from the map.
            if (this.timers.remove(s) != null) {
                Logger.get().debug(WorkTimer.TAG, "Stopping timer for " + s);
                this.listeners.remove(s);
            }
        }
    }
    
    public static final String TAG;
    public final HashMap listeners;
    public final Object lock;
    public final HashMap timers;
    public final ScheduledExecutorService executor;
}
