/*
 * Holds one process-wide flag; volatile makes a write on one thread visible to reads on other
 * threads.
 */
package util;

public abstract class ConfigManager {
    // Set once the native side has accepted the update service (UpdateService.enableUpdate).
    public static volatile boolean updateEnabled;

    public static void setUpdateEnabled(boolean enabled) {
        updateEnabled = enabled;
    }
}
