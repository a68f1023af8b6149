/*
 * Animator listener that runs its stored target as a Runnable when the animation ends, and does
 * nothing on start, cancel or repeat.
 */
package unnamed;

import android.animation.Animator;

/** Runs target (a Runnable) when the animation ends, whether it finished or was cancelled. */
public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final Object target;
    public final byte kind;

    public AnimatorEndListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    /**
     * target is typed Object, so anything that is not a Runnable fails with a ClassCastException
     * when the animation ends.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        ((Runnable) target).run();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
