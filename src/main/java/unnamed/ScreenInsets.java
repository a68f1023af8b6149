/*
 * Helpers for an edge-to-edge window: init sets the window flags, the two applyEdgeToEdge methods
 * stop the decor fitting the system bars for their API levels, apply asks for the insets to be
 * dispatched again, and getWindowBounds measures the window. The screens then pad themselves with
 * the insets they receive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The root activity draws edge to edge, behind the status and navigation bars; the screens place
 * their bars with the insets themselves (WeatherRenderer.getTopInset).
 */
public final class ScreenInsets {

    /** Lays the activity's window out edge to edge, before its content is set. */
    public static void init(Activity activity) {
        WidgetUtils.setSystemUiFlags(activity.getWindow());
    }

    /** Has the window's insets dispatched to the root view of the content once it is set. */
    public static void apply(View root) {
        if (root != null) {
            // A null root is skipped, so apply may be called before the content exists.
            root.requestApplyInsets();
        }
    }

    /** API 35 lays windows out edge to edge already; the content must not fit the bars. */
    public static void applyEdgeToEdgeApi35(Window window) {
        // Window.setDecorFitsSystemWindows exists from API 30, so this must only run on such
        // devices.
        window.setDecorFitsSystemWindows(false);
    }

    /** From API 30: content behind transparent system bars. */
    public static void applyEdgeToEdgeApi30(Window window) {
        window.setDecorFitsSystemWindows(false);
        // Transparent bars let the content drawn behind them show through.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** The bounds of the app's window (the display's size before API 30). */
    public static Rect getWindowBounds(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Below API 30, or without a window manager, the size falls back to the display metrics,
        // always with the origin at 0,0.
        if (Build.VERSION.SDK_INT >= 30 && windowManager != null) {
            return windowManager.getCurrentWindowMetrics().getBounds();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }
}
