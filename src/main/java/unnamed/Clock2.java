/*
 * Turns the forecast's ISO-8601 times and offsets into formatted text, converts and colours wind
 * speeds, and draws the forecast strip of the large widgets. Every formatter is built anew for
 * each call. Through format it is given the city's offset as a GMT zone, so the text shows the
 * city's clock rather than the device's. formatDate and its aliases parse with parseDate and add a
 * millisecond shift before format. The wind helpers read the unit from SettingsStore, and draw
 * hands each row to WidgetRenderer2 under a canvas that is saved and restored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.Data.CityItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time and date helpers of the weather data. Times of the forecast are ISO-8601 strings in the
 * city's own offset, such as "2025-01-15T14:00:00+0100"; offsets are "+HHMM" or "-HHMM".
 */
public final class Clock2 {

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * The current time in whole seconds since 1970.
     */
    public static long now() {
        // Integer division drops the milliseconds, so 1 700 000 000 999 ms gives 1 700 000 000 s.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * nowSeconds and currentTime both return now() unchanged.
     */
    public static long nowSeconds() {
        return now();
    }

    public static long currentTime() {
        return now();
    }

    /**
     * The "+HHMM" offset at the end of an ISO-8601 time, or "+0000" when it has none.
     */
    public static String getTimeZoneOffset(String iso8601) {
        // A string shorter than five characters cannot hold "+HHMM", so the zero offset is
        // returned.
        if (iso8601 == null || iso8601.length() < 5) {
            return "+0000";
        }
        // Only the sign of the last five characters is checked. A time ending in "+0100" gives
        // "+0100". A time ending in "Z" has the tail "0:00Z" and falls through to "+0000".
        String tail = iso8601.substring(iso8601.length() - 5);
        if ((tail.charAt(0) == '+' || tail.charAt(0) == '-')) {
            return tail;
        }
        return "+0000";
    }

    /**
     * The instant an ISO-8601 time stands for, or null when it cannot be read.
     */
    public static Date parseDate(String iso8601) {
        try {
            // A new formatter for each call keeps no state shared between threads, and Locale.US
            // keeps parsing independent of the device language. The Z in the pattern accepts the
            // "+0100" form of the offset.
            return new SimpleDateFormat(ISO_PATTERN, Locale.US).parse(iso8601);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Formats the ISO-8601 time plus addMillis with the pattern, as a clock at the given offset
     * reads it. The last argument is not used. An unreadable time gives "".
     */
    public static String formatDate(String pattern, String iso8601, String offset, long addMillis, Object unused) {
        Date date = parseDate(iso8601);
        if (date == null) {
            return "";
        }
        // The shift is added to the parsed instant before formatting. A time ending in
        // "T14:00:00+0100", with addMillis 3 600 000, offset "+0100" and pattern "HH:mm", gives
        // "15:00".
        return format(date.getTime() + addMillis, offset, pattern);
    }

    public static String formatIsoTime(String pattern, String iso8601, String offset, long addMillis, Object unused) {
        return formatDate(pattern, iso8601, offset, addMillis, unused);
    }

    public static String formatLocalDate(long addMillis, String pattern, String iso8601, String offset) {
        return formatDate(pattern, iso8601, offset, addMillis, null);
    }

    public static String formatDateWithPattern(long addMillis, String pattern, String iso8601, String offset) {
        return formatDate(pattern, iso8601, offset, addMillis, null);
    }

    /**
     * Formats a time given in milliseconds since 1970 (as a decimal string) as a clock at the given
     * offset reads it.
     */
    public static String formatMillis(String millis, String offset, String pattern) {
        // The string must hold a whole number; Long.parseLong throws on anything else, and the
        // exception reaches the caller.
        return format(Long.parseLong(millis), offset, pattern);
    }

    /**
     * Formats a time given in milliseconds since 1970 in the device's own time zone.
     */
    public static String formatTime(Context context, String millis, String pattern) {
        // No zone is set, so the formatter uses the device's default zone and language. The same
        // whole-number precondition as in formatMillis applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    private static String format(long millis, String offset, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Locale.getDefault gives day and month names in the device language, while the zone comes
        // from the offset. "GMT+0100" is a custom zone one hour east of GMT, so 13:00 UTC reads
        // "14:00" with "HH:mm". A null offset means UTC, and an ID that TimeZone cannot read falls
        // back to GMT.
        format.setTimeZone(TimeZone.getTimeZone("GMT" + (offset == null ? "+0000" : offset)));
        return format.format(new Date(millis));
    }

    /**
     * The bitmap of a widget's forecast strip, 336 units wide and 133 (short strip) or 158 units
     * tall. Null when it cannot be allocated.
     */
    public static Bitmap createWidgetBitmap(float scale, boolean shortStrip) {
        try {
            // The scale converts layout units to pixels and is truncated: at scale 2 a short strip
            // is 672 x 266 pixels and a full one is 672 x 316. ARGB_4444 takes two bytes a pixel.
            // If the scale is so small that a side truncates to 0, createBitmap throws, which also
            // gives null.
            return Bitmap.createBitmap((int) (336.0f * scale), (int) ((shortStrip ? 133.0f : 158.0f) * scale), Bitmap.Config.ARGB_4444);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Draws a widget's forecast strip with its top at y and height units tall: two rows of five
     * columns, days over hours when daily, hours over the four parts of the day otherwise. The
     * strip that is not short first gives the city's date a 25-unit line. The rows are the forecast
     * rows of the 294-unit widget (W3) widened to 336 units, each centred in half the rest of the
     * height. A null bitmap draws nothing.
     */
    public static void draw(Context context, Bitmap bitmap, Canvas canvas, float scale, CityItem city, float y, boolean shortStrip, boolean daily, float height) {
        if (bitmap == null) {
            return;
        }
        // Any exception or OutOfMemoryError while drawing is swallowed, and whatever was drawn up
        // to that point stays on the canvas.
        try {
            float top = y;
            if (!shortStrip) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTypeface(FontLoader.getCachedTypeface(context, 0));
                paint.setTextSize(12.0f * scale);
                paint.setShadowLayer(2.0f * scale, 1.0f * scale, 1.0f * scale, Color.parseColor("#88000000"));
                String date = WeatherRenderer.capitalizeWords(ArrowState.formatCityDate(context, city, "EEEE, d MMMM", 0));
                canvas.drawText(date, 13.0f * scale, (y + 17.0f) * scale, paint);
                // The date's baseline sits 17 units down and 13 units in, and the rows start below
                // the 25-unit date line.
                top = y + 25.0f;
            }
            // The rows share, in pixels, the height left after the date line. A short strip of
            // height 133 at scale 1 gives two rows of 66.5.
            float rowHeight = (height - (top - y)) / 2.0f * scale;
            // 336/294 ≈ 1.143 widens the 294-unit row drawing to the width of the strip.
            float rowScale = scale * 336.0f / 294.0f;
            for (int row = 0; row < 2; row++) {
                // Saving here and restoring in finally undoes each row's translate, even if a row
                // throws. The second row is therefore placed from the strip origin, not below the
                // first row.
                canvas.save();
                try {
                    // Maps y = 83 of the row drawing to the top of a 58-unit band centred in its
                    // row. At scale 1 with rowHeight 66.5 the band is 66.3 pixels tall, so row 0
                    // is shifted by y + 0.1 − 94.9 pixels.
                    canvas.translate(0.0f, top * scale + row * rowHeight + (rowHeight - 58.0f * rowScale) / 2.0f - 83.0f * rowScale);
                    if (row == 0) {
                        if (daily) {
                            WidgetRenderer2.drawFullLayout(context, canvas, rowScale, city);
                        } else {
                            WidgetRenderer2.drawHourlyLayout(context, canvas, rowScale, city);
                        }
                    } else if (daily) {
                        WidgetRenderer2.drawHourlyLayout(context, canvas, rowScale, city);
                    } else {
                        WidgetRenderer2.drawCompactLayout(context, canvas, rowScale, city);
                    }
                } finally {
                    canvas.restore();
                }
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    /**
     * The wind speed unit of the settings: m/s, km/h, mph, kn or Bft (0 to 4); in parentheses for
     * a label.
     */
    public static String getSpeedUnit(Context context, boolean forLabel) {
        String[] units = {"m/s", "km/h", "mph", "kn", "Bft"};
        int unit = SettingsStore.getWindSpeed(context);
        // A setting outside 0 to 4 falls back to index 2, mph, the same unit the default case of
        // formatWindSpeed shows.
        String text = units[unit >= 0 && unit < units.length ? unit : 2];
        return forLabel ? "(" + text + ")" : text;
    }

    /**
     * Text colour of a wind speed by its Beaufort number: black up to a fresh breeze, then the
     * orange, red and violet of the UV scale for strong winds, gales and storms.
     */
    public static int colorForWindSpeed(int level) {
        // For example, 40 mph is Beaufort 8 by parseWindSpeed and gets the red, while 20 mph is 5
        // and gets the orange.
        if (level <= 4) {
            return android.graphics.Color.BLACK;
        }
        if (level <= 6) {
            return android.graphics.Color.parseColor("#F85900");
        }
        if (level <= 9) {
            return android.graphics.Color.parseColor("#D80010");
        }
        return android.graphics.Color.parseColor("#6B49C8");
    }

    /**
     * A wind speed of the data (mph) in the unit of the settings (0 m/s, 1 km/h, 2 mph, 3 knots, 4
     * Beaufort), rounded; "--" without a value.
     */
    public static String formatWindSpeed(Context context, String mph) {
        try {
            // A null string throws inside the try and gives "--", as does text that is not a
            // number.
            float speed = Float.parseFloat(mph.trim());
            // The value in m/s is computed before the switch because the Beaufort case compares it
            // with the WindScale limits.
            float metresPerSecond = speed * 0.44704f;
            // For 10 mph the cases give 4 m/s (4.47), 16 km/h (16.09), 9 kn (8.69), and 10 for the
            // default mph case. The default case also covers any setting other than 0, 1, 3 and 4.
            switch (SettingsStore.getWindSpeed(context)) {
                case 0:
                    return "" + Math.round(metresPerSecond);
                case 1:
                    return "" + Math.round(speed * 1.609344f);
                case 3:
                    return "" + Math.round(speed * 0.868976f);
                case 4:
                    double[] limits = WindScale.beaufortThresholds;
                    int force = 0;
                    // Counts the limits after the first one that the speed reaches, so the result
                    // is the index of the highest limit at or below it. A speed below limits[1]
                    // gives force 0.
                    while (force + 1 < limits.length && metresPerSecond >= limits[force + 1]) {
                        force++;
                    }
                    return "" + force;
                default:
                    return "" + Math.round(speed);
            }
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * The localized name of a long wind direction of the data ("North-northeast"): the string
     * "wind_" plus the name in lower case with hyphens as underscores, or null when there is no
     * such string.
     */
    public static String translateWindDirection(String direction) {
        try {
            Context context = WidgetUpdater.getAppContext();
            // "North-northeast" becomes "wind_north_northeast". Spaces also become underscores,
            // and Locale.US keeps lower-casing independent of the device language.
            String name = "wind_" + direction.trim().toLowerCase(java.util.Locale.US).replace("-", "_").replace(" ", "_");
            // getIdentifier returns 0 for a name it cannot find, which is mapped to null. A null
            // direction or context throws inside the try and also gives null.
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            return id == 0 ? null : context.getResources().getString(id);
        } catch (Exception e) {
            return null;
        }
    }
}
