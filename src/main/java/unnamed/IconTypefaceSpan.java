/*
 * Applies one typeface in both the draw and measure passes, so the spanned text is laid out with
 * the same font metrics it is drawn with.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned characters in the given typeface (the icon font of the location marker).
 */
public final class IconTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public IconTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setTypeface(this.typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        paint.setTypeface(this.typeface);
    }
}
