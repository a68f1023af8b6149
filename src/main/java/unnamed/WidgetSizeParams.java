/*
 * Turns a widget's pixel size and style into its drawable width, its free height in layout units
 * and its pixels-per-unit scale.
 */
package unnamed;

/**
 * One size of a responsive widget, in pixels. The 336-unit width is capped by the height times a
 * style factor, so the scale is that width over 336; height is what stays below the fixed parts
 * (256 units for style 7, 95 for the others) in units, and textScale is pixels per unit.
 */
public final class WidgetSizeParams {
    public final float width;
    public final float height;
    public final float textScale;

    public WidgetSizeParams(float widthPx, float heightPx, int style) {
        // Example: 672 by 300 pixels at style 3 caps the width at 300 × 1.47 = 441, so the scale
        // is 441 / 336 = 1.3125 and the height is 300 / 1.3125 − 95, about 133.6 units.
        float effectiveWidth = Math.min(widthPx, heightPx * (style == 7 ? 0.79891306f : 1.47f));
        float scale = effectiveWidth / 336f;
        this.width = effectiveWidth;
        this.height = heightPx / scale - (style == 7 ? 256f : 95f);
        this.textScale = scale;
    }
}
