/*
 * Runs AsyncTasks one at a time through a shared queue: when a task finishes, its String result
 * reaches handleResult, which frees the queue's current slot and starts the next pending task on
 * the queue's executor.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class QueuedAsyncTask extends AsyncTask {
    public final CmacPrimitive executor;
    public SharedComponent queue;

    public QueuedAsyncTask(CmacPrimitive cmacPrimitive) {
        this.executor = cmacPrimitive;
    }

    /**
     * Overrides must call this, or the queue stops after their task. Without a queue it does
     * nothing; with nothing pending, current stays null.
     */
    public void handleResult(String result) {
        SharedComponent queue = this.queue;
        if (queue != null) {
            queue.current = null;
            // Start the next queued task, if any.
            AsyncTask next = (QueuedAsyncTask) ((ArrayDeque) queue.pending).poll();
            queue.current = next;
            if (next != null) {
                next.executeOnExecutor((ThreadPoolExecutor) queue.executor);
            }
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object result) {
        // Cast to String, so a subclass returning another type throws ClassCastException here.
        handleResult((String) result);
    }
}
