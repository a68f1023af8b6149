/*
 * Handles a broadcast intent on a worker by kind. Kind 0 reads the action: boot completed or
 * package changed reinitializes dependencies and sets the alarm again. Any other action may start
 * a widget update when the display is off, refreshes the bar image on the UI thread, and queues
 * either a single-city task or a full city update. Kind 1 processes the city intent and always
 * clears the pending flag. Any other kind queues a kind 0 task through CancellationChecker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import app.Data.CityItem;
import app.Screens.Items.BarInfo;
import app.WeatherApp;

import background.MyAlarmReceiver;

public final class ScreenEventTask implements Runnable {

    public final byte kind;

    public final Intent intent;

    public ScreenEventTask(Intent data, byte kind) {
        this.kind = kind;
        this.intent = data;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Concatenating turns a null action into the text "null", so the equals checks
                // below cannot throw.
                String notificationId = "" + this.intent.getAction();
                if(notificationId.equals("android.intent.action.BOOT_COMPLETED")
                        || notificationId.equals("android.intent.action.PACKAGE_CHANGED")) {
                    // Boot or package change: reinitialise and schedule again
                    Log.e("MyLog ", "Action boot / change " + notificationId);
                    WidgetUpdater.initializeDependencies(WidgetUpdater.getAppContext());
                    Context context = WidgetUpdater.getAppContext();
                    int alarmId = MyAlarmReceiver.defaultIndex;
                    MyAlarmReceiver.setAlarm(context);
                }else {
                    boolean allow = true;
                    // When the display is reported off, a widget update starts. The task stops
                    // here if there is neither a saved notification city nor any widget.
                    if (WeatherRenderer.isDisplayOff(WidgetUpdater.getAppContext(), allow)) {
                        Log.e("MyLog ", "Action screen off or doze " + notificationId);
                        WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                        String notificationAlert = SettingsStore.getNotificationId(WidgetUpdater.getAppContext());
                        CityItem place4 = WeatherAppUtils.loadCity(WidgetUpdater.getAppContext(), notificationAlert);
                        if (place4 == null && WidgetUtils.loadWidgetList(WidgetUpdater.getAppContext()).isEmpty()) {
                            return;
                        }
                    }
                    Activity activity4 = WeatherApp.activity();
                    if (activity4 != null) {
                        // On the main thread the image is invalidated directly. Otherwise an
                        // UpsellRequest of kind 1 is posted to the activity's UI thread.
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            BarInfo.invalidateImage();
                        } else {
                            activity4.runOnUiThread(new UpsellRequest((byte) 1));
                        }
                    }
                    WidgetUpdater.getAppContext();
                    if (notificationId.equalsIgnoreCase("")) {
                        Log.e("MyLog ", "Action one " + notificationId);
                        // One branch hands the same intent to a new kind 1 task. The other queues
                        // a CityUpdateTask for all cities and schedules the notification update.
                        CancellationChecker.execute(new ScreenEventTask(this.intent, (byte)1));
                    }else {
                        Log.e("MyLog ", "Action all " + notificationId);
                        CancellationChecker.execute(new CityUpdateTask((byte)0, false));
                        WeatherNotifications.scheduleNotificationUpdate(WidgetUpdater.getAppContext());
                    }
                }
                return;
            case 1:
                try {
                    WidgetUpdater.handleCityIntent(intent);
                }finally {
                    // The finally block clears the pending flag even when handleCityIntent throws,
                    // so a failure does not leave it set.
                    WidgetUpdater.pendingCityFlag = Boolean.FALSE;
                }
                return;
            default:
                // Any kind other than 0 or 1 re-runs this intent as kind 0 on
                // CancellationChecker's executor.
                CancellationChecker.execute(new ScreenEventTask(this.intent, (byte)0));
        }
    }

}
