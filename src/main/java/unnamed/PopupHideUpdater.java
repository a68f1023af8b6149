/*
 * Update listener that recomputes one margin and the alpha from the animated fraction on every
 * frame; isBottomView chooses between the bottom and top margin.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Frames of a forecast popup sliding out: the animated value runs from 1 to 0; the popup fades
 * out while its margin moves back by distance from where it stood.
 */
public final class PopupHideUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View popup;
    public final float startMargin;
    public final float distance;
    public final boolean isBottomView;

    public PopupHideUpdater(View popup, float startMargin, float distance, boolean isBottomView) {
        this.popup = popup;
        this.startMargin = startMargin;
        this.distance = distance;
        this.isBottomView = isBottomView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popup.getLayoutParams();
        // At value 1 the margin is startMargin, and at 0 it is startMargin minus distance.
        // Example: start 40, distance 30, value 0.5 gives 40 - 15 = 25. The int cast truncates
        // toward zero.
        int margin = (int) (startMargin - distance * (1f - value));
        if (isBottomView) {
            lp.bottomMargin = margin;
        } else {
            lp.topMargin = margin;
        }
        popup.setLayoutParams(lp);
        // Alpha follows the same value, so the popup becomes fully transparent exactly when it has
        // moved the full distance.
        popup.setAlpha(value);
    }
}
