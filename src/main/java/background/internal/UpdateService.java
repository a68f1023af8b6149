/*
 * Runs a background Android service that asks UpdateReceiver to refresh data. The service starts
 * the InfoLib service, sets an alarm through MyAlarmReceiver and requests a full update when it is
 * created. startUpdate builds the broadcast intent and sends it from a new thread. A static weak
 * reference holds the running instance, and the static receiver is registered again on each start
 * command. On destroy or task removal the receiver is unregistered and NetworkUtil.schedule is
 * called with 10.
 */
package background.internal;

import ada.Info.InfoLib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import background.MyAlarmReceiver;

import util.AppLog;
import util.ConfigManager;
import util.NetworkUtil;

import java.lang.ref.WeakReference;

import debug.DebugLog;

public class UpdateService extends Service {
	// Weak reference so the running service can still be collected
	private static WeakReference<UpdateService> serviceRef;
	static UpdateReceiver receiver = new UpdateReceiver();

	/**
	 * Sleeps one second on the calling thread only when connected, then sends the intent in every
	 * case; an interrupted sleep is printed and the broadcast still goes out.
	 */
	private static void sendDelayedBroadcast(Context context, Intent intent) {
		if (NetworkUtil.isConnected(context)) {
			try {
				Thread.sleep(1000L, 0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		AppLog.log("MyService sendBroadcast");
		context.sendBroadcast(intent);
	}

	public UpdateService() {
	}

	/**
	 * Returns null before any setInstance call and after the referenced service has been
	 * collected.
	 */
	public static UpdateService getInstance() {
		if (serviceRef == null) return null;
		return serviceRef.get();
	}

	public static void setInstance(UpdateService service) {
		serviceRef = new WeakReference<>(service);
	}

	public static void startUpdate(final Context context, String cityID, boolean isUPdateLoc) {

		NetworkUtil.isConnected(context);
		final Intent intent = new Intent(context, UpdateReceiver.class);
		// A null cityID selects the update-all action with no extras; otherwise the once action
		// carries cityID and, when isUPdateLoc is true, a "loc" extra of "1".
		if (cityID == null) {
			intent.setAction("dataupdateserviceWNA03action_update_all");
		} else {
			intent.setAction("dataupdateserviceWNA03action_update_once");
			intent.putExtra("cityID", cityID);
			if (isUPdateLoc)
				intent.putExtra("loc", "1");

		}

		// Runs on a new thread so the possible one-second sleep does not block the caller.
		new Thread(() -> sendDelayedBroadcast(context, intent)).start();
	}

	public static void enableUpdate(Context context) {
		ConfigManager.setUpdateEnabled(true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			startUpdate(getInstance(), null, false);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate() {
		AppLog.log("MyService onCreate");
		super.onCreate();
		// Stored early so that getInstance resolves to this service from here on.
		setInstance(this);
		DebugLog.log("startService");
		// Catching UnsatisfiedLinkError as well as Exception lets the alarm and first update still
		// run when the native start fails; the "good" log line is written either way.
		try {
			InfoLib.startService(this);
		} catch (Exception ex) {
			DebugLog.log("startService e:" + ex.getLocalizedMessage());
		} catch (UnsatisfiedLinkError ex) {
			DebugLog.log("startService e:" + ex.getLocalizedMessage());
		}
		DebugLog.logInfo("startService good");

		try {
			MyAlarmReceiver.setAlarm(this);
		} catch (Exception ex) {
		} catch (UnsatisfiedLinkError ex) {
		}

		// A null cityID requests an update of all cities once at creation.
		startUpdate(this, null, false);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.log("MyService onDestroy");
		try {
			// unregisterReceiver throws if the receiver is not registered with this context; the
			// empty catch lets teardown continue.
			unregisterReceiver(receiver);
		} catch (Exception ex) {
		}
		try {
			NetworkUtil.schedule(getApplicationContext(), 10L);
		} catch (Exception ex) {
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		AppLog.log("MyService onStartCommand");
		setInstance(this);

		// Drop any earlier registration before registering the receiver again
		try {
			unregisterReceiver(receiver);
		} catch (Exception ex) {

		}
		// START_STICKY asks the system to recreate the service after it is killed, which repeats
		// this registration.
		UpdateReceiver.register();
		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		AppLog.log("MyService onTaskRemoved");

		try {
			// Same teardown as onDestroy, applied when the app's task is removed.
			unregisterReceiver(receiver);
		} catch (Exception ex) {
		}
		try {
			NetworkUtil.schedule(getApplicationContext(), 10L);
		} catch (Exception ex) {
		}
	}

}
