/*
 * Two static helpers: a check for an active connected network and a one-shot alarm that later
 * wakes the update receiver.
 */
package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import background.MyAlarmReceiver;

public abstract class NetworkUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both give false instead of
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sets the update alarm to fire after the given number of seconds, so updates go on after the
     * update service has stopped.
     */
    public static void schedule(Context context, long seconds) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        Intent intent = new Intent(context.getApplicationContext(), MyAlarmReceiver.class);
        // The receiver's fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent
        // each time, so a new schedule replaces the pending alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), MyAlarmReceiver.defaultIndex, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC counts wall-clock time and does not wake a sleeping device; seconds become
        // milliseconds, so 900 fires fifteen minutes from now.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + seconds * 1000L, pendingIntent);
    }
}
