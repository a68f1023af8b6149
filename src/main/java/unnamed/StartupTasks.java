/*
 * Single static entry point that redraws every stored widget from cached data and then clears the
 * restore marker.
 */
package unnamed;

import android.content.Context;

/**
 * Completes a cached widget restore: every stored widget is drawn again from the saved city data,
 * with no network request, each placed widget with no stored settings shows its status, and the
 * restore marker is cleared if no newer request replaced it.
 */
public abstract class StartupTasks {

    public static void completeRestore(Context context) {
        // Read before the redraw, so a newer request stored meanwhile carries another id and is
        // left in place.
        String requestId = WeatherJobScheduler.getPendingCacheRestore(context);
        WidgetRefreshTask.renderHostWidgets(context, true);
        WeatherJobScheduler.clearCacheRestore(context, requestId);
    }
}
