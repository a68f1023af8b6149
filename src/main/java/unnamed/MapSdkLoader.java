/*
 * Shared static state for preparing the map SDK. The handler posts to the main thread, and ready,
 * preparing and pending record how far preparation has got.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Prepares the map SDK once per process on the "Earth-map-sdk-prepare" thread (ActivityTaskRunnable
 * kind 0 starts it). Until it is ready, only the latest waiting request is kept; the fields are
 * guarded by the class lock.
 */
public final class MapSdkLoader {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static boolean ready;
    public static boolean preparing;
    public static LoadRequest pending;

    private MapSdkLoader() {
    }
}
