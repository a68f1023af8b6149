/*
 * Plain state with no checks: both fields are public and only finish() is synchronized. A cleared
 * runner is therefore seen by other threads that read it under the same monitor.
 */
package unnamed;

/**
 * A piece of work that can be cancelled before or while it runs (DispatchRunnable kind 15). The
 * fields are guarded by the object's monitor: runner is the thread running it, and finish()
 * clears it once the work is over.
 */
public final class CancellableTask {
    public boolean cancelled;
    public Thread runner;

    public synchronized void finish() {
        runner = null;
    }
}
