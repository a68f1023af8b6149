/*
 * Activity callbacks that act only on destruction; every other callback is empty. When the
 * destroyed activity is the one WeatherApp.activity() returns, WeatherApp.activityRef is set to
 * null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.WeatherApp;

/**
 * Forgets the main screen once it is destroyed, so background work does not reach a dead
 * activity through WeatherApp.
 */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The comparison is by identity, so destroying any other activity leaves the stored
        // reference as it is.
        if (activity == WeatherApp.activity()) {
            WeatherApp.activityRef = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
