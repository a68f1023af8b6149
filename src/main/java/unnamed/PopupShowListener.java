/*
 * End listener paired with PopupShowUpdater. It sets the final margin and full alpha directly, so
 * the popup ends exactly in place regardless of the last frame's truncated value, and then runs
 * onComplete.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * End of a forecast popup sliding in: it stands at its final margin, fully shown, and the
 * caller's completion action runs.
 */
public final class PopupShowListener extends AnimatorListenerAdapter {
    public final View popup;
    public final boolean isTopView;
    public final float targetTy;
    public final float ty0;
    public final Runnable onComplete;

    public PopupShowListener(View popup, boolean isTopView, float targetTy, float ty0, Runnable onComplete) {
        this.popup = popup;
        this.isTopView = isTopView;
        this.targetTy = targetTy;
        this.ty0 = ty0;
        this.onComplete = onComplete;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popup.getLayoutParams();
        if (isTopView) {
            // isTopView true sets the bottom margin and false the top margin, the same choice the
            // frame updates make; the float target is truncated to int.
            lp.bottomMargin = (int) targetTy;
        } else {
            lp.topMargin = (int) targetTy;
        }
        popup.setLayoutParams(lp);
        popup.setAlpha(1f);
        // onComplete must not be null, because it runs unconditionally after the popup is placed.
        onComplete.run();
    }
}
