/*
 * Holds static helpers for a home-screen weather widget and its detail drawing. Two methods wire
 * three tappable image regions of a widget's RemoteViews to broadcasts aimed at W5: one clears
 * them and points all three at a single action, the other gives each region a border and its own
 * action. The largest method paints one forecast day onto a Canvas as a 1080-unit-wide layout
 * scaled by density, with a wind dial, four value tiles, wind text, a wrapped description, index
 * bars and sunrise/sunset times. Around these sit a text-fitting helper it calls, an
 * installer-source check, NaN-checked rounding and a generic rethrow helper.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.Screens.ScreenSettings;
import app.WeatherApp;
import app.Widget.Widgets.W5.W5;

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

/**
 * Has only static members, and being abstract it cannot be instantiated with new.
 */
public abstract class CoroutineTypeUtils {

    /**
     * Removes the click handlers and backgrounds from the three regions, then points all three at
     * one shared broadcast whose action ends with the widget id, and pushes the result for that
     * widget. Any Exception or OutOfMemoryError is swallowed, so a failure at any step leaves the
     * widget as it was, with no error reported to the caller.
     */
    public static void clearWidgetClicks(Context context, int appWidgetId, RemoteViews remoteViews) {
        try {
            int leftId = ResourceIds.getIdentifier(context, "image_lu");
            int rightId = ResourceIds.getIdentifier(context, "image_ru");
            int downId = ResourceIds.getIdentifier(context, "image_d");
            ResourceIds.getWidgetLayoutIdentifier(context, "app_widget_5");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Returns before touching remoteViews, so without a manager none of the three regions
            // change.
            if (appWidgetManager == null) {
                return;
            }
            // Handlers and backgrounds are cleared first, so the regions lose their borders before
            // they get the shared handler below.
            remoteViews.setOnClickPendingIntent(leftId, null);
            remoteViews.setOnClickPendingIntent(rightId, null);
            remoteViews.setOnClickPendingIntent(downId, null);
            // A resource id of 0 for setBackgroundResource removes the view's background.
            remoteViews.setInt(leftId, "setBackgroundResource", 0);
            remoteViews.setInt(rightId, "setBackgroundResource", 0);
            remoteViews.setInt(downId, "setBackgroundResource", 0);
            int widgetIndex = W5.NONE;
            Intent intent = new Intent(context, W5.class);
            // Two PendingIntents that differ only in request code 0 would match each other, so
            // putting the widget id into the action gives each widget instance its own intent and
            // stops one widget's broadcast from replacing another's.
            intent.setAction("com.deluxeware.weathernow.actionnullcity_" + appWidgetId);
            // The same broadcast serves all three regions, so a tap on any of them sends the same
            // action.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
            remoteViews.setOnClickPendingIntent(leftId, broadcast);
            remoteViews.setOnClickPendingIntent(rightId, broadcast);
            remoteViews.setOnClickPendingIntent(downId, broadcast);
            // Pushes the whole RemoteViews for this one widget id; the other widgets are left
            // alone.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (OutOfMemoryError | Exception unused) {
        }
    }

    /**
     * Wraps text to a width of i plus 20 scaled units, cuts it down to at most three lines, then
     * draws it 36 scaled units from the left, centred vertically in a box 158 scaled units tall.
     * Here f is the density factor and i a pixel width; with f = 2 and i = 400 the layout is 440
     * wide and the box 316 high, so a 150-pixel-high layout is moved down (316 - 150) / 2 = 83.
     */
    public static void drawEllipsizedText(String text, Canvas canvas, int i, float f, Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        int layoutWidth = (int) (20.0f * f + i);
        int boxHeight = (int) (158.0f * f);
        // A spacing multiplier of 0.9 packs the lines a little closer than normal, and includePad
        // false leaves out extra top and bottom padding, so the measured height is close to the
        // glyphs.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 0.9f, 1.0f, false);
        // drop the last word until the text fits in three lines
        while (staticLayout.getLineCount() > 3) {
            // Takes off the " ..." added by the last pass before cutting again, so the mark never
            // piles up. Worked case: "a b c d" becomes "a b c ..."; on the next pass it is reduced
            // to "a b c" and then becomes "a b ...".
            String replace = text.replace(" ...", "");
            text = replace.substring(0, replace.lastIndexOf(" ") + 1) + "...";
            staticLayout = new StaticLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 0.9f, 1.0f, false);
        }
        // The layout height after trimming decides the centring; with three or fewer lines it is
        // the full wrapped height.
        int height = staticLayout.getHeight();
        // save and restore confine the translate to this draw, so the caller's canvas matrix is
        // the same afterwards.
        canvas.save();
        // Integer division drops the half pixel, so an odd spare height puts the text half a pixel
        // nearer the top.
        canvas.translate(f * 36.0f, (boxHeight - height) / 2);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Maps the package name of the installer recorded for this app to a small code. An empty or
     * missing name gives 0, the three fixed names give 1, 2 or 3 in the order checked, compared
     * without regard to case, and any other name or any Throwable from the package manager also
     * gives 0.
     */
    public static int getInstallerSource(Context context) {
        try {
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (TextUtils.isEmpty(installerPackageName)) {
                return 0;
            }
            if (installerPackageName.equalsIgnoreCase("com.android.vending")) {
                return 1;
            }
            if (installerPackageName.equalsIgnoreCase("com.amazon.venezia")) {
                return 2;
            }
            if (installerPackageName.equalsIgnoreCase("com.sec.android.app.samsungapps")) {
                return 3;
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Draws the detail panel for one forecast day of cityItems onto canvas, positioning everything
     * on a 1080-unit-wide design scaled by density. The order is: wind dial, the four tiles for
     * comfort, humidity, pressure and precipitation, wind text, description, UV bar, geomagnetic
     * bar, sunrise and sunset, then the air or ozone bar. Each translate or rotate is undone right
     * after its draw, so the canvas matrix ends as it began. Nothing is drawn when cityItems, its
     * forecast list or the chosen entry is null.
     */
    public static void drawWeatherItem(float density, int posYIndex, Context context, Canvas canvas, CityItem cityItems) {
        // isAddition is 1 only when the yesterday setting is on and today's index for the current
        // city is at least 1, meaning the list starts with yesterday; posYIndex is then shifted
        // past that row. For example, today at index 1 sends posYIndex 0 to entry 1.
        int isAddition = !SettingsStore.isNoYesterday(context)
                && CityNames.getTodayIndex(context, WeatherAppUtils.getCurrentCity(context), true) - 1 >= 0 ? 1 : 0;
        if (cityItems != null) {
            ArrayList<HashMap<String, String>> forecasts = cityItems.get_forecast_15();
            if (forecasts != null) {
                int index = posYIndex + isAddition;
                // An index past the end is clamped to the last entry, so with 15 entries an index
                // of 16 draws entry 14.
                if (index >= forecasts.size()) {
                    index = forecasts.size() - 1;
                }
                HashMap<String, String> forecast = forecasts.get(index);
                if (forecast != null) {
                    Typeface regular = FontLoader.getRegularFont(context);
                    Typeface bold = FontLoader.getBoldFont(context);
                    Typeface light = FontLoader.getLightFont(context);

                    // The full design width of 1080 in pixels; the tile spacing and the
                    // right-aligned wind text are measured from it.
                    float screenShift = 1080.0f * density;
                    int windStep = CityNames.getWindStep(cityItems, index);
                    // Caps the wind step at 12 before it becomes part of the info_wind_ drawable
                    // name and the wind text colour.
                    if (windStep > 12) {
                        windStep = 12;
                    }
                    float dialWindCircleX = 976.0f * density;
                    float dialWindCircleY = density * 74.0f;
                    float dialWindCircleSize = 97.0f * density;
                    float dialWindCircleSizeHalf = dialWindCircleSize / 2.0f;
                    String windDir = forecast.get("wind_dir");
                    int windAngle;
                    if (windDir != null) {
                        // Adds 180 degrees to the reported direction before rotating the dial, so
                        // 90 turns it by 270. A value that is not a number throws
                        // NumberFormatException out of this method; a missing value leaves it
                        // unrotated.
                        windAngle = Integer.parseInt(windDir) + 180;
                    } else {
                        windAngle = 0;
                    }
                    // Moves the origin to the dial centre before rotating, so the drawable, whose
                    // bounds are centred on the origin, turns about its own centre.
                    canvas.translate(dialWindCircleX, dialWindCircleY);
                    canvas.rotate(windAngle);
                    Drawable windBorder = DrawableLoader.loadDrawable(context, "info_wind_" + windStep);
                    if (windBorder != null) {
                        int windMin = (int) -dialWindCircleSizeHalf;
                        int windMax = (int) dialWindCircleSizeHalf;
                        windBorder.setBounds(windMin, windMin, windMax, windMax);
                        windBorder.draw(canvas);
                    }
                    // The rotation is undone before the translate is reversed; in the other order
                    // the back-translate would run in rotated coordinates and move the origin
                    // somewhere else.
                    canvas.rotate(-windAngle);
                    canvas.translate(-dialWindCircleX, -dialWindCircleY);

                    float scaleBoxSize = 234.0f * density;
                    float scaleBoxSizeHalf = scaleBoxSize / 2.0f;
                    float scaleBoxSizeHalfHeight = 214.0f * density / 2.0f;
                    float titleIconSize = 60.0f * density;
                    float titleIconSizeHalf = titleIconSize / 2.0f;
                    float titleTopShift = 57.0f * density;
                    float titleIconPadding = -11.0f * density;
                    float titleFontSize = density * 28.0f;
                    float weatherLeftShift = density * 36.0f;
                    float edgeShift = density * 2.0f;
                    float innerLeftShift = weatherLeftShift - edgeShift;
                    // Distance between tile centres: the width left after two inner insets and
                    // four tiles, shared among the three gaps, plus one tile width. At density 1
                    // the inset is 34, so (1080 - 68 - 936) / 3 = 25.33 and the step is 259.33.
                    float scaleBoxStep = (screenShift - innerLeftShift - innerLeftShift - scaleBoxSize - scaleBoxSize - scaleBoxSize - scaleBoxSize) / 3.0f + scaleBoxSize;
                    // Centre of the first tile; at density 1 this is x = 36 + 117 - 2 = 151 and y
                    // = 153 + 107 - 2 = 258, and every tile shares this y.
                    float scaleBox1X = weatherLeftShift + scaleBoxSizeHalf - edgeShift;
                    float scaleBox1Y = 153.0f * density + scaleBoxSizeHalfHeight - edgeShift;

                    // The plain "sqr" tile is the fallback whenever a coloured tile is missing or
                    // unloadable, and all four tiles are drawn only when it loads.
                    Drawable scaleBox = DrawableLoader.loadDrawable(context, "sqr");
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    // Starts the shared paint with no shadow; the text calls below change only
                    // alignment, typeface, size and colour, so no shadow is set anywhere in this
                    // method.
                    paint.clearShadowLayer();
                    Rect bounds = new Rect();

                    // Without the base tile the whole four-tile block is skipped, but the wind,
                    // description, bar and sun sections below still draw.
                    if (scaleBox != null) {
                        // Picks the comfort tile colour by temperature band, using strict
                        // greater-than limits: 25 gives sqr_temp_p_23, 0 gives sqr_temp_0, -12
                        // gives sqr_temp_m_10 and -40 gives sqr_temp_m_31. An empty value keeps
                        // the plain tile.
                        String comfort = WeatherRenderer.formatTemperature(forecast.get("comfort"), true);
                        Drawable scaleBoxImage;
                        if (!WeatherRenderer.isEmptyValue(comfort)) {
                            int c = Integer.parseInt(comfort);
                            if (c > 37) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_p_37");
                            } else if (c > 30) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_p_30");
                            } else if (c > 23) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_p_23");
                            } else if (c > 15) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_p_15");
                            } else if (c > -10) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_0");
                            } else if (c > -17) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_m_10");
                            } else if (c > -24) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_m_17");
                            } else if (c > -31) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_m_24");
                            } else {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_m_31");
                            }
                        } else {
                            scaleBoxImage = scaleBox;
                        }
                        // If the coloured drawable fails to load, the plain tile is used, so
                        // scaleBoxImage is never null below.
                        if (scaleBoxImage == null) {
                            scaleBoxImage = scaleBox;
                        }

