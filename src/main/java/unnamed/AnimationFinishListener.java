/*
 * Animation listener that runs one stored action when the animation ends, and does nothing on
 * start or repeat.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Runs an action when a view animation ends (kind 0: a map button's press animation, which then
 * closes its sheet).
 */
public final class AnimationFinishListener implements Animation.AnimationListener {
    public final Runnable action;
    public final byte kind;

    public AnimationFinishListener(Runnable action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs on every end, so an animation started again runs the action again; action must not
        // be null.
        action.run();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
