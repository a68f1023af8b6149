// Members moved unchanged from src/main/java/unnamed/TimeoutRunnable.java: unreached library internals (androidx-work timer, see README)
package unnamed;

public final class TimeoutRunnable implements Runnable {
    public final WorkTimer timeoutTracker;
    public final String workSpecId;

    public TimeoutRunnable(WorkTimer timeoutTracker, String workSpecId) {
        this.timeoutTracker = timeoutTracker;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        // Both maps are changed under the tracker's lock, so the timer entry and its listener
        // leave together as one step for any other code that takes the same lock.
        synchronized (this.timeoutTracker.lock) {
            // A null from remove means no timer entry for this id remains, so only the 'already
            // marked as complete' message is logged and no listener is called.
            if (this.timeoutTracker.timers.remove(this.workSpecId) != null) {
                // The listener is taken out of the map before onTimeLimitExceeded runs, so this
                // run notifies it once. With no listener stored, the timer entry is simply dropped
                // without a log line.
                TimeLimitHandler handler = (TimeLimitHandler) this.timeoutTracker.listeners.remove(this.workSpecId);
                if (handler != null) {
                    Logger3.get().log(TimeLimitHandler.TAG, "Exceeded time limits on execution for " + this.workSpecId);
                    handler.onTimeLimitExceeded();
                }
            } else {
                Logger3 logger = Logger3.get();
                StringBuilder sb = new StringBuilder("Timer with ");
                sb.append(this.workSpecId);
                sb.append(" is already marked as complete.");
                logger.log("WrkTimerRunnable", sb.toString());
            }
        }
    }
}
