/*
 * Created with a kind for one animator, and at the end stores the resulting open state and then
 * sets the handle button to match. The flag is written first, so it holds even when the view
 * update fails.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.Screens.ScreenHome;

/**
 * End of the home detail panel's animation: kind 0 has opened it, kind 1 has closed it. The
 * state is kept in AdPlacementState.homeDetail; the open panel hides its handle button.
 */
public final class DetailedAnimationListener extends AnimatorListenerAdapter {
    public final ScreenHome screen;
    public final byte kind;

    public DetailedAnimationListener(ScreenHome screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Every kind other than 0 counts as closed.
        boolean open = kind == 0;
        AdPlacementState.homeDetail = open;
        // The button may not exist yet; exceptions and OutOfMemoryError while touching it are
        // swallowed.
        try {
            if (screen.detailedButton != null) {
                screen.detailedButton.setVisibility(open ? View.GONE : View.VISIBLE);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }
}
