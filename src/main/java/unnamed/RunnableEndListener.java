/*
 * An animation listener that reacts only to the end of an animation, by running the work it was
 * given.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Runs the given work, if any, when the last animation of a chain ends.
 */
public final class RunnableEndListener implements Animation.AnimationListener {

    private final Runnable runnable;

    public RunnableEndListener(Runnable runnable, byte kind) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null runnable makes the listener do nothing, so it can be attached whether or not work
        // follows.
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
