/*
 * A listener bound to one HomeUpdateWidget that, when the fade-out of the share icon ends, stops
 * that animation and lets the widget choose what to show.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * End of the home card's share icon fading out when an update starts: the card then shows the
 * update text and spinner (or the share icon again, if the update has ended meanwhile).
 */
public final class ShareAnimationListener implements Animation.AnimationListener {
    public final HomeUpdateWidget widget;
    public final boolean updating;

    public ShareAnimationListener(HomeUpdateWidget widget, boolean updating) {
        this.widget = widget;
        this.updating = updating;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The finished animation is cleared first, so its end state does not stay on the icon
        // while the widget sets its own state.
        widget.shareImage.clearAnimation();
        widget.applyAnimationState();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
