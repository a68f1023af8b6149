/*
 * Paints one entry of the current city's 48-entry forecast as a detailed card, using the view's
 * integer tag as the index into that list. onDraw clears the canvas to white and returns early
 * when the entry is missing. It then draws the sections in fixed order: wind compass and wind
 * text, four value tiles (comfort, humidity, dew point, visibility), the description, the UV and
 * Kp bars, sunrise, sunset and day length computed from the city's coordinates, and an air quality
 * or ozone bar. Every position is a design value multiplied by LayoutScaler.densityScale. Each
 * drawable is drawn by translating to its centre, setting symmetric bounds and translating back,
 * so the canvas matrix is restored between sections. One Paint and one Rect are reused throughout,
 * so each step resets style and size before it measures.
 */
package app.Screens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.Data.CityItem;
import app.WeatherApp;

import com.luckycatlabs.sunrisesunset.Zenith;
import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.WeatherRenderer;
import unnamed.ViewFactory;
import unnamed.CanvasDrawer;
import unnamed.StringFormat;
import unnamed.FontLoader;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.AdPlacementState;
import unnamed.SettingsStore;
import unnamed.Clock2;
import unnamed.ForecastPopup;
import unnamed.DrawableLoader;
import unnamed.LayoutScaler;
import unnamed.UnitFormatter;
import unnamed.BitmapUtils;
import unnamed.BaseView;
import unnamed.CoroutineTypeUtils;
import unnamed.ClockBitmapRenderer;

/**
 * The view keeps no fields of its own, so every draw recomputes the whole card from the city data
 * and settings current at that moment.
 */
public class ScreenForecastImage48Detail2Image extends BaseView {

