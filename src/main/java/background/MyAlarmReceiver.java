package background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.RunActivity;

import unnamed.WidgetUpdater;

public final class MyAlarmReceiver extends BroadcastReceiver {
	public static final int defaultIndex = 0;
	
	/**
	 * Sets the update alarm: one broadcast to this receiver after the refresh interval chosen in
	 * the settings, under request code defaultIndex. A new call replaces the pending alarm, and
	 * onReceive cancels it when it fires.
	 */
	public static void setAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null)
			return;
		Intent i = new Intent(context.getApplicationContext(), MyAlarmReceiver.class);
		PendingIntent p = PendingIntent.getBroadcast(context.getApplicationContext(), defaultIndex, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		long interval = RunActivity.getRefreshIntervalSeconds(context) * 1000L;
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + interval, p);
	}
	
	@Override
	public final void onReceive(Context context, Intent inten) {
		WidgetUpdater.setAppContext(context);
		int[] intents = { 
				defaultIndex,
				123,
				124,
				125,
				126
		};
		for (int action : intents) {
			Intent i = new Intent(context.getApplicationContext(), MyAlarmReceiver.class);
			// FLAG_NO_CREATE returns null when no such broadcast exists, so only existing alarms
			// for request codes 0 and 123–126 are cancelled.
			PendingIntent p = PendingIntent.getBroadcast(context.getApplicationContext(), action, i, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
			if (p != null) {
			    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				if (alarmManager != null)
					alarmManager.cancel(p);
				p.cancel();
			}
		}
		
		WidgetUpdater.dispatchIntent(context, null);
		
	}

}
