/*
 * Links UpdateService's two update actions to WidgetUpdater. register() attaches the service's
 * static receiver while a service instance exists. onReceive turns an update-all broadcast into a
 * dispatch with no city and an update-once broadcast into one city update.
 */
package background.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import unnamed.WidgetUpdater;

/**
 * Receives UpdateService's update broadcasts and hands them to the app's update queue:
 * "..._update_all" updates every city, "..._update_once" the city in "cityID" ("loc" = "1" marks
 * the location city).
 */
public final class UpdateReceiver extends BroadcastReceiver {

	/**
	 * Registers the service's receiver for the two update actions while the service runs.
	 */
	public static void register() {
		UpdateService service = UpdateService.getInstance();
		// Without a running service there is nothing to register on, so the call does nothing.
		if (service == null)
			return;
		IntentFilter filter = new IntentFilter();
		filter.addAction("dataupdateserviceWNA03action_update_all");
		filter.addAction("dataupdateserviceWNA03action_update_once");
		// From API 33 a dynamically registered receiver must say whether it is exported; here it
		// is not, so only broadcasts from the app itself reach it.
		if (Build.VERSION.SDK_INT >= 33)
			service.registerReceiver(UpdateService.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			service.registerReceiver(UpdateService.receiver, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WidgetUpdater.setAppContext(context);
		String action = intent.getAction();
		if ("dataupdateserviceWNA03action_update_all".equals(action)) {
			WidgetUpdater.dispatchIntent(context, null);
		} else if ("dataupdateserviceWNA03action_update_once".equals(action)) {
			String cityID = intent.getStringExtra("cityID");
			// An update-once broadcast without a cityID extra is dropped. A missing or non-"1" loc
			// extra means it is not the location city.
			if (cityID != null)
				WidgetUpdater.sendCityUpdate(context, cityID, "1".equals(intent.getStringExtra("loc")));
		}
	}
}
