/*
 * Update listener that interpolates a margin linearly between two values and sets alpha to the
 * same fraction, writing the layout params back each frame so the popup is laid out again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Frames of a forecast popup sliding in: it fades in while its margin moves from ty0 to targetTy
 * (the bottom margin for the popup above the lower strip, the top margin otherwise).
 */
public final class PopupShowUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final View popup;
    public final boolean isTopView;
    public final float targetTy;
    public final float ty0;

    public PopupShowUpdater(ValueAnimator animator, View popup, boolean isTopView, float targetTy, float ty0) {
        this.animator = animator;
        this.popup = popup;
        this.isTopView = isTopView;
        this.targetTy = targetTy;
        this.ty0 = ty0;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popup.getLayoutParams();
        // Value 0 gives ty0 and value 1 gives targetTy. Example: ty0 -50, targetTy 10, value 0.25
        // gives -50 + 60 * 0.25 = -35, then truncation to int.
        int margin = (int) (ty0 + (targetTy - ty0) * value);
        if (isTopView) {
            lp.bottomMargin = margin;
        } else {
            lp.topMargin = margin;
        }
        popup.setLayoutParams(lp);
        popup.setAlpha(value);
    }
}
