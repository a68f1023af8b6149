/*
 * Per-frame listener that copies the integer animated value into a panel height, so the panel
 * grows or shrinks with the animator; kind picks which panel setPanelHeight resizes.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Follows a panel animation of the widget configure screen by setting the height of its panel:
 * kind 0 the settings root, kind 1 the preview image, kind 2 the city list.
 */
public final class PanelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WidgetConfigActivity activity;
    public final byte kind;

    public PanelUpdateListener(WidgetConfigActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        try {
            // The animator must produce Integer values, or the cast throws. Any exception,
            // including one from setPanelHeight, is swallowed, so one bad frame does not stop the
            // animation.
            this.activity.setPanelHeight(this.kind, (Integer) animator.getAnimatedValue());
        } catch (Exception ignored) {
        }
    }
}
