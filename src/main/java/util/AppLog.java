/*
 * Sends app messages to the platform info log under one fixed tag.
 */
package util;

import android.util.Log;

public abstract class AppLog {

    public static void log(String message) {
        Log.i("AppLog", message);
    }
}
