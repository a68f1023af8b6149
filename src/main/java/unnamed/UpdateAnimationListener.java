/*
 * Finishes the fade-out of the home card's update views, one listener per view. The spinner's
 * listener restores the card's normal state, and the other listener leaves the update text
 * invisible.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * End of the home card's update views fading out when an update ends. Kind 2 (the spinner) puts
 * the card back to its state (the share icon); kind 3 hides the update text.
 */
public final class UpdateAnimationListener implements Animation.AnimationListener {
    public final HomeUpdateWidget widget;
    public final byte kind;

    public UpdateAnimationListener(HomeUpdateWidget widget, byte kind) {
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 2:
                // Clearing the finished animation first stops it from affecting the state that
                // applyAnimationState sets.
                widget.updateImage.clearAnimation();
                widget.applyAnimationState();
                return;
            default:
                // The default branch covers kind 3 and any other kind.
                widget.updateText.clearAnimation();
                // Clearing an animation drops the transformation it left behind, so the text would
                // reappear. Setting alpha to 0 keeps it hidden.
                widget.updateText.setAlpha(0.0F);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
