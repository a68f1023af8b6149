/*
 * Controls the background update work: launchUpdates starts or stops the update service to match
 * the service setting, and launchSync starts an update of all cities at most once per refresh
 * interval. The last sync time is static, so it lasts only as long as the process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import app.RunActivity;

import background.internal.UpdateService;

public abstract class ServiceLauncher {

    /**
     * Starts the update service while the service setting is on, and stops it when it is off.
     */
    public static void launchUpdates(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        // startService and stopService are both safe to repeat, so this can be called whenever the
        // setting may have changed.
        if (SettingsStore.isForegroundService(context)) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    /** When launchSync last started an update of all cities, in seconds. */
    private static long lastSync;

    /**
     * Updates every saved city, through the update the alarm starts, when their last update is
     * older than the refresh interval of the settings (or there was none) and no such update was
     * started within that interval.
     */
    public static void launchSync(Context context) {
        long now = Clock2.currentTime();
        long interval = RunActivity.getRefreshIntervalSeconds(context);
        int last = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_last_all_aupdate_time");
        // Example: interval 3600 and a stored time 4000 seconds back start the update; a stored
        // time of 0 or below counts as never updated.
        if ((last <= 0 || now - last >= interval) && now - lastSync >= interval) {
            // Set before dispatching, so a second call in the same interval is refused even if the
            // dispatch fails.
            lastSync = now;
            WidgetUpdater.dispatchIntent(context, null);
        }
    }
}
