/*
 * Moves the home detail panel on each animator frame. Opening and closing use the same move,
 * because the animated offset carries the direction.
 */
package unnamed;

import android.animation.ValueAnimator;

import app.Screens.ScreenHome;

/**
 * A frame of the home detail panel opening (kind 14) or closing (kind 15): the animated value is
 * the panel's offset from the bottom.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;

    public ValueUpdateListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 14:
            case 15:
                // The cast needs an int-valued animator, and it is not guarded, so any other value
                // type throws here.
                ScreenHome.moveDetailed((Integer) animation.getAnimatedValue(), true);
                return;
            default:
        }
    }
}
