/*
 * Paints a weather panel onto a Canvas in three independent passes. One pass draws the clock, date
 * and city name. One draws the current temperature, condition icon, description and update time.
 * One draws a two-row, four-column grid of comfort, wind, visibility, sunrise, pressure, humidity,
 * dew point and sunset. Every coordinate is a dp value multiplied by dpScale, so the layout scales
 * with density. Each pass builds its own Paint and shares no state with the others, so the passes
 * can be called in any order. Each pass swallows any Exception or OutOfMemoryError, which can
 * leave its part of the panel half drawn.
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

import com.luckycatlabs.sunrisesunset.Zenith;
import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds only static methods, so it is used through the class name and never instantiated.
 */
public abstract class WeatherPanelRenderer {
    /**
     * Every setShadowLayer call in this class uses this color with a 2dp blur and a 1dp offset
     * right and down.
     */
    public static final int SHADOW_COLOR = Color.parseColor("#88000000");


    /**
     * Draws the grid labels first, then the values under them, cell by cell.
     */
    public static void drawWeatherDetails(Context context, Canvas canvas, float dpScale, CityItem cityItem) {

        // Cell (col, row) starts at gridX + col*cellWidth, gridY + row*jumpHeight. At dpScale 2,
        // column 3 of row 1 starts at x 26 + 459 = 485 and y 190 + 58 = 248.
        float cellWidth = 76.5f * dpScale;
        float gridX = 13 * dpScale;
        float gridY = 95 * dpScale;
        float jumpHeight = 29 * dpScale;
        // Vertical shift applied to a value that falls back to "--"
        float padding = 4.0f * dpScale;
        Rect textBounds = new Rect();


        try {
            Paint mPaint2 = new Paint();
            mPaint2.setAntiAlias(true);
            mPaint2.setTextAlign(Paint.Align.LEFT);
            mPaint2.setStyle(Paint.Style.FILL);

            // Faint white fill, alpha 25 of 255, used for the separator rule drawn next.
            mPaint2.setARGB(25, 255, 255, 255); // light

            // The rule is inset by padding on both ends of the 294dp panel width.
            canvas.drawRect(padding, 83.0f * dpScale, (int) (294.0f * dpScale) - padding, 82.0f * dpScale, mPaint2);


            Typeface orgTF = FontLoader.getCachedTypeface(context, 1);
            Typeface condensedTF = FontLoader.getCachedTypeface(context, 4);


            // Labels use orgTF at 10dp and are placed by baseline through drawLocalizedText.
            mPaint2.setColor(Color.WHITE);
            mPaint2.setTypeface(orgTF);
            mPaint2.setTextSize(10 * dpScale);


            String CO_STRING = context.getResources().getString(ResourceIds.l(context, "key_comfort"));
            drawLocalizedText(CO_STRING, gridX + (0 * cellWidth), gridY + (0 * jumpHeight), canvas, mPaint2, dpScale);

            // The wind label carries the speed unit, so the wind value cell shows only the number
            // and direction.
            String WIND_STRING = context.getResources().getString(ResourceIds.l(context, "key_Wind")) + " " + Clock2.getSpeedUnit(context, true);
            drawLocalizedText(WIND_STRING, gridX + (1 * cellWidth), gridY + (0 * jumpHeight), canvas, mPaint2, dpScale);

            String VS_STRING = context.getResources().getString(ResourceIds.l(context, "key_visibility"));
            drawLocalizedText(VS_STRING, gridX + (2 * cellWidth), gridY + (0 * jumpHeight), canvas, mPaint2, dpScale);

            String SR_STRING = context.getResources().getString(ResourceIds.l(context, "key_sunrise"));
            drawLocalizedText(SR_STRING, gridX + (3 * cellWidth), gridY + (0 * jumpHeight), canvas, mPaint2, dpScale);


            String PR_STRING = context.getResources().getString(ResourceIds.l(context, "key_pressure"));
            drawLocalizedText(PR_STRING, gridX + (0 * cellWidth), gridY + (1 * jumpHeight), canvas, mPaint2, dpScale);

            String HU_STRING = context.getResources().getString(ResourceIds.l(context, "key_humidity"));
            drawLocalizedText(HU_STRING, gridX + (1 * cellWidth), gridY + (1 * jumpHeight), canvas, mPaint2, dpScale);

            String DP_STRING = context.getResources().getString(ResourceIds.l(context, "key_dewpoint"));
            drawLocalizedText(DP_STRING, gridX + (2 * cellWidth), gridY + (1 * jumpHeight), canvas, mPaint2, dpScale);

            String SS_STRING = context.getResources().getString(ResourceIds.l(context, "key_sunset"));
            drawLocalizedText(SS_STRING, gridX + (3 * cellWidth), gridY + (1 * jumpHeight), canvas, mPaint2, dpScale);



            // Values switch to the condensed face at 12dp. drawShadowedText puts their glyph tops
            // 5.5dp below the given y, which places them below the label baselines.
            mPaint2.setTypeface(condensedTF);
            mPaint2.setTextSize(12 * dpScale);

            // One Calendar snapshot feeds the device offset and both sun calculations, so they all
            // use the same instant.
            Calendar calendarLocalWeather = Calendar.getInstance();
            String timeNow = String.valueOf(calendarLocalWeather.getTimeInMillis());
            String TZ = null;

            // If this stays null, the sunrise and sunset reads of gmap throw. That is caught, and
            // both cells show "--".
            SolarEventCalculator gmap = null;

            // Any failure here leaves the sun calculator unset
            try {
                TZ = cityItem.get_local_time_offset(context);

                // For the device-location city, when getTimeCurrent returns 0, the offset comes
                // from the device clock instead of the city data.
                if (WeatherAppUtils.isLocationCity(cityItem) && SettingsStore.getTimeCurrent(context) == 0) {
                    Date loctime = calendarLocalWeather.getTime();
                    // The Z pattern yields an offset such as +0300, which reaches the calculator
                    // as the zone id GMT+0300.
                    TZ = new SimpleDateFormat("Z").format(loctime);
                }

                gmap = new SolarEventCalculator(new Location(cityItem.get_Latitude(), cityItem.get_Longitude()), "GMT" + TZ);
            } catch (Exception ex) {
            }


            // Each cell below resets temp and extraOffset and has its own try, so a failing source
            // shows -- in that cell only.
            String temp = "--";

            float extraOffset = 0;

            try {
                // Feels-like value with a degree sign appended. Any failure leaves "--" and lowers
                // it by padding.
                temp = CityNames.getFeelsLike(context, cityItem, true).concat("\u00B0");
            } catch (Exception ignored) {
                extraOffset = padding;
            }

            drawShadowedText(temp, gridX + (0 * cellWidth), gridY + (0 * jumpHeight) + extraOffset, canvas, mPaint2, dpScale);


            String windv = "--";

            try {
                windv = ArrowState.getWindSpeed(context, cityItem);
            } catch (Exception ignored) {
            }


            String windDir = "--";

            try {
                // Direction is uppercased here and again after formatDirection.
                windDir = ArrowState.getWindDirection(context, cityItem).toUpperCase();
            } catch (Exception ignored) {
            }

            temp = "--";
            extraOffset = 0;

            try {
                // Speed and direction share one cell. When the speed is "--", the direction is
                // dropped and only "--" is shown.
                temp = windv + " " + UnitFormatter.formatDirection(windDir).toUpperCase();
                if (windv.equalsIgnoreCase("--")) {
                    temp = "--";
                    extraOffset = padding;
                }
            } catch (Exception ignored) {
                temp = "--";
                extraOffset = padding;
            }

            drawShadowedText(temp, gridX + (1 * cellWidth), gridY + (0 * jumpHeight) + extraOffset, canvas, mPaint2, dpScale);

            temp = "--";
            extraOffset = 0;

            try {
                temp = CityNames.getVisibility(context, cityItem);


                // Only a real visibility gets the lowercased distance unit. "--" is kept bare and
                // shifted down.
                if (temp.equalsIgnoreCase("--")) {
                    temp = "--";
                    extraOffset = padding;
                } else {
                    temp += " " + AdPlacementState.getDistanceUnit(context).toLowerCase();
                }
            }
            catch (Exception ignored) {
                temp = "--";
                extraOffset = padding;
            }

            drawShadowedText(temp, gridX + (2 * cellWidth), gridY + (0 * jumpHeight) + extraOffset, canvas, mPaint2, dpScale);

            temp = "--";
            extraOffset = 0;

            try {
                // A null gmap throws here and lands in the catch. A "99:99" result is shown as
                // "--". Any other time is reformatted using the same TZ string given to the
                // calculator.
                temp = gmap.computeSunriseTime(Zenith.OFFICIAL, calendarLocalWeather);

                if (temp.equalsIgnoreCase("99:99")) {
                    temp = "--";
                    extraOffset = padding;
                } else {
                    temp = AdPlacementState.formatSunTime(context, temp, TZ, false);
                }
            }
            catch (Exception ignored) {
                temp = "--";
                extraOffset = padding;
            }

            drawShadowedText(temp, gridX + (3 * cellWidth), gridY + (0 * jumpHeight) + extraOffset, canvas, mPaint2, dpScale);


            temp = "--";
            extraOffset = 0;

            try {
                String pressure = AdPlacementState.formatPressure(context, cityItem);
                String pressureunit = CommonUtils.pressureUnitLabel(context);



                // Language comes from the JVM default locale, not from the Context configuration.
                String mLanguage = Locale.getDefault().getLanguage();

                // When the unit is the torr label and the language is Russian, the unit text is
                // replaced with "мм".
                if (pressureunit.equalsIgnoreCase(context.getResources().getString(ResourceIds.l(context, "key_torr"))) && mLanguage.equalsIgnoreCase("ru")) {
                    pressureunit = "мм";
                }

                temp = pressure + " " + pressureunit;

                // The pressure formatter marks a missing value with a single "-". The cell then
                // shows "--" with no unit and is shifted down.
                if (pressure.equalsIgnoreCase("-")) {
                    temp = "--";
                    extraOffset = padding;
                }
            }
            catch (Exception ignored) {
                temp = "--";
                extraOffset = padding;
            }

            drawShadowedText(temp, gridX + (0 * cellWidth), gridY + (1 * jumpHeight) + extraOffset, canvas, mPaint2, dpScale);

            temp = "--";
            extraOffset = 0;

            try {
                temp = CityNames.getHumidity(context, cityItem);


                // Humidity also uses a single "-" for missing, and only real values get a percent
                // sign.
                if (temp.equalsIgnoreCase("-")) {
                    temp = "--";
                    extraOffset = padding;
                } else {
                    temp += "%";
                }
            }
            catch (Exception ignored) {
                temp = "--";
                extraOffset = padding;
            }

            drawShadowedText(temp, gridX + (1 * cellWidth), gridY + (1 * jumpHeight) + extraOffset, canvas, mPaint2, dpScale);

            temp = "--";
            extraOffset = 0;

            try {
                // Dew point is formatted as a temperature. A failure here keeps the "--" set
                // above.
                temp = WeatherRenderer.formatTemp(context, ArrowState.getDewpoint(context, cityItem));
            }
            catch (Exception ignored) {
            }

            try {

                // Appending the degree sign has its own guard. Only a null temp reaches this
                // catch, which turns it into a shifted "--".
                temp = temp.concat("\u00B0");
            }
            catch (Exception ignored) {
                temp = "--";
                extraOffset = padding;
            }

            drawShadowedText(temp, gridX + (2 * cellWidth), gridY + (1 * jumpHeight) + extraOffset, canvas, mPaint2,
                    dpScale);

            temp = "--";
            extraOffset = 0;

            try {
                // Same handling as sunrise: a null gmap or an exception gives "--", and "99:99"
                // becomes "--".
                temp = gmap.computeSunsetTime(Zenith.OFFICIAL, calendarLocalWeather);

                if (temp.equalsIgnoreCase("99:99")) {
                    temp = "--";
                    extraOffset = padding;
                } else {
                    temp = AdPlacementState.formatSunTime(context, temp, TZ, false);
                }
            }
            catch (Exception ignored) {
                temp = "--";
                extraOffset = padding;
            }

            drawShadowedText(temp, gridX + (3 * cellWidth), gridY + (1 * jumpHeight) + extraOffset, canvas,
                    mPaint2, dpScale);

        } catch (Exception ignored) {

        } catch (OutOfMemoryError ignored) {
        }
    }