                        // Tiles are drawn with bounds centred on the origin after moving to the
                        // tile centre, which makes each one 234 by 214 scaled units around its
                        // centre point.
                        canvas.translate(scaleBox1X, scaleBox1Y);
                        int boxLeft = (int) -scaleBoxSizeHalf;
                        int boxTop = (int) -scaleBoxSizeHalfHeight;
                        int boxRight = (int) scaleBoxSizeHalf;
                        int boxBottom = (int) scaleBoxSizeHalfHeight;
                        scaleBoxImage.setBounds(boxLeft, boxTop, boxRight, boxBottom);
                        scaleBoxImage.draw(canvas);
                        // These two negatives return the origin from this tile, and backY is
                        // reused by all four tiles since they share the same y.
                        float backX1 = -scaleBox1X;
                        float backY = -scaleBox1Y;
                        canvas.translate(backX1, backY);

                        Drawable comfortIcon = DrawableLoader.loadDrawable(context, "info_comfort");
                        if (comfortIcon != null) {
                            // Each tile's icon sits 57 scaled units above the tile centre, in a
                            // 60-unit square.
                            float iconY = scaleBox1Y - titleTopShift;
                            canvas.translate(scaleBox1X, iconY);
                            int iconMin = (int) -titleIconSizeHalf;
                            int iconMax = (int) titleIconSizeHalf;
                            comfortIcon.setBounds(iconMin, iconMin, iconMax, iconMax);
                            comfortIcon.draw(canvas);
                            // Reverses both parts of the icon translate, so the origin is back at
                            // the canvas start.
                            canvas.translate(backX1, -iconY);
                        }

                        String comfortTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_comfort")).toUpperCase();
                        Paint.Align center = Paint.Align.CENTER;
                        // Titles are drawn in a semi-transparent black at 28 scaled units, with
                        // their ink top at 11 scaled units above the tile centre.
                        ViewFactory.applyTextStyle(paint, center, regular, titleFontSize, "#88000000");
                        paint.getTextBounds(comfortTitle, 0, comfortTitle.length(), bounds);
                        float titleY = scaleBox1Y + titleIconPadding;
                        // Subtracting bounds.top, which is negative for text above the baseline,
                        // puts the top of the glyphs at titleY; a top of -20 moves the baseline to
                        // titleY + 20.
                        canvas.drawText(comfortTitle, scaleBox1X, titleY - bounds.top, paint);

                        // The centred value uses formatTemp, a different formatter from the one
                        // that chose the tile colour above.
                        String temperature = WeatherRenderer.formatTemp(context, forecast.get("comfort"));
                        paint.setTextAlign(center);
                        paint.setTypeface(bold);
                        float valueFontSize = 64.0f * density;
                        paint.setTextSize(valueFontSize);
                        paint.setColor(Color.BLACK);
                        paint.getTextBounds(temperature, 0, temperature.length(), bounds);
                        float valueY = scaleBox1Y + titleFontSize;
                        canvas.drawText(temperature, scaleBox1X, valueY - bounds.top, paint);

