/*
 * A runnable that shows its message as a long toast when its kind is 1; any other kind does
 * nothing when run.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Kind 1: shows a message as a toast; RunActivity.postToMainThread posts it to the main thread
 * from any thread.
 */
public final class MainThreadTask implements Runnable {
    public final Context context;
    public final String message;
    public final byte kind;

    public MainThreadTask(Context context, String message, byte kind) {
        this.context = context;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // A null context or a null message ends the run without a toast instead of
                // failing.
                if (context != null && message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
                return;
            default:
        }
    }
}
