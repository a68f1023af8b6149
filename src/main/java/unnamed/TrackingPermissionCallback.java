/*
 * Handles the outcome of the tracking row's location permission request. It stores the choice and
 * refreshes the cities, or logs a refusal. It then updates the row's text on the UI thread.
 */
package unnamed;

import app.RootActivity;
import app.WeatherApp;

/**
 * Answer to the location permission asked for by the settings "tracking" row. Kind 0 (granted)
 * switches tracking on and updates the cities, so the location city follows the device; kind 1
 * (refused) leaves tracking off, shows the row as off and logs the refusal.
 */
public final class TrackingPermissionCallback implements Runnable {
    public final SettingsRowBinder binder;
    public final byte kind;

    public TrackingPermissionCallback(SettingsRowBinder binder, byte kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final RootActivity activity = WeatherApp.activity();
        // Without an activity nothing happens: the choice is not saved, nothing is logged and the
        // row is not updated.
        if (activity == null) {
            return;
        }
        if (kind == 0) {
            SettingsStore.setTracking(activity, true);
            // Updating the cities right after tracking is turned on lets the location city follow
            // the device.
            WidgetUpdater.sendCityUpdate(activity, null, true);
        } else {
            AppLog.logLocationDenied();
        }
        // The row's text is set through runOnUiThread because this runnable may run off the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The row's value view may not be bound, for example when the settings screen is
                // not built, so it is checked before use.
                if (binder.trackingValue != null) {
                    binder.trackingValue.setText(ResourceIds.stringRes(kind == 0 ? "settings_atmosphere_on" : "settings_atmosphere_off"));
                }
            }
        });
    }
}
