package app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.Data.CityItem;
import app.RootActivity;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.WeatherServer;
import unnamed.ResourceIds;
import unnamed.WeatherAppUtils;
import unnamed.WidgetHelper3;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScreenForecastJobsTest {

    private static HttpServer server;
    private RootActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** From the start: first run, the first city's weather, then the forecast tab. */
    @Before
    public void openForecast() throws Exception {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), 30);
        WidgetHelper3.buttonBg.performClick();
        runUntil(() -> false, 1);
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        Shadows.shadowOf(activity).grantPermissions(location);
        activity.onRequestPermissionsResult(16248522, location, new int[]{0, 0});
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            return city != null && city.get_Current_Temperature() != null;
        }, 90);
        runUntil(() -> false, 3);
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Forecast")).performClick();
        runUntil(() -> cellBitmap("imageView48_0") != null && cellBitmap("imageView15_0") != null, 15);
    }

    private Bitmap cellBitmap(String cell) {
        ScreenForecast screen = ScreenForecast.get();
        if (screen == null) {
            return null;
        }
        View c = screen.findViewById(ResourceIds.getId(activity, cell));
        if (c == null) {
            return null;
        }
        Drawable d = ((ImageView) c.findViewById(ResourceIds.getId(activity, "image"))).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void stripsAreDrawn() throws Exception {
        assertNotNull(ScreenForecast.get());
        assertNotNull(cellBitmap("imageView48_0"));
        assertNotNull(cellBitmap("imageView15_0"));
    }

    static void runUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
    }
}