    public ScreenForecastImage48Detail2Image(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so only the XML attributes and the theme style
        // this view.
        super(context, attrs, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The tag holds the index of the forecast entry this page shows; it is set by whoever
        // creates the page, not by this class.
        Integer pageTag = (Integer) getTag();
        // This context is used for every resource, font and drawable lookup in the draw.
        Context ctx = getRootView().getContext();
        // Every coordinate below is in design units multiplied by this scale; at 1.0 the card is
        // laid out across 1080 pixels.
        float density = LayoutScaler.densityScale;
        // The forecast list, coordinates, time offset and current air quality all come from this
        // city object.
        CityItem cityItem = WeatherAppUtils.getCurrentCity(ctx);

        // Clearing comes before the guards, so a missing entry leaves a plain white card rather
        // than stale content.
        canvas.drawColor(Color.WHITE);

        int i = pageTag;

        ArrayList<HashMap<String, String>> forecast48 =
                cityItem.get_forecast_48();
        // The tag index must be inside the list; a null list or an index at or past its size draws
        // nothing more.
        if (forecast48 == null || i >= forecast48.size())
            return;

        HashMap<String, String> forecastDay =
                forecast48.get(i);
        if (forecastDay == null)
            return;

        // Three typefaces are fetched from the font cache by index 0, 1 and 6 and reused for
        // labels, values and small text across the card.
        Typeface mediumTypeface = FontLoader.getCachedTypeface(ctx, 0);
        Typeface boldTypeface = FontLoader.getCachedTypeface(ctx, 1);
        Typeface symbolTypeface = FontLoader.getCachedTypeface(ctx, 6);
        // -----------------------------------------------------------------
        // Wind speed level (0..12) used for the wind icon and colour
        // -----------------------------------------------------------------
        ArrayList<HashMap<String, String>> forecastList =
                cityItem.get_forecast_48();
        // Full card width in design units; the tile spacing and the right-aligned wind text are
        // measured from it.
        float contentW = 1080.0f * density;

        int windSpeedLevel;
        if (forecastList != null && forecastList.size() > i) {
            try {
                // Concatenating with "" turns a missing value into the text "null" rather than a
                // null reference; any exception from parsing leaves level 0.
                windSpeedLevel = ClockBitmapRenderer.parseWindSpeed(
                        "" + forecastList.get(i).get("wind_speed"));
            } catch (Exception e) {
                windSpeedLevel = 0;
            }
        } else {
            windSpeedLevel = 0;
        }
        // Capping at 12 keeps the name "info_wind_N" and the wind colour lookup within levels 0 to
        // 12; a level of 15 draws as 12.
        if (windSpeedLevel > 12)
            windSpeedLevel = 12;

        // -----------------------------------------------------------------
        // Draw wind compass (rotated wind icon) at top-right area.
        // -----------------------------------------------------------------
        float windCenterX = 976.0f * density;
        // The compass centre sits at (976, 74) design units, and its vertical position is reused
        // as the top of the wind speed text.
        float windCenterY = 74.0f * density;
        float windIconSize = 97.0f * density;
        // Half size is used for symmetric bounds, so the icon is centred on the translated origin.
        float windIconHalf = windIconSize / 2.0f;

        int windRotation = 0;
        if (forecastDay.get("wind_dir") != null)
            windRotation = Integer.parseInt(forecastDay.get("wind_dir")) + 180;

        // Translating first makes the following rotate pivot around the compass centre instead of
        // the canvas origin.
        canvas.translate(windCenterX, windCenterY);
        canvas.rotate(windRotation);
        Drawable windDrawable =
                DrawableLoader.loadDrawable(ctx,
                        "info_wind_" + windSpeedLevel);
        // A missing wind drawable only skips the icon; the rotate and translate below still run,
        // so the matrix is restored either way.
        if (windDrawable != null) {
            windDrawable.setBounds(
                    (int) (-windIconHalf), (int) (-windIconHalf),
                    (int) windIconHalf, (int) windIconHalf);
            windDrawable.draw(canvas);
        }
        // The undo runs in reverse order, rotation first and then translation, because undoing the
        // translation first would leave the canvas rotated about the wrong point.
        canvas.rotate(-windRotation);
        canvas.translate(-windCenterX, -windCenterY);

        // -----------------------------------------------------------------
        // Comfort / Humidity / DewPoint / Visibility icon-text block
        //     – shared layout variables
        // -----------------------------------------------------------------
        float blockWidth = 234.0f * density;
        // Each tile is 234 by 214 design units; half sizes give bounds centred on the tile centre.
        float blockHalfW = blockWidth / 2.0f;
        float blockHalfH = (214.0f * density) / 2.0f;
        float iconSize = 60.0f * density;
        float iconHalf = iconSize / 2.0f;
        float iconTopOffset = 57.0f * density;  // icon sits this far above block centre
        float labelOffsetY = -11.0f * density;  // label text sits this far above block centre
        float labelTextSize = 28.0f * density;
        float margin = 36.0f * density;
        // With a 36 margin the inner margin is 34, the outer gap kept at both card edges.
        float innerMargin = margin - 2.0f * density;

        float totalBlocksWidth = contentW - innerMargin - innerMargin;
        // Centre-to-centre tile step: (1080 − 68 − 4×234) / 3 + 234 ≈ 259.3 at scale 1. The first
        // centre is 151, so the fourth is at about 929 and its right edge at 1046, which is 34
        // from the card edge.
        float gapBetweenBlocks =
                ((totalBlocksWidth - blockWidth - blockWidth) - blockWidth - blockWidth) / 3.0f
                        + blockWidth;

        // Block 1 – Comfort
        float blockCenterX = margin + blockHalfW - 2.0f * density;
        // The tile centre y is 153 + 107 − 2 = 258, shared by all four tiles; icons and text are
        // placed relative to it.
        float blockCenterY = 153.0f * density + blockHalfH - 2.0f * density;

        Drawable groundDrawable =
                DrawableLoader.loadDrawable(ctx, "sqr");

        // The single Paint is restyled before each text; boundsRect is overwritten by every
        // getTextBounds call, so widths must be read before the next measurement.
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.clearShadowLayer();
        Rect boundsRect = new Rect();

        if (groundDrawable != null) {
            // --- Choose comfort-level background or simple background ---
            Drawable bgDrawable;
            // The comfort value is formatted with the true flag and must parse as an integer; an
            // empty result selects the plain base tile.
            String comfortStr =
                    WeatherRenderer.formatTemperature(
                            forecastDay.get("comfort"), true);
            if (!WeatherRenderer.isEmptyValue(comfortStr)) {
                int comfortInt =
                        Integer.parseInt(comfortStr);
                // The thresholds are strict "greater than", checked from hottest down. For example
                // 30 falls to "sqr_temp_p_23", anything from −9 to 15 picks "sqr_temp_0", and −31
                // or lower picks "sqr_temp_m_31".
                if (comfortInt > 37) {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_p_37");
                } else if (comfortInt > 30) {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_p_30");
                } else if (comfortInt > 23) {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_p_23");
                } else if (comfortInt > 15) {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_p_15");
                } else if (comfortInt > -10) {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_0");
                } else if (comfortInt > -17) {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_m_10");
                } else if (comfortInt > -24) {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_m_17");
                } else if (comfortInt > -31) {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_m_24");
                } else {
                    bgDrawable =
                            DrawableLoader.loadDrawable(
                                    ctx, "sqr_temp_m_31");
                }
            } else {
                // Without a comfort value the tile keeps the neutral base look.
                bgDrawable = groundDrawable;
            }
            // Fall back to generic sqr if colour-specific is missing
            if (bgDrawable == null)
                bgDrawable = groundDrawable;

            // Draw background rectangle
            canvas.translate(blockCenterX, blockCenterY);
            // The tile is drawn centred on its translated origin; the translation is undone at
            // once so the next element starts from the untranslated canvas.
            bgDrawable.setBounds(
                    (int) (-blockHalfW), (int) (-blockHalfH),
                    (int) blockHalfW, (int) blockHalfH);
            bgDrawable.draw(canvas);
            canvas.translate(-blockCenterX, -blockCenterY);

            // Draw icon above the block
            Drawable iconDrawable =
                    DrawableLoader.loadDrawable(ctx, "info_comfort");
            // The icon centre sits 57 above the tile centre, at 201 at scale 1; a missing icon is
            // skipped without affecting the text.
            if (iconDrawable != null) {
                float iconCenterY = blockCenterY - iconTopOffset;
                canvas.translate(blockCenterX, iconCenterY);
                iconDrawable.setBounds(
                        (int) (-iconHalf), (int) (-iconHalf),
                        (int) iconHalf, (int) iconHalf);
                iconDrawable.draw(canvas);
                canvas.translate(-blockCenterX, -iconCenterY);
            }

            // Draw label text
            String comfortLabel =
                    ctx.getResources()
                            .getString(
                                    ResourceIds.getResourceId(
                                            ctx, "key_comfort"))
                            .toUpperCase();
            // Labels use a semi-transparent black (#88000000). Drawing at y − boundsRect.top puts
            // the top of the glyphs at the target y, because top is negative above the baseline.
            ViewFactory.applyTextStyle(textPaint,
                    Paint.Align.CENTER, mediumTypeface, labelTextSize, "#88000000");
            textPaint.getTextBounds(
                    comfortLabel, 0, comfortLabel.length(), boundsRect);
            canvas.drawText(comfortLabel,
                    blockCenterX,
                    (blockCenterY + labelOffsetY) - boundsRect.top,
                    textPaint);

            // Draw large comfort-temperature value
            String comfortVal = WeatherRenderer.formatTemp(
                    ctx, forecastDay.get("comfort"));
            // The value style is set field by field because the label call above changed align,
            // typeface, size and colour.
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(boldTypeface);
            textPaint.setTextSize(64.0f * density);
            textPaint.setColor(Color.BLACK);
            textPaint.getTextBounds(
                    comfortVal, 0, comfortVal.length(), boundsRect);
            // Values start 28 below the tile centre (286 at scale 1); the same y is reused for the
            // humidity and dew point values.
            float tempTextY = blockCenterY + labelTextSize;
            canvas.drawText(comfortVal,
                    blockCenterX, tempTextY - boundsRect.top, textPaint);

            // Draw degree symbol right after temperature
            float tempHalfW = boundsRect.width() / 2.0f;
            // tempHalfW was taken from the value's bounds before the degree sign is measured, so
            // the sign starts 4 units right of the centred value's right half-width.
            float degOffset = 4.0f * density;
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.getTextBounds("°", 0, 1, boundsRect);
            canvas.drawText("°",
                    blockCenterX + (tempHalfW + degOffset),
                    tempTextY - boundsRect.top, textPaint);

            // --- Block 2 – Humidity ---
            blockCenterX += gapBetweenBlocks;
            // The tile centre moves right by one step of about 259.3 design units to the second
            // tile.
            canvas.translate(blockCenterX, blockCenterY);
            // The humidity tile always uses the base drawable, so its colour never depends on the
            // value; bounds are reset because the drawable object is shared.
            groundDrawable.setBounds(
                    (int) (-blockHalfW), (int) (-blockHalfH),
                    (int) blockHalfW, (int) blockHalfH);
            groundDrawable.draw(canvas);
            canvas.translate(-blockCenterX, -blockCenterY);

            Drawable humIcon =
                    DrawableLoader.loadDrawable(ctx, "info_hum");
            if (humIcon != null) {
                float iconCenterY = blockCenterY - iconTopOffset;
                canvas.translate(blockCenterX, iconCenterY);
                humIcon.setBounds(
                        (int) (-iconHalf), (int) (-iconHalf),
                        (int) iconHalf, (int) iconHalf);
                humIcon.draw(canvas);
                canvas.translate(-blockCenterX, -iconCenterY);
            }

            String humLabel =
                    ctx.getResources()
                            .getString(
                                    ResourceIds.getResourceId(
                                            ctx, "key_humidity"))
                            .toUpperCase();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(mediumTypeface);
            textPaint.setTextSize(labelTextSize);
            textPaint.setColor(Color.parseColor("#88000000"));
            textPaint.getTextBounds(
                    humLabel, 0, humLabel.length(), boundsRect);
            canvas.drawText(humLabel,
                    blockCenterX,
                    (blockCenterY + labelOffsetY) - boundsRect.top,
                    textPaint);

            String humVal =
                    forecastDay.get("humidity") + "%";
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(boldTypeface);
            textPaint.setTextSize(64.0f * density);
            textPaint.setColor(Color.BLACK);
            textPaint.getTextBounds(
                    humVal, 0, humVal.length(), boundsRect);
            canvas.drawText(humVal,
                    blockCenterX, tempTextY - boundsRect.top, textPaint);

            // --- Block 3 – Dew Point ---
            blockCenterX += gapBetweenBlocks;
            // Third tile, one more step right; it uses the same base drawable and the same icon
            // offsets as the second.
            canvas.translate(blockCenterX, blockCenterY);
            groundDrawable.setBounds(
                    (int) (-blockHalfW), (int) (-blockHalfH),
                    (int) blockHalfW, (int) blockHalfH);
            groundDrawable.draw(canvas);
            canvas.translate(-blockCenterX, -blockCenterY);

            Drawable dewIcon =
                    DrawableLoader.loadDrawable(ctx, "info_point");
            if (dewIcon != null) {
                float iconCenterY = blockCenterY - iconTopOffset;
                canvas.translate(blockCenterX, iconCenterY);
                dewIcon.setBounds(
                        (int) (-iconHalf), (int) (-iconHalf),
                        (int) iconHalf, (int) iconHalf);
                dewIcon.draw(canvas);
                canvas.translate(-blockCenterX, -iconCenterY);
            }

            String dewLabel =
                    ctx.getResources()
                            .getString(
                                    ResourceIds.getResourceId(
                                            ctx, "key_dewpoint"))
                            .toUpperCase();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(mediumTypeface);
            textPaint.setTextSize(labelTextSize);
            textPaint.setColor(Color.parseColor("#88000000"));
            textPaint.getTextBounds(
                    dewLabel, 0, dewLabel.length(), boundsRect);
            canvas.drawText(dewLabel,
                    blockCenterX,
                    (blockCenterY + labelOffsetY) - boundsRect.top,
                    textPaint);

            String dewVal =
                    WeatherRenderer.formatTemp(ctx, forecastDay.get("dew_point"));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(boldTypeface);
            textPaint.setTextSize(64.0f * density);
            textPaint.setColor(Color.BLACK);
            textPaint.getTextBounds(
                    dewVal, 0, dewVal.length(), boundsRect);
            canvas.drawText(dewVal,
                    blockCenterX, tempTextY - boundsRect.top, textPaint);

            // The half-width plus gap is captured before measuring "°", which overwrites
            // boundsRect.
            float dewTempHalfW = boundsRect.width() / 2.0f + degOffset;
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.getTextBounds("°", 0, 1, boundsRect);
            canvas.drawText("°",
                    blockCenterX + dewTempHalfW,
                    tempTextY - boundsRect.top, textPaint);

            // --- Block 4 – Visibility ---
            blockCenterX += gapBetweenBlocks;

            // Convert visibility from miles to metres
            String visKmStr = forecastDay.get("visibility");
            // The visibility is scaled by 1.609 and 1000 and truncated, and is used only to pick
            // the background. For example "5" gives 8045, which is above 8000 and picks
            // "sqr_vis_8". Empty text or "-" yields "--".
            String visMetersStr =
                    (visKmStr != null
                            && !visKmStr.equalsIgnoreCase("")
                            && !visKmStr.equalsIgnoreCase("-"))
                            ? "" + (int) (Float.valueOf(visKmStr) * 1.609f * 1000.0f)
                            : "--";

            // Choose visibility-level background
            Drawable visBg;
            // Bands are strict "greater than" checks; for example 3 converts to 4827 and picks
            // "sqr_vis_4", and 0.5 converts to 804 and picks "sqr_vis_0_5".
            if (!WeatherRenderer.isEmptyValue(visMetersStr)) {
                int visInt = Integer.parseInt(visMetersStr);
                if (visInt > 8000)
                    visBg = DrawableLoader.loadDrawable(ctx, "sqr_vis_8");
                else if (visInt > 6000)
                    visBg = DrawableLoader.loadDrawable(ctx, "sqr_vis_6");
                else if (visInt > 4000)
                    visBg = DrawableLoader.loadDrawable(ctx, "sqr_vis_4");
                else if (visInt > 2000)
                    visBg = DrawableLoader.loadDrawable(ctx, "sqr_vis_2");
                else if (visInt > 1000)
                    visBg = DrawableLoader.loadDrawable(ctx, "sqr_vis_1");
                else if (visInt > 500)
                    visBg = DrawableLoader.loadDrawable(ctx, "sqr_vis_0_5");
                else if (visInt > 200)
                    visBg = DrawableLoader.loadDrawable(ctx, "sqr_vis_0_2");
                else
                    visBg = DrawableLoader.loadDrawable(ctx, "sqr_vis_0");
            } else {
                visBg = groundDrawable;
            }
            // A band drawable that fails to load falls back to the plain tile, the same as the
            // comfort tile does.
            if (visBg == null) visBg = groundDrawable;

            canvas.translate(blockCenterX, blockCenterY);
            visBg.setBounds(
                    (int) (-blockHalfW), (int) (-blockHalfH),
                    (int) blockHalfW, (int) blockHalfH);
            visBg.draw(canvas);
            canvas.translate(-blockCenterX, -blockCenterY);

            Drawable visIcon =
                    DrawableLoader.loadDrawable(ctx, "info_vis");
            if (visIcon != null) {
                float iconCenterY = blockCenterY - iconTopOffset;
                canvas.translate(blockCenterX, iconCenterY);
                visIcon.setBounds(
                        (int) (-iconHalf), (int) (-iconHalf),
                        (int) iconHalf, (int) iconHalf);
                visIcon.draw(canvas);
                canvas.translate(-blockCenterX, -iconCenterY);
            }

            String visLabel =
                    ctx.getResources()
                            .getString(
                                    ResourceIds.getResourceId(
                                            ctx, "key_visibility"))
                            .toUpperCase();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(mediumTypeface);
            textPaint.setTextSize(labelTextSize);
            textPaint.setColor(Color.parseColor("#88000000"));
            textPaint.getTextBounds(
                    visLabel, 0, visLabel.length(), boundsRect);
            canvas.drawText(visLabel,
                    blockCenterX,
                    (blockCenterY + labelOffsetY) - boundsRect.top,
                    textPaint);

            // Visibility value + unit sub-text
            String visValue =
                    AdPlacementState.formatVisibility(ctx, forecastDay.get("visibility"));
            // The displayed value and unit come from their own formatter on the raw visibility,
            // independent of the converted number that chose the background.
            String visUnit =
                    AdPlacementState.getVisibilityUnit(ctx);

            textPaint.setTypeface(boldTypeface);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(64.0f * density);
            textPaint.getTextBounds(
                    visValue, 0, visValue.length(), boundsRect);
            // The value is measured at 64 and the unit at 36, the margin value reused as a text
            // size, to centre the pair as one group.
            float visBigWidth = boundsRect.width();
            textPaint.setTextSize(margin);
            textPaint.getTextBounds(
                    visUnit, 0, visUnit.length(), boundsRect);

            // Centre the value+unit as a pair
            float visPairCenterAdj =
                    (10.0f * density + (visBigWidth + boundsRect.width())) / 2.0f;

            // visPairCenterAdj = (10 + valueW + unitW) / 2. For example widths 60 and 40 give 55,
            // so the value spans centre−55 to centre+5 and the unit spans centre+15 to centre+55,
            // leaving a 10-unit gap.
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(64.0f * density);
            textPaint.getTextBounds(
                    visValue, 0, visValue.length(), boundsRect);
            // Subtracting bounds.left puts the left edge of the value's ink, not its origin, at
            // the group's left edge.
            float visValueLeft = blockCenterX - visPairCenterAdj - boundsRect.left;
            int cachedWidth = ForecastPopup.cachedWidth;
            // Unlike the other tiles, value and unit share one baseline, 75 below the tile centre,
            // instead of being top-aligned.
            float visTextY = 75.0f * density + blockCenterY;
            canvas.drawText(visValue, visValueLeft, visTextY, textPaint);

            // Draw unit text to the right
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(margin);
            textPaint.getTextBounds(
                    visUnit, 0, visUnit.length(), boundsRect);
            // Right-aligning by subtracting bounds.right makes the unit's ink end exactly at the
            // group's right edge.
            float visUnitLeft = blockCenterX + visPairCenterAdj - boundsRect.right;
            canvas.drawText(visUnit, visUnitLeft, visTextY, textPaint);
        }

        // -----------------------------------------------------------------
        // Wind text block (speed + direction abbreviation + label)
        // -----------------------------------------------------------------
        float windGapLeft = 56.0f * density;
        // The reserved wind column is 56 + 97 + 37 = 190 wide, so the description can use at most
        // 1080 − 36 − 190 = 854 design units.
        float windGapRight = 37.0f * density;
        float windBlockWidth = windGapLeft + windIconSize + windGapRight;   // space reserved for compass icon
        float descAvailableWidth = contentW - margin - windBlockWidth;

        String windLabelText =
                "" + ctx.getResources().getString(ResourceIds.getResourceId(ctx, "key_Wind")).toUpperCase();
        // The direction abbreviation is formatted and upper-cased; the "" prefix makes the result
        // a fresh String before it is measured.
        String windDirText =
                "" + UnitFormatter.format(
                        forecastDay.get("wind_short")
                ).toUpperCase();
        String windSpeedRaw = Clock2.formatWindSpeed(ctx, forecastDay.get("wind_speed"));
        float speedTextWidth;  // total width of speed text block for positioning

        // Empty text and the placeholders "-" and "--" skip all wind text; speedTextWidth then
        // stays 0 and the description gets the full width.
        boolean hasWindSpeed =
                !windSpeedRaw.equalsIgnoreCase("")
                        && !windSpeedRaw.equalsIgnoreCase("-")
                        && !windSpeedRaw.equalsIgnoreCase("--");

        if (hasWindSpeed) {
            // The unit is appended only after the placeholder check, so a placeholder never gets a
            // unit.
            windSpeedRaw =
                    new StringBuilder(windSpeedRaw)
                            .append(" ")
                            .append(Clock2.getSpeedUnit(ctx, false))
                            .toString();

            // Draw speed number
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTypeface(boldTypeface);
            textPaint.setTextSize(52.0f * density);
            // The colour follows the capped wind level computed earlier, so text and compass icon
            // agree.
            textPaint.setColor(
                    Clock2.colorForWindSpeed(windSpeedLevel));
            textPaint.getTextBounds(
                    windSpeedRaw, 0, windSpeedRaw.length(), boundsRect);
            float speedNumWidth = boundsRect.width();
            // The wind text column ends at 1080 − 190 = 890 at scale 1; speed, direction and label
            // are right-aligned to this edge.
            float windBlockRight = contentW - windBlockWidth;

            canvas.drawText(windSpeedRaw,
                    windBlockRight - boundsRect.right,
                    windCenterY - boundsRect.top, textPaint);

            // Draw direction abbreviation
            ViewFactory.applyTextStyle(
                    textPaint, Paint.Align.LEFT, symbolTypeface, labelTextSize, "#ff000000");
            textPaint.getTextBounds(
                    windDirText, 0, windDirText.length(), boundsRect);
            // The wider of the speed and direction texts is kept, so the description is pushed
            // past whichever line is longer.
            float widestWidth = speedNumWidth < boundsRect.width() ? boundsRect.width() : speedNumWidth;
            int dirWidth = boundsRect.width();

            // The direction is right-aligned at the column edge with its top at 33, above the
            // speed text whose top is at 74.
            float dirX = windBlockRight - boundsRect.right;
            float dirY = 33.0f * density;
            canvas.drawText(windDirText, dirX, dirY - boundsRect.top, textPaint);

            // Draw "Wind" label left of the direction
            textPaint.getTextBounds("O", 0, 1, boundsRect);
            // The width of "O" acts as a one-letter space: the label ends that far plus the
            // direction width to the left of the column edge.
            int labelGap = boundsRect.width() + dirWidth;

            ViewFactory.applyTextStyle(
                    textPaint, Paint.Align.LEFT, mediumTypeface, labelTextSize, "#88000000");
            textPaint.getTextBounds(
                    windLabelText, 0, windLabelText.length(), boundsRect);
            float labelX = windBlockRight - labelGap - boundsRect.right;
            canvas.drawText(windLabelText, labelX, dirY - boundsRect.top, textPaint);

            // This approximates the wind text's total width, the widest line plus the label, for
            // the description limit below.
            speedTextWidth = widestWidth + boundsRect.width();
        } else {
            speedTextWidth = 0.0f;
        }

        // -----------------------------------------------------------------
        // Weather description text in the space left of the wind block
        // -----------------------------------------------------------------
        float descMaxWidth = descAvailableWidth
                - (speedTextWidth > 0.0f ? 20.0f * density + speedTextWidth : speedTextWidth);

        // When wind text exists, a further 20 units of padding is removed; for example
        // speedTextWidth 200 leaves 854 − 20 − 200 = 634.
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(mediumTypeface);
        textPaint.setTextSize(40.0f * density);
        textPaint.setColor(Color.BLACK);

        String descText =
                UnitFormatter.format(
                        forecastDay.get("description")
                );
        // The description is drawn at 40 in black, limited to the computed integer width;
        // placement and ellipsis are left to the helper.
        CoroutineTypeUtils.drawEllipsizedText(
                descText, canvas, (int) descMaxWidth, density, textPaint);

        // -----------------------------------------------------------------
        // UV index bar
        // -----------------------------------------------------------------
        float sunBarW = 490.0f * density;
        // The UV bar is 490 by 6 and spans x 36 to 526, with its centre 42 below the row's text
        // baseline at 433.
        float sunBarHalfW = sunBarW / 2.0f;
        float sunBarHalfH = (6.0f * density) / 2.0f;
        float uvMarkerW = 62.0f * density;
        // Marker height reuses the 56-unit wind gap, so both UV and Kp markers are 56 tall.
        float markerHalfH = windGapLeft / 2.0f;
        float sunRowY = 433.0f * density;  // y of the UV / magnetic row
        float uvMarkerHalfW = uvMarkerW / 2.0f;

        String uvIndex = forecastDay.get("uv_index");
        // A missing track drawable skips only the track; the label, value and marker still draw.
        Drawable uvBar =
                DrawableLoader.loadDrawable(ctx, "info_uv_bar");
        if (uvBar != null) {
            float barCenterX = margin + sunBarHalfW;
            float barCenterY = 42.0f * density + sunRowY;
            canvas.translate(barCenterX, barCenterY);
            uvBar.setBounds(
                    (int) (-sunBarHalfW), (int) (-sunBarHalfH),
                    (int) sunBarHalfW, (int) sunBarHalfH);
            uvBar.draw(canvas);
            canvas.translate(-barCenterX, -barCenterY);
        }

        String uvLabel =
                ctx.getResources()
                        .getString(ResourceIds.getResourceId(ctx, "key_UV"))
                        .toUpperCase();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(mediumTypeface);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(Color.parseColor("#88000000"));
        textPaint.getTextBounds(
                uvLabel, 0, uvLabel.length(), boundsRect);
        // Row labels are positioned by baseline at sunRowY, not by glyph top, and their ink is
        // aligned to the margin via bounds.left.
        canvas.drawText(uvLabel, margin - boundsRect.left, sunRowY, textPaint);
        float uvLabelW = boundsRect.width();

        // Without a UV value a grey "--" is drawn 8 units after the label and no marker appears.
        if (WeatherRenderer.isEmptyValue(uvIndex)) {
            ViewFactory.applyTextStyle(
                    textPaint, Paint.Align.LEFT, mediumTypeface, labelTextSize, "#88000000");
            textPaint.getTextBounds("--", 0, 2, boundsRect);
            canvas.drawText("--",
                    8.0f * density + (margin - boundsRect.left + uvLabelW),
                    sunRowY,
                    textPaint);
        } else {
            // Spaces are stripped only for parsing; the text drawn keeps the original uvIndex
            // string.
            String uvDigits = uvIndex.replace(" ", "");
            int uvInt = Integer.parseInt(uvDigits);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTypeface(boldTypeface);
            textPaint.setTextSize(52.0f * density);
            textPaint.setColor(CanvasDrawer.uvColor(uvInt));
            textPaint.getTextBounds(
                    uvIndex, 0, uvIndex.length(), boundsRect);
            canvas.drawText(uvIndex,
                    20.0f * density + (margin - boundsRect.left + uvLabelW),
                    sunRowY,
                    textPaint);

            // Marker colour by UV level
            String uvMarkerName;
            // Marker buckets are 0–2, 3–5, 6–7 and 8–10; every other value, including 11 and above
            // and any negative, takes the default name.
            switch (uvInt) {
                case 0:
                case 1:
                case 2:
                    uvMarkerName = "info_uv_bar_beg_g";
                    break;
                case 3:
                case 4:
                case 5:
                    uvMarkerName = "info_uv_bar_beg_y";
                    break;
                case 6:
                case 7:
                    uvMarkerName = "info_uv_bar_beg_o";
                    break;
                case 8:
                case 9:
                case 10:
                    uvMarkerName = "info_uv_bar_beg_r";
                    break;
                default:
                    uvMarkerName = "info_uv_bar_beg_p";
                    break;
            }
            Drawable uvMarker =
                    DrawableLoader.loadDrawable(ctx, uvMarkerName);
            // The marker is spread over 11 steps inside the track. UV 0 puts its left edge at 36,
            // UV 11 or more puts its right edge at 526, and UV 5 centres it at 5×428/11 + 67 ≈
            // 261.5.
            float markerX = (uvInt > 11 ? 11 : uvInt) * (sunBarW - uvMarkerW) / 11.0f
                    + margin + uvMarkerHalfW;
            if (uvMarker != null) {
                float markerY = 42.0f * density + sunRowY;
                canvas.translate(markerX, markerY);
                uvMarker.setBounds(
                        (int) (-uvMarkerHalfW), (int) (-markerHalfH),
                        (int) uvMarkerHalfW, (int) markerHalfH);
                uvMarker.draw(canvas);
                canvas.translate(-markerX, -markerY);
            }
        }

        // -----------------------------------------------------------------
        // Geomagnetic (Kp) bar
        // -----------------------------------------------------------------
        float kpMarkerW = 52.0f * density;
        // The Kp column starts at 556, and its marker width 52 is also reused below as the value's
        // text size.
        float kpMarkerHalfW = kpMarkerW / 2.0f;
        float kpColX = 556.0f * density;
        Drawable kpBar =
                DrawableLoader.loadDrawable(ctx, "info_kp_bar");
        if (kpBar != null) {
            // The Kp track has the same size and height as the UV bar, shifted into the right-hand
            // column.
            float barCenterX = kpColX + sunBarHalfW;
            float barCenterY = 42.0f * density + sunRowY;
            canvas.translate(barCenterX, barCenterY);
            kpBar.setBounds(
                    (int) (-sunBarHalfW), (int) (-sunBarHalfH),
                    (int) sunBarHalfW, (int) sunBarHalfH);
            kpBar.draw(canvas);
            canvas.translate(-barCenterX, -barCenterY);
        }

        String kpLabel =
                ctx.getResources()
                        .getString(ResourceIds.getResourceId(ctx, "key_magnet"))
                        .toUpperCase();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(mediumTypeface);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(Color.parseColor("#88000000"));
        textPaint.getTextBounds(
                kpLabel, 0, kpLabel.length(), boundsRect);
        canvas.drawText(kpLabel, kpColX - boundsRect.left, sunRowY, textPaint);
        float kpLabelW = boundsRect.width();

        String geomag = forecastDay.get("geomag");
        // The Kp value is accepted unless it is null, empty, "-" or "--"; otherwise a grey "--" is
        // drawn instead.
        if (geomag != null
                && !geomag.equalsIgnoreCase("")
                && !geomag.equalsIgnoreCase("-")
                && !geomag.equalsIgnoreCase("--")) {
            int kpInt = Integer.parseInt(geomag.replace(" ", ""));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTypeface(boldTypeface);
            textPaint.setTextSize(kpMarkerW);
            textPaint.setColor(BitmapUtils.colorForKp(kpInt));
            textPaint.getTextBounds(
                    geomag, 0, geomag.length(), boundsRect);
            canvas.drawText(geomag,
                    20.0f * density + (kpColX - boundsRect.left + kpLabelW),
                    sunRowY,
                    textPaint);

            Drawable kpMarker =
                    DrawableLoader.loadDrawable(ctx, BitmapUtils.kpMarkerName(kpInt));
            // Kp is capped at 9 and mapped over 438 units. Kp 0 puts the marker's left edge at 556
            // and Kp 9 centres it at 1020, so its right edge lands at 1046.
            float markerX = (kpInt > 9 ? 9 : kpInt) * (sunBarW - kpMarkerW) / 9.0f
                    + kpColX + kpMarkerHalfW;
            if (kpMarker != null) {
                float markerY = 42.0f * density + sunRowY;
                canvas.translate(markerX, markerY);
                kpMarker.setBounds(
                        (int) (-kpMarkerHalfW), (int) (-markerHalfH),
                        (int) kpMarkerHalfW, (int) markerHalfH);
                kpMarker.draw(canvas);
                canvas.translate(-markerX, -markerY);
            }
        } else {
            ViewFactory.applyTextStyle(
                    textPaint, Paint.Align.LEFT, mediumTypeface, labelTextSize, "#88000000");
            textPaint.getTextBounds("--", 0, 2, boundsRect);
            canvas.drawText("--",
                    8.0f * density + (kpColX - boundsRect.left + kpLabelW),
                    sunRowY,
                    textPaint);
        }

        // -----------------------------------------------------------------
        // Sunrise / Sunset / Day-length block
        // -----------------------------------------------------------------
        float sunBlockTop = 542.0f * density;  // y of the sunrise/sunset header row

        // Sunrise/sunset times require location coordinates
        String localTimeOffset;
        // All three stay null when the city lacks coordinates; the formatting below then falls
        // into its catch blocks and shows "--".
        String riseTime;
        String setTime;

        if (cityItem.get_Latitude() != null
                && cityItem.get_Longitude() != null) {

            Calendar cal =
                    Calendar.getInstance();
            cal.getTimeInMillis();
            // Read city's local time offset
            localTimeOffset =
                    cityItem.get_local_time_offset(
                            WeatherApp.activity());
            // For the location city, when the current-time setting is 0, the device's own offset
            // from the "Z" pattern (like "+0200") replaces the stored city offset.
            if (WeatherAppUtils.isLocationCity(cityItem)
                    && SettingsStore.getTimeCurrent(ctx) == 0) {
                // Use the device's offset instead
                Date deviceDate = cal.getTime();
                localTimeOffset =
                        new SimpleDateFormat("Z")
                                .format(deviceDate);
            }

            // Convert forecast local time (ISO-8601) to a java.util.Date
            String localTimeStr =
                    Clock2.formatIsoTime(
                            "yyyy-MM-dd'T'HH:mm:ss.SSZ",
                            forecastDay.get("iso8601"),
                            localTimeOffset,
                            0L, null);

            // The same pattern passed to formatIsoTime is used to parse its output back into a
            // Date.
            DateFormat sdf =
                    new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSZ",
                            Locale.getDefault());

            try {
                Date forecastDate =
                        sdf.parse(localTimeStr);
                // Step back one hour, then reset cal
                forecastDate.setHours(forecastDate.getHours() - 1);
                // setHours normalises past midnight, so 00:30 becomes 23:30 of the previous day
                // and the sun times are computed for that date. If parsing fails, cal keeps the
                // current device time.
                cal.setTime(forecastDate);
            } catch (ParseException e3) {
                e3.printStackTrace();
            }

            // Compute sunrise/sunset for the city's coordinates
            SolarEventCalculator sunCalc =
                    new SolarEventCalculator(
                            new Location(
                                    cityItem.get_Latitude(),
                                    cityItem.get_Longitude()),
                            StringFormat.formatZone(
                                    "GMT", localTimeOffset));

            // The calculator gets the time zone "GMT" combined with the offset, and uses the
            // official zenith for both the sunrise and the sunset time.
            Zenith model = Zenith.OFFICIAL;
            riseTime =
                    sunCalc.computeSunriseTime(
                                    model, cal);
            setTime =
                    sunCalc.computeSunsetTime(
                                    model, cal);
        } else {
            setTime = null;
            localTimeOffset = null;
            riseTime = null;
        }

        // Format the raw sunrise/sunset time strings for display
        String sunriseMainStr;
        // polarDay suppresses the day-length text; only a "99:99" rise or set time sets it to
        // true.
        String sunriseSmallStr;
        boolean polarDay;
        try {
            sunriseMainStr = AdPlacementState.formatSunTime(
                    ctx, riseTime, localTimeOffset, false);
            sunriseSmallStr = AdPlacementState.formatSunTime(
                    ctx, riseTime, localTimeOffset, true);
            // A null rise time throws at equalsIgnoreCase, so missing coordinates land in the
            // catch and show "--" with no suffix.
            if (riseTime.equalsIgnoreCase("99:99")) {
                // No sunrise
                sunriseSmallStr = "";
                sunriseMainStr = "--";
                polarDay = true;
            } else {
                polarDay = false;
            }
        } catch (Exception e3) {
            sunriseSmallStr = "";
            sunriseMainStr = "--";
            polarDay = false;
        }

        String sunsetMainStr;
        String sunsetSmallStr;
        try {
            sunsetMainStr = AdPlacementState.formatSunTime(
                    ctx, setTime, localTimeOffset, false);
            sunsetSmallStr = AdPlacementState.formatSunTime(
                    ctx, setTime, localTimeOffset, true);
            // This block never sets polarDay to false, so a "99:99" sunrise still suppresses the
            // day length when a sunset time exists.
            if (setTime.equalsIgnoreCase("99:99")) {
                // No sunset
                sunsetSmallStr = "";
                sunsetMainStr = "--";
                polarDay = true;
            }
        } catch (Exception e3) {
            sunsetSmallStr = "";
            sunsetMainStr = "--";
        }

        // Calculate day length from sunrise/sunset time strings
        String dayLengthStr = "";
        // Day length is set minus rise in minutes; for example 06:12 and 20:45 give 1245 − 372 =
        // 873, shown as "14:33", and 545 minutes shows as "9:05". Null times throw and leave it
        // empty.
        try {
            String[] riseParts = riseTime.split(":");
            String[] setParts = setTime.split(":");
            int riseMinutes =
                    Integer.parseInt(riseParts[0]) * 60
                            + Integer.parseInt(riseParts[1]);
            int setMinutes =
                    Integer.parseInt(setParts[0]) * 60
                            + Integer.parseInt(setParts[1]);
            if (!polarDay) {
                int totalMinutes = setMinutes - riseMinutes;
                int hours = totalMinutes / 60;
                int mins = totalMinutes % 60;
                dayLengthStr =
                        hours + ":"
                                + (mins < 10 ? "0" : "") + mins;
            }
        } catch (Exception e3) {
            // dayLengthStr stays ""
        }

        // Sunrise – progress bar track
        Drawable sunriseBar =
                DrawableLoader.loadDrawable(ctx, "info_susn_bar");
        // The sunrise track shares the UV bar's x span, with its centre at 542 + 63 = 605.
        if (sunriseBar != null) {
            float barCenterX = margin + sunBarHalfW;
            float barCenterY = 63.0f * density + sunBlockTop;
            canvas.translate(barCenterX, barCenterY);
            sunriseBar.setBounds(
                    (int) (-sunBarHalfW), (int) (-sunBarHalfH),
                    (int) sunBarHalfW, (int) sunBarHalfH);
            sunriseBar.draw(canvas);
            canvas.translate(-barCenterX, -barCenterY);
        }

        // Sunrise label + main time text
        String sunriseLabel =
                ctx.getResources()
                        .getString(ResourceIds.getResourceId(ctx, "key_sunrise"))
                        .toUpperCase();

        // The sunrise label's baseline sits on sunBlockTop, 542 at scale 1.
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(symbolTypeface);
        textPaint.setTextSize(24.0f * density);
        textPaint.setColor(Color.parseColor("#88000000"));
        textPaint.getTextBounds(
                sunriseLabel, 0, sunriseLabel.length(), boundsRect);
        canvas.drawText(sunriseLabel,
                margin - boundsRect.left,
                sunBlockTop, textPaint);

        // Large sunrise time
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(mediumTypeface);
        textPaint.setTextSize(margin);
        textPaint.setColor(Color.parseColor("#88000000"));
        textPaint.getTextBounds(
                sunriseMainStr, 0, sunriseMainStr.length(), boundsRect);
        // The main time's baseline is 50 below the block top (592); its width is stored before the
        // suffix measurement overwrites boundsRect.
        float sunTimeY = 50.0f * density + sunBlockTop;
        canvas.drawText(sunriseMainStr,
                margin - boundsRect.left,
                sunTimeY,
                textPaint);
        float sunriseMainW = boundsRect.width();

        // Small sunrise suffix text
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(symbolTypeface);
        textPaint.setTextSize(18.0f * density);
        textPaint.setColor(Color.parseColor("#88000000"));
        textPaint.getTextBounds(
                sunriseSmallStr, 0, sunriseSmallStr.length(), boundsRect);
        float smallGap = 4.0f * density;
        // The suffix baseline reuses the 37-unit wind gap (579 at scale 1) and starts 4 units
        // after the main time's ink.
        float smallTimeY = sunBlockTop + windGapRight;
        canvas.drawText(sunriseSmallStr,
                margin - boundsRect.left + sunriseMainW + smallGap,
                smallTimeY,
                textPaint);

        // Day-length track (centred between sunrise and sunset)
        Drawable daySlider =
                DrawableLoader.loadDrawable(ctx, "info_day");
        if (daySlider != null) {
            // The day slider is 281 by 76, centred horizontally on the track (x 281) and 16 below
            // the block top.
            float sunSliderHalfW = 281.0f * density / 2.0f;
            float sunSliderHalfH = 76.0f * density / 2.0f;
            float sliderCenterX = margin + sunBarHalfW;
            float sliderCenterY = 16.0f * density + sunBlockTop;
            canvas.translate(sliderCenterX, sliderCenterY);
            daySlider.setBounds(
                    (int) (-sunSliderHalfW), (int) (-sunSliderHalfH),
                    (int) sunSliderHalfW, (int) sunSliderHalfH);
            daySlider.draw(canvas);
            canvas.translate(-sliderCenterX, -sliderCenterY);
        }

        // Day length text
        ViewFactory.applyTextStyle(
                textPaint, Paint.Align.CENTER, mediumTypeface, margin, "#88000000");
        // Centre alignment makes x the middle of the day-length text, so it sits over the slider;
        // an empty string draws nothing.
        textPaint.getTextBounds(
                dayLengthStr, 0, dayLengthStr.length(), boundsRect);
        canvas.drawText(dayLengthStr,
                margin + sunBarHalfW,
                sunTimeY,
                textPaint);

        // Sunset – label, main time, small text
        float sunsetX = 527.0f * density;  // right edge of the sunset column
        // The sunset column is right-aligned at x 527: each text subtracts its bounds.right so its
        // ink ends there.
        String sunsetLabel =
                ctx.getResources()
                        .getString(ResourceIds.getResourceId(ctx, "key_sunset"))
                        .toUpperCase();

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(symbolTypeface);
        textPaint.setTextSize(24.0f * density);
        textPaint.setColor(Color.parseColor("#88000000"));
        textPaint.getTextBounds(
                sunsetLabel, 0, sunsetLabel.length(), boundsRect);
        canvas.drawText(sunsetLabel,
                sunsetX - boundsRect.right,
                sunBlockTop, textPaint);

        // Small sunset suffix text
        float sunsetSmallW;
        // The suffix is drawn only when present, and its width plus the 4-unit gap pushes the main
        // time left so the two do not overlap.
        if (!sunsetSmallStr.equalsIgnoreCase("")) {
            ViewFactory.applyTextStyle(
                    textPaint, Paint.Align.LEFT, symbolTypeface, 18.0f * density, "#88000000");
            textPaint.getTextBounds(
                    sunsetSmallStr, 0, sunsetSmallStr.length(), boundsRect);
            canvas.drawText(sunsetSmallStr,
                    sunsetX - boundsRect.right,
                    smallTimeY,
                    textPaint);
            sunsetSmallW = boundsRect.width() + smallGap;
        } else {
            sunsetSmallW = 0.0f;
        }

        // Large sunset time (right-aligned)
        ViewFactory.applyTextStyle(
                textPaint, Paint.Align.LEFT, mediumTypeface, margin, "#88000000");
        // The main sunset time ends at 527 minus the suffix width, or at 527 when there is no
        // suffix.
        textPaint.getTextBounds(
                sunsetMainStr, 0, sunsetMainStr.length(), boundsRect);
        canvas.drawText(sunsetMainStr,
                sunsetX - boundsRect.right - sunsetSmallW,
                sunTimeY,
                textPaint);

        // -----------------------------------------------------------------
        // Air quality / Ozone block
        // -----------------------------------------------------------------
        float airW = 38.0f * density;  // marker size
        // Air markers are 38-unit squares; the column starts at 557 and the header row at 545.
        float airHalfW = airW / 2.0f;
        float airColW = 557.0f * density;  // left edge of air column
        float airBaseY = 545.0f * density;  // y of the air header row

        // Draw the air-quality or ozone background bar
        Drawable airBg;
        // The default weather provider shows an ozone track; any other provider shows the air
        // quality track. The label and the value follow the same switch.
        if (SettingsStore.isWeatherProviderDefault(ctx)) {
            airBg = DrawableLoader.loadDrawable(ctx, "info_ozon_bar");
        } else {
            airBg = DrawableLoader.loadDrawable(ctx, "info_air_bar");
        }

        if (airBg != null) {
            float barCenterX = airColW + sunBarHalfW;
            // The bar centre is 545 + 60 = 605, level with the sunrise track in the left column.
            float barCenterY = airBaseY + iconSize;
            canvas.translate(barCenterX, barCenterY);
            airBg.setBounds(
                    (int) (-sunBarHalfW), (int) (-sunBarHalfH),
                    (int) sunBarHalfW, (int) sunBarHalfH);
            airBg.draw(canvas);
            canvas.translate(-barCenterX, -barCenterY);
        }

        // Determine the label text (Air Quality vs Ozone)
        String airQualityLabel;
        if (SettingsStore.isWeatherProviderDefault(ctx)) {
            airQualityLabel =
                    ctx.getResources()
                            .getString(
                                    ScreenSettings.getLocalizedIdWithFallback(
                                            "key_ozone"))
                            .toUpperCase();
        } else {
            airQualityLabel =
                    ctx.getResources()
                            .getString(ResourceIds.getResourceId(ctx, "key_air"))
                            .toUpperCase();
        }

        // Draw the air/ozone label
        ViewFactory.applyTextStyle(
                textPaint, Paint.Align.LEFT, mediumTypeface, labelTextSize, "#88000000");
        // The label's baseline is 16 below the header row (561), and its width positions the value
        // after it.
        textPaint.getTextBounds(
                airQualityLabel, 0, airQualityLabel.length(), boundsRect);
        float airTextY = 16.0f * density + airBaseY;
        canvas.drawText(airQualityLabel,
                airColW - boundsRect.left,
                airTextY,
                textPaint);
        float airLabelW = boundsRect.width();

        // Determine the data value, falling back to "current air quality" if needed
        String airDataValue =
                forecastDay.get("air_quality");
        // For the default provider the ozone field replaces the air quality field entirely.
        if (SettingsStore.isWeatherProviderDefault(ctx)) {
            airDataValue =
                    forecastDay.get("ozone");
        }

        try {
            // When the entry has no value, its date formatted as "d MMMM" with the city offset is
            // compared to today's device date. Only on a match is the city's current air quality
            // used; any exception clears the value to null.
            if (WeatherRenderer.isEmptyValue(airDataValue)) {
                String todayLabel = new SimpleDateFormat("d MMMM")
                        .format(new Date());
                String forecastDateLabel = Clock2.formatDateWithPattern(
                        0L, "d MMMM",
                        forecastDay.get("iso8601"),
                        cityItem.get_local_time_offset(ctx));
                // If this forecast day is today, fall back to the current air quality
                if (forecastDateLabel.equalsIgnoreCase(todayLabel)) {
                    airDataValue = cityItem.get_Current_Air_Quality();
                }
            }
        } catch (Exception e3) {
            airDataValue = null;
        }

        if (WeatherRenderer.isEmptyValue(airDataValue)) {
            // No air quality data available
            ViewFactory.applyTextStyle(
                    textPaint, Paint.Align.LEFT, mediumTypeface, labelTextSize, "#88000000");
            // Without a value a grey "--" follows the label, 8 units after it, and no marker is
            // drawn.
            textPaint.getTextBounds("--", 0, 2, boundsRect);
            canvas.drawText("--",
                    8.0f * density + (airColW - boundsRect.left + airLabelW),
                    airTextY,
                    textPaint);
        } else {
            // Parse the air quality value — different scale for ozone vs AQI
            String airDigits = airDataValue.replace(" ", "");
            // Ozone is parsed as a float, shown truncated to an integer, and scaled by 0.68 onto
            // the bar range; for example ozone 300 becomes level 204. AQI values are used
            // unscaled.
            float ozoneVal = 0.0f;
            int airLevelInt;

            if (SettingsStore.isWeatherProviderDefault(ctx)) {
                ozoneVal =
                        Float.parseFloat(airDigits);
                airDataValue =
                        "" + (int) ozoneVal;
                airLevelInt = (int) (0.68f * ozoneVal);  // scale ozone to the bar range
            } else {
                airLevelInt =
                        Integer.parseInt(airDigits);
            }

            // Draw the numeric air quality / ozone value
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The colour source depends on the provider: a score colour from the raw ozone value,
            // or an AQI colour from the integer level.
            textPaint.setTypeface(boldTypeface);
            textPaint.setTextSize(52.0f * density);
            if (SettingsStore.isWeatherProviderDefault(ctx)) {
                textPaint.setColor(BitmapUtils.colorForScore(ozoneVal));
            } else {
                textPaint.setColor(BitmapUtils.colorForAqi(airLevelInt));
            }
            textPaint.getTextBounds(
                    airDataValue, 0, airDataValue.length(), boundsRect);
            canvas.drawText(airDataValue,
                    20.0f * density + (airColW - boundsRect.left + airLabelW),
                    airTextY,
                    textPaint);

            // Draw the air quality level indicator icon on the bar
            Drawable airLevelIcon =
                    DrawableLoader.loadDrawable(ctx, "info_air_bar_beg");
            // The level is capped at 340 and spread over 452 units. Level 0 puts the marker's left
            // edge at 557, and level 170 centres it at 170×452/340 + 576 = 802.
            float bgX = (airLevelInt > 340 ? 340 : airLevelInt) * (sunBarW - airW) / 340.0f
                    + airColW + airHalfW;  // center of indicator on the track

            if (airLevelIcon != null) {
                // The marker is centred on the track's y, so it sits on the bar rather than above
                // it.
                float markerY = airBaseY + iconSize;
                canvas.translate(bgX, markerY);
                airLevelIcon.setBounds(
                        (int) (-airHalfW), (int) (-airHalfW),
                        (int) airHalfW, (int) airHalfW);
                airLevelIcon.draw(canvas);
                canvas.translate(-bgX, -markerY);
            }
        }
    }

}
