/*
 * Gathers helpers around one city's display. It finds arrow views by their resource entry name in
 * the current activity so it can mark or lock them. It formats the city's local time and hour
 * index through Clock2 with the city's offset, and converts wind data from mph to the chosen unit.
 * It also wires the tap areas of the W1 widget to broadcasts and fills the app label into
 * messages. The two arrow names are the only state held here.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.Widgets.W1.W1;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Text of the city's own clock, and the state of the arrows that pick what a screen shows.
 */
public final class ArrowState {

    /** The entry name of the arrow being pressed, "" when none. */
    public static String pressedName = "";
    /** The entry name of the arrow last chosen, "" when none. */
    public static String selectedName = "";

    /**
     * Shows the arrow with that entry name as chosen, or not; an unknown name does nothing.
     */
    public static void setHighlighted(String name, boolean highlighted) {
        View arrow = findArrow(name);
        if (arrow != null) {
            arrow.setSelected(highlighted);
        }
    }

    /**
     * Lets the pressed arrow take taps again, or not while its choice is being applied.
     */
    public static void setInteractive(boolean interactive) {
        // Acts on pressedName, so that name must be set before the choice is applied.
        View arrow = findArrow(pressedName);
        if (arrow != null) {
            arrow.setEnabled(interactive);
        }
    }

    private static View findArrow(String name) {
        RootActivity activity = WeatherApp.activity();
        // A missing activity or an empty name gives null, which both callers treat as nothing to
        // do.
        if (activity == null || name == null || name.isEmpty()) {
            return null;
        }
        return activity.findViewById(ResourceIds.getViewId(activity, name));
    }

    /**
     * Formats the city's present time plus dayOffset days with the pattern, in the city's offset.
     */
    public static String formatCityDate(Context context, CityItem city, String pattern, int dayOffset) {
        // dayOffset is widened to long before multiplying, so a day is 86,400,000 ms and large
        // offsets cannot overflow int. With dayOffset 1 this is the same moment tomorrow.
        long millis = System.currentTimeMillis() + dayOffset * 86400000L;
        return Clock2.formatMillis(String.valueOf(millis), city.get_local_time_offset(context), pattern);
    }

    /**
     * One part of the present time of the city: 0 the hour ("HH", or "h" with the 12-hour
     * setting), 1 the minutes, 2 the AM/PM marker ("" with the 24-hour setting), 3 the hour of the
     * day ("HH" whatever the setting; the callers count hours with it). The current
     * location follows the device clock when the time setting says so (getTimeCurrent 0), other
     * cities their own offset.
     */
    public static String getTimePart(int part, Context context, CityItem city) {
        // A time format of 1 means 12-hour; any other value is treated as 24-hour.
        boolean twelveHour = SettingsStore.getTimeFormat(context) == 1;
        String pattern;
        if (part == 0) {
            pattern = twelveHour ? "h" : "HH";
        } else if (part == 1) {
            pattern = "mm";
        } else if (part == 3) {
            pattern = "HH";
        } else {
            // Any part other than 0, 1 or 3 takes this branch. In 24-hour mode it returns before
            // reading the clock.
            if (!twelveHour) {
                return "";
            }
            pattern = "a";
        }
        String millis = String.valueOf(System.currentTimeMillis());
        if (WeatherAppUtils.isLocationCity(city) && SettingsStore.getTimeCurrent(context) == 0) {
            return Clock2.formatTime(context, millis, pattern);
        }
        return Clock2.formatMillis(millis, city.get_local_time_offset(context), pattern);
    }

