/*
 * Runnable for the background executor that compares its id with AudioPlayer.requestCounter and
 * posts its action to the main looper only when they still match.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A request queued on the background executor (kind 0): its action runs on the main thread,
 * unless a newer request has been made since.
 */
public class QueuedTask implements Runnable {
    public final long taskId;
    public final Runnable action;
    public final byte kind;

    public QueuedTask(long taskId, Runnable action, byte kind) {
        this.taskId = taskId;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Once the counter has moved past taskId, the action is dropped. Example: taskId 7 with
        // the counter at 8 does nothing.
        if (AudioPlayer.requestCounter.get() != taskId) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(action);
    }
}
