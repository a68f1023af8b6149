/*
 * Checks location permission against the current activity and runs permission-related work off the
 * calling thread.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import app.RootActivity;
import app.WeatherApp;

import java.util.HashMap;

public final class LocationPermissions {

    public static LocationPermissions INSTANCE = new LocationPermissions();

    public final HashMap<Integer, Runnable> pendingRequests = new HashMap<>();
    public final HashMap<Integer, Runnable> callbacks = new HashMap<>();

    /**
     * Returns false when no activity is available; otherwise true if either fine or coarse
     * location is granted, since 0 is PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasLocationPermission() {
        RootActivity activity = WeatherApp.activity();

        if (activity == null) {
            return false;
        }

        return ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * Each non-null runnable gets its own new thread named "permission-action"; a null runnable is
     * ignored.
     */
    public static void runInBackground(Runnable runnable) {
        if (runnable != null) {
            final Thread permissionWorker = new Thread(runnable, "permission-action");
            permissionWorker.start();
        }
    }

}
