/*
 * Keeps the running root activity in a weak static reference, so other code can reach it without
 * keeping it alive.
 */
package app;

import java.lang.ref.WeakReference;

/**
 * Holds the running RootActivity. RootActivity.onCreate sets the reference; screens, widgets
 * and background tasks read it through activity().
 */
public final class WeatherApp {

    public static WeakReference<RootActivity> activityRef;

    /**
     * The running RootActivity, or null when none was created or it has been collected.
     */
    public static RootActivity activity() {
        // Copied to a local, so the null check and get() see the same reference.
        WeakReference<RootActivity> ref = activityRef;
        return ref == null ? null : ref.get();
    }
}
