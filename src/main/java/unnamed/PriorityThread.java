/*
 * Runs a runnable on a thread whose priority comes from a ThreadConfig.
 */
package unnamed;

public final class PriorityThread extends Thread {
    public final ThreadConfig settings;
    public final Runnable task;

    public PriorityThread(final ThreadConfig settings, final Runnable task, final String name, final Runnable runnable) {
        super(task, name);
        this.task = runnable;
        this.settings = settings;
    }

    @Override
    public final void run() {
        // The priority is set inside run so it applies to the new thread itself, before the fourth
        // constructor argument runs.
        android.os.Process.setThreadPriority(this.settings.priority);
        this.task.run();
    }
}
