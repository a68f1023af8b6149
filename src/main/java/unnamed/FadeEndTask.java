/*
 * Posted when the fade-out ends, with the MapFadeHelper generation current at that time. It hides
 * the view and its background only if no later show or fade has moved the generation on.
 */
package unnamed;

import android.view.View;

/** End of the loading indicator's fade-out: hides it unless it was shown again meanwhile. */
public final class FadeEndTask implements Runnable {
    public final MapFadeHelper helper;
    public final int generation;

    public FadeEndTask(MapFadeHelper helper, int generation) {
        this.helper = helper;
        this.generation = generation;
    }

    @Override
    public final void run() {
        MapFadeHelper h = helper;
        // A changed generation, a visible flag that is set again, or a view that is already gone
        // all leave the views untouched.
        if (h.generation != generation || h.visible || h.fadeView == null) {
            return;
        }
        h.fadeView.setVisibility(View.INVISIBLE);
        if (h.fadeBackground != null) {
            h.fadeBackground.setVisibility(View.INVISIBLE);
        }
    }
}