                        // Places the degree sign 4 scaled units past the right edge of the centred
                        // number, so it does not shift the number's centring; a number 80 wide at
                        // density 1 puts the sign at centre + 44.
                        float w = density * 4.0f + bounds.width() / 2.0f;
                        Paint.Align left = Paint.Align.LEFT;
                        paint.setTextAlign(left);
                        paint.getTextBounds("°", 0, 1, bounds);
                        canvas.drawText("°", scaleBox1X + w, valueY - bounds.top, paint);

                        // The humidity tile always uses the plain tile, with no colour banding.
                        float scaleBox2X = scaleBox1X + scaleBoxStep;
                        canvas.translate(scaleBox2X, scaleBox1Y);
                        scaleBox.setBounds(boxLeft, boxTop, boxRight, boxBottom);
                        scaleBox.draw(canvas);
                        float backX2 = -scaleBox2X;
                        canvas.translate(backX2, backY);

                        Drawable humidityIcon = DrawableLoader.loadDrawable(context, "info_hum");
                        if (humidityIcon != null) {
                            float iconY = scaleBox1Y - titleTopShift;
                            canvas.translate(scaleBox2X, iconY);
                            int iconMin = (int) -titleIconSizeHalf;
                            int iconMax = (int) titleIconSizeHalf;
                            humidityIcon.setBounds(iconMin, iconMin, iconMax, iconMax);
                            humidityIcon.draw(canvas);
                            canvas.translate(backX2, -iconY);
                        }

                        String humiditytitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_humidity")).toUpperCase();
                        paint.setTextAlign(center);
                        paint.setTypeface(regular);
                        paint.setTextSize(titleFontSize);
                        paint.setColor(Color.parseColor("#88000000"));
                        paint.getTextBounds(humiditytitle, 0, humiditytitle.length(), bounds);
                        canvas.drawText(humiditytitle, scaleBox2X, titleY - bounds.top, paint);

                        // Humidity is shown as the raw forecast value with a percent sign, centred
                        // on the second tile.
                        String humidity = forecast.get("humidity") + "%";
                        paint.setTextAlign(center);
                        paint.setTypeface(bold);
                        paint.setTextSize(valueFontSize);
                        paint.setColor(Color.BLACK);
                        paint.getTextBounds(humidity, 0, humidity.length(), bounds);
                        canvas.drawText(humidity, scaleBox2X, valueY - bounds.top, paint);

