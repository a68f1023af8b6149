/*
 * Static helpers that write debug and info messages to logcat under the tag DebugLog.
 */
package debug;

import android.util.Log;

public abstract class DebugLog {

    public static void log(String message) {
        Log.d("DebugLog", message);
    }

    public static void logInfo(String message) {
        Log.i("DebugLog", message);
    }
}
