/*
 * Holds one scale value until flush delivers it to the target. Flush acts at most once, and only
 * while not paused; a pending scale is sent then.
 */
package unnamed;

public final class DeferredScaleDispatcher {

    public final ActivityTaskRunnable taskRunnable;
    public final ScaleTarget dispatcher;
    public boolean started;
    public boolean paused;
    public boolean pending;
    public float scale;
    public boolean sent;

    public DeferredScaleDispatcher(ActivityTaskRunnable taskRunnable, ScaleTarget dispatcher) {
        this.taskRunnable = taskRunnable;
        this.dispatcher = dispatcher;
    }

    public final void flush() {
        if (paused || started) return;
        started = true;
        if (pending) {
            pending = false;
            dispatcher.setScale(scale);
        }
    }
}
