/*
 * Applies a font-variation-settings string to a TextView's typeface, adding the system font weight
 * adjustment on Android 12 and later, and passes the resulting Typeface to a callback. Derived
 * typefaces are cached in FontVariationCache.typefaces, keyed by base typeface, settings and
 * adjustment. On a cache miss they are built on one shared static Paint. The helper remembers the
 * typeface it last applied so it can tell when the TextView's paint was changed from outside.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.graphics.fonts.FontVariationAxis;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.util.Objects;

public final class FontVariationHelper {
    public final TextView textView;
    public final TypefaceConsumer callback;

    /**
     * Typeface last passed to the callback. It is compared with the paint's current typeface to
     * detect outside changes.
     */
    public Typeface appliedTypeface;
    /**
     * Base typeface for the variations, used unless the paint's typeface has changed from outside.
     */
    public Typeface typeface;

    /**
     * Settings string last applied successfully, stored without any weight adjustment.
     */
    public String fontVariationSettings;

    public FontVariationHelper(TextView textView, TypefaceConsumer callback) {
        this.textView = textView;
        this.callback = callback;
    }

    /**
     * Returns true only when a typeface could be derived. On false, the callback is not called and
     * neither field is updated.
     */
    public boolean applyVariationSettings(String variationSettings) {
        Typeface baseFont = typeface;
        final Paint paint = textView.getPaint();
        if (appliedTypeface != paint.getTypeface()) {
            Log.w("FontVarSettings", "getPaint().getTypeface() changed unexpectedly. App " + "code should not modify the result of getPaint().");
            baseFont = paint.getTypeface();
        }

        int weightAdjustment = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            weightAdjustment = textView.getContext().getResources().getConfiguration().fontWeightAdjustment;
            // Integer.MAX_VALUE marks an undefined adjustment and is treated as no adjustment.
            if (weightAdjustment == Integer.MAX_VALUE) {
                weightAdjustment = 0;
            }
        }

        final TypefaceCacheKey cacheKey = new TypefaceCacheKey(baseFont, variationSettings, weightAdjustment);
        final MemoryCache cache = FontVariationCache.typefaces;
        Typeface result = (Typeface) cache.get(cacheKey);
        if (result == null) {
            Paint userPaint = FontVariationCache.paint;
            if (userPaint == null) {
                userPaint = new Paint();
                FontVariationCache.paint = userPaint;
            }

            String targetVariationSettings = variationSettings;
            // The do/while(false) block only serves as a breakable scope. Each break keeps the
            // settings computed so far, starting from the unchanged input.
            do {
                if (weightAdjustment == 0) {
                    break;
                }

                final FontVariationAxis[] axes;

                // An empty or null string means there are no axes, so the only possible result is
                // a new wght axis.
                if (TextUtils.isEmpty(variationSettings)) {
                    axes = new FontVariationAxis[0];
                } else {
                    axes = FontVariationAxis.fromFontVariationSettings(variationSettings);
                    // Settings that cannot be parsed are passed on without adjustment.
                    if (axes == null) {
                        break;
                    }
                }

                boolean updated = false;
                for (int i = 0; i < axes.length; i++) {
                    final FontVariationAxis axis = axes[i];
                    if ("wght".equals(axis.getTag())) {
                        // An existing wght axis is shifted by the adjustment and clamped to the
                        // FontStyle weight range. For example, wght 700 with adjustment 300
                        // becomes 1000, and with adjustment -800 it becomes the minimum.
                        float newValue = axis.getStyleValue() + weightAdjustment;
                        axes[i] = new FontVariationAxis("wght", newValue < FontStyle.FONT_WEIGHT_MIN ? FontStyle.FONT_WEIGHT_MIN : Math.min(newValue, FontStyle.FONT_WEIGHT_MAX));
                        updated = true;
                    }
                }

                if (!updated) {
                    FontVariationAxis[] allAxes = new FontVariationAxis[axes.length + 1];
                    System.arraycopy(axes, 0, allAxes, 0, axes.length);

                    // Without a wght axis, the adjustment is added to a default of 400, so
                    // adjustment 100 appends wght 500. The cache key was already built from the
                    // unmodified adjustment.
                    weightAdjustment = weightAdjustment + 400;
                    float newValue = weightAdjustment;
                    allAxes[axes.length] = new FontVariationAxis("wght", newValue < FontStyle.FONT_WEIGHT_MIN ? FontStyle.FONT_WEIGHT_MIN : Math.min(newValue, FontStyle.FONT_WEIGHT_MAX));

                    targetVariationSettings = FontVariationAxis.toFontVariationSettings(allAxes);
                    break;
                }

                targetVariationSettings = FontVariationAxis.toFontVariationSettings(axes);
            } while (false);

            // Clearing settings that equal the target stops the next setFontVariationSettings call
            // from treating the settings as unchanged, so the variations are built again on
            // baseFont.
            if (Objects.equals(userPaint.getFontVariationSettings(), targetVariationSettings)) {
                userPaint.setFontVariationSettings(null);
            }
            userPaint.setTypeface(baseFont);
            // Only a successful call stores the typeface in the cache. A failure leaves result
            // null, and the method returns false.
            if (userPaint.setFontVariationSettings(targetVariationSettings)) {
                result = userPaint.getTypeface();
                cache.put(cacheKey, result);
            }
        }

        if (result != null) {
            appliedTypeface = result;
            callback.accept(result);
            fontVariationSettings = variationSettings;
            return true;
        }
        return false;
    }
}
