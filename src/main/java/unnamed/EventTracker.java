/*
 * One static single-thread executor that runs submitted work, plus warning logs under
 * ChartColors.TAG for the three kinds of failed city update.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs queued update work on one background thread, and logs failed updates.
 */
public final class EventTracker {

    /**
     * A single worker thread runs tasks one at a time in the order they were submitted, so updates
     * never overlap.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void submit(Runnable task) {
        worker.execute(task);
    }

    /** The server answered a city's update with an error. */
    public static void record() {
        Log.w(ChartColors.TAG, "The server refused a city's update");
    }

    /** A single city's update failed. */
    public static void report() {
        Log.w(ChartColors.TAG, "A city's update failed");
    }

    /** An update of all cities failed. */
    public static void reportError() {
        Log.w(ChartColors.TAG, "The update of all cities failed");
    }
}
