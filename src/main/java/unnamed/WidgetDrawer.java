/*
 * Draws parts of a weather widget onto a Canvas: a title bar with the city name and icons, the
 * current temperature with a condition icon, a row of four detail values, eight day columns with
 * names and icons, and an eight-day high/low temperature chart. Every position is a layout unit
 * multiplied by scale, and the boolean flag moves whole sections to different vertical offsets.
 * Each public entry point creates a Paint and passes it to helpers that change its color,
 * typeface, size and shadow, so later helpers depend on what earlier ones set. The entry points
 * that catch errors ignore any Exception or OutOfMemoryError, which stops drawing and leaves
 * whatever was already on the canvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import app.Data.CityItem;

import java.util.Locale;

/**
 * Has only static drawing methods and color constants. Because it is abstract, it cannot be
 * instantiated.
 */
public abstract class WidgetDrawer {

    /**
     * Black at alpha 0x7F, about half opacity. applyShadow sets it as the shadow color on every
     * paint that gets a shadow.
     */
    public static final int SHADOW_COLOR = Color.parseColor("#7f000000");
    /**
     * Assigned in the static block: white at alpha 0xBF (191 of 255). Used for day names and
     * detail labels.
     */
    public static final int TEXT_COLOR;

    static {
        Color.parseColor("#FFFF0000");
        TEXT_COLOR = Color.parseColor("#BFFFFFFF");
    }

