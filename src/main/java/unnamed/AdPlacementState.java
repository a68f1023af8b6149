/*
 * Static screen state for the root activity, plus formatters that turn raw weather strings into
 * text in the units chosen in the settings. Visibility and pressure arrive in miles and inHg and
 * are converted on each call. Any parse failure, including a null input, gives "--". Sun times are
 * rewritten to 12-hour form only when the settings ask for it.
 */
package unnamed;

import android.content.Context;

/**
 * State of the screens shown in the root activity, and the unit labels the screens print after
 * their values.
 */
public final class AdPlacementState {

    /**
     * The cities screen's state: 5 the saved-city list, 8 search; 1 and 11 block search and
     * location requests. previousScreenState holds the state before the last change.
     */
    public static int screenState;
    public static int previousScreenState;

    /** The cities screen's saved-city list state (screenState 5). */
    public static final int CITIES = 5;

    /**
     * The screen shown (2 home, 3 forecast, 4 map, 5 cities, 7 settings, 11 start) and the one a
     * switch in progress opens; CityNames keeps both.
     */
    public static volatile int currentScreen;
    public static volatile int targetScreen;

    /**
     * True while the home screen's detail panel is open: it opens on its own on tall screens, and
     * the saved instance state keeps it.
     */
    public static volatile boolean homeDetail;

    /**
     * The distance unit chosen in the settings, as its settings label: km for 0, miles for 1.
     */
    public static String getDistanceUnit(Context context) {
        int unit = SettingsStore.getDistUnits(context);
        // The label is looked up by resource name through ResourceIds, so both string names must
        // exist in the app's resources.
        return context.getResources().getString(ResourceIds.stringId(context, unit == 1 ? "settings_distance_ml" : "settings_distance_km"));
    }

    /**
     * A visibility of the data (miles) in the distance unit of the settings, with one decimal
     * below 10; "--" without a value.
     */
    public static String formatVisibility(Context context, String visibility) {
        try {
            float value = Float.parseFloat(visibility.trim());
            if (SettingsStore.getDistUnits(context) == 0) {
                // Example: 5 miles with the km setting gives 8.04672, which is below 10, so "8.0";
                // 10 miles gives 16.09, rounded to "16".
                value = value * 1.609344f;
            }
            if (value < 10.0f) {
                // Uses the default locale, so the decimal mark may be a comma.
                return String.format(java.util.Locale.getDefault(), "%.1f", value);
            }
            return "" + Math.round(value);
        } catch (Exception e) {
            return "--";
        }
    }

    public static String getVisibilityUnit(Context context) {
        return getDistanceUnit(context);
    }

    /**
     * A sunrise or sunset time "HH:mm" as the time format of the settings shows it: the time
     * itself (small false) and the AM/PM part (small true, empty in 24-hour format). The time is
     * the city's own already, so the offset changes nothing.
     */
    public static String formatSunTime(Context context, String time, String offset, boolean small) {
        // Setting 0 returns the string unchanged; every other value is treated as 12-hour format.
        if (SettingsStore.getTimeFormat(context) == 0) {
            return small ? "" : time;
        }
        // Only the first two characters are read as the hour, so the time must start with a
        // two-digit hour. Nothing here catches a parse or substring failure.
        int hour = Integer.parseInt(time.substring(0, 2));
        if (small) {
            return hour < 12 ? "AM" : "PM";
        }
        // Example: "18:30" gives hour 6, so "6:30" with "PM"; "00:15" gives "12:15" with "AM".
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return hour12 + time.substring(2);
    }

    /** The current pressure in the unit of the settings, as formatPressure(int,...) gives it. */
    public static String formatPressure(Context context, app.Data.CityItem city) {
        return convertPressure(context, city.get_Current_Pressure());
    }

    /** The pressure of daily entry i in the unit of the settings; "--" without a value. */
    public static String formatPressure(int i, Context context, app.Data.CityItem city) {
        java.util.ArrayList<java.util.HashMap<String, String>> days = city.get_forecast_15();
        // A missing list or an index out of range gives "--" instead of throwing.
        if (days == null || i < 0 || i >= days.size()) {
            return "--";
        }
        // A day without this key passes null, which convertPressure turns into "--".
        return convertPressure(context, days.get(i).get("baro_pressure"));
    }

    /**
     * A pressure of the data (inHg) in the pressure unit of the settings: 0 mmHg, 1 mbar, 2 kPa, 3
     * at, 4 atm, 5 psi, 6 inHg, 7 hPa; "--" without a value.
     */
    private static String convertPressure(Context context, String inHg) {
        try {
            float value = Float.parseFloat(inHg.trim());
            java.util.Locale locale = java.util.Locale.getDefault();
            switch (SettingsStore.getPressure(context)) {
                case 0:
                    // Example: 29.92 inHg times 25.4 gives 759.97, rounded to "760".
                    return "" + Math.round(value * 25.4f);
                case 2:
                    return String.format(locale, "%.1f", value * 3.386389f);
                case 3:
                    return String.format(locale, "%.2f", value * 0.0345316f);
                case 4:
                    return String.format(locale, "%.2f", value * 0.0334211f);
                case 5:
                    return String.format(locale, "%.1f", value * 0.491154f);
                case 6:
                    return String.format(locale, "%.2f", value);
                default:
                    // Unit 1, unit 7 and any unknown value land here: 29.92 inHg gives 1013.2,
                    // rounded to "1013".
                    return "" + Math.round(value * 33.86389f);
            }
        } catch (Exception e) {
            return "--";
        }
    }
}