                        // pressure
                        float scaleBox3X = scaleBox2X + scaleBoxStep;
                        String p = forecast.get("baro_pressure");
                        Drawable scaleBoxImage2;
                        if (!WeatherRenderer.isEmptyValue(p)) {
                            // The converted pressure picks the tile by band with strict limits:
                            // 762 gives sqr_press_760, 771 gives sqr_press_770, and 750 or less
                            // gives the plain tile.
                            int pressure = CommonUtils.convertSize(p, false);
                            if (pressure > 770) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_770");
                            } else if (pressure > 765) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_765");
                            } else if (pressure > 760) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_760");
                            } else if (pressure > 755) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_755");
                            } else if (pressure > 750) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_750");
                            } else {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr");
                            }
                        } else {
                            scaleBoxImage2 = scaleBox;
                        }
                        if (scaleBoxImage2 == null) {
                            scaleBoxImage2 = scaleBox;
                        }

                        canvas.translate(scaleBox3X, scaleBox1Y);
                        scaleBoxImage2.setBounds(boxLeft, boxTop, boxRight, boxBottom);
                        scaleBoxImage2.draw(canvas);
                        float backX3 = -scaleBox3X;
                        canvas.translate(backX3, backY);

                        Drawable pressureIcon = DrawableLoader.loadDrawable(context, "info_pressure");
                        if (pressureIcon != null) {
                            float iconY = scaleBox1Y - titleTopShift;
                            canvas.translate(scaleBox3X, iconY);
                            int iconMin = (int) -titleIconSizeHalf;
                            int iconMax = (int) titleIconSizeHalf;
                            pressureIcon.setBounds(iconMin, iconMin, iconMax, iconMax);
                            pressureIcon.draw(canvas);
                            canvas.translate(backX3, -iconY);
                        }

                        String pressuretitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_pressure")).toUpperCase();
                        paint.setTextAlign(center);
                        paint.setTypeface(regular);
                        paint.setTextSize(titleFontSize);
                        paint.setColor(Color.parseColor("#88000000"));
                        paint.getTextBounds(pressuretitle, 0, pressuretitle.length(), bounds);
                        canvas.drawText(pressuretitle, scaleBox3X, titleY - bounds.top, paint);

                        // The displayed pressure text comes from AdPlacementState.formatPressure
                        // for the same forecast index, not from the raw value used for the colour.
                        String pressure = AdPlacementState.formatPressure(index, context, cityItems);
                        String pressureUnit = CommonUtils.pressureUnitLabel(context);
                        String pstr = context.getResources().getString(ResourceIds.getGlobalStringId("key_torr"));
                        String lang = Locale.getDefault().getLanguage();
                        // Under a Russian default locale with the torr label selected, the unit is
                        // shortened to a two-letter Cyrillic label to fit the tile.
                        if (pressureUnit.equalsIgnoreCase(pstr) && lang.equalsIgnoreCase("ru")) {
                            pressureUnit = "мм";
                        }

                        // A dash placeholder shows "--" with no unit, so no unit floats next to a
                        // missing value.
                        if (pressure.equalsIgnoreCase("--") || pressure.equalsIgnoreCase("-")) {
                            pressure = "--";
                            pressureUnit = "";
                        }

                        paint.setTypeface(bold);
                        paint.setColor(Color.BLACK);
                        paint.setTextSize(valueFontSize);
                        paint.getTextBounds(pressure, 0, pressure.length(), bounds);
                        // The value is measured at the 64-unit size and the unit at the 36-unit
                        // size; uwidth is half of their combined width plus a 10-unit gap. Drawing
                        // the value from centre - uwidth and ending the unit at centre + uwidth
                        // centres the pair, e.g. widths 100 and 40 at density 1 give uwidth 75.
                        float pwidth = bounds.width();
                        paint.setTextSize(36.0f * density);
                        paint.getTextBounds(pressureUnit, 0, pressureUnit.length(), bounds);
                        float unitGap = 10.0f * density;
                        float uwidth = (pwidth + bounds.width() + unitGap) / 2.0f;
                        // The inch mark is joined onto the number only after uwidth is worked out,
                        // so the reserved width still includes it and the pair stays centred.
                        if (pressureUnit.equals("\"")) {
                            pressure = pressure.concat(pressureUnit);
                            pressureUnit = "";
                        }

                        paint.setTextAlign(left);
                        paint.setTextSize(valueFontSize);
                        paint.getTextBounds(pressure, 0, pressure.length(), bounds);
                        // Subtracting bounds.left makes the ink, not the text origin, begin
                        // exactly at the left end of the centred span.
                        float pressureX = scaleBox3X - uwidth - bounds.left;
                        final int width = ForecastPopup.cachedWidth;
                        // Value baselines in the pressure and precipitation tiles are fixed at 75
                        // scaled units below the tile centre instead of being set from text
                        // bounds.
                        float valueBaseY = 75.0f * density + scaleBox1Y;
                        canvas.drawText(pressure, pressureX, valueBaseY, paint);
                        paint.setTextAlign(left);
                        paint.setTextSize(36.0f * density);
                        paint.getTextBounds(pressureUnit, 0, pressureUnit.length(), bounds);
                        canvas.drawText(pressureUnit, scaleBox3X + uwidth - bounds.right, valueBaseY, paint);

                        // precip
                        float scaleBox4X = scaleBox3X + scaleBoxStep;
                        String snowfall = forecast.get("snowfall");
                        float fsnowfall;
                        // A missing, empty, "*" or "-" value becomes -1, which later code treats
                        // as "no value".
                        if (snowfall != null && !snowfall.equalsIgnoreCase("") && !snowfall.equalsIgnoreCase("*")
                                && !snowfall.equalsIgnoreCase("-")) {
                            fsnowfall = Float.parseFloat(snowfall);
                        } else {
                            fsnowfall = -1.0f;
                        }
                        String rainfall = forecast.get("rainfall");
                        float frainfall;
                        if (rainfall != null && !rainfall.equalsIgnoreCase("") && !rainfall.equalsIgnoreCase("*")
                                && !rainfall.equalsIgnoreCase("-")) {
                            frainfall = Float.parseFloat(rainfall);
                        } else {
                            frainfall = -1.0f;
                        }
                        // Distance unit 0 selects the metric conversions below; the unit labels
                        // instead test for 1 to choose the inch mark.
                        boolean metric = SettingsStore.getDistUnits(context) == 0;
                        boolean isRain;
                        boolean isSnow;
                        String panelRainFall;
                        // With neither value present the tile shows "0" with no unit and keeps the
                        // plain tile.
                        if (fsnowfall == -1.0f && frainfall == -1.0f) {
                            snowfall = "0";
                            isRain = false;
                            isSnow = false;
                            panelRainFall = "";
                        } else {
                            // Snow is shown when it is present and rain is smaller, a missing rain
                            // of -1 counting as smaller. In metric, inches times 2.54 give whole
                            // centimetres with a floor of 1: 0.3 gives 0.762, shown as "1", and 2
                            // gives 5.08, shown as "5".
                            if (fsnowfall != -1.0f && frainfall < fsnowfall) {
                                if (!snowfall.equalsIgnoreCase("0")) {
                                    if (metric) {
                                        float snowConverted = fsnowfall * 2.54f;
                                        if (snowConverted < 1.0f) {
                                            snowfall = "1";
                                        } else {
                                            snowfall = "" + Math.round(snowConverted);
                                        }
                                    }
                                    panelRainFall = 1 == SettingsStore.getDistUnits(context) ? "\""
                                            : context.getResources().getString(ResourceIds.getGlobalStringId("precip_cm"));
                                    isSnow = true;
                                } else {
                                    snowfall = "0";
                                    panelRainFall = "";
                                    isSnow = false;
                                }
                            } else {
                                // Clears the text when snow does not win; the rain branch below
                                // then fills it in, or leaves it empty when rain is also missing.
                                snowfall = "";
                                panelRainFall = "";
                                isSnow = false;
                            }
                            // Rain wins ties, so equal rain and snow show rain. For example, rain
                            // 0.5 and snow 0.2 skip the snow branch, and in metric the rain
                            // becomes round(12.7) = 13 with the millimetre label.
                            if (frainfall != -1.0f && frainfall >= fsnowfall) {
                                if (!rainfall.equalsIgnoreCase("0")) {
                                    if (metric) {
                                        rainfall = "" + Math.round(frainfall * 25.4f);
                                    }
                                    if (1 == SettingsStore.getDistUnits(context)) {
                                        // From here snowfall holds whichever amount is displayed,
                                        // rain or snow, and panelRainFall holds its unit.
                                        snowfall = rainfall;
                                        panelRainFall = "\"";
                                    } else {
                                        panelRainFall = context.getResources().getString(ResourceIds.getGlobalStringId("precip_mm"));
                                        snowfall = rainfall;
                                    }
                                    isRain = true;
                                    isSnow = false;
                                } else {
                                    snowfall = "0";
                                    panelRainFall = "";
                                    isRain = false;
                                }
                            } else {
                                isRain = false;
                            }
                        }

                        Drawable scaleBoxImage3;
                        // The rain tile is banded in millimetres, so an imperial value is first
                        // converted back: "0.5" inches becomes 12.7 mm and selects sqr_hum_7_5,
                        // just as metric "13" does.
                        if (isRain) {
                            float pmm = Float.parseFloat(snowfall);
                            if (1 == SettingsStore.getDistUnits(context)) {
                                pmm *= 25.4f;
                            }
                            if (pmm > 30.0f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_30");
                            } else if (pmm > 15.0f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_15");
                            } else if (pmm > 7.5f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_7_5");
                            } else if (pmm > 2.5f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_2_5");
                            } else {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_0");
                            }
                        } else {
                            scaleBoxImage3 = scaleBox;
                        }

                        // Snow uses the same limits read as centimetres, with imperial inches
                        // multiplied by 2.54; this runs after the rain choice and replaces it when
                        // snow is the displayed value.
                        if (isSnow) {
                            float cmf = Float.parseFloat(snowfall);
                            if (1 == SettingsStore.getDistUnits(context)) {
                                cmf *= 2.54f;
                            }
                            if (cmf > 30.0f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_30");
                            } else if (cmf > 15.0f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_15");
                            } else if (cmf > 7.5f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_7_5");
                            } else if (cmf > 2.5f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_2_5");
                            } else {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_0");
                            }
                        }

                        // Falls back to the plain tile when the chosen drawable failed to load.
                        if (scaleBoxImage3 == null) {
                            scaleBoxImage3 = scaleBox;
                        }

                        canvas.translate(scaleBox4X, scaleBox1Y);
                        scaleBoxImage3.setBounds(boxLeft, boxTop, boxRight, boxBottom);
                        scaleBoxImage3.draw(canvas);
                        float backX4 = -scaleBox4X;
                        canvas.translate(backX4, backY);

                        Drawable rainfallIcon = DrawableLoader.loadDrawable(context, "info_precip");
                        if (rainfallIcon != null) {
                            float iconY = scaleBox1Y - titleTopShift;
                            canvas.translate(scaleBox4X, iconY);
                            int iconMin = (int) -titleIconSizeHalf;
                            int iconMax = (int) titleIconSizeHalf;
                            rainfallIcon.setBounds(iconMin, iconMin, iconMax, iconMax);
                            rainfallIcon.draw(canvas);
                            canvas.translate(backX4, -iconY);
                        }

                        String rtitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_precip")).toUpperCase();
                        paint.setTextAlign(center);
                        paint.setTypeface(regular);
                        paint.setTextSize(titleFontSize);
                        paint.setColor(Color.parseColor("#88000000"));
                        paint.getTextBounds(rtitle, 0, rtitle.length(), bounds);
                        canvas.drawText(rtitle, scaleBox4X, titleY - bounds.top, paint);

                        paint.setTypeface(bold);
                        paint.setColor(Color.BLACK);

                        // A "0.00" amount is shown as "0" with no unit.
                        if (snowfall.equals("0.00")) {
                            snowfall = "0";
                            panelRainFall = "";
                        }
                        // The inch mark is joined onto the number before measuring, so the
                        // separate unit width below is zero and only the number is centred.
                        if (panelRainFall.equals("\"")) {
                            snowfall = snowfall.concat(panelRainFall);
                            panelRainFall = "";
                        }

                        paint.setTextSize(valueFontSize);
                        paint.getTextBounds(snowfall, 0, snowfall.length(), bounds);
                        float precipWidth = bounds.width();
                        paint.setTextSize(36.0f * density);
                        paint.getTextBounds(panelRainFall, 0, panelRainFall.length(), bounds);
                        // Same centring as pressure: half of value width plus unit width plus the
                        // 10-unit gap.
                        float precipHalf = (precipWidth + bounds.width() + unitGap) / 2.0f;

                        paint.setTextAlign(left);
                        paint.setTextSize(valueFontSize);
                        paint.getTextBounds(snowfall, 0, snowfall.length(), bounds);
                        canvas.drawText(snowfall, scaleBox4X - precipHalf - bounds.left, valueBaseY, paint);
                        paint.setTextAlign(left);
                        paint.setTextSize(36.0f * density);
                        paint.getTextBounds(panelRainFall, 0, panelRainFall.length(), bounds);
                        canvas.drawText(panelRainFall, scaleBox4X + precipHalf - bounds.right, valueBaseY, paint);
                    }

                    // wind text, right-aligned before the wind dial
                    float windGap = 56.0f * density;
                    float minuteShift = 37.0f * density;
                    // Room kept to the right of the wind text for gap, dial and margin: 56 + 97 +
                    // 37 = 190 at density 1, which leaves the description a right limit of 1080 -
                    // 36 - 190 = 854.
                    float windshift = windGap + dialWindCircleSize + minuteShift;
                    float windTextLimit = screenShift - weatherLeftShift - windshift;

                    String ldescription = "" + context.getResources().getString(ResourceIds.getGlobalStringId("key_Wind")).toUpperCase();
                    String ldirection = "" + UnitFormatter.format(forecast.get("wind_short")).toUpperCase();
                    String lspeed = Clock2.formatWindSpeed(context, forecast.get("wind_speed"));
                    boolean noSpeed = lspeed.equalsIgnoreCase("");
                    float ozoneValue = 0.0f;
                    float totalTextWidth;
                    // The wind block is drawn only when the formatted speed is not empty, "-" or
                    // "--"; otherwise it takes no width and the description can use the full
                    // limit.
                    if (!noSpeed && (!lspeed.equalsIgnoreCase("-") && !lspeed.equalsIgnoreCase("--"))) {
                        String ds = new StringBuilder(lspeed).append(" ").append(Clock2.getSpeedUnit(context, false)).toString();
                        Paint.Align windAlign = Paint.Align.LEFT;
                        paint.setTextAlign(windAlign);
                        paint.setTypeface(bold);
                        paint.setTextSize(density * 52.0f);
                        int windcolor = Clock2.colorForWindSpeed(windStep);
                        paint.setColor(Color.BLACK);
                        paint.setColor(windcolor);
                        paint.getTextBounds(ds, 0, ds.length(), bounds);
                        float speedWidth = bounds.width();
                        // All wind text is right-aligned to this x by subtracting bounds.right
                        // from a left-aligned draw, so the ink ends just left of the reserved dial
                        // area; the speed's top lines up with the dial centre.
                        float windTextX = screenShift - windshift;
                        canvas.drawText(ds, windTextX - bounds.right, dialWindCircleY - bounds.top, paint);

                        ViewFactory.applyTextStyle(paint, windAlign, light, titleFontSize, "#ff000000");
                        paint.getTextBounds(ldirection, 0, ldirection.length(), bounds);
                        // The wider of speed and direction sets how much room the block takes from
                        // the description.
                        float maxWidth = speedWidth < bounds.width() ? bounds.width() : speedWidth;
                        int directionWidth = bounds.width();
                        float directionX = windTextX - bounds.right;
                        float titleRowY = 33.0f * density;
                        canvas.drawText(ldirection, directionX, titleRowY - bounds.top, paint);

                        // The width of "O" acts as a spacer between the wind label and the
                        // direction text.
                        paint.getTextBounds("O", 0, 1, bounds);
                        int labelShift = bounds.width() + directionWidth;

                        ViewFactory.applyTextStyle(paint, windAlign, regular, titleFontSize, "#88000000");
                        paint.getTextBounds(ldescription, 0, ldescription.length(), bounds);
                        // The label ends where the direction begins, minus that spacer, so label
                        // and direction form one right-aligned row above the speed.
                        canvas.drawText(ldescription, windTextX - labelShift - bounds.right, titleRowY - bounds.top, paint);

                        // Block width is the wider value line plus the label width, an estimate of
                        // the space the wind text takes.
                        totalTextWidth = maxWidth + bounds.width();
                    } else {
                        totalTextWidth = 0.0f;
                    }

                    // text part
                    float textpartX = windTextLimit - (totalTextWidth > 0.0f ? totalTextWidth + density * 20.0f : totalTextWidth);
                    Paint.Align align = Paint.Align.LEFT;
                    paint.setTextAlign(align);
                    paint.setTypeface(regular);
                    paint.setTextSize(40.0f * density);
                    paint.setColor(Color.BLACK);
                    // The description starts 36 scaled units from the left, wraps to at most three
                    // lines and is centred in the top 158-unit band.
                    drawEllipsizedText(UnitFormatter.format(forecast.get("description")), canvas, (int) textpartX, density, paint);

                    // UV index bar
                    float barSize = density * 490.0f;
                    float barSizeHalf = barSize / 2.0f;
                    float barSizeHalfHeight = 6.0f * density / 2.0f;
                    float pointerSize = 62.0f * density;
                    // Index pointers are drawn 56 scaled units tall, since their half height
                    // reuses windGap.
                    float pointerSizeHalfHeight = windGap / 2.0f;
                    float indexShift = density * 433.0f;
                    float pointerSizeHalf = pointerSize / 2.0f;

                    String uvValue = forecast.get("uv_index");
                    Drawable bar = DrawableLoader.loadDrawable(context, "info_uv_bar");
                    if (bar != null) {
                        // Bars are drawn centred on their midpoint, so the UV bar runs from 36 to
                        // 526 scaled units, 42 below the title baseline.
                        float indexBarX = weatherLeftShift + barSizeHalf;
                        float indexBarY = density * 42.0f + indexShift;
                        canvas.translate(indexBarX, indexBarY);
                        bar.setBounds((int) -barSizeHalf, (int) -barSizeHalfHeight, (int) barSizeHalf, (int) barSizeHalfHeight);
                        bar.draw(canvas);
                        canvas.translate(-indexBarX, -indexBarY);
                    }

                    String uvTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_UV")).toUpperCase();
                    paint.setTextAlign(align);
                    paint.setTypeface(regular);
                    paint.setTextSize(titleFontSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(uvTitle, 0, uvTitle.length(), bounds);
                    // The title baseline sits on indexShift, with its ink starting exactly at the
                    // left margin.
                    canvas.drawText(uvTitle, weatherLeftShift - bounds.left, indexShift, paint);

                    float uvTitleWidth = bounds.width();

                    // A missing UV value shows a grey "--" 8 scaled units after the title, and no
                    // pointer is drawn.
                    if (WeatherRenderer.isEmptyValue(uvValue)) {
                        ViewFactory.applyTextStyle(paint, align, regular, titleFontSize, "#88000000");
                        paint.getTextBounds("--", 0, 2, bounds);
                        canvas.drawText("--", density * 8.0f + (weatherLeftShift - bounds.left + uvTitleWidth), density * 0.0f + indexShift, paint);
                    } else {
                        String uv = uvValue.replace(" ", "");
                        // Spaces are removed before parsing; text that is not an integer throws
                        // out of this method.
                        int uvi = Integer.parseInt(uv);
                        paint.setTextAlign(align);
                        paint.setTypeface(bold);
                        paint.setTextSize(density * 52.0f);
                        paint.setColor(CanvasDrawer.uvColor(uvi));
                        paint.getTextBounds(uvValue, 0, uvValue.length(), bounds);
                        canvas.drawText(uvValue, density * 20.0f + (weatherLeftShift - bounds.left + uvTitleWidth), density * 0.0f + indexShift, paint);

                        String iI;
                        // Pointer colour bands: 0–2, 3–5, 6–7 and 8–10 each have a drawable, and
                        // every other value, including 11 and above or negatives, uses the last
                        // one.
                        switch (uvi) {
                            case 0:
                            case 1:
                            case 2:
                                iI = "info_uv_bar_beg_g";
                                break;
                            case 3:
                            case 4:
                            case 5:
                                iI = "info_uv_bar_beg_y";
                                break;
                            case 6:
                            case 7:
                                iI = "info_uv_bar_beg_o";
                                break;
                            case 8:
                            case 9:
                            case 10:
                                iI = "info_uv_bar_beg_r";
                                break;
                            default:
                                iI = "info_uv_bar_beg_p";
                                break;
                        }

                        Drawable uvidb = DrawableLoader.loadDrawable(context, iI);
                        // Values capped at 11 are placed along the bar width minus the pointer
                        // width, so the pointer stays inside the bar. At density 1, 0 puts its
                        // centre at 67 (left edge on the bar's start), 11 at 495 (right edge on
                        // 526), and 5 at 5 × 428 / 11 + 67 ≈ 261.5.
                        float uvx = (uvi > 11 ? 11 : uvi) * (barSize - pointerSize) / 11.0f + weatherLeftShift + pointerSizeHalf;
                        if (uvidb != null) {
                            float pointerY = density * 42.0f + indexShift;
                            canvas.translate(uvx, pointerY);
                            uvidb.setBounds((int) -pointerSizeHalf, (int) -pointerSizeHalfHeight, (int) pointerSizeHalf, (int) pointerSizeHalfHeight);
                            uvidb.draw(canvas);
                            canvas.translate(-uvx, -pointerY);
                        }
                    }

                    // geomagnetic index bar
                    float gaugeFontSize = density * 52.0f;
                    // The geomagnetic pointer is gaugeFontSize wide, 52 scaled units, so its half
                    // width is reused as half its width.
                    float gaugePointerHalf = gaugeFontSize / 2.0f;
                    float secondColumnX = 556.0f * density;
                    Drawable kpBar = DrawableLoader.loadDrawable(context, "info_kp_bar");
                    if (kpBar != null) {
                        float indexBarX = secondColumnX + barSizeHalf;
                        float indexBarY = density * 42.0f + indexShift;
                        canvas.translate(indexBarX, indexBarY);
                        kpBar.setBounds((int) -barSizeHalf, (int) -barSizeHalfHeight, (int) barSizeHalf, (int) barSizeHalfHeight);
                        kpBar.draw(canvas);
                        canvas.translate(-indexBarX, -indexBarY);
                    }

                    String magneticTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_magnet")).toUpperCase();
                    paint.setTextAlign(align);
                    paint.setTypeface(regular);
                    paint.setTextSize(titleFontSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(magneticTitle, 0, magneticTitle.length(), bounds);
                    canvas.drawText(magneticTitle, secondColumnX - bounds.left, indexShift, paint);

                    float magneticTitleWidth = bounds.width();

                    String gmfStriing = forecast.get("geomag");
                    // A missing, empty or dash value shows "--" and no pointer, as for UV.
                    if (gmfStriing != null
                            && (!gmfStriing.equalsIgnoreCase("") && !gmfStriing.equalsIgnoreCase("-") && !gmfStriing.equalsIgnoreCase("--"))) {
                        int gmf = Integer.parseInt(gmfStriing.replace(" ", ""));
                        paint.setTextAlign(align);
                        paint.setTypeface(bold);
                        paint.setTextSize(gaugeFontSize);
                        paint.setColor(BitmapUtils.colorForKp(gmf));
                        paint.getTextBounds(gmfStriing, 0, gmfStriing.length(), bounds);
                        canvas.drawText(gmfStriing, density * 20.0f + (secondColumnX - bounds.left + magneticTitleWidth), density * 0.0f + indexShift, paint);

                        Drawable gmfidb = DrawableLoader.loadDrawable(context, BitmapUtils.kpMarkerName(gmf));
                        // Kp is capped at 9 and placed the same way as UV on the second column: at
                        // density 1, 4 gives 4 × 438 / 9 + 556 + 26 ≈ 776.7.
                        float gmfx = (gmf > 9 ? 9 : gmf) * (barSize - gaugeFontSize) / 9.0f + secondColumnX + gaugePointerHalf;
                        if (gmfidb != null) {
                            float pointerY = density * 42.0f + indexShift;
                            canvas.translate(gmfx, pointerY);
                            gmfidb.setBounds((int) -gaugePointerHalf, (int) -pointerSizeHalfHeight, (int) gaugePointerHalf, (int) pointerSizeHalfHeight);
                            gmfidb.draw(canvas);
                            canvas.translate(-gmfx, -pointerY);
                        }
                    } else {
                        ViewFactory.applyTextStyle(paint, align, regular, titleFontSize, "#88000000");
                        paint.getTextBounds("--", 0, 2, bounds);
                        canvas.drawText("--", density * 8.0f + (secondColumnX - bounds.left + magneticTitleWidth), density * 0.0f + indexShift, paint);
                    }

                    // sunrise and sunset
                    float sunRowY = density * 542.0f;
                    String offset;
                    String sunrise;
                    String sunset;
                    // Sun times are worked out only when the city has both coordinates; otherwise
                    // all three strings stay null and the time sections below fall back to "--".
                    if (cityItems.get_Latitude() != null && cityItems.get_Longitude() != null) {
                        Calendar calendar = Calendar.getInstance();
                        // Starts from the city's stored offset; for the location city with the
                        // time setting at 0 it switches to the device zone's offset, formatted by
                        // the "Z" pattern as a sign plus four digits.
                        offset = cityItems.get_local_time_offset(WeatherApp.activity());
                        if (WeatherAppUtils.isLocationCity(cityItems) && SettingsStore.getTimeCurrent(context) == 0) {
                            Date time = calendar.getTime();
                            offset = new SimpleDateFormat("Z").format(time);
                        }
                        // Reformats the forecast's timestamp with the chosen offset, then parses
                        // it back so the calendar holds that forecast day.
                        String currenttime = Clock2.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSZ", forecast.get("iso8601"), offset, 0L, null);
                        DateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.getDefault());
                        try {
                            Date date1 = dateFormatter2.parse(currenttime);
                            // The parsed time is moved back one hour before it goes into the
                            // calendar; if parsing fails, the calendar keeps the current time.
                            date1.setHours(date1.getHours() - 1);
                            calendar.setTime(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Location location = new Location(cityItems.get_Latitude(), cityItems.get_Longitude());
                        // The calculator gets a GMT-based zone id built from the same offset, so
                        // its times are local to the city and not the device.
                        String timeZoneId = StringFormat.formatZone("GMT", offset);
                        SolarEventCalculator calculator = new SolarEventCalculator(location, timeZoneId);
                        Zenith mode = Zenith.OFFICIAL;
                        // The official zenith is used; the library returns times as "HH:mm" text.
                        sunrise = calculator.computeSunriseTime(mode, calendar);
                        sunset = calculator.computeSunsetTime(mode, calendar);
                    } else {
                        sunset = null;
                        offset = null;
                        sunrise = null;
                    }

                    String sh;
                    String sm;
                    int shour; // -1 marks an invalid time
                    try {
                        // The same time is formatted twice, with false for the large part and true
                        // for the small part drawn beside it.
                        sh = AdPlacementState.formatSunTime(context, sunrise, offset, false);
                        sm = AdPlacementState.formatSunTime(context, sunrise, offset, true);
                        // "99:99" is taken as no sunrise; it shows "--" and sets shour to -1,
                        // which stops the day length from being drawn. A null sunrise throws
                        // inside the try and ends in the catch with the same "--".
                        if (sunrise.equalsIgnoreCase("99:99")) {
                            sm = "";
                            sh = "--";
                            shour = -1;
                        } else {
                            shour = 0;
                        }
                    } catch (Exception e) {
                        sm = "";
                        sh = "--";
                        shour = 0;
                    }

                    String em;
                    String eh;
                    try {
                        eh = AdPlacementState.formatSunTime(context, sunset, offset, false);
                        em = AdPlacementState.formatSunTime(context, sunset, offset, true);
                        // A "99:99" sunset also sets shour to -1, so either missing event
                        // suppresses the day length.
                        if (sunset.equalsIgnoreCase("99:99")) {
                            em = "";
                            eh = "--";
                            shour = -1;
                        }
                    } catch (Exception e) {
                        em = "";
                        eh = "--";
                    }

                    String dayLength;
                    try {
                        // Day length is sunset minus sunrise in minutes, shown as H:MM; 06:12 and
                        // 18:45 give 1125 - 372 = 753 minutes, shown as "12:33". Any parse error,
                        // including null times, gives an empty string.
                        String[] ssplit = sunrise.split(":");
                        String[] esplit = sunset.split(":");
                        int totalSunriseMinutes = Integer.parseInt(ssplit[0]) * 60 + Integer.parseInt(ssplit[1]);
                        int totalSunsetMinutes = Integer.parseInt(esplit[0]) * 60 + Integer.parseInt(esplit[1]);
                        if (shour != -1) {
                            int totalDayNightMinutes = totalSunsetMinutes - totalSunriseMinutes;
                            int dayNightHours = totalDayNightMinutes / 60;
                            int dayNightMinutes = totalDayNightMinutes % 60;
                            dayLength = new StringBuilder("").append(dayNightHours).append(":").append(dayNightMinutes < 10 ? "0" : "")
                                    .append(dayNightMinutes).toString();
                        } else {
                            dayLength = "";
                        }
                    } catch (Exception e) {
                        dayLength = "";
                    }

                    // The sun bar sits 63 scaled units below the sun row baseline on the left
                    // column.
                    Drawable sunBar = DrawableLoader.loadDrawable(context, "info_susn_bar");
                    if (sunBar != null) {
                        float sunBarX = weatherLeftShift + barSizeHalf;
                        float sunBarY = 63.0f * density + sunRowY;
                        canvas.translate(sunBarX, sunBarY);
                        sunBar.setBounds((int) -barSizeHalf, (int) -barSizeHalfHeight, (int) barSizeHalf, (int) barSizeHalfHeight);
                        sunBar.draw(canvas);
                        canvas.translate(-sunBarX, -sunBarY);
                    }

                    String sunriseTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_sunrise")).toUpperCase();
                    paint.setTextAlign(align);
                    paint.setTypeface(light);
                    float smallTitleSize = 24.0f * density;
                    paint.setTextSize(smallTitleSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(sunriseTitle, 0, sunriseTitle.length(), bounds);
                    // Sunrise is left-aligned at the margin: title on sunRowY, hour 50 units
                    // below, minutes after the hour.
                    canvas.drawText(sunriseTitle, weatherLeftShift - bounds.left, sunRowY, paint);

                    paint.setTextAlign(align);
                    paint.setTypeface(regular);
                    paint.setTextSize(36.0f * density);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(sh, 0, sh.length(), bounds);
                    float sunTimeY = 50.0f * density + sunRowY;
                    canvas.drawText(sh, weatherLeftShift - bounds.left, sunTimeY, paint);
                    // The hour's ink width places the small minute text 4 scaled units after it.
                    float kh = bounds.width();

                    paint.setTextAlign(align);
                    paint.setTypeface(light);
                    float minuteFontSize = 18.0f * density;
                    paint.setTextSize(minuteFontSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(sm, 0, sm.length(), bounds);
                    float minuteGap = density * 4.0f;
                    float minuteY = sunRowY + minuteShift;
                    // Minutes sit on their own baseline, 37 units below the row, in the 18-unit
                    // light face.
                    canvas.drawText(sm, weatherLeftShift - bounds.left + kh + minuteGap, minuteY, paint);

                    // The 281 by 76 day icon is centred on the bar midpoint, 16 units below the
                    // row baseline.
                    Drawable dayIcon = DrawableLoader.loadDrawable(context, "info_day");
                    if (dayIcon != null) {
                        float dayNightWidthHalf = 281.0f * density / 2.0f;
                        float dayNightHeightHalf = 76.0f * density / 2.0f;
                        float dayIconX = weatherLeftShift + barSizeHalf;
                        float dayIconY = density * 16.0f + sunRowY;
                        canvas.translate(dayIconX, dayIconY);
                        dayIcon.setBounds((int) -dayNightWidthHalf, (int) -dayNightHeightHalf, (int) dayNightWidthHalf, (int) dayNightHeightHalf);
                        dayIcon.draw(canvas);
                        canvas.translate(-dayIconX, -dayIconY);
                    }

                    ViewFactory.applyTextStyle(paint, Paint.Align.CENTER, regular, 36.0f * density, "#88000000");
                    paint.getTextBounds(dayLength, 0, dayLength.length(), bounds);
                    // Day length is centred over the bar midpoint, on the same baseline as the
                    // large hour text.
                    canvas.drawText(dayLength, weatherLeftShift + barSizeHalf, sunTimeY, paint);

                    // Sunset text is right-aligned to this x, which roughly matches the 526-unit
                    // right end of the 490-unit bar.
                    float weatherRigthShift = 527.0f * density;

                    String ss = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_sunset")).toUpperCase();
                    paint.setTextAlign(align);
                    paint.setTypeface(light);
                    paint.setTextSize(smallTitleSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(ss, 0, ss.length(), bounds);
                    canvas.drawText(ss, weatherRigthShift - bounds.right, sunRowY, paint);

                    float addq;
                    // Sunset mirrors sunrise from the right: the minute text is drawn first,
                    // ending at the edge, and its width plus the gap is kept so the hour ends just
                    // left of it.
                    if (!em.equalsIgnoreCase("")) {
                        ViewFactory.applyTextStyle(paint, align, light, minuteFontSize, "#88000000");
                        paint.getTextBounds(em, 0, em.length(), bounds);
                        canvas.drawText(em, weatherRigthShift - bounds.right, minuteY, paint);
                        addq = bounds.width() + minuteGap;
                    } else {
                        addq = 0.0f;
                    }

                    ViewFactory.applyTextStyle(paint, align, regular, 36.0f * density, "#88000000");
                    paint.getTextBounds(eh, 0, eh.length(), bounds);
                    canvas.drawText(eh, weatherRigthShift - bounds.right - addq, sunTimeY, paint);

                    // air quality or ozone bar
                    float kp_feed_height = 38.0f * density;
                    float kp_feed_height_half = kp_feed_height / 2.0f;
                    float airColumnX = 557.0f * density;
                    float airRowY = 545.0f * density;

                    Drawable anair;
                    // With the default provider this row shows ozone, using the ozone bar, title
                    // and value; otherwise it shows air quality.
                    if (SettingsStore.isWeatherProviderDefault(context)) {
                        anair = DrawableLoader.loadDrawable(context, "info_ozon_bar");
                    } else {
                        anair = DrawableLoader.loadDrawable(context, "info_air_bar");
                    }
                    if (anair != null) {
                        float indexBarX = airColumnX + barSizeHalf;
                        float indexBarY = airRowY + titleIconSize;
                        canvas.translate(indexBarX, indexBarY);
                        anair.setBounds((int) -barSizeHalf, (int) -barSizeHalfHeight, (int) barSizeHalf, (int) barSizeHalfHeight);
                        anair.draw(canvas);
                        canvas.translate(-indexBarX, -indexBarY);
                    }

                    String airTitle;
                    if (SettingsStore.isWeatherProviderDefault(context)) {
                        // The ozone title comes through ScreenSettings.getLocalizedIdWithFallback,
                        // not through ResourceIds like the other titles.
                        airTitle = context.getResources().getString(ScreenSettings.getLocalizedIdWithFallback("key_ozone")).toUpperCase();
                    } else {
                        airTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_air")).toUpperCase();
                    }

                    ViewFactory.applyTextStyle(paint, align, regular, titleFontSize, "#88000000");
                    paint.getTextBounds(airTitle, 0, airTitle.length(), bounds);
                    float airTitleX = airColumnX - bounds.left;
                    float airTextY = density * 16.0f + airRowY;
                    canvas.drawText(airTitle, airTitleX, airTextY, paint);

                    float airTitleWidth = bounds.width();

                    String airi = forecast.get("air_quality");
                    if (SettingsStore.isWeatherProviderDefault(context)) {
                        airi = forecast.get("ozone");
                    }

                    try {
                        // fall back to the current air quality when the forecast day is today
                        if (WeatherRenderer.isEmptyValue(airi)) {
                            // Today's date in the device zone is compared, as "d MMMM" text, with
                            // the forecast's date in the city's offset; only on a match does the
                            // current air quality fill in for a missing forecast value. Any
                            // exception clears the value, which then shows "--".
                            String mmmdd = new SimpleDateFormat("d MMMM").format(new Date());
                            if (Clock2.formatLocalDate(0L, "d MMMM", forecast.get("iso8601"), cityItems.get_local_time_offset(context))
                                    .equalsIgnoreCase(mmmdd)) {
                                airi = cityItems.get_Current_Air_Quality();
                            }
                        }
                    } catch (Exception e) {
                        airi = null;
                    }

                    if (WeatherRenderer.isEmptyValue(airi)) {
                        ViewFactory.applyTextStyle(paint, Paint.Align.LEFT, regular, titleFontSize, "#88000000");
                        paint.getTextBounds("--", 0, 2, bounds);
                        canvas.drawText("--", density * 8.0f + (airColumnX - bounds.left + airTitleWidth), airTextY, paint);
                    } else {
                        String uv = airi.replace(" ", "");
                        int aIndex;
                        if (SettingsStore.isWeatherProviderDefault(context)) {
                            // Ozone is shown truncated to a whole number and scaled by 0.68 for
                            // the pointer, so 300 places it at 204 on the 340 scale.
                            ozoneValue = Float.parseFloat(uv);
                            airi = "" + (int) ozoneValue;
                            aIndex = (int) (0.68f * ozoneValue);
                        } else {
                            aIndex = Integer.parseInt(uv);
                        }
                        if (SettingsStore.isWeatherProviderDefault(context)) {
                            // The value colour comes from the ozone score for the default provider
                            // and from the AQI otherwise.
                            paint.setColor(BitmapUtils.colorForScore(ozoneValue));
                        } else {
                            paint.setColor(BitmapUtils.colorForAqi(aIndex));
                        }
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTypeface(bold);
                        paint.setTextSize(gaugeFontSize);
                        paint.getTextBounds(airi, 0, airi.length(), bounds);
                        canvas.drawText(airi, density * 20.0f + (airColumnX - bounds.left + airTitleWidth), airTextY, paint);

                        Drawable airPointer = DrawableLoader.loadDrawable(context, "info_air_bar_beg");
                        // The index is capped at 340 and placed along the bar minus the 38-unit
                        // pointer. At density 1, 204 gives 204 × 452 / 340 + 557 + 19 ≈ 847.2.
                        float airX = (aIndex > 340 ? 340 : aIndex) * (barSize - kp_feed_height) / 340.0f + airColumnX + kp_feed_height_half;
                        if (airPointer != null) {
                            // The pointer is square, 38 scaled units, centred 60 units below the
                            // air row on the bar.
                            float airPointerY = airRowY + titleIconSize;
                            canvas.translate(airX, airPointerY);
                            int pointerMin = (int) -kp_feed_height_half;
                            int pointerMax = (int) kp_feed_height_half;
                            airPointer.setBounds(pointerMin, pointerMin, pointerMax, pointerMax);
                            airPointer.draw(canvas);
                            canvas.translate(-airX, -airPointerY);
                        }
                    }
                }
            }
        }
    }

    /**
     * NaN goes to TypeCheckAdapter.failIllegalArgumentWithMessage. Values above or below int range
     * clamp to Integer.MAX_VALUE or MIN_VALUE; all other values take Math.round, which rounds
     * halves up, so 3.5 gives 4, -2.5 gives -2 and 3e9 gives MAX_VALUE.
     */
    public static int roundToInt(double value) {
        if (!Double.isNaN(value)) {
            if (value > 2.147483647E09) {
                return Integer.MAX_VALUE;
            }
            if (value < -2.147483648E09) {
                return Integer.MIN_VALUE;
            }
            return (int) Math.round(value);
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Cannot round NaN value.");
        return 0;
    }

    /**
     * Only NaN needs checking, since Math.round on a float already saturates to the int range and
     * returns MAX_VALUE or MIN_VALUE for values past it.
     */
    public static int roundToInt(float value) {
        if (!Float.isNaN(value)) {
            return Math.round(value);
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Cannot round NaN value.");
        return 0;
    }

    /**
     * Math.round on a double saturates to the long range, so like the float version only NaN needs
     * the explicit check.
     */
    public static long roundToLong(double value) {
        if (!Double.isNaN(value)) {
            return Math.round(value);
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Cannot round NaN value.");
        return 0L;
    }

    /**
     * First passes the views, the 336 by 229 size and the 5 to WidgetHelper.updateClockViews, then
     * gives each region a border and its own broadcast: the left region sends the config action,
     * and the right and down regions share the right-hand border and send their own actions. No
     * updateAppWidget call is made here, and errors in the region wiring are swallowed.
     */
    public static void updateWidgetConfig(Context context, int appWidgetId, RemoteViews remoteViews) {
        WidgetHelper.updateClockViews(context, appWidgetId, remoteViews, 336.0f, 229.0f, 5);
        try {
            int leftId = ResourceIds.getIdentifier(context, "image_lu");
            int rightId = ResourceIds.getIdentifier(context, "image_ru");
            int downId = ResourceIds.getIdentifier(context, "image_d");
            int widgetIndex = W5.NONE;
            Intent intent = new Intent(context, W5.class);
            intent.setAction("com.deluxeware.weathernow.actionconfig_" + appWidgetId);
            // All three use request code 0; the different actions keep them from matching each
            // other, and the widget id suffix keeps one widget from matching another.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
            remoteViews.setInt(leftId, "setBackgroundResource", ResourceIds.getDrawableIdentifier(context, "widget_item_border_left"));
            remoteViews.setOnClickPendingIntent(leftId, broadcast);
            Intent intent2 = new Intent(context, W5.class);
            intent2.setAction("com.deluxeware.weathernow.actionrightup_" + appWidgetId);
            PendingIntent broadcast2 = PendingIntent.getBroadcast(context, 0, intent2, 201326592);
            remoteViews.setInt(rightId, "setBackgroundResource", ResourceIds.getDrawableIdentifier(context, "widget_item_border_right"));
            remoteViews.setOnClickPendingIntent(rightId, broadcast2);
            Intent intent3 = new Intent(context, W5.class);
            intent3.setAction("com.deluxeware.weathernow.actiondown_" + appWidgetId);
            PendingIntent broadcast3 = PendingIntent.getBroadcast(context, 0, intent3, 201326592);
            remoteViews.setInt(downId, "setBackgroundResource", ResourceIds.getDrawableIdentifier(context, "widget_item_border_right"));
            remoteViews.setOnClickPendingIntent(downId, broadcast3);
        } catch (OutOfMemoryError | Exception unused) {
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generics are erased, so this cast does nothing at runtime and the original Throwable,
        // checked or not, is thrown while the signature names only T. The RuntimeException return
        // type lets a caller write throw in front of the call so the compiler sees the path end.
        throw (T) thrown;
    }
}