    /**
     * The index of the hourly entry of the present hour in the city's offset, or 0 when no entry
     * matches (for example before the first update).
     */
    public static int getCurrentHourIndex(Context context, CityItem city) {
        ArrayList<HashMap<String, String>> hours = city.get_forecast_48();
        if (hours != null) {
            String offset = city.get_local_time_offset(context);
            // Both sides are formatted to the hour, so any entry whose iso8601 falls within the
            // present hour matches, and the first such entry wins.
            String now = Clock2.formatMillis(String.valueOf(System.currentTimeMillis()), offset, "yyyyMMddHH");
            for (int i = 0; i < hours.size(); i++) {
                if (now.equals(Clock2.formatDate("yyyyMMddHH", hours.get(i).get("iso8601"), offset, 0L, null))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The current wind speed in the unit of the settings (0 m/s, 1 km/h, 2 mph, 3 knots, 4
     * Beaufort; the data is in mph), rounded, or "--" without a value.
     */
    public static String getWindSpeed(Context context, CityItem city) {
        try {
            // A missing or non-numeric value throws here and ends as "--".
            float mph = Float.parseFloat(city.get_Current_Wind().trim());
            float metresPerSecond = mph * 0.44704f;
            switch (SettingsStore.getWindSpeed(context)) {
                case 0:
                    // Each unit is rounded from mph. For example, 10 mph is 4.47 m/s shown as 4,
                    // 16.09 km/h shown as 16, or 8.69 knots shown as 9.
                    return "" + Math.round(metresPerSecond);
                case 1:
                    return "" + Math.round(mph * 1.609344f);
                case 3:
                    return "" + Math.round(mph * 0.868976f);
                case 4:
                    float[] limits = {0.3f, 1.6f, 3.4f, 5.5f, 8.0f, 10.8f, 13.9f, 17.2f, 20.8f, 24.5f, 28.5f, 32.7f};
                    int force = 0;
                    // Counts the limits the speed reaches. 4.47 m/s passes 0.3, 1.6 and 3.4 but
                    // not 5.5, giving force 3; 32.7 m/s or more gives 12.
                    while (force < limits.length && metresPerSecond >= limits[force]) {
                        force++;
                    }
                    return "" + force;
                // Setting 2 and any unknown value show the mph figure itself.
                default:
                    return "" + Math.round(mph);
            }
        } catch (Exception e) {
            return "--";
        }
    }

    /** The compass abbreviation the current wind comes from, such as "NNE", or "--". */
    public static String getWindDirection(Context context, CityItem city) {
        String direction = city.get_Current_Wind_Vector();
        // Null, blank and "-" all count as no value.
        return direction == null || direction.trim().isEmpty() || direction.equals("-") ? "--" : direction;
    }

    /** The current dew point as stored (°F), or "-" without a value. */
    public static String getDewpoint(Context context, CityItem city) {
        String dewPoint = city.get_Current_DewPoint();
        return dewPoint == null ? "-" : dewPoint;
    }

    /**
     * Tap areas of the small widget (W1): the left one opens the configure screen, the right one
     * refreshes the city. Only the views are changed; the caller pushes them.
     */
    public static void bindArrowState(Context context, int widgetId, RemoteViews views) {
        // A failure leaves the views as far as they were set, and nothing is thrown to the caller.
        try {
            int imageL = ResourceIds.getId(context, "image_l");
            int imageR = ResourceIds.getId(context, "image_r");
            Intent configIntent = new Intent(context, W1.class);
            // The widget id in the action keeps each widget's PendingIntent distinct. With request
            // code 0 for all of them, equal actions would share one PendingIntent, and
            // FLAG_UPDATE_CURRENT would overwrite it.
            configIntent.setAction("com.deluxeware.weathernow.actionconfig_" + widgetId);
            PendingIntent configPending = PendingIntent.getBroadcast(context, 0, configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setInt(imageL, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_left"));
            views.setOnClickPendingIntent(imageL, configPending);
            Intent refreshIntent = new Intent(context, W1.class);
            refreshIntent.setAction("com.deluxeware.weathernow.actionall_" + widgetId);
            PendingIntent refreshPending = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setInt(imageR, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_right"));
            views.setOnClickPendingIntent(imageR, refreshPending);
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * A message as shown to the user: the app's label goes in place of "%1$s", so one text serves
     * under any app name. Text without the placeholder is returned as it is.
     */
    public static String formatText(Context context, String text) {
        // Null is returned unchanged.
        if (text == null || !text.contains("%1$s")) {
            return text;
        }
        // Every occurrence of the placeholder is replaced, not only the first.
        return text.replace("%1$s", context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * formatText, with the HTML tags of the text (bold, line breaks) applied.
     */
    public static CharSequence styleText(Context context, String text) {
        return android.text.Html.fromHtml(formatText(context, text), android.text.Html.FROM_HTML_MODE_LEGACY);
    }
}
