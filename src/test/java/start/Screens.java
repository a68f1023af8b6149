/*
 * Starts RootActivity as a device's launcher would and writes a PNG of each stage to
 * target/screens. The home test moves through first run, location permission, the city list and
 * the home tab, waiting on app state between steps with runUntil and saving each stage with save.
 * Waits end quietly at their time limit, so a slow stage is still pictured in whatever state it
 * reached.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.RootActivity;
import app.Data.CityItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdPlacementState;
import unnamed.ResourceIds;
import unnamed.WeatherAppUtils;
import unnamed.WidgetHelper3;

/**
 * What a device's host starts, under Robolectric, on a 1080 x 2340 screen like the saved pictures; run by
 * Launcher (not by the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class Screens {

    /** The launcher starts the app: first run, then the home screen with the first city's weather. */
    @Test
    public void home() throws Exception {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        RootActivity activity = controller.get();
        // The first run shows its welcome page; the user taps Start and allows location.
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), Duration.ofSeconds(30));
        save(activity, "first-run");
        WidgetHelper3.buttonBg.performClick();
        runFor(Duration.ofSeconds(1));
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        org.robolectric.Shadows.shadowOf(activity).grantPermissions(location);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED for both permissions; they are
        // granted on the shadow first, so later permission checks agree with this result.
        activity.onRequestPermissionsResult(16248522, location, new int[]{0, 0});
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            // Up to 90 s, because the city's weather arrives from the network only after location
            // is granted.
            return city != null && city.get_Current_Temperature() != null && AdPlacementState.currentScreen != 1;
        }, Duration.ofSeconds(90));
        // The extra 3 s lets pending layout and animation settle before the picture.
        runFor(Duration.ofSeconds(3));
        save(activity, "cities");
        // The user opens the home screen from the tab bar.
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Home")).performClick();
        runFor(Duration.ofSeconds(3));
        save(activity, "home");
    }

    static void runFor(Duration duration) throws InterruptedException {
        // A condition that never holds makes runUntil run the full duration.
        runUntil(() -> false, duration);
    }

    /** Runs the main looper, letting background work go on, until the condition holds or the time is up. */
    static void runUntil(BooleanSupplier condition, Duration timeout) throws InterruptedException {
        // Unlike a test assertion, reaching the deadline just returns, so callers cannot tell
        // success from timeout.
        long end = System.currentTimeMillis() + timeout.toMillis();
        ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            // Simulated looper time advances 100 ms per pass, and the condition is checked only
            // after it, so even a condition that already holds costs one idle step.
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Matches the xxhdpi qualifier: 360 dp × 3 = 1080 px and 780 dp × 3 = 2340 px.
        int width = 1080;
        int height = 2340;
        // EXACTLY forces the decor view to that size whatever the shadow window reports, so every
        // picture has the same dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
