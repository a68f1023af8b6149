/*
 * A one-shot broadcast receiver. On its first broadcast it unregisters itself, runs a
 * ScheduledTask built around the given AsyncResultSource on the executor, and links the pending
 * result to that task. The AtomicBoolean is passed in from outside, so a second delivery, even a
 * concurrent one, does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DirectBootReceiver extends BroadcastReceiver {
    public final AtomicBoolean fired;
    public final Context context;
    public final unnamed.PendingResult result;
    public final AsyncResultSource source;
    public final Executor executor;

    public DirectBootReceiver(AtomicBoolean atomicBoolean, Context context, unnamed.PendingResult result, AsyncResultSource source, Executor executor) {
        this.fired = atomicBoolean;
        this.context = context;
        this.result = result;
        this.source = source;
        this.executor = executor;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // compareAndSet lets exactly one delivery through, even when broadcasts race.
        if (this.fired.compareAndSet(false, true)) {
            Context receiverContext = this.context;
            try {
                receiverContext.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                Log.w("DirectBootUtils", "Failed to unregister receiver", e);
            }
            ResultBase target = this.result;
            AsyncResultSource resultSource = this.source;
            Executor taskExecutor = this.executor;
            ScheduledTask task = new ScheduledTask();
            // The body is given a reference to its own task before the task is queued.
            task.body = new ScheduledTaskBody(task, resultSource);
            taskExecutor.execute(task);
            // The result is linked only after the task has been submitted, so the task may already
            // be running or finished at this point.
            target.setFrom(task);
        }
    }
}
