/*
 * Turns design units into pixels for UI shown in a RootActivity. The first constructor measures
 * the usable window, caps it by the ScreenMap's positive width and height, and stores the result
 * with the density in a ViewportSize. Sizes are then scaled against that width as if the design
 * were 1080 pixels wide. copyScaled gives tablets a copy that shares the same ViewportSize but
 * scales everything by 0.76.
 */
package unnamed;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.TextView;

import app.RootActivity;
import app.Screens.ScreenMap;

public final class ScreenScaler {
    public final float density;
    public final ViewportSize sizer;
    public final boolean isTablet;
    public final float scale;

    public ScreenScaler(RootActivity activity, ScreenMap screen) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.density = metrics.density;
        // A smallest width of 600dp or more counts as a tablet, and only tablets are shrunk by
        // copyScaled.
        this.isTablet = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        this.scale = 1.0f;

        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;

        // From API 30 on, the window bounds minus the system bar and display cutout insets replace
        // the DisplayMetrics size. The insets are taken ignoring visibility, so they are
        // subtracted even while the bars are hidden.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager wm = activity.getWindowManager();
            WindowMetrics wmetrics = wm.getCurrentWindowMetrics();
            Rect bounds = wmetrics.getBounds();
            WindowInsets windowInsets = wmetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()
                    | WindowInsets.Type.displayCutout());
            windowWidth = bounds.width() - insets.left - insets.right;
            windowHeight = bounds.height() - insets.top - insets.bottom;
        }
        // Guard against zero/negative dimensions
        windowWidth = Math.max(1, windowWidth);
        windowHeight = Math.max(1, windowHeight);
        Point size = new Point(windowWidth, windowHeight);

        int actualAreaWidth = size.x;
        int actualAreaHeight = size.y;

        // A ScreenMap dimension of 0 or less means no cap. For example, a window 1080 wide with a
        // screen width of 720 gives 720.
        if (screen.getWidth() > 0) {
            actualAreaWidth = Math.min(actualAreaWidth, screen.getWidth());
        }

        if (screen.getHeight() > 0) {
            actualAreaHeight = Math.min(actualAreaHeight, screen.getHeight());
        }

        // Ensure at least 1px
        actualAreaWidth = Math.max(1, actualAreaWidth);
        actualAreaHeight = Math.max(1, actualAreaHeight);

        sizer = new ViewportSize(actualAreaWidth, metrics.density, actualAreaHeight);
    }

    /**
     * Shares the source's ViewportSize and density and fixes the scale at 0.76.
     */
    public ScreenScaler(ScreenScaler copy) {
        this.sizer = copy.sizer;
        this.density = copy.density;
        this.isTablet = copy.isTablet;
        this.scale = 0.76f;
    }

    public ScreenScaler copyScaled() {
        // Only an unscaled tablet scaler produces a copy, so calling this again on the copy
        // returns the copy itself rather than shrinking twice.
        if (isTablet && scale == 1.0f) {
            return new ScreenScaler(this);
        }
        return this;
    }

    public int getScaledWidth() {
        // The width is truncated to int, multiplied by the scale and truncated again, and is never
        // below 1. For example, 1000 at scale 0.76 gives 760.
        return Math.max(1, (int) (Math.max(1, (int) this.sizer.width) * this.scale));
    }

    public int toPixels(float dp) {
        // The result is rounded, not truncated. For example, 10dp at density 2.75 is 27.5, which
        // becomes 28 pixels.
        return Math.round(dp * this.density);
    }

    public GradientDrawable createBackground(int color, float cornerRadius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(scaleUnits(cornerRadius));
        return bg;
    }

    public static float getFontScale(Context context) {
        // A font scale below 1 is raised to 1, so user settings can enlarge text but never shrink
        // it.
        return Math.max(1.0f, context.getResources().getConfiguration().fontScale);
    }

    public void applyTextStyle(TextView view, float unitSize, boolean large) {
        if (large) {
            view.setTypeface(SettingsStore.getTypeface(view.getContext(), 6));
        } else {
            view.setTypeface(SettingsStore.getTypeface(view.getContext(), 0));
        }

        // scaleUnits truncates to int before the font scale is applied. The size is then set in
        // raw pixels, so Android does not scale it a second time.
        unitSize = scaleUnits(unitSize);
        unitSize *= getFontScale(view.getContext());

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
        view.setTextColor(-788744);
    }

    /**
     * The value is multiplied by the scale and by 3, then by width / 1080, and the result is
     * truncated. At width 720 and value 10, this gives 20 at scale 1 and 15 at scale 0.76.
     */
    public int scaleUnits(float value) {
        value *= scale;
        value *= 3f;
        return (int) (sizer.width / 1080f * (value));
    }
}
