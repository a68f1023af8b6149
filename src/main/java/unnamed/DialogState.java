package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The data path handed to the native globe renderers when they create their scene.
 */
public abstract class DialogState {

    /**
     * The app's files directory, for the live wallpaper's renderer.
     */
    public static String getRenderOption(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * The same path, for the globe of the app's main screen.
     */
    public static String getScale(Activity activity) {
        return getRenderOption(activity);
    }
}
