/*
 * Robolectric tests of the live wallpaper: the engine's lifecycle, how choices made in the
 * wallpaper's settings activity reach the renderer, and how the app's settings screen starts the
 * system's wallpaper picker. setUp resets the shared city cache and name state, then stores London
 * and Tokyo so there are cities to choose from. startEngine makes the calls Android makes on a
 * wallpaper engine, then the calls the GL thread makes on its renderer, ending with three frames,
 * so the tests can read the renderer's fields afterward. The wait helpers advance the main looper
 * against a wall-clock deadline; unlike the app tests' helpers, they pass an interrupt on to the
 * test.
 */
package app.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenSettings;
import app.Screens.ScreenSettingsContext;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import server.WeatherServer;

import unnamed.CityCache;
import unnamed.CityNames;
import unnamed.ResourceIds;
import unnamed.WallpaperEngine;
import unnamed.WallpaperRenderer;
import unnamed.WeatherAppUtils;
import unnamed.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    private static HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    @Before
    public void setUp() {
        // The app context is set before any city is stored; clearing CityCache.entries and
        // resetting CityNames.loaded drops what an earlier test left in these statics.
        WidgetUpdater.setAppContext(context);
        CityCache.entries.clear();
        CityNames.loaded = false;
        WeatherAppUtils.addCity(context, city("CIT059028", "London", "51.5085", "-0.12574"), false);
        WeatherAppUtils.addCity(context, city("CIT089123", "Tokyo", "35.6895", "139.69171"), false);
    }

    private static CityItem city(String id, String name, String lat, String lon) {
        CityItem city = new CityItem();
        city.set_CityID(id);
        city.put("name", name);
        city.put("lat", lat);
        city.put("long", lon);
        return city;
    }

    /** Android creates the engine, hands it a sized, visible surface; the GL thread's frames reach the renderer. */
    private WallpaperEngine startEngine() {
        // setupService creates the service and runs its onCreate; the engine's callbacks then
        // follow Android's order: created, surface created, surface sized 480 by 800, made
        // visible.
        MyWallpaper_Service service = Robolectric.setupService(MyWallpaper_Service.class);
        WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        // What the GL thread calls on the engine's renderer.
        WallpaperRenderer renderer = engine.renderer;
        // The GL arguments are null and the calls run on the test thread, so the frames are drawn
        // with no GL thread.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        return engine;
    }

    /** The engine runs frames while visible, stops when hidden and releases the wallpaper when destroyed. */
    @Test
    public void engineDrivesRenderer() {
        WallpaperEngine engine = startEngine();
        WallpaperRenderer renderer = engine.renderer;
        // With nothing saved yet, the zoom distance is 32000 and no city location is set.
        assertTrue(renderer.surfaceReady);
        assertEquals(480, renderer.renderWidth);
        assertEquals(32000, renderer.zoomDistance);
        assertFalse(renderer.hasCityLocation);

        // Hiding and showing stop and restart the same renderer object; the surface is destroyed
        // before onDestroy, in Android's order.
        engine.onVisibilityChanged(false);
        assertFalse(renderer.running);
        engine.onVisibilityChanged(true);
        assertTrue(renderer.running);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        assertTrue(renderer.destroyed);
    }

    /** Choices made on the settings screen are stored and used by the next frames. */
    @Test
    public void settingsChoicesReachTheFrames() {
        MyWallpaper_Settings settings = Robolectric.buildActivity(MyWallpaper_Settings.class).setup().get();
        assertFalse(settings.isFinishing());
        settings.onContextItemSelected(new RoboMenuItem(1002));  // Tokyo
        settings.onContextItemSelected(new RoboMenuItem(351));   // animation off
        RelativeLayout zoomRow = settings.findViewById(ResourceIds.getId(settings, "wp_zoom"));
        SeekBar zoom = zoomRow.findViewById(ResourceIds.getId(settings, "seekBar"));
        // The user drags the zoom slider to its end.
        zoom.setProgress(100);
        // setProgress reports its change as not coming from the user, so the listener is also
        // called by hand with fromUser true, as a drag would call it.
        shadowOf(zoom).getOnSeekBarChangeListener().onProgressChanged(zoom, 100, true);

        // A new engine is started after the choices were stored, so its first frames show whether
        // they were read.
        WallpaperRenderer renderer = startEngine().renderer;
        assertTrue(renderer.hasCityLocation);
        assertEquals(35.6895f, renderer.cityLatitude, 0.001f);
        // Pitch equals the city's latitude and yaw is 180 minus its longitude: for Tokyo, 180 -
        // 139.69171 = 40.30829.
        assertEquals(35.6895f, renderer.pitch, 0.001f);
        assertEquals(180f - 139.69171f, renderer.yaw, 0.001f);
        // Zoom scales with the slider: progress 100 gives 32000 * 100 / 300 = 10666 in integer
        // arithmetic.
        assertEquals(32000 * 100 / 300, renderer.zoomDistance);
    }

    /** From the app's settings, turning the live-wallpaper row on opens the system's picker for this service. */
    @Test
    public void settingsRowOpensTheWallpaperPicker() throws Exception {
        // The app starts with the two saved cities (no first run).
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().windowFocusChanged(true).get();
        // The app starts with its saved cities and no first run, so the wait is only for a current
        // city; three more seconds let the home screen settle before the tab is clicked.
        runUntil(() -> WeatherAppUtils.getCurrentCity(activity) != null, Duration.ofSeconds(30));
        runFor(Duration.ofSeconds(3));
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Settings")).performClick();
        runUntil(() -> ScreenSettings.get() != null, Duration.ofSeconds(10));
        runFor(Duration.ofSeconds(1));
        ScreenSettings.get().findViewById(ResourceIds.getId(activity, "item_layer_wallpaper")).performClick();
        // The wallpaper row opens a context list, and the wait also needs its items, because the
        // search below scans them.
        runUntil(() -> ScreenSettingsContext.get() != null && !ScreenSettingsContext.items.isEmpty(), Duration.ofSeconds(5));
        runFor(Duration.ofMillis(500));
        int index = 0;
        // The loop finds the position of the entry whose value is 531; that position sets where
        // the touch lands.
        while (ScreenSettingsContext.items.get(index).value != 531) {
            index++;
        }
        View touch = ScreenSettingsContext.get().findViewById(ResourceIds.getId(activity, "touch"));
        // All rows are taken to have the first row's height, so the touch lands mid-row: index 2
        // with 60-pixel rows gives y = 2.5 * 60 = 150.
        float y = (index + 0.5f) * ScreenSettingsContext.itemContainer.getChildAt(0).getHeight();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the touch layer.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, Duration.ofSeconds(30));
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", started[0].getAction());
        assertEquals(new ComponentName(activity, MyWallpaper_Service.class),
                started[0].getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    private static void runFor(Duration duration) throws InterruptedException {
        runUntil(() -> false, duration);
    }

    /**
     * Each pass moves the looper's clock 100 ms and runs what is due, then sleeps 20 ms of real
     * time; the deadline is wall-clock time.
     */
    private static void runUntil(BooleanSupplier condition, Duration timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout.toMillis();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