    /**
     * Draws the eight-column day strip. A name row comes from drawDayLabel and an icon row with
     * separators comes from drawHourIcon. Column num shows day num + neg, so neg = 1 skips the
     * first stored day. It stays 0 when the setting says so or when the current city's today index
     * is 0.
     */
    public static void drawHourlyForecast (Context mcoContext, Canvas c, float scale, CityItem city, boolean classicWid) {
        try {
            Paint mobPaint = new Paint();
            int neg = 1;
            mobPaint.setAntiAlias(true);
            mobPaint.setTextAlign(Paint.Align.LEFT);
            mobPaint.setStyle(Paint.Style.FILL);
            mobPaint.setARGB(25, 255, 255, 255);
            String ctemp = CityNames.getTemperature(mcoContext, city, true);
            // Returns without drawing when the current temperature is "--". drawTemperatureChart
            // makes the same check, so with no data both the strip and the chart stay empty.
            if (ctemp.equalsIgnoreCase("--")) return;
            // start from the first day when the setting asks for it or there is no earlier day
            if (SettingsStore.isNoYesterday(mcoContext)
                    || CityNames.getTodayIndex(mcoContext, WeatherAppUtils.getCurrentCity(mcoContext), true) - 1 < 0)
                neg = 0;

            // The labels are drawn while the paint is still FILL, because text needs that style.
            // drawDayLabel sets the color, typeface and size again on every call.
            drawDayLabel(neg, 0, mcoContext, c, city, scale, mobPaint, classicWid);
            drawDayLabel(neg, 1, mcoContext, c, city, scale, mobPaint, classicWid);
            drawDayLabel(neg, 2, mcoContext, c, city, scale, mobPaint, classicWid);
            drawDayLabel(neg, 3, mcoContext, c, city, scale, mobPaint, classicWid);
            drawDayLabel(neg, 4, mcoContext, c, city, scale, mobPaint, classicWid);
            drawDayLabel(neg, 5, mcoContext, c, city, scale, mobPaint, classicWid);
            drawDayLabel(neg, 6, mcoContext, c, city, scale, mobPaint, classicWid);
            drawDayLabel(neg, 7, mcoContext, c, city, scale, mobPaint, classicWid);

            // Switches the shared paint to a thin, faint stroke for the column separators that
            // drawHourIcon draws. The shadow that drawDayLabel left on the paint is still set, so
            // the separators are shadowed too.
            mobPaint.setStyle(Paint.Style.STROKE);
            mobPaint.setStrokeWidth(0.5f * scale);
            mobPaint.setARGB(51, 255, 255, 255);

            drawHourIcon(neg, 0, mcoContext, c, city, scale, mobPaint, classicWid);
            drawHourIcon(neg, 1, mcoContext, c, city, scale, mobPaint, classicWid);
            drawHourIcon(neg, 2, mcoContext, c, city, scale, mobPaint, classicWid);
            drawHourIcon(neg, 3, mcoContext, c, city, scale, mobPaint, classicWid);
            drawHourIcon(neg, 4, mcoContext, c, city, scale, mobPaint, classicWid);
            drawHourIcon(neg, 5, mcoContext, c, city, scale, mobPaint, classicWid);
            drawHourIcon(neg, 6, mcoContext, c, city, scale, mobPaint, classicWid);
            drawHourIcon(neg, 7, mcoContext, c, city, scale, mobPaint, classicWid);

        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }
    /**
     * Sets up a filled paint and hands it to drawTemperatureChart. That method replaces the color,
     * typeface and size but keeps the FILL style used for its value text.
     */
    public static void drawChartWidget (Context mcoContext, Canvas c, float scale, CityItem city, boolean hoursWid) {
        try {
            Paint mobPaint = new Paint();
            mobPaint.setAntiAlias(true);
            mobPaint.setTextAlign(Paint.Align.LEFT);
            mobPaint.setStyle(Paint.Style.FILL);
            mobPaint.setARGB(25, 255, 255, 255);
            drawTemperatureChart(mcoContext, c, city, scale, mobPaint, hoursWid);

        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Draws four columns: feels-like, precipitation, wind and pressure. Each column has a label
     * line and a value below it. Separator lines sit between the columns. Each value falls back to
     * "--" when its lookup throws or returns a dash.
     */
    public static void drawDetails (Context mcoContext, Canvas c, float scale, CityItem city, boolean hoursWid) {
        // Declared outside the try so it stays "--" unless a usable precipitation value is found
        // near the end.
        String water = "--";
        try {
            // With the flag set, the row starts 126 layout units down. Without it, the row starts
            // at the top.
            float start_y = 126 * scale;

            if (!hoursWid) {
                start_y = 0 * scale;
            }
            float text_y = 11.5f * scale + start_y;


            // Column pitch. With scale 1, the columns start at x = 11, 78, 145 and 212.
            float idvidX = 67 * scale;

            float left_mar = 11 * scale;


            Paint mobPaint = new Paint();
            mobPaint.setAntiAlias(true);
            mobPaint.setTextAlign(Paint.Align.LEFT);
            mobPaint.setStyle(Paint.Style.STROKE);
            mobPaint.setStrokeWidth(0.5f * scale);
            mobPaint.setARGB(89, 255, 255, 255);
            Path path = new Path();

            // Separators at 70, 137 and 204 (scale 1) fall 3 units left of columns 1 to 3. Each
            // runs from 4 to 29 units below start_y.
            float start_x = 70 * scale;
            float line_top = 4 * scale + start_y;
            float line_bottom = 29 * scale + start_y;

            //0
            path.moveTo(start_x + idvidX * 0f, line_top);
            path.lineTo(start_x + idvidX * 0f, line_bottom);
            //1
            path.moveTo(start_x + idvidX * 1f, line_top);
            path.lineTo(start_x + idvidX * 1f, line_bottom);
            //2
            path.moveTo(start_x + idvidX * 2f, line_top);
            path.lineTo(start_x + idvidX * 2f, line_bottom);

            // One drawPath draws three separate segments, because each moveTo begins a new
            // subpath.
            c.drawPath(path, mobPaint);

            mobPaint.setStyle(Paint.Style.FILL);

            mobPaint.setARGB(191, 255, 255, 255);

            String fengli_v = "--";
            // Labels use cached typeface 1 in the semi-transparent TEXT_COLOR at size 10. Values
            // use typeface 0 in white at size 18 (set below).
            Typeface cn_typeFace = FontLoader.getCachedTypeface(mcoContext, 1);
            mobPaint.setColor(TEXT_COLOR);
            mobPaint.setTypeface(cn_typeFace);
            mobPaint.setTextSize(10 * scale);

            //FEELS LIKE
            fengli_v = mcoContext.getResources().getString(ResourceIds.getStringId(mcoContext, "key_comfort"));
            // drawLabelText places the label's baseline at text_y. drawValueText places the top of
            // the value's ink at text_y + 4.5 units + subtitile.
            drawLabelText(fengli_v,
                    left_mar + idvidX * 0f, text_y, c, mobPaint, scale);

            //key_Precipitation
            fengli_v = mcoContext.getResources().getString(ResourceIds.getStringId(mcoContext, "key_Precipitation"));
            drawLabelText(fengli_v,
                    left_mar + idvidX * 1f, text_y, c, mobPaint, scale);

            //key_Wind
            fengli_v = mcoContext.getResources().getString(ResourceIds.getStringId(mcoContext, "key_Wind")) + " " + Clock2.getSpeedUnit(mcoContext, true);
            drawLabelText(fengli_v,
                    left_mar + idvidX * 2f, text_y, c, mobPaint, scale);

            //key_pressure
            fengli_v = mcoContext.getResources().getString(ResourceIds.getStringId(mcoContext, "key_pressure"));
            drawLabelText(fengli_v,
                    idvidX * 3f + left_mar, text_y, c, mobPaint, scale);

            Typeface en_typeFace = FontLoader.getCachedTypeface(mcoContext, 0);
            mobPaint.setColor(Color.WHITE);
            mobPaint.setTypeface(en_typeFace);
            mobPaint.setTextSize(18 * scale);

            // Extra downward offset: 6 units for a "--" placeholder, 0 for a real value. Each
            // value block sets it again before drawing.
            float subtitile = 6 * scale;


            try {
                // A degree sign is added only to a real value. For example, "21" becomes "21°" and
                // "--" stays as it is.
                fengli_v = CityNames.getFeelsLike(mcoContext, city, true);
                if (!fengli_v.equalsIgnoreCase("--"))
                    fengli_v += "°";
                if (!fengli_v.equalsIgnoreCase("--")) {
                    subtitile = 0;
                }
            } catch (Exception e) {
                fengli_v = "--";
                subtitile = 6 * scale;
            }
            drawValueText(fengli_v,
                    left_mar + idvidX * 0f,
                    text_y + subtitile, c, mobPaint, scale);

            //wind
            String windSpeed;
            try {
                windSpeed = ArrowState.getWindSpeed(mcoContext, city);
            } catch (Exception e) {
                windSpeed = "--";
            }

            // The direction is upper-cased before formatting. If it fails, it becomes "--", but
            // the speed can still be shown.
            String windDir = "--";
            try {
                windDir = ArrowState.getWindDirection(mcoContext, city).toUpperCase();
            } catch (Exception e) {
                windDir = "--";
            }
            try {
                fengli_v = windSpeed + " " + UnitFormatter.formatDirection(windDir);
                // If the speed is "--", the whole cell shows "--" even when a direction exists.
                // Otherwise it shows speed, a space and the formatted direction.
                if (windSpeed.equalsIgnoreCase("--")) {
                    fengli_v = "--";
                    subtitile = 6 * scale;
                } else {
                    subtitile = 0;
                }
            } catch (Exception e) {
                fengli_v = "--";
                subtitile = 6 * scale;
            }

            drawValueText(fengli_v,
                    left_mar + idvidX * 2f,
                    text_y + subtitile, c, mobPaint, scale);

            //key_pressure
            try {
                // AdPlacementState.formatPressure supplies the number and
                // CommonUtils.pressureUnitLabel supplies the unit. Any exception in this block
                // shows "--".
                String pressure = AdPlacementState.formatPressure(mcoContext, city);


                String unite = CommonUtils.pressureUnitLabel(mcoContext);
                String lang = Locale.getDefault().getLanguage();
                // When the unit equals the localized key_torr string and the default language is
                // "ru", the label is replaced with the shorter "мм".
                if (unite.equalsIgnoreCase(mcoContext.getResources().getString(ResourceIds.getStringId(mcoContext, "key_torr"))) && lang.equalsIgnoreCase("ru")) {
                    unite = "мм";
                }


                fengli_v = pressure + " " + unite;


                // Both "-" and "--" count as missing pressure.
                if (pressure.equalsIgnoreCase("-") || pressure.equalsIgnoreCase("--")) {
                    fengli_v = "--";
                    subtitile = 6 * scale;
                } else {
                    subtitile = 0;
                }

            } catch (Exception e) {
                fengli_v = "--";
                subtitile = 6 * scale;
            }


            drawValueText(fengli_v,
                    idvidX * 3f + left_mar,
                    text_y + subtitile, c, mobPaint, scale);

            //precipitation
            subtitile = 6 * scale;
            // subtitile is set back to the placeholder offset just before this block. Only a value
            // that is neither "-" nor "--" sets water to the percentage and clears the offset. A
            // thrown exception keeps "--".
            try {
                String precipitation = CityNames.getPrecipitation(mcoContext, city);
                if (!precipitation.equalsIgnoreCase("-") && !precipitation.equalsIgnoreCase("--")) {
                    water = precipitation + "%";
                    subtitile = 0;
                }
            } catch (Exception e) {
            }

            // Precipitation is drawn last, even though it sits in column 1, after its value is
            // resolved.
            drawValueText(water,
                    left_mar + idvidX * 1f,
                    text_y + subtitile, c, mobPaint, scale);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Draws the city name centered near the top. A location city gets an "A" glyph in the thin
     * typeface before its name. A settings icon goes at the left, and a refresh icon at the right
     * only when the flag is false.
     */
    public static void drawTitleBar (Context mcoContext, Canvas c, float scale, CityItem city, boolean hoursWid) {
        try {
            Typeface cn_typeFace = FontLoader.getCachedTypeface(mcoContext, 1);
            Rect rect = new Rect();
            Paint mobPaint = new Paint();
            mobPaint.setAntiAlias(true);
            mobPaint.setTextAlign(Paint.Align.LEFT);
            mobPaint.setStyle(Paint.Style.FILL);
            mobPaint.setColor(Color.WHITE);
            mobPaint.clearShadowLayer();
            float padd = 10 * scale;

            String followstr;
            float follow_width;
            float follow_left;
            float follow_top;
            // The glyph's width and bounds are measured first, so the name can be shortened to
            // leave room for it.
            if (WeatherAppUtils.isLocationCity(city)) {
                followstr = "A";
                //setup
                mobPaint.setTypeface(FontLoader.getThinTypeface(mcoContext));
                mobPaint.setTextSize(scale * 14);
                //

                mobPaint.clearShadowLayer();
                // Measured with the shadow cleared. applyShadow is called right after, matching
                // the clear-measure-shade pattern in the other helpers.
                follow_width = mobPaint.measureText("A");
                mobPaint.getTextBounds("A", 0, 1, rect);
                //shadow
                applyShadow(mobPaint, scale);
                follow_left = rect.left;
                follow_top = rect.top;
            } else {
                follow_width = 0;
                followstr = null;
                follow_left = 0;
                follow_top = 0;
            }

            String cityname = city.get_Name(mcoContext);
            mobPaint.setTypeface(cn_typeFace);
            mobPaint.setTextSize(scale * 14);
            TextPaint textpaint = new TextPaint(mobPaint);
            textpaint.setLinearText(true);
            // The name is cut with an ending ellipsis to fit 225 units minus the glyph width. For
            // example, with scale 1 and a glyph 9 wide, it gets 216.
            cityname = TextUtils.ellipsize(cityname, textpaint, 225 * scale - follow_width, TextUtils.TruncateAt.END).toString();

            mobPaint.clearShadowLayer();
            mobPaint.getTextBounds(cityname, 0, cityname.length(), rect);
            //shadow
            applyShadow(mobPaint, scale);
            // Centers the name's ink on x = 147 units by removing its left bearing and half its
            // measured width.
            float name_left = 147 * scale - rect.left - rect.width() / 2f;
            float name_top = 11 * scale;
            // Subtracting rect.top (negative above the baseline) puts the top of the ink at 11
            // units.
            c.drawText(cityname, name_left, name_top - rect.top, mobPaint);

            //alter text
            if (WeatherAppUtils.isLocationCity(city)) {
                mobPaint.setTypeface(FontLoader.getThinTypeface(mcoContext));
                // followstr is non-null here because the same isLocationCity check assigned it
                // above. The glyph is drawn left of name_left by half of (glyph left bearing +
                // width + 10 units), aligned by its own top.
                c.drawText(followstr, name_left - (follow_left + follow_width + padd) / 2f, name_top - follow_top, mobPaint);
            }

            float setting_icon_size = 16 * scale;
            Drawable icon = WeatherRenderer.getDrawable(mcoContext,
                    mcoContext.getResources().getIdentifier("w_settings", "drawable", mcoContext.getPackageName()));
            // Settings icon: a 16-unit square at (11, 9).
            icon.setBounds((int) (11 * scale), (int) (9 * scale), (int) (11 * scale + setting_icon_size), (int) (9 * scale + setting_icon_size));
            icon.draw(c);

            if (!hoursWid) {
                Drawable refresh = WeatherRenderer.getDrawable(mcoContext,
                        mcoContext.getResources().getIdentifier("w_update", "drawable", mcoContext.getPackageName()));
                // Refresh icon: a 16-unit square whose right edge is 11 units inside the 294-unit
                // width, so it spans x 267 to 283 at scale 1.
                refresh.setBounds((int) (scale * 294.0 - 11 * scale - setting_icon_size), (int) (9 * scale), (int) (scale * 294.0 - 11 * scale), (int) (9 * scale + setting_icon_size));
                refresh.draw(c);
            }


        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Draws the current temperature in a 134-unit-wide area, with the condition icon above it. The
     * value is colored by its temperature, and its minus sign is drawn apart from the digits.
     */
    public static void drawCurrentTemperature (Context mcoContext, Canvas c, float scale, CityItem city, boolean hoursWid) {
        float start_y = 26 * scale;
        float start_x = 80 * scale;
        // With the flag set, the block is offset by (80, 26) units. Otherwise it sits at the
        // origin.
        if (!hoursWid) {
            start_y = 0 * scale;
            start_x = start_y;
        }
        try {
            Typeface cn_typeFace = FontLoader.getCachedTypeface(mcoContext, 1);
            Rect rect = new Rect();
            Paint mobPaint = new Paint();
            mobPaint.setAntiAlias(true);
            mobPaint.setTextAlign(Paint.Align.LEFT);
            mobPaint.setStyle(Paint.Style.FILL);
            mobPaint.setColor(Color.WHITE);
            //
            String ctemp = CityNames.getTemperature(mcoContext, city, true);
            float mid_y = 34 * scale;


            //setup
            mobPaint.setTypeface(cn_typeFace);
            mobPaint.setTextSize(36 * scale);
            //

            mobPaint.clearShadowLayer();
            // The bounds are taken from the full string, including any minus sign. Only rect.top
            // is used later, to top-align the text.
            mobPaint.getTextBounds(ctemp, 0, ctemp.length(), rect);
            //shadow
            applyShadow(mobPaint, scale);
            // A missing value is centered at a top of 34 units in the default white, without
            // temperature coloring.
            if (ctemp.equalsIgnoreCase("--")) {
                c.drawText(ctemp, (134 * scale - mobPaint.measureText(ctemp)) / 2 + start_x, mid_y - rect.top + start_y, mobPaint);
            } else {
                mobPaint.setColor(WeatherRenderer.getTempColorFromString(mcoContext, ctemp));
                String sign = "";


                // The sign is split off so the digits alone can be centered. For example, "-5"
                // gives sign "-" and digits "5". The minus is then drawn 10 units to the left of
                // the digits.
                if (ctemp.startsWith("-")) {
                    sign = "-";
                }

                ctemp = ctemp.replace("-", "");

                float ctemp_width = mobPaint.measureText(ctemp);
                // Centers the digits in the 134-unit area. For example, digits 40 wide at scale 1
                // with no offset start at (134 - 40) / 2 = 47. The degree sign follows at 87.
                float ctemp_left = (134 * scale - ctemp_width) / 2 + start_x;
                float base_y = 64 * scale;
                c.drawText(sign, ctemp_left - 10 * scale, base_y - rect.top + start_y, mobPaint);
                c.drawText(ctemp, ctemp_left, base_y - rect.top + start_y, mobPaint);
                c.drawText("°", ctemp_left + ctemp_width, base_y - rect.top + start_y, mobPaint);
            }

            //condition pic

            float condition_width = 104 * scale;

            float condition_height = 62 * scale;

            // Centers the 104 × 62 icon in the same 134-unit area, 15 units in from its left edge.
            float condition_left = (134 * scale - condition_width) / 2 + start_x;
            float top_mar = scale * 0 + start_y;
            String condition = CityNames.getIconName(mcoContext, city);
            // The drawable name is the renderer's prefix plus the lower-cased icon name. It is
            // looked up by name in the app package.
            condition = WeatherRenderer.getIconPrefix(mcoContext) + condition.toLowerCase();
            Drawable icon = WeatherRenderer.getDrawable(mcoContext,
                    mcoContext.getResources().getIdentifier(condition, "drawable", mcoContext.getPackageName()));
            icon.setBounds((int) (condition_left), (int) top_mar,
                    (int) (condition_left + condition_width),
                    (int) (top_mar + condition_height));
            icon.draw(c);

        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Draws text so its ink's left edge sits at left and its ink's top sits 4.5 units below the
     * bottom argument. The shadow is cleared while measuring and set again before drawing.
     */
    public static void drawValueText(String str, float left, float bottom, Canvas cc, Paint paint, float scale) {
        Rect rect = new Rect();
        paint.clearShadowLayer();
        paint.getTextBounds(str, 0, str.length(), rect);
        //shadow
        applyShadow(paint, scale);
        //
        cc.drawText(str, left - rect.left, bottom - rect.top + 4.5f * scale, paint);
    }

    /**
     * Draws one three-letter day name, centered in its column of an eight-column, 282-unit strip.
     * Sets color, typeface, size and shadow on the paint it is given.
     */
    public static void drawDayLabel(int neg, int num, Context mcoContext, Canvas cc, CityItem city, float scale, Paint paint, boolean hoursWid) {
        // The baseline is 35 units down, or 284 units when the flag is set, placing it under the
        // other sections.
        float start_y = 35 * scale;
        if (!hoursWid) {
            start_y += 0 * scale;
        } else {
            start_y += 249 * scale;
        }

        float blockw = 282 * scale;

        // Width of one column. At scale 1 it is 282 / 8 = 35.25, so column 3 starts at 6 + 3 ×
        // 35.25 = 111.75.
        float idvid = blockw / 8f;

        float left_pad = 6;

        float start_x = left_pad * scale + num * idvid;

        String summary;

        Typeface cn_typeFace = FontLoader.getCachedTypeface(mcoContext, 0);
        paint.setColor(TEXT_COLOR);
        paint.setTypeface(cn_typeFace);
        paint.setTextSize(12 * scale);


        // Day index num + neg, formatted with the "EEE" pattern. The paint is passed along with
        // it.
        summary = CityNames.formatDay(mcoContext, city, num + neg, paint, "EEE");

        Rect rect = new Rect();
        paint.clearShadowLayer();
        // The text is centered in the column using its measured width, then shifted by the left
        // bearing.
        paint.getTextBounds(summary, 0, summary.length(), rect);
        //shadow
        applyShadow(paint, scale);
        //

        cc.drawText(summary, start_x + (idvid - rect.width()) / 2f - rect.left, start_y, paint);
    }


    //MAIN CHART
    public static void drawTemperatureChart(Context mcoContext, Canvas cc, CityItem city, float scale,
                                            Paint linepaint, boolean hoursWid) {
        // Plots eight days of high and low temperatures as two lines with dotted points and value
        // labels. A gradient-filled area of day temperatures and a dashed reference line can also
        // be drawn. Vertical grid lines go between the columns. neg picks the first day in the
        // same way as drawHourlyForecast.
        int neg;
        if (!SettingsStore.isNoYesterday(mcoContext)
                && CityNames.getTodayIndex(mcoContext, WeatherAppUtils.getCurrentCity(mcoContext), true) - 1 >= 0) {
            neg = 1;
        } else {
            neg = 0;
        }

        String ctemp = CityNames.getTemperature(mcoContext, city, true);
        if (ctemp.equalsIgnoreCase("--")) return;

        int[] highTempArray = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] lowTempArray = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] tempArray = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Starting sentinels, so the first parsed day replaces them. min_temp and max_temp span
        // both the high and low values.
        int min_temp = 1000, max_temp = -1000, max_temp_area = -1000, min_temp_area = 1000;

        // Reads eight days starting at neg. The arrays hold nine slots, so index neg+7 is at most
        // 8. If any value fails to parse, the chart is not drawn.
        for (int i = neg; i < neg + 8; i++) {
            try {
                highTempArray[i] = Integer.parseInt(CityNames.getHighTemperature(i, mcoContext, city));
                lowTempArray[i] = Integer.parseInt(CityNames.getLowTemperature(i, mcoContext, city));
                tempArray[i] = Integer.parseInt(CityNames.getDayTemp(i, mcoContext, city));

                if (highTempArray[i] > max_temp)
                    max_temp = highTempArray[i];
                if (lowTempArray[i] > max_temp)
                    max_temp = lowTempArray[i];
                if (tempArray[i] > max_temp_area)
                    max_temp_area = tempArray[i];

                if (highTempArray[i] < min_temp)
                    min_temp = highTempArray[i];
                if (lowTempArray[i] < min_temp)
                    min_temp = lowTempArray[i];
                if (tempArray[i] < min_temp_area)
                    min_temp_area = tempArray[i];
            } catch (Exception e) {
                // skip the chart when a day can't be parsed
                return;
            }
        }

        // Vertical offset of the whole chart: 161 units when the flag is set, otherwise 0.
        float chart_top = !hoursWid ? scale * 0 : 161 * scale;

        float ideal_max_temp = 18;
        float ideal_min_temp = -7.5f;



        float blockw = 282 * scale;

        float idvid = blockw / 8f;



        float left_mar = 6 * scale;
        float top_pad = 7 * scale;
        float top_mar = 73 * scale;
        // Target y positions. The warmest value lands at 7 + 18 = 25 units and the coldest at 73 −
        // 7.5 = 65.5 units.
        ideal_max_temp = top_pad + ideal_max_temp * scale;
        ideal_min_temp = top_mar + ideal_min_temp * scale;


        // Negative pixels per degree, since ideal_max_temp is above ideal_min_temp. For example,
        // scale 1, max 20 and min 10 give (25 − 65.5) / 10 = −4.05. A high of 15 then maps to 25 +
        // 5 × 4.05 = 45.25, and a low of 15 maps to 65.5 − 5 × 4.05 = 45.25, the same y.
        float tempVerRange = (ideal_max_temp - ideal_min_temp) / (max_temp - min_temp);

        float start_x;

        //recalculate the textsize
        Typeface cn_typeFace = FontLoader.getCachedTypeface(mcoContext, 0);
        linepaint.setColor(Color.WHITE);
        linepaint.setTypeface(cn_typeFace);
        linepaint.setTextSize(14 * scale);
        Rect stugh = new Rect();
        linepaint.getTextBounds("-", 0, 1, stugh);
        //

        //min temp color
        Paint min_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        min_p.setStyle(Paint.Style.FILL);
        min_p.setAntiAlias(true);
        min_p.setColor(Color.parseColor("#3FFFFFFF"));

        //warm hot line color
        Paint warm_hot_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        warm_hot_p.setStyle(Paint.Style.FILL);
        warm_hot_p.setAntiAlias(true);
        warm_hot_p.setColor(Color.parseColor("#D0011B"));
        //

        //shadow
        applyShadow(warm_hot_p, scale);
        //

        //cool cold line color
        Paint cool_cold_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        cool_cold_p.setStyle(Paint.Style.FILL);
        cool_cold_p.setAntiAlias(true);
        cool_cold_p.setColor(Color.parseColor("#4990E2"));
        //

        //shadow
        applyShadow(cool_cold_p, scale);
        //

        Paint white_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        white_p.setStyle(Paint.Style.FILL);
        white_p.setAntiAlias(true);
        white_p.setColor(Color.WHITE);
        int white_mSize = 3;
        int white_inSize = 2;


        // Outer and inner radii of the point markers. At scale 2 they round to 6 and 4.
        white_mSize = Math.round(white_mSize * scale);
        white_inSize = Math.round(white_inSize * scale);

        Path path = new Path();
        float area_top = 0;
        float area_bottom = 88 * scale;

        // Center of each column. It starts half a column in from the 6-unit margin, matching the
        // text loop's start_x.
        float col_start = left_mar + idvid / 2f;
        float x0 = idvid * 0f + col_start;
        float x1 = idvid * 1f + col_start;
        float x2 = idvid * 2f + col_start;
        float x3 = idvid * 3f + col_start;
        float x4 = idvid * 4f + col_start;
        float x5 = idvid * 5f + col_start;
        float x6 = idvid * 6f + col_start;
        float x7 = idvid * 7f + col_start;

        // the filled area is scaled against the highest of all values
        int max_area = max_temp > max_temp_area ? max_temp : max_temp_area;
        // Maps each day temperature with the same slope as the lines, measured from max_area. An
        // area value above max_temp therefore still lands at or below ideal_max_temp.
        float topa = ideal_max_temp - (max_area - tempArray[neg]) * tempVerRange;
        float topb = ideal_max_temp - (max_area - tempArray[neg + 1]) * tempVerRange;
        float topc = ideal_max_temp - (max_area - tempArray[neg + 2]) * tempVerRange;
        float topd = ideal_max_temp - (max_area - tempArray[neg + 3]) * tempVerRange;
        float tope = ideal_max_temp - (max_area - tempArray[neg + 4]) * tempVerRange;
        float topf = ideal_max_temp - (max_area - tempArray[neg + 5]) * tempVerRange;
        float topg = ideal_max_temp - (max_area - tempArray[neg + 6]) * tempVerRange;
        float toph = ideal_max_temp - (max_area - tempArray[neg + 7]) * tempVerRange;

        // The highest point of the area, where the fill gradient starts. The gradient then fades
        // to transparent at the area bottom, 88 units below chart_top.
        float montop = Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(topa, topb), topc), topd), tope), topf), topg), toph);
        float fill_bottom = area_bottom + chart_top;
        //draw fill
        path.reset();
        path.moveTo(x0, topa + chart_top);
        path.lineTo(x1, topb + chart_top);
        path.lineTo(x2, topc + chart_top);
        path.lineTo(x3, topd + chart_top);
        path.lineTo(x4, tope + chart_top);
        path.lineTo(x5, topf + chart_top);
        path.lineTo(x6, topg + chart_top);
        path.lineTo(x7, toph + chart_top);

        path.lineTo(x7, fill_bottom);
        path.lineTo(x0, fill_bottom);
        path.lineTo(x0, topa + chart_top);
        //PaintStyle.FILL
        min_p.setStyle(Paint.Style.FILL);
        min_p.setShader(new LinearGradient(x0, montop + chart_top, x0, fill_bottom, 0x88FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        // The filled area and its outline are drawn only when SettingsStore.isComfortZero is true.
        // The path is still built either way.
        if (SettingsStore.isComfortZero(mcoContext)) {
            cc.drawPath(path, min_p);
        }
        //end

        //draw line
        min_p.setStyle(Paint.Style.STROKE);
        min_p.setStrokeWidth(1 * scale);
        min_p.setShader(null);
        path.reset();
        path.moveTo(x0, topa + chart_top);
        path.lineTo(x1, topb + chart_top);
        path.lineTo(x2, topc + chart_top);
        path.lineTo(x3, topd + chart_top);
        path.lineTo(x4, tope + chart_top);
        path.lineTo(x5, topf + chart_top);
        path.lineTo(x6, topg + chart_top);
        path.lineTo(x7, toph + chart_top);
        min_p.setColor(Color.parseColor("#3FFFFFFF"));

        //shadow
        applyShadow(min_p, scale);
        if (SettingsStore.isComfortZero(mcoContext)) {
            cc.drawPath(path, min_p);
        }
        //


        //FILL
        min_p.setStyle(Paint.Style.FILL);
        min_p.setColor(Color.parseColor("#808080"));
        min_p.clearShadowLayer();

        // A temperature from WeatherRenderer.formatTemp is parsed here. A dashed line across all
        // columns is drawn at its height only when it lies within min_temp..max_temp, and only on
        // a copy of linepaint.
        int current_temp = Integer.parseInt(
                WeatherRenderer.formatTemp(mcoContext, "32"));
        if (current_temp >= min_temp && current_temp <= max_temp) {
            float current_temp_px = ideal_max_temp - (max_temp - current_temp) * tempVerRange + chart_top;
            Paint dash_p = new Paint(linepaint);
            CanvasUtils.applyDashEffect(dash_p, blockw, scale);
            Path dash_path = new Path();
            dash_path.moveTo(x0, current_temp_px);
            dash_path.lineTo(x7, current_temp_px);
            cc.drawPath(dash_path, dash_p);

            linepaint.setPathEffect(null);
        }
        //END

        //TEXT
        for (int i = neg; i < neg + 8; i++) {
            // left_mar grows by one column at the end of each pass, so this gives x0 through x7 in
            // turn.
            start_x = left_mar + idvid / 2f;

            //max temp text
            float high_offset = (max_temp - highTempArray[i]) * tempVerRange;
            // The label's top sits 18 units above its point, because top_pad is 18 units less than
            // ideal_max_temp.
            drawTemperatureValue(cc, scale, linepaint, highTempArray[i], start_x, top_pad - high_offset + chart_top, mcoContext);
            //


            if (i != neg + 7) {
                // Draws a segment to the next day's high. The last column has none, which also
                // keeps i + 1 within the filled slots.
                path.reset();
                path.moveTo(start_x, ideal_max_temp - high_offset + chart_top);
                path.lineTo(start_x + idvid, ideal_max_temp - (max_temp - highTempArray[i + 1]) * tempVerRange + chart_top);
                warm_hot_p.setStyle(Paint.Style.STROKE);
                warm_hot_p.setStrokeWidth(2 * scale);
                cc.drawPath(path, warm_hot_p);
                warm_hot_p.setStyle(Paint.Style.FILL);
            }

            float high_y = ideal_max_temp - high_offset + chart_top;
            // Each point is a colored disc with a smaller white disc on top, which leaves a
            // colored ring.
            cc.drawCircle(start_x, high_y, white_mSize, warm_hot_p);
            cc.drawCircle(start_x, high_y, white_inSize, white_p);


            //min temp text
            float low_offset = (lowTempArray[i] - min_temp) * tempVerRange;
            // The label's top sits 7.5 units below its point, because top_mar is 7.5 units more
            // than ideal_min_temp.
            drawTemperatureValue(cc, scale, linepaint, lowTempArray[i], start_x, top_mar + low_offset + chart_top, mcoContext);
            //


            if (i != neg + 7) {
                path.reset();
                path.moveTo(start_x, ideal_min_temp + low_offset + chart_top);
                path.lineTo(start_x + idvid, (lowTempArray[i + 1] - min_temp) * tempVerRange + ideal_min_temp + chart_top);
                cool_cold_p.setStyle(Paint.Style.STROKE);
                cool_cold_p.setStrokeWidth(2 * scale);
                cc.drawPath(path, cool_cold_p);
                cool_cold_p.setStyle(Paint.Style.FILL);
            }

            float low_y = ideal_min_temp + low_offset + chart_top;
            cc.drawCircle(start_x, low_y, white_mSize, cool_cold_p);
            cc.drawCircle(start_x, low_y, white_inSize, white_p);

            // Moves to the next column for the next pass.
            left_mar += idvid;
        }

        //GRID
        path.reset();
        // Seven lines, each half a column right of x0 through x6, so they fall between the eight
        // columns. A gradient makes them transparent at the top and more visible at the bottom.
        float half_col = (x1 - x0) / 2f;
        float grid_top = chart_top + area_top;
        float[] grid_x = {x0, x1, x2, x3, x4, x5, x6};
        for (float col_x : grid_x) {
            path.moveTo(col_x + half_col, grid_top);
            path.lineTo(col_x + half_col, fill_bottom);
        }

        min_p.setStyle(Paint.Style.STROKE);
        min_p.setStrokeWidth(0.5f * scale);
        min_p.setShader(new LinearGradient(x0, grid_top, x0, fill_bottom, 0x00FFFFFF, 0x33FFFFFF, Shader.TileMode.CLAMP));
        linepaint.clearShadowLayer();
        cc.drawPath(path, min_p);
        //

    }

    /**
     * Draws the absolute value centered on start_x with its top at top. A degree sign goes 1 unit
     * right of the digits, and a minus 6 units left of them when the value is negative. All three
     * use the color of the signed value.
     */
    public static void drawTemperatureValue(Canvas cc, float scale, Paint temptext, int temp, float start_x, float top, Context mcoContext) {
        Rect rect = new Rect();
        String ctemp = "" + Math.abs(temp);
        temptext.clearShadowLayer();
        temptext.getTextBounds(ctemp, 0, ctemp.length(), rect);
        //shadow
        applyShadow(temptext, scale);
        //

        int t1 = temptext.getColor();
        int a1 = temptext.getAlpha();

        temptext.setColor(WeatherRenderer.getTempColorFromString(mcoContext, temp + ""));

        // rect.width() / 2 is integer division, so odd widths lose half a pixel when centering.
        cc.drawText(ctemp, start_x - rect.width() / 2 - rect.left, top - rect.top, temptext);
        cc.drawText("°", start_x + rect.width() / 2 + 1 * scale, top - rect.top, temptext);
        if (temp < 0) {
            //negative
            cc.drawText("-", start_x - rect.width() / 2 - 6 * scale, top - rect.top, temptext);
        }
        temptext.setColor(t1);
        temptext.setAlpha(a1);
    }

    /**
     * Capitalizes the words of a label, then draws it with its ink's left edge at left and its
     * baseline at bottom.
     */
    public static void drawLabelText(String weath, float left, float bottom, Canvas cc, Paint paint, float scale) {
        Rect rect = new Rect();
        weath = WeatherRenderer.capitalizeWords(weath);
        paint.clearShadowLayer();
        paint.getTextBounds(weath, 0, weath.length(), rect);
        //shadow
        applyShadow(paint, scale);
        //

        cc.drawText(weath, left - rect.left, bottom, paint);
    }

    /**
     * Draws one day's condition icon at the top of its column. It also draws a vertical separator
     * on the column's right edge, using whatever stroke paint the caller set.
     */
    public static void drawHourIcon(int neg, int num, Context mcoContext, Canvas cc, CityItem city, float scale, Paint linepaint, boolean hoursWid) {
        // 249 units down when the flag is set, otherwise at the top.
        float start_y = 249 * scale;

        if (!hoursWid) {
            start_y = 0 * scale;
        }

        float blockw = 282 * scale;

        float idvid = blockw / 8f;

        float dray_size = 32 * scale;

        // Margin that centers a 32-unit icon in a 35.25-unit column: 1.625 units at scale 1. The
        // icon is 18 units tall, from 4 to 22 units below start_y.
        float idvid_outside = (idvid - dray_size) / 2f;
        float top_pad = 4 * scale + start_y;
        float top_mar = 18 * scale + top_pad;
        float left_pad = 6;
        float start_x = left_pad * scale + num * idvid;


        // The name comes from the same prefix-plus-lower-cased-name scheme as the current
        // condition icon, for day neg + num.
        String dray = WeatherRenderer.getIconPrefix(mcoContext) + CityNames.getDayIconName(city, neg + num).toLowerCase();
        Drawable draw = WeatherRenderer.getDrawable(mcoContext,
                mcoContext.getResources().getIdentifier(dray, "drawable", mcoContext.getPackageName()));
        // When the drawable lookup returns null, the icon is skipped but the separator is still
        // drawn.
        if (draw != null) {
            float icon_left = idvid_outside + start_x;
            draw.setBounds((int) (icon_left), (int) top_pad, (int) (icon_left + dray_size), (int) top_mar);
            draw.draw(cc);
        }

        // Only columns 0 to 6 get a right-edge line, 36 units tall, so there are seven separators
        // between the eight columns.
        if (num < 7) {
            Path path = new Path();
            path.reset();
            path.moveTo(start_x + idvid, start_y);
            path.lineTo(start_x + idvid, scale * 36 + start_y);
            cc.drawPath(path, linepaint);
        }
    }

    /**
     * Shared shadow: blur radius 2 units, offset 1 unit down, in SHADOW_COLOR.
     */
    public static void applyShadow(Paint paint, float scale) {
        paint.setShadowLayer(2 * scale, 0, 1 * scale, SHADOW_COLOR);
    }
}
