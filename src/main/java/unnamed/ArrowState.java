package unnamed;

import android.content.Context;

import app.Data.CityItem;

/**
 * Text of the city's own clock.
 */
public final class ArrowState {

    /**
     * Formats the city's present time plus dayOffset days with the pattern, in the city's offset.
     */
    public static String formatCityDate(Context context, CityItem city, String pattern, int dayOffset) {
        long millis = System.currentTimeMillis() + dayOffset * 86400000L;
        return Clock2.formatMillis(String.valueOf(millis), city.get_local_time_offset(context), pattern);
    }
}
