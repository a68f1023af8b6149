/*
 * Robolectric tests that launch RootActivity end to end against a local weather proxy, covering
 * the first-run page, the answer to the location permission request, the bottom tab bar and what
 * the home screen draws. Most tests get their activity from firstRun, which clicks the first-run
 * button, answers the permission request and then waits until a current city with a temperature is
 * stored. runUntil does the waiting: it advances the main looper in 100 ms steps and sleeps
 * briefly in real time so background work can finish. WidgetHelper3.buttonBg is static and shared
 * between tests, so firstRun clears it before each launch.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.Data.CityItem;
import app.Screens.ScreenHomeImage;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.WeatherServer;
import unnamed.CityNames;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WeatherAppUtils;
import unnamed.WidgetHelper3;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeJobsTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class and is stopped once, after the last one.
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    /** Starts the app as the launcher does; the first run goes through, location allowed. */
    private static RootActivity start() {
        return firstRun(true);
    }

    /** Starts the app as the launcher does; the first run goes through, location allowed or refused. */
    private static RootActivity firstRun(boolean allow) {
        // Cleared first so the wait below can only succeed once the new activity has set its own
        // button; a value left by an earlier test would pass at once.
        WidgetHelper3.buttonBg = null;
        // setup() takes the activity through create, start and resume, and the focus change is
        // sent after it so code that waits for window focus also runs.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        RootActivity activity = controller.get();
        // The button can exist before its listener is set, so both are checked; the wait is
        // bounded by 20 seconds of wall-clock time.
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), 20);
        WidgetHelper3.buttonBg.performClick();
        runFor(1);
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (allow) {
            // The shadow's grant makes later permission checks pass; delivering the callback alone
            // would not change what a permission check reports.
            shadowOf(activity).grantPermissions(location);
        }
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, one per permission, in the order
        // of the array.
        activity.onRequestPermissionsResult(16248522, location, allow ? new int[]{0, 0} : new int[]{-1, -1});
        // The launch is done once a current city has a temperature and the first-run button has
        // lost its listener; the two extra seconds after it let the home screen settle.
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            return city != null && city.get_Current_Temperature() != null
                    && !WidgetHelper3.buttonBg.hasOnClickListeners();
        }, 30);
        runFor(2);
        return activity;
    }

    private static void tab(RootActivity activity, String name) {
        activity.findViewById(ResourceIds.getId(activity, name)).performClick();
        runFor(2);
    }

    /** The home tab shows the top bar with the stored city's name and temperature. */
    @Test
    public void homeShowsTheCitysWeather() {
        RootActivity activity = start();
        tab(activity, "tabBarItem_Home");

        CityItem city = WeatherAppUtils.getCurrentCity(activity);
        View bar = activity.findViewById(ResourceIds.getId(activity, "bar_info"));
        View image = bar.findViewById(ResourceIds.getId(activity, "image"));
        // createBitmap rejects a zero width or height, so the image must already be laid out; the
        // draw goes to a canvas whose shadow records every text call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
        image.draw(canvas);
        // Each recorded text run is wrapped in bars, so a search for "|12|" matches a whole run
        // only: with runs "London" and "120" the string is "|London|120|" and "|12|" is not found.
        StringBuilder drawn = new StringBuilder("|");
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
        }
        assertTrue(drawn.toString(), drawn.indexOf("|" + city.get_Name(activity) + "|") >= 0);
        assertTrue(drawn.toString(), drawn.indexOf("|" + CityNames.getTemperature(activity, city, true) + "|") >= 0);
    }

    /** The bottom tab bar opens each screen and moves the highlight. */
    @Test
    public void tabsSwitchScreens() {
        RootActivity activity = start();
        String[][] tabs = {{"tabBarItem_Forecast", "screen_forecast"}, {"tabBarItem_Cities", "screen_cities"},
                {"tabBarItem_Home", "screen_home"}};
        for (String[] t : tabs) {
            tab(activity, t[0]);
            assertNotNull(t[1], activity.findViewById(ResourceIds.getId(activity, t[1])));
            View selected = activity.findViewById(ResourceIds.getId(activity, t[0]))
                    .findViewById(ResourceIds.getId(activity, "tbiImageS"));
            assertEquals(t[0], View.VISIBLE, selected.getVisibility());
        }
        // Home was opened last, and the cities screen is no longer in the window at all, so
        // switching tabs removes the previous screen rather than hiding it.
        assertNull(activity.findViewById(ResourceIds.getId(activity, "screen_cities")));
    }

    /** First run, location allowed: the city the look-up finds nearest the device is added and its home opens. */
    @Test
    public void firstRunWithLocationAddsTheNearestCity() {
        Context context = RuntimeEnvironment.getApplication();
        // Tracking is turned on before launch and the location system is faked: location mode 3 is
        // high accuracy, the gps provider is enabled and its last fix lies at latitude -89.5,
        // longitude 10.
        SettingsStore.setTracking(context, true);
        Settings.Secure.putInt(context.getContentResolver(), "location_mode", 3);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled("gps", true);
        Location here = new Location("gps");
        here.setLatitude(-89.5);
        here.setLongitude(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation("gps", here);

        RootActivity activity = firstRun(true);

        CityItem city = WeatherAppUtils.getCurrentCity(activity);
        assertEquals("South Pole", city.get_Name(activity));
        assertNotNull(activity.findViewById(ResourceIds.getId(activity, "screen_home")));
        // Its wind chill: the home screen's "feels like" differs there from the temperature.
        assertEquals(CityNames.getFeelsLike(activity, city, true) + "\u00b0", ScreenHomeImage.badgeComfortValue);
        assertNotEquals(CityNames.getTemperature(activity, city, true) + "\u00b0", ScreenHomeImage.badgeComfortValue);
    }

    /** The splash and the first-run page leave the window, on the first start and on a later one. */
    @Test
    public void everyStartShowsTheScreen() {
        RootActivity first = start();
        assertNull(first.findViewById(ResourceIds.getId(first, "splash_bg")));
        assertNull(first.findViewById(ResourceIds.getId(first, "run_root")));
        // The second start follows a finished first run, so no button is clicked and the wait is
        // for the bottom bar instead.
        first.finish();
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        RootActivity activity = controller.get();
        runUntil(() -> activity.findViewById(ResourceIds.getId(activity, "bar_buttons")) != null, 30);
        runFor(2);
        assertNull(activity.findViewById(ResourceIds.getId(activity, "splash_bg")));
        assertNull(activity.findViewById(ResourceIds.getId(activity, "run_root")));
    }

    /** First run, location refused: the demo cities are seeded and the home tab shows the first of them. */
    @Test
    public void firstRunWithoutLocationSeedsTheDemoCities() {
        RootActivity activity = firstRun(false);
        tab(activity, "tabBarItem_Home");

        // loadCityList reads the stored list, so the count checks what was seeded rather than what
        // a screen shows.
        assertEquals(2, WeatherAppUtils.loadCityList(activity).size());
        assertEquals("Tokyo", WeatherAppUtils.getCurrentCity(activity).get_Name(activity));
        assertNotNull(activity.findViewById(ResourceIds.getId(activity, "screen_home")));
    }

    /**
     * A condition that never holds makes runUntil use its whole time; the looper's clock moves 100
     * ms per pass, so it can move further than the given seconds of wall-clock time.
     */
    static void runFor(int seconds) {
        runUntil(() -> false, seconds);
    }

    /** Runs the main looper, letting background work go on, until the condition holds or the time is up. */
    static void runUntil(BooleanSupplier condition, int seconds) {
        // The deadline is on the wall clock rather than the looper's clock, because the work being
        // waited for also runs on real threads.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the paused main looper's clock 100 ms forward and runs every task due
            // by then, delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads time to post their results to the main
                // looper before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing; the assertions that follow
                // decide the test.
                return;
            }
        }
    }
}
