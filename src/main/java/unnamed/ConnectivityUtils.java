/*
 * Process-wide static flags that screens set and read so that animations, screen switches, dialogs
 * and redraws do not overlap, plus a helper that closes streams without throwing. The volatile
 * flags may be written on one thread and read on another.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream closing and the screen state flags.
 */
public final class ConnectivityUtils {

    /** True while the city wheel animates to another city. */
    public static boolean active;

    /**
     * True while the screen switcher (CityNames) changes screens; taps and wheel moves wait.
     */
    public static volatile boolean busy;
    /** True while a full-screen overlay slides in or out. */
    public static volatile boolean transitionRunning;
    /** True while a dialog that blocks the tab bar is showing. */
    public static volatile boolean dialogShowing;
    /** True while the info bar redraws with its hide/show animation. */
    public static volatile boolean infoUpdating;
    /** True while a forecast arrow request runs (TouchHandler 7). */
    public static volatile boolean loading;
    public static volatile boolean refreshing;
    /** True while the forecast strips and the 15/48 images are being redrawn. */
    public static volatile boolean forecastBusy;
    public static volatile boolean image15Busy;
    public static volatile boolean image48Busy;

    /**
     * Whether a screen switch is running, so touches that would start another one are ignored.
     */
    public static boolean isBusy() {
        return busy;
    }

    /**
     * Whether the wheel must not switch the active city now: during a screen switch or while the
     * wheel animates.
     */
    public static boolean isBlocked() {
        // Either flag blocks, so a wheel move waits both for the screen switch and for the wheel's
        // own animation to end.
        return busy || active;
    }

    /**
     * Closes the stream, ignoring a null stream and any failure to close.
     */
    public static void closeQuietly(Closeable stream) {
        // A null stream is skipped. Only IOException is swallowed, so a runtime exception from
        // close still reaches the caller.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Set while the forecast strips' data is being replaced, so they are not redrawn (stale);
     * connected is cleared when the forecast screen is built.
     */
    public static boolean stale;
    public static boolean connected;

    /**
     * The forecast screen being built starts with strips that may be redrawn.
     */
    public static void refreshState() {
        // Only stale is reset; connected keeps its value.
        stale = false;
    }
}
