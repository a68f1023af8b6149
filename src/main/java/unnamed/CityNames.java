package unnamed;

import android.content.Context;

import app.Data.CityItem;
import app.Data.MyManagerCitys;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads a city's stored forecast: which daily entry is today, the day labels, and the hour the
 * hourly forecast starts at. Days and hours are taken in the city's own offset.
 */
public final class CityNames {

    /**
     * The saved city list once it is held in memory; while loaded is false, callers read the list
     * from storage instead.
     */
    public static ArrayList<MyManagerCitys.AllCityItem> cities;
    public static boolean loaded;

    /**
     * The "d MMMM" label of daily entry i. An index outside the list counts days on from the
     * nearest entry, so -1 is the day before the first entry. With no daily forecast, days count
     * from the city's today.
     */
    public static String dayLabel(Context context, CityItem city, int i, boolean cityZone) {
        String offset = city.get_local_time_offset(context);
        ArrayList<HashMap<String, String>> days = city.get_forecast_15();
        if (days == null || days.isEmpty()) {
            return ArrowState.formatCityDate(context, city, "d MMMM", i);
        }
        int nearest = Math.max(0, Math.min(i, days.size() - 1));
        return Clock2.formatLocalDate((i - nearest) * 86400000L, "d MMMM", days.get(nearest).get("iso8601"), offset);
    }

    /**
     * The index of today's entry in the daily forecast, or 0 when no entry is today.
     */
    public static int getTodayIndex(Context context, CityItem city, boolean cityZone) {
        ArrayList<HashMap<String, String>> days = city.get_forecast_15();
        if (days != null) {
            String today = ArrowState.formatCityDate(context, city, "d MMMM", 0);
            for (int i = 0; i < days.size(); i++) {
                if (dayLabel(context, city, i, cityZone).equalsIgnoreCase(today)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static int getTomorrowIndex(Context context, CityItem city) {
        return getTodayIndex(context, city, false) + 1;
    }

    /**
     * The hour of day, 0 to 23, of the first hourly entry, or 0 when there is none.
     */
    public static int getCurrentHour(Context context, CityItem city) {
        ArrayList<HashMap<String, String>> hours = city.get_forecast_48();
        if (hours == null || hours.isEmpty()) {
            return 0;
        }
        String iso8601 = hours.get(0).get("iso8601");
        return Integer.parseInt(iso8601.substring(11, 13));
    }
}
