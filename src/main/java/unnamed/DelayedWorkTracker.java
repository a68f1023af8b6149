/*
 * Keeps the scheduler and clock it is given, plus a map of scheduled tasks, and tags its log
 * output with a fixed tag.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {

    public static final String TAG = Logger3.tag("DelayedWorkTracker");

    public final JobScheduler2 scheduler;
    public final HashMap scheduledTasks;

    public final MultiTypeHolder clock;

    public DelayedWorkTracker(JobScheduler2 scheduler, MultiTypeHolder clock) {
        this.scheduler = scheduler;
        this.clock = clock;
        // The task map always starts empty; it is not filled here.
        this.scheduledTasks = new HashMap();
    }
}
