/*
 * Static helpers and flags shared by the globe renderers and the screens; both path getters end in
 * the same Context call, so the wallpaper and the main screen read the same directory.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The data path handed to the native globe renderers when they create their scene, and the
 * dialog state the app screen reads.
 */
public abstract class DialogState {
    public static int current;
    // Cleared when the dialog watched by DialogDismissListener kind 0 is dismissed.
    public static volatile boolean isShowing;

    /**
     * The app's files directory, for the live wallpaper's renderer.
     */
    public static String getRenderOption(Context context) {
        // getFilesDir is the app-private files directory, so the path is the same for every caller
        // in the app.
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * The same path, for the globe of the app's main screen.
     */
    public static String getScale(Activity activity) {
        // An Activity is a Context, so this only delegates and returns the identical path.
        return getRenderOption(activity);
    }
}
