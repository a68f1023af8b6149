package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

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
                String notificationId = "" + this.intent.getAction();
                if(notificationId.equals("android.intent.action.BOOT_COMPLETED")
                        || notificationId.equals("android.intent.action.PACKAGE_CHANGED")) {
                    // Boot or package change: reinitialise and schedule again
                    Log.e("MyLog ", "Action boot / change " + notificationId);
                    WidgetHelper2.initializeDependencies(WidgetHelper2.getAppContext());
                    Context context = WidgetHelper2.getAppContext();
                    int alarmId = MyAlarmReceiver.alarmId;
                    AlarmScheduler.schedule(context);
                }else {
                    boolean allow = true;
                    if (WeatherRenderer.isDisplayOff(WidgetHelper2.getAppContext(), allow)) {
                        Log.e("MyLog ", "Action screen off or doze " + notificationId);
                        WeatherNotifications.startWidgetUpdate(WidgetHelper2.getAppContext());
                        String notificationAlert = SettingsStore.getNotificationId(WidgetHelper2.getAppContext());
                        Place place4 = WeatherAppUtils.loadCity(WidgetHelper2.getAppContext(), notificationAlert);
                        if (place4 == null && WidgetUtils.loadWidgetList(WidgetHelper2.getAppContext()).isEmpty()) {
                            return;
                        }
                    }
                    Activity activity4 = WeatherApp.activity();
                    if (activity4 != null) {
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            BarInfo.invalidateImage();
                        } else {
                            activity4.runOnUiThread(new UpsellRequest((byte) 1));
                        }
                    }
                    WidgetHelper2.getAppContext();
                    if (notificationId.equalsIgnoreCase("")) {
                        Log.e("MyLog ", "Action one " + notificationId);
                        CancellationChecker.execute(new ScreenEventTask(this.intent, (byte)1));
                    }else {
                        Log.e("MyLog ", "Action all " + notificationId);
                        CancellationChecker.execute(new CityUpdateTask((byte)0, false));
                        WeatherNotifications.scheduleNotificationUpdate(WidgetHelper2.getAppContext());
                    }
                }
                return;
            case 1:
                try {
                    WidgetHelper2.handleCityIntent(intent);
                }finally {
                    WidgetHelper2.pendingCityFlag = Boolean.FALSE;
                }
                return;
            default:
                CancellationChecker.execute(new ScreenEventTask(this.intent, (byte)0));
        }
    }

}
