/*
 * Turns each frame of a ValueAnimator into a state change chosen by kind. Kinds 0 and 1 set the
 * info bar's alpha and slide. Kind 2 moves the wheel to the animated position and asks AppFlags to
 * redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import app.Screens.Items.BarInfo;

/**
 * Frames of value animations, by kind. 0 and 1: the info bar fading back in and out (the value is
 * its alpha; it also slides up by an eighth of its height while faded). 2: the city wheel turning
 * to a city (MiscUtils.animateToIndex; the value is the wheel position in degrees, which the
 * wheel's spring then holds). Other kinds change nothing.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;

    public AnimatorUpdateHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Any failure inside a frame is swallowed, so that frame simply changes nothing and the
        // animation goes on.
        try {
            switch (kind) {
                case 0:
                case 1: {
                    float alpha = (Float) animation.getAnimatedValue();
                    // The offset is 0.125 × (1 − alpha). Fully shown (alpha 1) gives 0, and fully
                    // faded (alpha 0) gives 0.125.
                    BarInfo.applyOffset(alpha, 0.125f * (1.0f - alpha));
                    return;
                }
                case 2: {
                    double position = (Float) animation.getAnimatedValue();
                    SpringState state = AnimatorState.state;
                    // Target and displacement are set together so that target stays equal to
                    // origin plus displacement. AppFlags.step reads that as the spring being at
                    // rest at this position.
                    state.target = position;
                    state.displacement = position - state.origin;
                    DisplayAnimator.currentPosition = position;
                    AppFlags.redraw();
                    return;
                }
                default:
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }
}