    /**
     * Draws hours, colon, minutes and period side by side at the top left. Below them come an
     * optional location marker with the city name, then the date. Everything starts 13dp from the
     * left edge.
     */
    public static void drawClockAndDate(float dpScale, int mWLC, Context mContext, Canvas canvas, CityItem mWeatherItem) {



        Rect textBounds = new Rect();



        try {

            Typeface orgTF = FontLoader.getCachedTypeface(mContext, 3);
            Typeface orgTF2 = FontLoader.getCachedTypeface(mContext, 1);
            Typeface orgTF3 = FontLoader.getCachedTypeface(mContext, 0);

            Paint mPaint2 = new Paint();
            mPaint2.setAntiAlias(true);
            mPaint2.setTextAlign(Paint.Align.LEFT);
            mPaint2.setStyle(Paint.Style.FILL);

            mPaint2.setColor(Color.WHITE);

            mPaint2.clearShadowLayer();

            // All four time parts are measured before any is drawn, because each part's x depends
            // on the widths of the parts before it.
            mPaint2.setTypeface(orgTF);
            mPaint2.setTextSize((54 * dpScale));
            String hoursStr = ArrowState.getTimePart(0, mContext, mWeatherItem);
            mPaint2.getTextBounds(hoursStr, 0, hoursStr.length(), textBounds);
            float wId = textBounds.width();
            // textBounds.top is negative, the ascent above the baseline, so drawing at mAY - hId
            // puts the glyph top at mAY.
            float hId = textBounds.top;
            float xId = textBounds.left;


            mPaint2.setTypeface(orgTF);
            mPaint2.setTextSize((26 * dpScale));
            mPaint2.getTextBounds(":", 0, 1, textBounds);
            float wId2 = textBounds.width();
            float hId2 = textBounds.top;
            float xId2 = textBounds.left;


            mPaint2.setTypeface(orgTF2);
            mPaint2.setTextSize((26 * dpScale));
            String minutesStr = ArrowState.getTimePart(1, mContext, mWeatherItem);
            mPaint2.getTextBounds(minutesStr, 0, minutesStr.length(), textBounds);
            float wId3 = textBounds.width();
            float hId3 = textBounds.top;
            float xId3 = textBounds.left;

            mPaint2.setTypeface(orgTF2);
            mPaint2.setTextSize((12 * dpScale));
            String periodStr = ArrowState.getTimePart(2, mContext, mWeatherItem);
            mPaint2.getTextBounds(periodStr, 0, periodStr.length(), textBounds);
            float wId4 = textBounds.width();
            float hId4 = textBounds.top;
            float xId4 = textBounds.left;


            float mAX = 13 * dpScale;
            float mAY = 8.3f * dpScale;

            float yPoss = 0;

            // The shadow is turned on only after all four measurements are taken.
            mPaint2.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);


            mPaint2.setTypeface(orgTF);
            mPaint2.setTextSize((54 * dpScale));
            // Time parts are drawn only when mWLC is -1. The marker, city name and date below are
            // drawn whatever its value.
            if (mWLC == -1)
                canvas.drawText(hoursStr, mAX + 0 - xId,
                        mAY + yPoss - hId, mPaint2);


            // The smaller colon is lowered 3.5dp. At dpScale 1 with hours 60px wide, the colon
            // starts at 13 + 63 = 76. A colon 8px wide puts the minutes at 76 + 8 + 5.5 = 89.5.
            // Minutes 30px wide put the period at 89.5 + 30 + 5.5 = 125.
            yPoss = 3.5f * dpScale;
            float colonX = 3 * dpScale + wId;


            mPaint2.setTypeface(orgTF);
            mPaint2.setTextSize((26 * dpScale));
            if (mWLC == -1)
                canvas.drawText(":", mAX + colonX - xId2,
                        mAY + yPoss - hId2, mPaint2);



            yPoss = 0;
            float digitX = mAX + colonX;
            float gap = 5.5f * dpScale;
            float minutesX = wId2 + gap;

            mPaint2.setTypeface(orgTF2);
            mPaint2.setTextSize((26 * dpScale));
            if (mWLC == -1)
                canvas.drawText(minutesStr, digitX + minutesX - xId3,
                        mAY + yPoss - hId3, mPaint2);



            digitX = digitX + minutesX;
            float periodX = wId3 + gap;

            mPaint2.setTypeface(orgTF2);
            mPaint2.setTextSize((12 * dpScale));
            if (mWLC == -1)
                canvas.drawText(periodStr, digitX + periodX - xId4,
                        mAY + yPoss - hId4, mPaint2);

            mPaint2.clearShadowLayer();


            float mDAX = 0;
            float mDAXLeft = 0;

            // The device-location city gets an "A" marker in the thin typeface, drawn just above
            // the city-name baseline row.
            if (WeatherAppUtils.isLocationCity(mWeatherItem)) {
                mPaint2.setTypeface(FontLoader.getThinTypeface(mContext));
                mPaint2.setTextSize(10 * dpScale);
                mPaint2.clearShadowLayer();
                // The marker's advance width, mDAX, narrows the city name's ellipsize budget and
                // shifts the name right past the marker. For other cities both mDAX and mDAXLeft
                // stay 0.
                mDAX = mPaint2.measureText("A");
                mPaint2.getTextBounds("A", 0, 1, textBounds);
                mPaint2.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);
                mDAXLeft = textBounds.left;
                canvas.drawText("A", mAX - mDAXLeft,
                        71 * dpScale - textBounds.top, mPaint2);
            }

