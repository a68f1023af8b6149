/*
 * Runnable that checks each permission against the current activity. If all are held, it runs the
 * granted action through LocationPermissions.runInBackground; otherwise it stores both actions
 * under the request code and starts the system request.
 */
package unnamed;

import android.content.pm.PackageManager;

import app.RootActivity;
import app.WeatherApp;

/**
 * Asks for runtime permissions on the main thread. The two actions are kept in
 * LocationPermissions under the request code, and RootActivity.onRequestPermissionsResult runs
 * onGranted or onDenied. When every permission is held already, onGranted runs at once.
 */
public final class PermissionRequest implements Runnable {
    public final Runnable onDenied;
    public final String[] permissions;
    public final Runnable onGranted;
    public final int requestCode;

    public PermissionRequest(Runnable onDenied, String[] permissions, Runnable onGranted, int requestCode, byte kind) {
        this.onDenied = onDenied;
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        RootActivity activity = WeatherApp.activity();
        // With no current activity, nothing is stored or requested, and neither action runs.
        if (activity == null) {
            return;
        }
        // Every permission must be granted; a single missing one sends the whole array to
        // requestPermissions.
        boolean held = true;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                held = false;
            }
        }
        if (held) {
            LocationPermissions.runInBackground(onGranted);
            return;
        }
        // Both maps are keyed by requestCode, so a second request with the same code overwrites
        // the earlier pair before its answer arrives.
        LocationPermissions.INSTANCE.pendingRequests.put(requestCode, onGranted);
        LocationPermissions.INSTANCE.callbacks.put(requestCode, onDenied);
        activity.requestPermissions(permissions, requestCode);
    }
}
