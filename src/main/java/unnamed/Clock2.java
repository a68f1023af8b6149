package unnamed;

import android.content.Context;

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
        return System.currentTimeMillis() / 1000L;
    }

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
        if (iso8601 == null || iso8601.length() < 5) {
            return "+0000";
        }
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
        return format(Long.parseLong(millis), offset, pattern);
    }

    /**
     * Formats a time given in milliseconds since 1970 in the device's own time zone.
     */
    public static String formatTime(Context context, String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    private static String format(long millis, String offset, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT" + (offset == null ? "+0000" : offset)));
        return format.format(new Date(millis));
    }
}
