/*
 * Per-frame listener that reads the animated value as a float and applies it as alpha to the view
 * or view group its kind selects.
 */
package unnamed;

import android.animation.ValueAnimator;

import app.Screens.ScreenCities;

/**
 * Applies the animated value of a fade as an alpha. Kinds 3 and 4 fade the purchase screen in and
 * out. On the cities screen, 5 fades the city list group in and 8 fades the search group out (back
 * from search); 6 fades the city list group out and 7 fades the search group in (into search).
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;

    public AnimationUpdateListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // throws.
        float alpha = (Float) animation.getAnimatedValue();
        switch (this.kind) {
            case 3:
            case 4:
                // The purchase view may already be gone, and a null view skips the frame.
                if (WidgetHelper.purchaseView != null) {
                    WidgetHelper.purchaseView.setAlpha(alpha);
                }
                return;
            case 5:
            case 6:
                ScreenCities.setItemsCitiesUpdate(alpha);
                return;
            default:
                // Kinds 7 and 8, and any kind not listed above, set the search group's alpha.
                ScreenCities.setItemsCitiesSearch(alpha);
        }
    }
}
