/*
 * Bridges a deferred reveal value to MapController.reveal, pairing it with the activity captured
 * when the target was made.
 */
package unnamed;

import app.RootActivity;

/**
 * Receives the reveal progress that MapController.reveal kept while the map did not exist yet
 * (DeferredScaleDispatcher.flush hands it over once the map is ready) and reveals the map with it.
 */
public final class ScaleTarget {
    public final RootActivity activity;
    public final byte kind;

    public ScaleTarget(RootActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void setScale(float scale) {
        // The progress is forwarded unchanged, as a float.
        MapController.reveal(scale, activity);
    }
}
