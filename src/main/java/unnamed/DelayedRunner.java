/*
 * Schedules a subclass's runTask work on the main thread after a delay. Every instance shares one
 * Handler, which is created lazily on first use. postDelayed2 cancels any pending post of this
 * instance's task, records the wall-clock time of scheduling and logs a warning if the post is
 * refused. cancel resets that time to zero.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedRunner {
    public static volatile TaggedHandler sharedHandler;
    public final AppComponent scheduler;
    public final CallbackRunnable task;
    /**
     * Zero means nothing is pending; otherwise this holds System.currentTimeMillis at the last
     * successful scheduling call.
     */
    public volatile long lastScheduledMs;

    public DelayedRunner(AppComponent scheduler) {
        super();
        CommonUtils.checkNotNull(scheduler);
        this.scheduler = scheduler;
        this.task = new CallbackRunnable(this, scheduler, false, ((byte)12));
    }

    public abstract void runTask();

    public final void postDelayed2(long delayMs) {
        // Cancelling first makes a new call replace an earlier pending post, so a negative delay
        // only cancels.
        this.cancel();
        if(delayMs >= 0) {
            AppComponent scheduler = this.scheduler;
            ((DefaultClock)scheduler.getClock()).getClass();
            this.lastScheduledMs = System.currentTimeMillis();
            if(!this.getHandler().postDelayed(this.task, delayMs)) {
                scheduler.getLogger().warning.log(delayMs, "Failed to schedule delayed post. time");
            }
        }
    }

    public final void cancel() {
        this.lastScheduledMs = 0;
        this.getHandler().removeCallbacks(this.task);
    }

    public final Handler getHandler() {
        if(DelayedRunner.sharedHandler != null) {
            return DelayedRunner.sharedHandler;
        }

        // Double-checked locking on the class; the volatile field makes the built handler visible
        // to other threads without taking the lock.
        synchronized(DelayedRunner.class) {
            if(DelayedRunner.sharedHandler == null) {
                DelayedRunner.sharedHandler = new TaggedHandler(this.scheduler.getContext().getMainLooper(), ((byte)1));
            }

            return DelayedRunner.sharedHandler;
        }
    }
}
