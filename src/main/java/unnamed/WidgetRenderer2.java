/*
 * Draws the parts of a weather widget onto a caller-supplied Canvas, with every coordinate and
 * text size given in units of 294 across, multiplied by customWidth. A caller builds a widget by
 * pairing one of the three forecast-strip layouts (daily, hourly or six-hour periods) with the
 * header pieces (clock, city and date on the left; temperature, condition icon, description and
 * update time on the right). Each layout first draws its faint grid, then calls its label,
 * temperature and icon helpers once per column, 0 to 4, passing one shared Paint along. The
 * helpers rewrite that Paint's typeface, size, colour, alpha and shadow. The layout and header
 * methods catch every Exception and OutOfMemoryError, so a failure part-way leaves whatever was
 * already drawn on the canvas.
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

/**
 * Has only static members; each method draws directly onto the Canvas it is given and keeps no
 * state between calls.
 */
public abstract class WidgetRenderer2 {

    /**
     * Semi-transparent black (alpha 0x88), the colour of every text shadow drawn here. Each shadow
     * uses a radius of 2 units and an offset of 1 unit right and down, scaled by customWidth;
     * drawables get no shadow.
     */
    public static final int SHADOW_COLOR = Color.parseColor("#88000000");

    /**
     * Five-day strip: a horizontal rule, four column dividers, then day names, high/low
     * temperatures and icons. dayOffset shifts which day index each column asks CityNames for, so
     * column c shows index c + dayOffset.
     */
    public static void drawFullLayout(Context context, Canvas bitmap, float customWidth, CityItem city) {
        try {
            int dayOffset;
            // dayOffset becomes 1 only when the "no yesterday" setting is off and today's index is
            // at least 1. For example, a today index of 2 gives offset 1, and the columns ask for
            // indexes 1 to 5. A today index of 0 keeps offset 0, so column 0 asks for index 0 and
            // never a negative one.
            if (!SettingsStore.isNoYesterday(context) && CityNames.getTodayIndex(context, WeatherAppUtils.getCurrentCity(context), true) - 1 >= 0) {
                dayOffset = 1;
            } else {
                dayOffset = 0;
            }
            // The width is truncated to a whole pixel before being split into five cells. With
            // customWidth 2.5 the width is 735 and each cell is 147 px.
            float widthDp = (float) ((int) (294.0f * customWidth));
            float cellWidth = widthDp / 5.0f;
            float lineWidth = 1.0f * customWidth;
            Paint graphPaint = new Paint();
            graphPaint.setAntiAlias(true);
            graphPaint.setTextAlign(Paint.Align.LEFT);
            graphPaint.setStyle(Paint.Style.FILL);
            // Alpha 25 white gives the faint grid lines. The label helpers later set this same
            // Paint's colour to opaque white, so the grid has to be drawn before any label call.
            graphPaint.setARGB(25, 255, 255, 255);
            float startX = 4.0f * customWidth;
            // One-unit-tall horizontal rule from 4 units in from each edge, between y 83 and 84
            // units. With customWidth 2.5 it spans x 10 to 725 and y 207.5 to 210.
            bitmap.drawRect(startX, 83.0f * customWidth, widthDp - startX, 84.0f * customWidth, graphPaint);
            // Each divider starts half a line width left of a cell boundary so the 1-unit line is
            // centred on it. With customWidth 2.5 the first divider runs from x 145.75 to 148.25
            // around the boundary at 147.
            float divider1 = 0.0f - 0.5f * customWidth + cellWidth;
            float dividerTop = 87.0f * customWidth;
            float dividerBottom = 141.0f * customWidth;
            bitmap.drawRect(divider1, dividerTop, divider1 + lineWidth, dividerBottom, graphPaint);
            float divider2 = divider1 + cellWidth;
            bitmap.drawRect(divider2, dividerTop, divider2 + lineWidth, dividerBottom, graphPaint);
            float divider3 = divider2 + cellWidth;
            bitmap.drawRect(divider3, dividerTop, divider3 + lineWidth, dividerBottom, graphPaint);
            float divider4 = divider3 + cellWidth;
            bitmap.drawRect(divider4, dividerTop, divider4 + lineWidth, dividerBottom, graphPaint);

            // Labels run before temperatures because drawDayLabel sets the shared Paint to white.
            // drawDayTemperatures relies on that colour when it later only changes the alpha.
            drawDayLabel(customWidth, dayOffset, 0, context, bitmap, graphPaint, city);
            drawDayLabel(customWidth, dayOffset, 1, context, bitmap, graphPaint, city);
            drawDayLabel(customWidth, dayOffset, 2, context, bitmap, graphPaint, city);
            drawDayLabel(customWidth, dayOffset, 3, context, bitmap, graphPaint, city);
            drawDayLabel(customWidth, dayOffset, 4, context, bitmap, graphPaint, city);

            drawDayTemperatures(customWidth, dayOffset, 0, context, bitmap, graphPaint, city);
            drawDayTemperatures(customWidth, dayOffset, 1, context, bitmap, graphPaint, city);
            drawDayTemperatures(customWidth, dayOffset, 2, context, bitmap, graphPaint, city);
            drawDayTemperatures(customWidth, dayOffset, 3, context, bitmap, graphPaint, city);
            drawDayTemperatures(customWidth, dayOffset, 4, context, bitmap, graphPaint, city);

            // Icons do not take the shared Paint, so their position in the order affects only what
            // overlaps what.
            drawDayIcon(customWidth, dayOffset, 0, context, bitmap, city);
            drawDayIcon(customWidth, dayOffset, 1, context, bitmap, city);
            drawDayIcon(customWidth, dayOffset, 2, context, bitmap, city);
            drawDayIcon(customWidth, dayOffset, 3, context, bitmap, city);
            drawDayIcon(customWidth, dayOffset, 4, context, bitmap, city);
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Hourly strip: the same grid as the daily layout, with five consecutive hourly slots starting
     * at the index ArrowState gives for the current hour.
     */
    public static void drawHourlyLayout(Context context, Canvas bitmap, float customWidth, CityItem city) {
        float widthDp = (float) ((int) (294.0f * customWidth));
        float cellWidth = widthDp / 5.0f;
        float lineWidth = 1.0f * customWidth;
        try {
            Paint graphPaint = new Paint();
            graphPaint.setAntiAlias(true);
            graphPaint.setTextAlign(Paint.Align.LEFT);
            graphPaint.setStyle(Paint.Style.FILL);
            graphPaint.setARGB(25, 255, 255, 255);
            float startX = 4.0f * customWidth;
            bitmap.drawRect(startX, 83.0f * customWidth, widthDp - startX, 84.0f * customWidth, graphPaint);
            float divider1 = 0.0f - 0.5f * customWidth + cellWidth;
            float dividerTop = 87.0f * customWidth;
            float dividerBottom = 141.0f * customWidth;
            bitmap.drawRect(divider1, dividerTop, divider1 + lineWidth, dividerBottom, graphPaint);
            float divider2 = divider1 + cellWidth;
            bitmap.drawRect(divider2, dividerTop, divider2 + lineWidth, dividerBottom, graphPaint);
            float divider3 = divider2 + cellWidth;
            bitmap.drawRect(divider3, dividerTop, divider3 + lineWidth, dividerBottom, graphPaint);
            float divider4 = divider3 + cellWidth;
            bitmap.drawRect(divider4, dividerTop, divider4 + lineWidth, dividerBottom, graphPaint);

            // Every hourly helper adds its column to this one start index, so the columns show
            // startHour to startHour + 4.
            int startHour = ArrowState.getCurrentHourIndex(context, city);

            drawHourLabel(customWidth, 0, startHour, context, bitmap, graphPaint, city);
            drawHourLabel(customWidth, 1, startHour, context, bitmap, graphPaint, city);
            drawHourLabel(customWidth, 2, startHour, context, bitmap, graphPaint, city);
            drawHourLabel(customWidth, 3, startHour, context, bitmap, graphPaint, city);
            drawHourLabel(customWidth, 4, startHour, context, bitmap, graphPaint, city);

            drawHourTemperature(customWidth, 0, startHour, context, bitmap, graphPaint, city);
            drawHourTemperature(customWidth, 1, startHour, context, bitmap, graphPaint, city);
            drawHourTemperature(customWidth, 2, startHour, context, bitmap, graphPaint, city);
            drawHourTemperature(customWidth, 3, startHour, context, bitmap, graphPaint, city);
            drawHourTemperature(customWidth, 4, startHour, context, bitmap, graphPaint, city);

            drawHourIcon(customWidth, 0, startHour, context, bitmap, city);
            drawHourIcon(customWidth, 1, startHour, context, bitmap, city);
            drawHourIcon(customWidth, 2, startHour, context, bitmap, city);
            drawHourIcon(customWidth, 3, startHour, context, bitmap, city);
            drawHourIcon(customWidth, 4, startHour, context, bitmap, city);
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Six-hour-period strip: the same grid, with columns labelled night, morning, afternoon and
     * evening and filled from every sixth hourly entry.
     */
    public static void drawCompactLayout(Context context, Canvas bitmap, float customWidth, CityItem city) {
        float widthDp = (float) ((int) (294.0f * customWidth));
        float cellWidth = widthDp / 5.0f;
        float lineWidth = 1.0f * customWidth;
        try {
            Paint graphPaint = new Paint();
            graphPaint.setAntiAlias(true);
            graphPaint.setTextAlign(Paint.Align.LEFT);
            graphPaint.setStyle(Paint.Style.FILL);
            graphPaint.setARGB(25, 255, 255, 255);
            float startX = 4.0f * customWidth;
            bitmap.drawRect(startX, 83.0f * customWidth, widthDp - startX, 84.0f * customWidth, graphPaint);
            float divider1 = 0.0f - 0.5f * customWidth + cellWidth;
            float dividerTop = 87.0f * customWidth;
            float dividerBottom = 141.0f * customWidth;
            bitmap.drawRect(divider1, dividerTop, divider1 + lineWidth, dividerBottom, graphPaint);
            float divider2 = divider1 + cellWidth;
            bitmap.drawRect(divider2, dividerTop, divider2 + lineWidth, dividerBottom, graphPaint);
            float divider3 = divider2 + cellWidth;
            bitmap.drawRect(divider3, dividerTop, divider3 + lineWidth, dividerBottom, graphPaint);
            float divider4 = divider3 + cellWidth;
            bitmap.drawRect(divider4, dividerTop, divider4 + lineWidth, dividerBottom, graphPaint);

            // Distance from the current hour to the next 6-hour period start (2, 8, 14, 20, then 26 = next day's 2)
            int currentIndex = CityNames.getCurrentHour(context, city);
            // index becomes the distance from the current hour to the first of 2, 8, 14, 20 or 26
            // that is not below it. For example, 10 gives 14 − 10 = 4, 2 gives 0, and 21 gives 26
            // − 21 = 5.
            int index;
            if (currentIndex <= 2) {
                index = Math.abs(2 - currentIndex);
            } else {
                index = -1;
            }
            if (index == -1 && currentIndex <= 8) {
                index = Math.abs(8 - currentIndex);
            }
            if (index == -1 && currentIndex <= 14) {
                index = Math.abs(14 - currentIndex);
            }
            if (index == -1 && currentIndex <= 20) {
                index = Math.abs(20 - currentIndex);
            }
            // Hours above 20 fall through every check and are measured against 26, which wraps to
            // hour 2 of the next day.
            if (index == -1) {
                index = Math.abs(26 - currentIndex);
            }
            // hour picks the same period boundary as the index chain: 10 gives 14 and 2 gives 2.
            // Hours above 20 leave hour at −1.
            int hour = currentIndex <= 2 ? 2 : -1;
            if (hour == -1 && currentIndex <= 8) {
                hour = 8;
            }
            if (hour == -1 && currentIndex <= 14) {
                hour = 14;
            }
            if (hour == -1 && currentIndex <= 20) {
                hour = 20;
            }
            // The −1 case maps to 2, matching the wrap to 26 above. startHourIndex is therefore
            // always one of 2, 8, 14 or 20, which drawTimeOfDayLabel needs to find a label.
            int startHourIndex = hour == -1 ? 2 : hour;

            // Label hours come from startHourIndex, but temperatures and icons use the offset
            // index. For a current hour of 10, labels read 14, 20, 2, 8, 14 while data is fetched
            // at hourly positions 4, 10, 16, 22 and 28.
            drawTimeOfDayLabel(0, context, bitmap, customWidth, graphPaint, startHourIndex);
            drawTimeOfDayLabel(1, context, bitmap, customWidth, graphPaint, startHourIndex);
            drawTimeOfDayLabel(2, context, bitmap, customWidth, graphPaint, startHourIndex);
            drawTimeOfDayLabel(3, context, bitmap, customWidth, graphPaint, startHourIndex);
            drawTimeOfDayLabel(4, context, bitmap, customWidth, graphPaint, startHourIndex);

            drawPeriodTemperature(customWidth, 0, index, context, bitmap, graphPaint, city);
            drawPeriodTemperature(customWidth, 1, index, context, bitmap, graphPaint, city);
            drawPeriodTemperature(customWidth, 2, index, context, bitmap, graphPaint, city);
            drawPeriodTemperature(customWidth, 3, index, context, bitmap, graphPaint, city);
            drawPeriodTemperature(customWidth, 4, index, context, bitmap, graphPaint, city);

            drawPeriodIcon(customWidth, 0, index, context, bitmap, city);
            drawPeriodIcon(customWidth, 1, index, context, bitmap, city);
            drawPeriodIcon(customWidth, 2, index, context, bitmap, city);
            drawPeriodIcon(customWidth, 3, index, context, bitmap, city);
            drawPeriodIcon(customWidth, 4, index, context, bitmap, city);
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Header: a large clock drawn only when moonOffsetDays is −1, then the city name (with a
     * symbol glyph before it for the location city) and a date line, all left-aligned at 13 units.
     * Every piece is measured first and then drawn at x − bounds.left and y − bounds.top, which
     * puts the top-left of the glyph ink exactly on the target point.
     */
    public static void drawDateHeader(float customWidth, int moonOffsetDays, Context context, Canvas bitmap, CityItem city) {
        try {
            Typeface boldLightFont = FontLoader.getCachedTypeface(context, 3);
            Typeface semiBoldFont = FontLoader.getCachedTypeface(context, 1);
            Typeface mediumFont = FontLoader.getCachedTypeface(context, 0);
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(-1);
            paint.clearShadowLayer();

            // The three time parts come from ArrowState.getTimePart with parts 0, 1 and 2. The
            // hour is set at 54 units and the colon and minutes at 26.
            paint.setTypeface(boldLightFont);
            float hourTextSize = 54.0f * customWidth;
            paint.setTextSize(hourTextSize);
            String hourStr = ArrowState.getTimePart(0, context, city);
            paint.getTextBounds(hourStr, 0, hourStr.length(), bounds);
            float hourWidth = (float) bounds.width();
            float hourOffsetY = (float) bounds.top;
            float hourOffsetX = (float) bounds.left;

            paint.setTypeface(boldLightFont);
            float minuteTextSize = customWidth * 26.0f;
            paint.setTextSize(minuteTextSize);
            // The colon is measured in the same face and size as the minutes, so its width sets
            // the gap before them.
            paint.getTextBounds(":", 0, 1, bounds);
            float colonWidth = (float) bounds.width();
            float colonOffsetY = (float) bounds.top;
            float colonOffsetX = (float) bounds.left;

            paint.setTypeface(semiBoldFont);
            paint.setTextSize(minuteTextSize);
            String minuteStr = ArrowState.getTimePart(1, context, city);
            paint.getTextBounds(minuteStr, 0, minuteStr.length(), bounds);
            float minuteWidth = (float) bounds.width();
            float minuteOffsetY = (float) bounds.top;
            float minuteOffsetX = (float) bounds.left;

            paint.setTypeface(semiBoldFont);
            float smallTextSize = customWidth * 12.0f;
            paint.setTextSize(smallTextSize);
            String amPmStr = ArrowState.getTimePart(2, context, city);
            paint.getTextBounds(amPmStr, 0, amPmStr.length(), bounds);
            bounds.width();
            float amPmOffsetY = (float) bounds.top;
            float amPmOffsetX = (float) bounds.left;

            // All measuring so far was done with no shadow; the shadow is applied only for
            // drawing.
            float startX = 13.0f * customWidth;
            float startY = 8.3f * customWidth;
            float shadowRadius = customWidth * 2.0f;
            float shadowOffset = customWidth * 1.0f;
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);

            paint.setTypeface(boldLightFont);
            paint.setTextSize(hourTextSize);
            float cityOffsetX = 0.0f;
            // The clock draws only when moonOffsetDays is −1, but its measurements still set the
            // positions below, whatever its value.
            if (moonOffsetDays == -1) {
                bitmap.drawText(hourStr, startX + 0.0f - hourOffsetX, startY + 0.0f - hourOffsetY, paint);
            }
            // The colon sits 3 units right of the hour's ink and 3.5 units lower, so the smaller
            // glyph lines up within the taller hour digits.
            float colonX = 3.0f * customWidth + hourWidth;
            float colonY = 3.5f * customWidth;

            paint.setTypeface(boldLightFont);
            paint.setTextSize(minuteTextSize);
            if (moonOffsetDays == -1) {
                bitmap.drawText(":", startX + colonX - colonOffsetX, startY + colonY - colonOffsetY, paint);
            }
            // Minutes start one colon width plus a 5.5-unit gap after the colon. The small am/pm
            // part then follows the minutes with the same gap, and its top is aligned with the
            // hour's top at startY.
            float minuteBaseX = startX + colonX;
            float gap = 5.5f * customWidth;
            float minuteX = colonWidth + gap;

            paint.setTypeface(semiBoldFont);
            paint.setTextSize(minuteTextSize);
            if (moonOffsetDays == -1) {
                bitmap.drawText(minuteStr, minuteBaseX + minuteX - minuteOffsetX, startY + 0.0f - minuteOffsetY, paint);
            }
            float amPmBaseX = minuteBaseX + minuteX;
            float amPmX = minuteWidth + gap;

            paint.setTypeface(semiBoldFont);
            paint.setTextSize(smallTextSize);
            if (moonOffsetDays == -1) {
                bitmap.drawText(amPmStr, amPmBaseX + amPmX - amPmOffsetX, startY + 0.0f - amPmOffsetY, paint);
            }
            paint.clearShadowLayer();

            float symbolWidth;
            // For the location city, a single "A" glyph in the thin typeface is drawn at 10 units
            // before the name. Its advance width (symbolWidth) and left bearing (cityOffsetX) push
            // the name right so the two don't overlap. Other cities get no glyph and a zero shift.
            if (WeatherAppUtils.isLocationCity(city)) {
                paint.setTypeface(FontLoader.getThinTypeface(context));
                paint.setTextSize(customWidth * 10.0f);
                paint.clearShadowLayer();
                symbolWidth = paint.measureText("A");
                paint.getTextBounds("A", 0, 1, bounds);
                paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
                cityOffsetX = (float) bounds.left;
                bitmap.drawText("A", startX - cityOffsetX, 71.0f * customWidth - bounds.top, paint);
            } else {
                symbolWidth = 0.0f;
            }

            String cityName = city.get_Name(context);
            paint.setTypeface(semiBoldFont);
            paint.setTextSize(10.0f * customWidth);
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setLinearText(true);
            // The name is cut with a trailing ellipsis so it fits in 170 units less the glyph
            // width. The TextPaint copies this Paint's face and size, so the cut matches what will
            // be drawn.
            cityName = TextUtils.ellipsize(cityName, textPaint, (170.0f * customWidth) - symbolWidth, TextUtils.TruncateAt.END).toString();
            paint.clearShadowLayer();
            paint.getTextBounds(cityName, 0, cityName.length(), bounds);
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);

            // The name's top sits at 70 units, one unit below the glyph's 71, with its left edge
            // after the glyph.
            bitmap.drawText(cityName, startX - bounds.left + symbolWidth + cityOffsetX, (70.0f * customWidth) - ((float) bounds.top), paint);
            // The date comes from ArrowState with the pattern "EEE. d MMM" for this city.
            String dateStr = ArrowState.formatCityDate(context, city, "EEE. d MMM", 0);

            // For the location city with the time-current setting at 0, the date is instead
            // formatted from the device clock in the default locale, with the same pattern.
            if (WeatherAppUtils.isLocationCity(city) && SettingsStore.getTimeCurrent(context) == 0) {
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                dateStr = new SimpleDateFormat("EEE. d MMM").format(date);
            }

            // The line always ends with exactly one trailing period: a string that already ends
            // with "." is left as it is, and any other gets one appended.
            if (!dateStr.endsWith(".")) {
                dateStr = dateStr.concat(".");
            }

            paint.setTypeface(mediumFont);
            paint.setTextSize(smallTextSize);
            paint.clearShadowLayer();
            paint.getTextBounds(dateStr, 0, dateStr.length(), bounds);
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);

            // The date line's top is at 54.5 units, above the city name at 70.
            bitmap.drawText(dateStr, startX - ((float) bounds.left), (54.5f * customWidth) - ((float) bounds.top), paint);
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Right-hand header block: degree sign, current temperature, condition icon, description and
     * update time, all aligned to the right edge. When updating is true, the update time is
     * replaced by an "update active" string.
     */
    public static void drawCurrentConditions(Context context, Canvas bitmap, float customWidth, CityItem city, boolean updating) {
        try {
            Typeface boldLightFont = FontLoader.getCachedTypeface(context, 3);
            Typeface semiBoldFont = FontLoader.getCachedTypeface(context, 1);
            Typeface mediumFont = FontLoader.getCachedTypeface(context, 0);
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(-1);

            // The degree sign's top is at 8 units and its left edge at 282 units, just past the
            // temperature's right edge at 283.
            paint.setTypeface(semiBoldFont);
            paint.setTextSize(20.0f * customWidth);
            paint.clearShadowLayer();
            paint.getTextBounds("\u00b0", 0, 1, bounds);
            float shadowRadius = 2.0f * customWidth;
            float shadowOffset = 1.0f * customWidth;
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            float topY = 8.0f * customWidth;
            bitmap.drawText("\u00b0", customWidth * 282.0f, topY - bounds.top, paint);

            paint.setTypeface(boldLightFont);
            paint.setTextSize(54.0f * customWidth);
            paint.clearShadowLayer();
            // Measured at 54 units; the advance width from measureText sets both the right
            // alignment at 283 units and the icon's position below.
            String temp = CityNames.getTemperature(context, city, true);
            paint.getTextBounds(temp, 0, temp.length(), bounds);
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            // The "--" placeholder is lowered to a top of 30 units instead of 8, so the two short
            // dashes sit near the middle of the space the digits would fill.
            if (temp.equalsIgnoreCase("--")) {
                bitmap.drawText(temp, customWidth * 283.0f - paint.measureText(temp), 30.0f * customWidth - bounds.top, paint);
            } else {
                bitmap.drawText(temp, customWidth * 283.0f - paint.measureText(temp), topY - bounds.top, paint);
            }

            // The icon's right edge is 280 units minus the temperature width, leaving a 3-unit gap
            // before the number. With customWidth 1 and a 40-px temperature, the icon spans x 154
            // to 240 and y 5 to 53.
            float conditionEndX = 280.0f * customWidth - paint.measureText(temp);
            String conditionName = CityNames.getIconName(context, city);
            // The drawable is looked up by name: the renderer's icon prefix followed by the
            // lower-cased condition name. A missing resource throws here or at setBounds, and the
            // catch below stops the rest of this block from drawing.
            String drawableName = WeatherRenderer.getIconPrefix(context) + conditionName.toLowerCase();
            Drawable icon = WeatherRenderer.getDrawable(context,
                    context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));
            double scale = customWidth;
            icon.setBounds(
                    (int) (conditionEndX - 86.0 * scale),
                    (int) (scale * 5.0),
                    (int) conditionEndX,
                    (int) (scale * 53.0)
            );
            icon.draw(bitmap);

            String location = CityNames.getDescription(city);
            paint.setTypeface(mediumFont);
            paint.setTextSize(12.0f * customWidth);
            paint.clearShadowLayer();
            TextPaint ellipsizePaint = new TextPaint(paint);
            ellipsizePaint.setLinearText(true);
            // The description is cut with an ellipsis to 206 units. It is then right-aligned so
            // its ink ends at 286 units, with its top at 54.5 units to match the date line on the
            // left.
            location = TextUtils.ellipsize(location, ellipsizePaint, (206.0f * customWidth), TextUtils.TruncateAt.END).toString();
            paint.getTextBounds(location, 0, location.length(), bounds);
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            float rightX = 286.0f * customWidth;
            bitmap.drawText(location, rightX - ((float) bounds.width()), (54.5f * customWidth) - ((float) bounds.top), paint);

            String dateString = CityNames.getUpdateTime(context, city);
            // While updating, the resource text replaces the update time, with every "..." removed
            // from it.
            if (updating) {
                String updateStr = context.getResources().getString(
                        ResourceIds.getStringId(context, "key_update_active")
                );
                dateString = updateStr.replace("...", "");
            }
            paint.setTypeface(semiBoldFont);
            paint.setTextSize(10.0f * customWidth);
            paint.clearShadowLayer();
            paint.getTextBounds(dateString, 0, dateString.length(), bounds);
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, SHADOW_COLOR);
            // The update line is right-aligned at 286 units using its advance width, with its top
            // at 69.5 units.
            bitmap.drawText(dateString, rightX - paint.measureText(dateString), (69.5f * customWidth) - ((float) bounds.top), paint);
            // The round drawable's right edge is 283 units minus the update line's width, 3 units
            // left of where that text starts. It is a 12-unit square from y 69 to 81, level with
            // the text.
            float dateLabelX = customWidth * 283.0f - paint.measureText(dateString);

            int drawableId = context.getResources().getIdentifier("wround", "drawable", context.getPackageName());
            Drawable roundDrawable = WeatherRenderer.getDrawable(context, drawableId);
            roundDrawable.setBounds(
                    (int) (dateLabelX - scale * 12.0),
                    (int) (scale * 69.0),
                    (int) dateLabelX,
                    (int) (scale * 81.0)
            );
            roundDrawable.draw(bitmap);
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Writes the lower-cased short day name for day index column + dayOffset, centred in its cell
     * with its baseline at 95 units.
     */
    public static void drawDayLabel(float customWidth, int dayOffset, int column, Context context, Canvas canvas, Paint paint, CityItem city) {
        float xStart = 294.0f * customWidth / 5.0f;

        Typeface semiBoldFont = FontLoader.getCachedTypeface(context, 1);
        paint.setColor(-1);
        paint.setTypeface(semiBoldFont);
        paint.setTextSize(customWidth * 12.0f);

        String dateString = CityNames.formatDay(context, city, column + dayOffset, null, "EEE");
        dateString = dateString.toLowerCase();

        Rect bounds = new Rect();
        paint.clearShadowLayer();
        paint.getTextBounds(dateString, 0, dateString.length(), bounds);
        paint.setShadowLayer(customWidth * 2.0f, customWidth * 1.0f, customWidth * 1.0f, SHADOW_COLOR);

        // Centring uses the ink width: with customWidth 1 each cell is 58.8 px, so a 20-px-wide
        // name in column 2 starts at (58.8 − 20) / 2 + 117.6 = 137, less bounds.left.
        canvas.drawText(dateString, ((xStart - ((float) bounds.width())) / 2.0f) + column * xStart - ((float) bounds.left), 95.0f * customWidth, paint);
    }

    /**
     * Writes the period name for the column's hour, centred in its cell with its baseline at 95
     * units.
     */
    public static void drawTimeOfDayLabel(int column, Context context, Canvas canvas, float customWidth, Paint paint, int firstHour) {
        float yPos = 95.0f * customWidth;
        float cellWidth = 294.0f * customWidth / 5.0f;
        float xPos = column * cellWidth;

        Typeface semiBoldFont = FontLoader.getCachedTypeface(context, 1);
        paint.setColor(-1);
        paint.setTypeface(semiBoldFont);
        paint.setTextSize(customWidth * 12.0f);

        String timeOfDay;
        // The hour steps by 6 for each column and wraps at 24. With firstHour 14 the columns get
        // 14, 20, 2, 8, 14, so a start in {2, 8, 14, 20} keeps every column in that set.
        int hour = (column * 6 + firstHour) % 24;
        if (hour == 2) {
            timeOfDay = context.getResources().getString(ResourceIds.getStringId(context, "widget_night"));
        } else if (hour == 8) {
            timeOfDay = context.getResources().getString(ResourceIds.getStringId(context, "widget_morning"));
        } else if (hour == 14) {
            timeOfDay = context.getResources().getString(ResourceIds.getStringId(context, "widget_afternoon"));
        } else if (hour == 20) {
            timeOfDay = context.getResources().getString(ResourceIds.getStringId(context, "widget_evening"));
        } else {
            // Any other hour gets an empty label, which draws nothing.
            timeOfDay = "";
        }

        timeOfDay = timeOfDay.toLowerCase();
        paint.clearShadowLayer();
        Rect bounds = new Rect();
        paint.getTextBounds(timeOfDay, 0, timeOfDay.length(), bounds);
        paint.setShadowLayer(customWidth * 2.0f, customWidth * 1.0f, customWidth * 1.0f, SHADOW_COLOR);

        canvas.drawText(timeOfDay, ((cellWidth - ((float) bounds.width())) / 2.0f) + xPos - ((float) bounds.left), yPos, paint);
    }

    /**
     * Writes the hour label for slot startHour + column at 10 units, centred in its cell with its
     * top at 88 units.
     */
    public static void drawHourLabel(float customWidth, int column, int startHour, Context context, Canvas canvas, Paint paint, CityItem city) {
        float xStart = 294.0f * customWidth / 5.0f;

        Typeface mediumFont = FontLoader.getCachedTypeface(context, 0);
        paint.setColor(-1);
        paint.setTypeface(mediumFont);
        paint.setTextSize(customWidth * 10.0f);

        String tempString = CityNames.getHourLabel(startHour + column, context, city);

        paint.clearShadowLayer();
        Rect bounds = new Rect();
        paint.getTextBounds(tempString, 0, tempString.length(), bounds);
        paint.setShadowLayer(customWidth * 2.0f, customWidth * 1.0f, customWidth * 1.0f, SHADOW_COLOR);

        // The centred x is truncated to an int before bounds.left is subtracted, so labels land on
        // whole pixels. Day and period labels keep the fractional value.
        canvas.drawText(tempString, ((int) (((xStart - ((float) bounds.width())) / 2.0f) + column * xStart)) - bounds.left, (88.0f * customWidth) - ((float) bounds.top), paint);
    }

    /**
     * Draws the weather icon for day index column + dayOffset into a 41 × 23-unit box, from y 102
     * to 125, centred in its cell.
     */
    public static void drawDayIcon(float customWidth, int dayOffset, int column, Context context, Canvas canvas, CityItem city) {
        // The cell width here uses integer division of the truncated width. With customWidth 1 it
        // is 294 / 5 = 58, where the text helpers use 58.8, so icons in later columns sit slightly
        // left of their labels.
        float xStart = (int) (294.0f * customWidth) / 5;
        float iconSize = 41.0f * customWidth;
        float iconOffsetX = (xStart - iconSize) / 2.0f;
        float iconOffsetY = 102.0f * customWidth;
        float iconEndY = 125.0f * customWidth;
        float xOffset = xStart * column;

        String drawableName = new StringBuilder(WeatherRenderer.getIconPrefix(context)).append(CityNames.getDayIconName(city, column + dayOffset)).toString();
        Drawable drawable = WeatherRenderer.getDrawable(context, context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));

        // A null drawable skips the icon; only that column is left blank.
        if (drawable != null) {
            float left = xOffset + iconOffsetX;
            drawable.setBounds((int) left, (int) iconOffsetY, (int) (left + iconSize), (int) iconEndY);
            drawable.draw(canvas);
        }
    }

    /**
     * Same box and centring as the day icon, but takes the hourly icon for slot startHour +
     * column.
     */
    public static void drawHourIcon(float customWidth, int column, int startHour, Context context, Canvas canvas, CityItem city) {
        float xStart = (int) (294.0f * customWidth) / 5;
        float iconSize = 41.0f * customWidth;
        float iconOffsetX = (xStart - iconSize) / 2.0f;
        float iconOffsetY = 102.0f * customWidth;
        float iconEndY = 125.0f * customWidth;
        float xOffset = xStart * column;

        String drawableName = new StringBuilder(WeatherRenderer.getIconPrefix(context)).append(CityNames.getHourIconName(city, startHour + column)).toString();
        Drawable drawable = WeatherRenderer.getDrawable(context, context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));

        if (drawable != null) {
            float left = xOffset + iconOffsetX;
            drawable.setBounds((int) left, (int) iconOffsetY, (int) (left + iconSize), (int) iconEndY);
            drawable.draw(canvas);
        }
    }

    /**
     * Same box as the other icons, taking the hourly icon at position column × 6 + startIndex, the
     * positions the period temperatures also use.
     */
    public static void drawPeriodIcon(float customWidth, int column, int startIndex, Context context, Canvas canvas, CityItem city) {
        float xStart = (int) (294.0f * customWidth) / 5;
        float iconSize = 41.0f * customWidth;
        float iconOffsetX = (xStart - iconSize) / 2.0f;
        float iconOffsetY = 102.0f * customWidth;
        float iconEndY = 125.0f * customWidth;
        float xOffset = xStart * column;

        String drawableName = new StringBuilder(WeatherRenderer.getIconPrefix(context)).append(CityNames.getHourIconName(city, column * 6 + startIndex)).toString();
        Drawable drawable = WeatherRenderer.getDrawable(context, context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));

        if (drawable != null) {
            float left = xOffset + iconOffsetX;
            drawable.setBounds((int) left, (int) iconOffsetY, (int) (left + iconSize), (int) iconEndY);
            drawable.draw(canvas);
        }
    }

    /**
     * Draws "high° | low°" as one group centred in its column, with the top of each piece at 129
     * units. The whole group is measured first and then drawn piece by piece left to right.
     */
    public static void drawDayTemperatures(float customWidth, int dayOffset, int column, Context context, Canvas canvas, Paint paint, CityItem city) {
        int day = column + dayOffset;
        String highTemp = CityNames.getHighTemperature(day, context, city);
        String lowTemp = CityNames.getLowTemperature(day, context, city);

        float xStart = 294.0f * customWidth / 5.0f;

        float spacing = 1.0f * customWidth;
        float shadowSpacing = 2.0f * customWidth;
        float separatorSpacing = 3.0f * customWidth;
        float yPos = 129.0f * customWidth;

        Rect bounds = new Rect();
        // Typeface 4 is used for the high value and its degree sign, and typeface 1 for the
        // separator, the low value and its degree sign. Each piece is measured in the face it is
        // drawn with.
        Typeface degreeFont = FontLoader.getCachedTypeface(context, 4);
        Typeface mediumFont = FontLoader.getCachedTypeface(context, 1);

        paint.clearShadowLayer();
        paint.setTypeface(degreeFont);
        paint.setTextSize(customWidth * 12.0f);

        float xOffset = column * xStart;
        // The degree sign is measured twice, once in each face, because the two signs are drawn in
        // different faces and can differ in width and bearing.
        paint.getTextBounds("\u00b0", 0, 1, bounds);
        float degreeWidth = (float) bounds.width();
        float degreeLeft = (float) bounds.left;
        float degreeTop = (float) bounds.top;

        paint.getTextBounds(highTemp, 0, highTemp.length(), bounds);
        float highTextWidth = (float) bounds.width();
        float highTextLeft = (float) bounds.left;
        float highTextTop = (float) bounds.top;

        paint.setTypeface(mediumFont);
        paint.setTextSize(customWidth * 12.0f);
        paint.getTextBounds("|", 0, 1, bounds);
        float separatorWidth = (float) bounds.width();
        float separatorLeft = (float) bounds.left;
        float separatorTop = (float) bounds.top;

        paint.getTextBounds("\u00b0", 0, 1, bounds);
        float degreeWidth2 = (float) bounds.width();
        float degreeLeft2 = (float) bounds.left;
        float degreeTop2 = (float) bounds.top;

        paint.getTextBounds(lowTemp, 0, lowTemp.length(), bounds);
        float lowTextWidth = (float) bounds.width();
        float lowTextLeft = (float) bounds.left;
        float lowTextTop = (float) bounds.top;

        // Total width = high + 1 + degree + 2 + separator + 3 + low + 1 + degree, in units. For
        // example, with customWidth 1, widths 14, 4, 1, 12 and 4 total 42, so column 0 starts at
        // (58.8 − 42) / 2 = 8.4.
        float totalTextWidth = highTextWidth + spacing + degreeWidth + shadowSpacing + separatorWidth + separatorSpacing + lowTextWidth + spacing + degreeWidth2;
        float startX = ((xStart - totalTextWidth) / 2.0f) + xOffset;

        paint.setTypeface(degreeFont);
        paint.setTextSize(customWidth * 12.0f);
        // The shadow radius and offset reuse the 2-unit and 1-unit spacing values.
        paint.setShadowLayer(shadowSpacing, spacing, spacing, SHADOW_COLOR);

        canvas.drawText(highTemp, startX - highTextLeft, yPos - highTextTop, paint);
        startX += highTextWidth + spacing;

        canvas.drawText("\u00b0", startX - degreeLeft, yPos - degreeTop, paint);
        startX += degreeWidth + shadowSpacing;

        // The separator is drawn without a shadow at half alpha and one unit higher than the
        // numbers. Afterwards the alpha is set back to 255 rather than to its earlier value.
        paint.clearShadowLayer();
        paint.setTypeface(mediumFont);
        paint.setTextSize(customWidth * 12.0f);
        paint.setAlpha(128);

        canvas.drawText("|", startX - separatorLeft, yPos - separatorTop - spacing, paint);
        paint.setAlpha(255);

        startX += separatorWidth + separatorSpacing;

        // The low value and its degree sign are drawn in typeface 1, still set from the separator
        // step.
        paint.setShadowLayer(shadowSpacing, spacing, spacing, SHADOW_COLOR);
        canvas.drawText(lowTemp, startX - lowTextLeft, yPos - lowTextTop, paint);

        canvas.drawText("\u00b0", startX + lowTextWidth + spacing - degreeLeft2, yPos - degreeTop2, paint);
    }

    /**
     * Draws one hourly temperature centred in its column, with its top at 129 units.
     */
    public static void drawHourTemperature(float customWidth, int column, int startHour, Context context, Canvas canvas, Paint paint, CityItem city) {
        float xStart = 294.0f * customWidth / 5.0f;
        float xOffset = column * xStart;
        float yPos = 129.0f * customWidth;
        float heightOffset = 4.0f * customWidth;
        Rect bounds = new Rect();

        Typeface degreeFont = FontLoader.getCachedTypeface(context, 4);
        paint.clearShadowLayer();
        paint.setTypeface(degreeFont);
        paint.setTextSize(customWidth * 12.0f);

        String hourTemp = CityNames.getHourTemperature(startHour + column, context, city);
        String shownTemp = "--";
        // Both "-" and "--" are shown as "--" and moved down 4 units. Any other value gets a
        // degree sign appended and stays at 129.
        if (!hourTemp.equalsIgnoreCase("-") && !hourTemp.equalsIgnoreCase("--")) {
            shownTemp = hourTemp.concat("\u00b0");
            heightOffset = 0.0f;
        }

        paint.getTextBounds(shownTemp, 0, shownTemp.length(), bounds);
        // Centring uses the ink width and left bearing of the final string, degree sign included.
        float startX = (((xStart - ((float) bounds.width())) / 2.0f) + xOffset) - ((float) bounds.left);

        paint.setShadowLayer(customWidth * 2.0f, customWidth * 1.0f, customWidth * 1.0f, SHADOW_COLOR);
        canvas.drawText(shownTemp, startX, (yPos + heightOffset) - ((float) bounds.top), paint);
    }

    /**
     * Period version of the hourly temperature, reading the hourly value at position column × 6 +
     * startIndex, with the same "--" handling and 4-unit drop.
     */
    public static void drawPeriodTemperature(float customWidth, int column, int startIndex, Context context, Canvas canvas, Paint paint, CityItem city) {
        float cellWidth = 294.0f * customWidth / 5.0f;
        float xOffset = column * cellWidth;
        float yPos = 129.0f * customWidth;
        float heightOffset = 4.0f * customWidth;
        Rect bounds = new Rect();
        Typeface degreeFont = FontLoader.getCachedTypeface(context, 4);
        paint.clearShadowLayer();
        paint.setTypeface(degreeFont);
        paint.setTextSize(customWidth * 12.0f);
        String periodTemp = CityNames.getHourTemperature(column * 6 + startIndex, context, city);
        String shownTemp = "--";
        if (!periodTemp.equalsIgnoreCase("-") && !periodTemp.equalsIgnoreCase("--")) {
            shownTemp = periodTemp.concat("\u00b0");
            heightOffset = 0.0f;
        }
        // Unlike the hourly version, this centres on the advance width from measureText and only
        // then subtracts the ink's left bearing. The result can differ from ink-width centring by
        // a pixel or so.
        float startX = ((cellWidth - paint.measureText(shownTemp)) / 2.0f) + xOffset;
        paint.getTextBounds(shownTemp, 0, shownTemp.length(), bounds);
        paint.setShadowLayer(2.0f * customWidth, 1.0f * customWidth, 1.0f * customWidth, SHADOW_COLOR);
        canvas.drawText(shownTemp, startX - ((float) bounds.left), yPos + heightOffset - ((float) bounds.top), paint);
    }

}
