/*
 * Drives a RelativeLayout's opacity from a ValueAnimator's animated value, and the mode byte fixed
 * at construction picks what else happens on each frame. Modes 0 and 1 only set alpha. Mode 2 also
 * hands the complementary value to AppFlags and requests a layout pass. Any other mode sets alpha
 * and then requests layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final byte mode;
    public final RelativeLayout layout;
    
    public AlphaAnimatorListener(final RelativeLayout layout, final byte mode) {
        this.mode = mode;
        this.layout = layout;
    }
    
    private void setAlphaOnly(final ValueAnimator valueAnimator) {
        try {
            // The animated value must be a Float. A ClassCastException, any other exception or an
            // OutOfMemoryError is swallowed, so a bad frame is simply skipped.
            layout.setAlpha((float) valueAnimator.getAnimatedValue());
        }
        catch (Exception ignored) {}
        catch (OutOfMemoryError outOfMemoryApiModel) {}
    }
    
    private void setAlphaFromAnimator(final ValueAnimator valueAnimator) {
        try {
            layout.setAlpha((float) valueAnimator.getAnimatedValue());
        }
        catch (Exception ex2) {}
        catch (OutOfMemoryError outOfMemoryApiModel) {}
    }
    
    @Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (mode) {
		case 0:
			this.setAlphaFromAnimator(valueAnimator);
			break;
		case 1:
			this.setAlphaOnly(valueAnimator);
			break;
		case 2:
			this.setAlphaAndProgress(valueAnimator);
            break;
		default:
			this.setAlphaAndRelayout(valueAnimator);
            break;
        }
    }
    
    private void setAlphaAndRelayout(final ValueAnimator valueAnimator) {
        try {
            layout.setAlpha((float) valueAnimator.getAnimatedValue());
            layout.requestLayout();
        }
        catch (Exception ex2) {}
        catch (OutOfMemoryError outOfMemoryApiModel) {}
    }
    
    private void setAlphaAndProgress(final ValueAnimator valueAnimator) {
        try {
            // For an animated value of 0.25, AppFlags receives 0.75 while the layout's alpha
            // becomes 0.25.
            float float1 = (float) valueAnimator.getAnimatedValue();
            AppFlags.setAlpha(1.0f - float1);
            layout.setAlpha(float1);
            layout.requestLayout();
        }
        catch (Exception ex2) {}
        catch (OutOfMemoryError outOfMemoryApiModel) {}
    }
}
