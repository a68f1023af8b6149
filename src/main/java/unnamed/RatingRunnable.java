/*
 * Runnable whose switch has only a default branch, so every kind posts the rating dialog task.
 */
package unnamed;

import app.RootActivity;

/**
 * Kind 0: on the main thread, hands the rating dialog (BackgroundTask kind 3) to AdManager under
 * the key "rating", the same as a tap on the main thread does (BarButtons.handleTabClick).
 */
public final class RatingRunnable implements Runnable {
    public final RootActivity activity;
    public final byte kind;

    public RatingRunnable(RootActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Using the key "rating" lets this request and one from a tap share a single key
                // in AdManager.
                AdManager.postKeyedTask(new BackgroundTask(activity, (byte) 3), "rating");
        }
    }
}
