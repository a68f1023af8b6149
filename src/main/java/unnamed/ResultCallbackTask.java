/*
 * A Runnable whose kind 7 moves the work back to the activity's UI thread, by posting a
 * TaskDispatcher of kind 15 that carries this task with its owner and payload.
 */
package unnamed;

import android.app.Activity;

/**
 * Work handed from another thread to the activity, selected by kind.
 */
public final class ResultCallbackTask implements Runnable {
    public final Object owner;
    public final Object payload;
    public final byte kind;

    public ResultCallbackTask(Object owner, Object payload, byte kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // owner must be an Activity for kind 7; other kinds return without touching owner or
        // payload.
        switch (kind) {
            case 7:
                // The animator (payload) is started on the UI thread.
                ((Activity) owner).runOnUiThread(new TaskDispatcher(this, (byte) 15));
                return;
            default:
        }
    }
}