            String cityName = mWeatherItem.get_Name(mContext);
            mPaint2.setTypeface(orgTF2);
            mPaint2.setTextSize((10 * dpScale));


            String stringToBeFormatted = cityName;
            TextPaint tp = new TextPaint(mPaint2);
            tp.setLinearText(true);
            // Linear text gives unhinted widths. The name is cut with an ellipsis to fit 170dp
            // minus the marker width.
            CharSequence actOnTextMeasure = TextUtils.ellipsize(
                    stringToBeFormatted,
                    tp,
                    (170 * dpScale) - mDAX,
                    TextUtils.TruncateAt.END);
            cityName = actOnTextMeasure.toString();


            mPaint2.clearShadowLayer();
            mPaint2.getTextBounds(cityName, 0, cityName.length(), textBounds);
            mPaint2.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);
            canvas.drawText(cityName, mAX - textBounds.left + mDAX + mDAXLeft,
                    70 * dpScale - textBounds.top, mPaint2);



            // City-local date from the city data, in the same pattern used for the device-clock
            // case below.
            cityName = ArrowState.formatCityDate(mContext, mWeatherItem, "EEE. d MMM", 0);

            if (WeatherAppUtils.isLocationCity(mWeatherItem)) {
                // Mirrors the sun-time rule: a location city with getTimeCurrent 0 shows the
                // device date instead.
                if (SettingsStore.getTimeCurrent(mContext) == 0) {
                    Date time = Calendar.getInstance().getTime();
                    cityName = new SimpleDateFormat("EEE. d MMM").format(time);
                }
            }


            // Adds a trailing period only when the formatted date lacks one, so a date never ends
            // with two.
            if (!cityName.endsWith(".")) {
                cityName = cityName + ".";
            }


            // The date row's top sits at 54.5dp, above the city name row at about 70dp.
            mAY = 54.5f * dpScale;

            mPaint2.setTypeface(orgTF3);
            mPaint2.setTextSize((12 * dpScale));

            mPaint2.clearShadowLayer();
            mPaint2.getTextBounds(cityName, 0, cityName.length(), textBounds);
            mPaint2.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);
            canvas.drawText(cityName, mAX - textBounds.left, mAY - textBounds.top,
                    mPaint2);


        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        }
    }




    /**
     * Right-aligned block: temperature with a degree sign and condition icon on top, then the
     * description, then the update time with a small round icon. Text ends near the 283 to 286dp
     * mark.
     */
    public static void drawCurrentTemperature(Context context, Canvas canvas, float dpScale, CityItem cityItem, boolean isUpdating) {
        Rect textBounds = new Rect();


        try {
            Typeface orgTF =  FontLoader.getCachedTypeface(context, 3);
            Typeface orgTF2 =  FontLoader.getCachedTypeface(context, 1);
            Typeface orgTF3 =  FontLoader.getCachedTypeface(context, 0);
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setStyle(Paint.Style.FILL);

            // Degree symbol

            mPaint.setColor(Color.WHITE);
            mPaint.setTypeface(orgTF2);
            mPaint.setTextSize(20 * dpScale);
            String mTempStr = "°";
            mPaint.clearShadowLayer();
            mPaint.getTextBounds(mTempStr, 0, 1, textBounds);
            mPaint.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);
            // The degree sign starts at 282dp, and the temperature is right-aligned to end at
            // 283dp.
            canvas.drawText(mTempStr, 282 * dpScale, 8 * dpScale - textBounds.top, mPaint);


            mPaint.setTypeface(orgTF);
            mPaint.setTextSize(54 * dpScale);

            mPaint.clearShadowLayer();
            mTempStr = CityNames.getTemperature(context, cityItem, true);
            mPaint.getTextBounds(mTempStr, 0, mTempStr.length(), textBounds);
            mPaint.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);

            // "--" is drawn 22dp lower than a real temperature, with its top at 30dp instead of
            // 8dp.
            if (mTempStr.equalsIgnoreCase("--")) {
                canvas.drawText(mTempStr, 283 * dpScale - mPaint.measureText(mTempStr), 30 * dpScale - textBounds.top, mPaint);
            } else {
                canvas.drawText(mTempStr, 283 * dpScale - mPaint.measureText(mTempStr), 8 * dpScale - textBounds.top, mPaint);
            }

            // The icon's right edge sits 3dp left of where the temperature starts. With a
            // temperature 100px wide at dpScale 1, iX is 180 and the 86dp icon spans 94 to 180.
            float iX = 280 * dpScale - mPaint.measureText(mTempStr);


            mTempStr = CityNames.getIconName(context, cityItem);
            // The drawable is looked up by name as the prefix plus the lowercased icon name.
            // getIdentifier returns 0 when no drawable has that name.
            mTempStr = WeatherRenderer.getIconPrefix(context) + mTempStr
                    .toLowerCase();

            Drawable myIcon = WeatherRenderer.getDrawable(context,
                    context.getResources().getIdentifier(mTempStr, "drawable", context.getPackageName()));

            myIcon.setBounds((int) (iX - 86.0 * dpScale), (int) (5.0 * dpScale),
                    (int) iX, (int) (53.0 * dpScale));
            myIcon.draw(canvas);


            // The description is ellipsized to at most 206dp, then right-aligned at 286dp by
            // subtracting its bounds width.
            mTempStr = CityNames.getDescription(cityItem);


            mPaint.setTypeface(orgTF3);
            mPaint.setTextSize(12 * dpScale);

            mPaint.clearShadowLayer();
            String stringToBeFormatted = mTempStr;
            TextPaint tp = new TextPaint(mPaint);
            tp.setLinearText(true);
            CharSequence actOnTextMeasure = TextUtils.ellipsize(
                    stringToBeFormatted,
                    tp,
                    206 * dpScale,
                    TextUtils.TruncateAt.END);
            mTempStr = actOnTextMeasure.toString();

            mPaint.getTextBounds(mTempStr, 0, mTempStr.length(), textBounds);

            mPaint.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);

            float mAX = 286 * dpScale;
            float mAY = 54.5f * dpScale;

            canvas.drawText(mTempStr, mAX - textBounds.width(), mAY - textBounds.top, mPaint);





            mTempStr = CityNames.getUpdateTime(context, cityItem);

            // While updating, the update-active string with "..." removed replaces the last-update
            // text.
            if (isUpdating) {
                mTempStr = context.getResources().getString(ResourceIds.l(context, "key_update_active")
                );
                mTempStr = mTempStr.replace("...", "");
            }


            mAY = 69.5f * dpScale;

            mPaint.setTypeface(orgTF2);
            mPaint.setTextSize(10 * dpScale);

            mPaint.clearShadowLayer();
            mPaint.getTextBounds(mTempStr, 0, mTempStr.length(), textBounds);
            mPaint.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);
            // Right-aligned by measured advance width rather than bounds width, unlike the
            // description above.
            canvas.drawText(mTempStr, mAX - mPaint.measureText(mTempStr), mAY - textBounds.top, mPaint);


            // measureText still uses the 10dp update-text paint, so the 12dp-square round icon
            // ends 3dp left of that text.
            iX = 283 * dpScale - mPaint.measureText(mTempStr);
            myIcon = WeatherRenderer.getDrawable(context,
                    context.getResources().getIdentifier("wround", "drawable", context.getPackageName()));

            myIcon.setBounds((int) (iX - 12.0 * dpScale), (int) (69.0 * dpScale),
                    (int) iX, (int) (81.0 * dpScale));
            myIcon.draw(canvas);




        } catch (Exception ignored) {

        } catch (OutOfMemoryError ignored) {
        }
    }


    /**
     * Subtracting the bounds' left and top places the visible top-left of the glyphs at (x, y +
     * 5.5dp). Values are aligned by their top edge rather than by baseline. The paint is left with
     * the shadow layer set.
     */
    public static void drawShadowedText(String text, float x, float y, Canvas canvas, Paint paint, float dpScale) {
        Rect textBounds = new Rect();
        paint.clearShadowLayer();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setShadowLayer(2.0f * dpScale, 1 * dpScale, 1 * dpScale, SHADOW_COLOR);
        canvas.drawText(text, x - textBounds.left, y - textBounds.top + (5.5f * dpScale), paint);
    }

    /**
     * Words are capitalized through WeatherRenderer before measuring. y is used as the baseline,
     * and only the horizontal bearing is corrected. The paint is left with the shadow layer set.
     */
    public static void drawLocalizedText(String text, float x, float y, Canvas canvas, Paint paint, float dpScale) {
        Rect textBounds = new Rect();
        String formattedText = WeatherRenderer.capitalizeWords(text);
        paint.clearShadowLayer();
        paint.getTextBounds(formattedText, 0, formattedText.length(), textBounds);
        paint.setShadowLayer(2.0f * dpScale, dpScale, dpScale, SHADOW_COLOR);
        canvas.drawText(formattedText, x - textBounds.left, y, paint);
    }
}
