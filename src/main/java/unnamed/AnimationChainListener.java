/*
 * Links two view animations: when one ends, the next is started on the same view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the next animation of a chain on the view when one ends.
 */
public final class AnimationChainListener implements Animation.AnimationListener {

    private final View view;
    private final Animation next;

    public AnimationChainListener(View view, Animation next, byte kind) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end triggers this, not repeats. If next carries its own AnimationChainListener,
        // the chain goes on from there.
        view.startAnimation(next);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
