/*
 * Draws one city's weather card onto a canvas, with every position and size multiplied by scale.
 * The card holds a degree sign, a right-aligned temperature, the weather icon from a drawable
 * resource, an optional time or updating label, and the ellipsized city name with a marker before
 * it for location cities. One Paint is reused throughout, so typeface, size and shadow are set
 * again before each piece. Text is placed by its measured bounds rather than its baseline.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import app.Data.CityItem;

public abstract class CityCardRenderer {
    /**
     * A translucent black (alpha 0x88) is used for every text shadow; the blur and offsets scale
     * with the card.
     */
    public static final int shadowColor = Color.parseColor("#88000000");

    public static void drawCityCard(Context context, Canvas canvas, float scale, CityItem cityItem, boolean updating, boolean showTime) {
        try {
            Typeface valueTypeface = FontLoader.getCachedTypeface(context, 3);
            Typeface headerTypeface = FontLoader.getCachedTypeface(context, 1);
            Typeface textTypeface = FontLoader.getCachedTypeface(context, 0);
            Rect rect = new Rect();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(-1);
            paint.setTypeface(headerTypeface);
            paint.setTextSize(scale * 20.0f);
            paint.setShadowLayer(2.0f * scale, scale * 1.0f, scale * 1.0f, shadowColor);
            paint.getTextBounds("\u00b0", 0, 1, rect);
            // Subtracting rect.top, which is negative for glyphs above the baseline, puts the
            // glyph's top at 8.5*scale. For example, top -14 at scale 1 gives a baseline of 22.5.
            canvas.drawText("\u00b0", 134.5f * scale, (8.5f * scale) - rect.top, paint);
            paint.setTypeface(valueTypeface);
            paint.setTextSize(scale * 36.0f);
            paint.setShadowLayer(2.0f * scale, scale * 1.0f, scale * 1.0f, shadowColor);
            String value = CityNames.getTemperature(context, cityItem, true);
            float right = 132.0f * scale;
            paint.clearShadowLayer();
            paint.getTextBounds(value, 0, value.length(), rect);
            paint.setShadowLayer(scale * 2.0f, scale * 1.0f, scale * 1.0f, shadowColor);
            if (value.equalsIgnoreCase("--")) {
                // Right-aligns the text so its inked right edge lands on right. At scale 1, width
                // 40 and left 2 give x = 90, so the ink spans 92 to 132. The "--" placeholder is
                // drawn lower, at 30*scale.
                canvas.drawText(value, right - (rect.width() + rect.left), (30.0f * scale) - rect.top, paint);
            } else {
                canvas.drawText(value, right - (rect.width() + rect.left), (scale * 8.5f) - rect.top, paint);
            }
            float maxNameWidth = 130.0f * scale;
            // The resource name is the icon prefix plus the lowercased icon name, looked up among
            // this package's drawables. The icon is drawn only when a drawable comes back.
            String iconName = WeatherRenderer.getIconPrefix(context) + CityNames.getIconName(context, cityItem).toLowerCase();
            Drawable drawableById = WeatherRenderer.getDrawable(context, context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));
            if (drawableById != null) {
                // At scale 1 the icon box is 82 by 47 pixels; the int casts truncate fractional
                // edges.
                drawableById.setBounds((int) (8.2d * scale), (int) (scale * 5.0d), (int) (90.2d * scale), (int) (scale * 52.0d));
                drawableById.draw(canvas);
            }
            String timeText;
            if (updating) {
                // While updating, the label comes from a string resource with any "..." removed.
                timeText = context.getResources().getString(ResourceIds.getStringId(context, "key_update_active")).replace("...", "");
            } else {
                // The time is parts 0 and 1 joined by a colon, plus part 2 after a space when it
                // is non-empty.
                timeText = ArrowState.getTimePart(0, context, cityItem) + ":" + ArrowState.getTimePart(1, context, cityItem);
                String suffix = ArrowState.getTimePart(2, context, cityItem);
                if (!suffix.equalsIgnoreCase("")) {
                    timeText = timeText.concat(" ").concat(suffix);
                }
            }
            paint.setTypeface(textTypeface);
            paint.setTextSize(scale * 10.0f);
            paint.setShadowLayer(scale * 2.0f, scale * 1.0f, scale * 1.0f, shadowColor);
            paint.clearShadowLayer();
            paint.getTextBounds(timeText, 0, timeText.length(), rect);
            // The time is measured and right-aligned against the same edge whether or not showTime
            // lets it be drawn.
            float width = right - (rect.width() + rect.left);
            paint.setShadowLayer(scale * 2.0f, 1.0f * scale, scale * 1.0f, shadowColor);
            if (showTime) {
                canvas.drawText(timeText, width, (40.2f * scale) - rect.top, paint);
            }
            paint.clearShadowLayer();
            // Measure the marker shown before the name of a location city
            String locationMarker = null;
            float markerWidth = 0.0f;
            float markerLeft = 0.0f;
            float markerTop = 0.0f;
            // The marker's advance and bounds are taken here with the thin typeface, because the
            // paint switches back to the text typeface to measure the name.
            if (WeatherAppUtils.isLocationCity(cityItem)) {
                locationMarker = "A";
                paint.setTypeface(FontLoader.getThinTypeface(context));
                paint.setTextSize(scale * 12.0f);
                markerWidth = paint.measureText("A");
                paint.getTextBounds("A", 0, 1, rect);
                markerLeft = rect.left;
                markerTop = rect.top;
            }
            String name = cityItem.get_Name(context);
            if (name == null) {
                name = "";
            }
            paint.setTypeface(textTypeface);
            paint.setTextSize(scale * 12.0f);
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setLinearText(true);
            // The name is cut with a trailing ellipsis to fit 130*scale, so a long name cannot run
            // past the card's left side.
            String ellipsizedName = TextUtils.ellipsize(name, textPaint, maxNameWidth, TextUtils.TruncateAt.END).toString();
            paint.getTextBounds(ellipsizedName, 0, ellipsizedName.length(), rect);
            float nameX = right - (rect.width() + rect.left);
            paint.setShadowLayer(scale * 2.0f, 1.0f * scale, scale * 1.0f, shadowColor);
            canvas.drawText(ellipsizedName, nameX, (53.5f * scale) - rect.top, paint);
            if (WeatherAppUtils.isLocationCity(cityItem)) {
                paint.setTypeface(FontLoader.getThinTypeface(context));
                paint.setTextSize(scale * 12.0f);
                paint.setShadowLayer(scale * 2.0f, scale * 1.0f, scale * 1.0f, shadowColor);
                // nameX - markerLeft - markerWidth ends the marker's advance exactly where the
                // name's ink begins, one scaled pixel lower than the name.
                canvas.drawText(locationMarker, nameX - markerLeft - markerWidth, (54.5f * scale) - markerTop, paint);
            }
        } catch (Exception | OutOfMemoryError unused) {
        }
    }
}
