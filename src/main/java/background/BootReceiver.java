/*
 * Broadcast receiver that sets the shared app context and hands a ScreenEventTask to
 * CancellationChecker.
 */
package background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CancellationChecker;
import unnamed.ScreenEventTask;
import unnamed.WidgetUpdater;

/**
 * After boot or a change of the app's package, ScreenEventTask schedules the weather jobs and the
 * update alarm again.
 */
public final class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WidgetUpdater.setAppContext(context);
		// The copy gives the task its own Intent instance, which it keeps after onReceive returns.
		CancellationChecker.execute(new ScreenEventTask(new Intent(intent), (byte) 0));
	}
}
