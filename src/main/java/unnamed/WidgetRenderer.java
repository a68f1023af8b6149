/*
 * Draws a city's clock and weather onto a widget canvas, scaling every position and text size by
 * the display density. drawClock lays out three time parts around a colon from a fixed origin,
 * then the city name beneath them, and stores the name's drawn width in nameWidth. drawWeather
 * reads nameWidth to limit its description on the same row, so drawClock must run first for that
 * limit to match the current city. Both draw white text with a drop shadow, and on any Exception
 * or OutOfMemoryError they stop silently, leaving whatever was already drawn.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class WidgetRenderer {
    /**
     * Black at alpha 0x88, about 53% opacity, used for every text shadow here.
     */
    public static final int SHADOW_COLOR = Color.parseColor("#88000000");
    /**
     * Width of the last drawn city name plus the location symbol, if one was drawn. drawClock
     * writes it and drawWeather reads it; it is a single value shared by all calls.
     */
    public static float nameWidth = 0.0f;

    public static void drawClock(Context context, Canvas canvas, float density, CityItem cityItem, boolean drawTime) {
        try {
            Typeface largeTypeface = FontLoader.getCachedTypeface(context, 3);
            Typeface mediumTypeface = FontLoader.getCachedTypeface(context, 1);
            Typeface regularTypeface = FontLoader.getCachedTypeface(context, 0);
            Rect rect = new Rect();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            // -1 is 0xFFFFFFFF, which is opaque white.
            paint.setColor(-1);
            paint.clearShadowLayer();
            paint.setTypeface(largeTypeface);
            float timeSize = 54.0f * density;
            paint.setTextSize(timeSize);
            // Each part is measured first so its width, and the top and left of its ink bounds,
            // can be used when it is drawn below.
            String timeText = ArrowState.getTimePart(0, context, cityItem);
            paint.getTextBounds(timeText, 0, timeText.length(), rect);
            float timeWidth = (float) rect.width();
            float timeTop = (float) rect.top;
            float timeLeft = (float) rect.left;
            paint.setTypeface(largeTypeface);
            float mediumSize = 26.0f * density;
            paint.setTextSize(mediumSize);
            paint.getTextBounds(":", 0, 1, rect);
            float colonWidth = (float) rect.width();
            float colonTop = (float) rect.top;
            float colonLeft = (float) rect.left;
            paint.setTypeface(mediumTypeface);
            paint.setTextSize(mediumSize);
            String minuteText = ArrowState.getTimePart(1, context, cityItem);
            paint.getTextBounds(minuteText, 0, minuteText.length(), rect);
            float minuteWidth = (float) rect.width();
            float minuteTop = (float) rect.top;
            float minuteLeft = (float) rect.left;
            paint.setTypeface(mediumTypeface);
            float smallSize = density * 12.0f;
            paint.setTextSize(smallSize);
            String periodText = ArrowState.getTimePart(2, context, cityItem);
            paint.getTextBounds(periodText, 0, periodText.length(), rect);
            rect.width();
            float periodTop = (float) rect.top;
            float periodLeft = (float) rect.left;
            // Top-left anchor of the time row, 8 by 8.3 density units. For example, at density 2
            // this is (16, 16.6) pixels.
            float startX = 8.0f * density;
            float startY = 8.3f * density;
            float shadowRadius = density * 2.0f;
            float shadowOffset = density * 1.0f;
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            paint.setTypeface(largeTypeface);
            paint.setTextSize(timeSize);
            float symbolLeft = 0.0f;
            // When drawTime is false, the time layout is still computed and only the time glyphs
            // are skipped. The city name is therefore placed the same way either way.
            if (drawTime) {
                // Subtracting rect.left and rect.top puts the ink's top-left corner exactly at the
                // anchor. rect.top is negative above the baseline, so the baseline lands below
                // startY.
                canvas.drawText(timeText, (startX + 0.0f) - timeLeft, (startY + 0.0f) - timeTop, paint);
            }
            // The colon starts 3 units past the first part's width and drops 3.5 units. For
            // example, at density 2 with a first part 60 px wide, colonOffset is 66 and colonDrop
            // is 7.
            float colonOffset = 3.0f * density + timeWidth;
            float colonDrop = 3.5f * density;
            paint.setTypeface(largeTypeface);
            paint.setTextSize(mediumSize);
            if (drawTime) {
                canvas.drawText(":", (startX + colonOffset) - colonLeft, (startY + colonDrop) - colonTop, paint);
            }
            float colonX = startX + colonOffset;
            // Each later part starts after the previous part's ink width plus a 5.5-unit gap. For
            // example, at density 2 the gap is 11 px.
            float gap = 5.5f * density;
            float colonSpan = colonWidth + gap;
            paint.setTypeface(mediumTypeface);
            paint.setTextSize(mediumSize);
            if (drawTime) {
                canvas.drawText(minuteText, (colonX + colonSpan) - minuteLeft, (startY + 0.0f) - minuteTop, paint);
            }
            float minuteX = colonX + colonSpan;
            float minuteSpan = minuteWidth + gap;
            paint.setTypeface(mediumTypeface);
            paint.setTextSize(smallSize);
            if (drawTime) {
                canvas.drawText(periodText, (minuteX + minuteSpan) - periodLeft, (startY + 0.0f) - periodTop, paint);
            }
            paint.clearShadowLayer();
            float symbolWidth = 0.0f;
            // For a location city, a thin-typeface "A" is drawn at the left of the name row. Its
            // advance width shifts the name right and shrinks the space left for the name.
            if (WeatherAppUtils.isLocationCity(cityItem)) {
                paint.setTypeface(FontLoader.getThinTypeface(context));
                paint.setTextSize(smallSize);
                paint.clearShadowLayer();
                symbolWidth = paint.measureText("A");
                paint.getTextBounds("A", 0, 1, rect);
                paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
                symbolLeft = (float) rect.left;
                canvas.drawText("A", startX - symbolLeft, (56.0f * density) - ((float) rect.top), paint);
            }
            String name = cityItem.get_Name(context);
            paint.setTypeface(regularTypeface);
            paint.setTextSize(smallSize);
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setLinearText(true);
            // The name is cut with an ellipsis to fit 120 units minus the symbol. For example, at
            // density 2 with a 20 px symbol, the name gets 220 px.
            String shownName = TextUtils.ellipsize(name, textPaint, (120.0f * density) - symbolWidth, TextUtils.TruncateAt.END).toString();
            paint.clearShadowLayer();
            paint.getTextBounds(shownName, 0, shownName.length(), rect);
            // Ink width of the name plus the symbol's advance, which drawWeather uses to keep its
            // description clear of the name.
            nameWidth = ((float) rect.width()) + symbolWidth;
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            // The name's ink starts right after the symbol, with its top at 55 units, while the
            // symbol's top sits at 56.
            canvas.drawText(shownName, startX - ((float) rect.left) + symbolWidth + symbolLeft, (55.0f * density) - ((float) rect.top), paint);
        } catch (Exception | OutOfMemoryError unused) {
        }
    }

    public static void drawWeather(Context context, Canvas canvas, float density, CityItem cityItem, boolean showLastUpdateText) {
        try {
            Typeface largeTypeface = FontLoader.getCachedTypeface(context, 3);
            Typeface mediumTypeface = FontLoader.getCachedTypeface(context, 1);
            Typeface regularTypeface = FontLoader.getCachedTypeface(context, 0);
            Rect rect = new Rect();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(-1);
            paint.setTypeface(mediumTypeface);
            paint.setTextSize(20.0f * density);
            float shadowRadius = 2.0f * density;
            float shadowOffset = 1.0f * density;
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            paint.getTextBounds("\u00b0", 0, 1, rect);
            // Degree sign whose top is at 8.5 units and whose x is fixed at 281.5 units, just
            // right of the temperature's end at 279.
            canvas.drawText("\u00b0", density * 281.5f, (8.5f * density) - ((float) rect.top), paint);
            paint.setTypeface(largeTypeface);
            paint.setTextSize(36.0f * density);
            String temperature = CityNames.getTemperature(context, cityItem, true);
            paint.clearShadowLayer();
            paint.getTextBounds(temperature, 0, temperature.length(), rect);
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            // Either way the temperature's ink ends at 279 units, so it is right-aligned. The "--"
            // placeholder is drawn with its top at 32 units instead of 9, placing it lower.
            if (temperature.equalsIgnoreCase("--")) {
                canvas.drawText(temperature, ((density * 279.0f) - ((float) rect.width())) - ((float) rect.left), (density * 32.0f) - ((float) rect.top), paint);
            } else {
                canvas.drawText(temperature, ((density * 279.0f) - ((float) rect.width())) - ((float) rect.left), (density * 9.0f) - ((float) rect.top), paint);
            }
            // The icon's right edge is 10.5 units left of where the temperature ink starts,
            // because both subtract the same width and left from 268.5 versus 279. For example, at
            // density 2 with an 80 px wide temperature and left 0, iconRight is 457 px.
            float iconRight = ((268.5f * density) - ((float) rect.width())) - ((float) rect.left);
            String iconName = CityNames.getIconName(context, cityItem);
            // The drawable is looked up by name, formed from the icon prefix plus the lowercased
            // icon name, in this package. An unknown name gives id 0, and any exception that
            // results ends drawing through the catch.
            String resourceName = WeatherRenderer.getIconPrefix(context) + iconName.toLowerCase();
            Drawable drawableById = WeatherRenderer.getDrawable(context,
                    context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName()));
            double exactDensity = density;
            // The icon is 82 units wide, ending at iconRight, and spans 4.5 to 51.5 units
            // vertically.
            drawableById.setBounds((int) (iconRight - 82.0 * exactDensity), (int) (exactDensity * 4.5), (int) iconRight, (int) (exactDensity * 51.5));
            drawableById.draw(canvas);
            String description = CityNames.getDescription(cityItem);
            paint.setTypeface(regularTypeface);
            paint.setTextSize(12.0f * density);
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setLinearText(true);
            // The description shares the name row at 55 units, so its width is 269 units minus
            // nameWidth to avoid overlapping the name.
            String shownDescription = TextUtils.ellipsize(description, textPaint, (269.0f * density) - nameWidth, TextUtils.TruncateAt.END).toString();
            paint.clearShadowLayer();
            paint.getTextBounds(shownDescription, 0, shownDescription.length(), rect);
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            // Both the description and the update text have their ink right-aligned to this edge.
            float rightEdge = 285.5f * density;
            canvas.drawText(shownDescription, (rightEdge - ((float) rect.width())) - ((float) rect.left), (density * 55.0f) - ((float) rect.top), paint);
            String updateText;
            // With showLastUpdateText set, the update-in-progress string is shown with any "..."
            // removed. Otherwise a weekday, day and month date is shown.
            if (showLastUpdateText) {
                updateText = context.getResources().getString(ResourceIds.getStringId(context, "key_update_active")).replace("...", "");
            } else {
                Calendar instance = Calendar.getInstance();
                updateText = ArrowState.formatCityDate(context, cityItem, "EEE. d MMM", 0);
                // For a location city, when getTimeCurrent returns 0, the device's current date
                // replaces the city's formatted date.
                if (WeatherAppUtils.isLocationCity(cityItem) && SettingsStore.getTimeCurrent(context) == 0) {
                    Date time = instance.getTime();
                    updateText = new SimpleDateFormat("EEE. d MMM").format(time);
                }
                // A trailing period is appended unless the text already ends with one.
                if (!updateText.endsWith(".")) {
                    updateText = updateText + ".";
                }
            }
            paint.setTypeface(regularTypeface);
            paint.setTextSize(density * 10.0f);
            paint.clearShadowLayer();
            paint.getTextBounds(updateText, 0, updateText.length(), rect);
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            // The update line's top is at 42.5 units, above the description row at 55.
            canvas.drawText(updateText, (rightEdge - ((float) rect.width())) - ((float) rect.left), (42.5f * density) - ((float) rect.top), paint);
        } catch (Exception | OutOfMemoryError unused) {
        }
    }
}
