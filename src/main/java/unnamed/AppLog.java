/*
 * Keeps at most one wait dialog and the text it was shown with. The indicator can be taken down on
 * pause with flush and put back with refresh, until hideWait clears the text. Toasts and alerts
 * look their strings up by resource name and reach the current activity through runOnUiThread.
 * With no current activity they are dropped.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.WeatherApp;

/**
 * The notices the app shows over the running screen: a wait indicator, alerts and short
 * messages. Each call may come from any thread; the notice itself is shown on the UI thread.
 */
public final class AppLog {

    private static ProgressDialog wait;
    private static String waitText;

    /** Shows the wait indicator with the text until hideWait. */
    public static void showWait(Activity activity, String text) {
        waitText = text;
        activity.runOnUiThread(() -> {
            // Any earlier dialog is closed first, so a second showWait replaces the first rather
            // than stacking on it.
            dismissWait();
            // The dialog is indeterminate and not cancelable, so only hideWait or flush takes it
            // away.
            wait = ProgressDialog.show(activity, null, text, true, false);
        });
    }

    public static void hideWait() {
        // Cleared before dismissing, so a later refresh does not bring the indicator back.
        waitText = null;
        Activity activity = WeatherApp.activity();
        if (activity != null) {
            activity.runOnUiThread(AppLog::dismissWait);
        }
    }

    public static void showProgress(Activity activity, String text) {
        showWait(activity, text);
    }

    public static void hideProgress() {
        hideWait();
    }

    /** Takes the indicator off the screen, as when the app is paused; refresh shows it again. */
    public static void flush() {
        // waitText is kept here, which is what lets refresh show the same text again.
        dismissWait();
    }

    public static void refresh() {
        Activity activity = WeatherApp.activity();
        if (activity != null && waitText != null) {
            showWait(activity, waitText);
        }
    }

    private static void dismissWait() {
        if (wait != null) {
            wait.dismiss();
            wait = null;
        }
    }

    /** An alert with an OK button; cancelable says whether back or a tap outside closes it. */
    public static void showAlert(String text, Context context, boolean cancelable) {
        // The context must be an Activity; any other context fails this cast.
        Activity activity = (Activity) context;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    public static void showCityLimitAlert() {
        Activity activity = WeatherApp.activity();
        if (activity != null) {
            showAlert(activity.getString(ResourceIds.getStringId(activity, "key_alert_city_limit_text")), activity, true);
        }
    }

    public static void showCityLimit() {
        showCityLimitAlert();
    }

    public static void showNoConnection() {
        toast("key_no_connection");
    }

    public static void showLocationOff() {
        toast("key_location_off");
    }

    /** A single city's update failed after its retries. */
    public static void reportState() {
        toast("key_update_failed");
    }

    /** The update of all cities failed after its retries. */
    public static void notifyUpdateFailed() {
        toast("key_update_failed");
    }

    /** An update stopped because the app must be updated, a purchase is needed, or the network is down. */
    public static void warn() {
        toast("key_update_failed");
    }

    public static void logLocationDenied() {
        Log.i(ChartColors.TAG, "Location permission denied");
    }

    public static void log(Context context, String text) {
        Log.d(ChartColors.TAG, text);
    }

    private static void toast(String name) {
        Activity activity = WeatherApp.activity();
        if (activity != null) {
            // The string id is looked up by name in the activity when the toast is shown.
            activity.runOnUiThread(() -> Toast.makeText(activity, ResourceIds.getStringId(activity, name), Toast.LENGTH_SHORT).show());
        }
    }
}
