package unnamed;

import android.content.Context;
import android.content.Intent;

import background.internal.UpdateService;

public abstract class ServiceLauncher {

    /**
     * Starts the update service while the service setting is on, and stops it when it is off.
     */
    public static void launchUpdates(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        if (SettingsStore.isForegroundService(context)) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }
}
