/*
 * Drives the whole app under Robolectric from a launcher start through the home screen's jobs,
 * against a local weather server started once for the class. Each test first calls startOnHome,
 * which clears the shared start-page button, answers the first run with location refused and taps
 * the Home tab. That leaves two demo cities with Tokyo active. The tests act through real views
 * and touch events, then read results back from the app's statics (current screen, globe axes,
 * widget state) and from the texts a view draws. runUntil and runFor pump the main looper in 100
 * ms steps of shadow time while real time passes, so background fetches and the scheduled weather
 * job can finish between steps.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowSystemClock;

import app.Data.CityItem;
import app.Screens.ScreenAlerts;
import app.Screens.ScreenCities;
import app.Screens.ScreenForecast;

import background.internal.WeatherUpdateJobService;

import server.WeatherServer;
import unnamed.AdPlacementState;
import unnamed.AppFlags;
import unnamed.ChartColors;
import unnamed.GlView;
import unnamed.PointChecker;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WeatherCache;
import unnamed.WeatherAppUtils;
import unnamed.WeatherJobScheduler;
import unnamed.WidgetHelper3;
import unnamed.WidgetUpdater;
import unnamed.WidgetUtils;

/** Home screen jobs: switching the city by the top bar and by a launch intent, update all, alerts, the globe's drag. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Local HTTP server that the app's weather requests go through; it is shared by all tests of
     * the class and closed after the last one.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    /** Starts the app as the launcher does; the first run refuses location (two demo cities), then home. */
    private static RootActivity startOnHome() {
        // Cleared first so the wait below sees the button this run creates, not one left in the
        // static by an earlier test.
        WidgetHelper3.buttonBg = null;
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        RootActivity activity = controller.get();
        // The start page's button gets its listener only once that page is ready; the wait allows
        // up to 60 seconds of real time.
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), 60);
        WidgetHelper3.buttonBg.performClick();
        runFor(1);
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // Both results are -1 (PackageManager.PERMISSION_DENIED) for the app's own request code,
        // as a refused system dialog would answer, so the app falls back to its two demo cities.
        activity.onRequestPermissionsResult(16248522, location, new int[]{-1, -1});
        // The button losing its listeners marks the first-run page going away.
        runUntil(() -> !WidgetHelper3.buttonBg.hasOnClickListeners(), 60);
        runFor(1);
        // Tapping Home puts the home screen in front, whatever screen the start ended on.
        click(activity, "tabBarItem_Home");
        return activity;
    }

    private static void click(RootActivity activity, String name) {
        // Looks the view up by resource name and clicks it, then pumps the looper for two seconds
        // so the screen change it starts can finish.
        activity.findViewById(ResourceIds.getId(activity, name)).performClick();
        runFor(2);
    }

    /** The texts the home screen's top bar draws, between bars. */
    private static String topBar(RootActivity activity) {
        View bar = activity.findViewById(ResourceIds.getId(activity, "bar_info"));
        // The texts sit in the child named image and are read off a draw, not out of TextViews.
        return drawn(bar.findViewById(ResourceIds.getId(activity, "image")));
    }

    /** The texts a view draws, between bars. */
    private static String drawn(View image) {
        // The bitmap has the view's laid-out size; a view that has not been laid out has width or
        // height 0, and Bitmap.createBitmap throws for that.
        Canvas canvas = new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
        image.draw(canvas);
        StringBuilder drawn = new StringBuilder("|");
        // Robolectric's shadow canvas records each drawText call; wrapping every text in '|' makes
        // contains("|London|") match a whole text only, e.g. texts Tokyo and 21° give
        // "|Tokyo|21°|".
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
        }
        return drawn.toString();
    }

    private static String currentCity(RootActivity activity) {
        // Name of the city the app treats as current, as that city reports it for this context.
        return WeatherAppUtils.getCurrentCity(activity).get_Name(activity);
    }

    /** The top city bar shows the city cards; dragging it to the left turns it to the next city, which home shows. */
    @Test
    public void dragOnCityBarSwitchesCity() {
        RootActivity activity = startOnHome();
        // Tokyo is the first demo city and the active one after startOnHome.
        assertEquals("Tokyo", currentCity(activity));

        // The city bar is the view held in AppFlags.getInstance().target.
        View wheel = AppFlags.getInstance().target;
        assertTrue(wheel.isShown());
        // Both the active card and the next one are drawn, so the bar shows more than one city at
        // a time.
        assertTrue(drawn(wheel), drawn(wheel).contains("|Tokyo|") && drawn(wheel).contains("|London|"));
        // The drag starts at 80% of the width and goes ten steps of 6% to the left, ending at 20%:
        // 60% of the bar in 160 ms, with the lift-off 16 ms after the last move.
        float y = wheel.getHeight() / 2f;
        float x = wheel.getWidth() * 0.8f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= wheel.getWidth() * 0.06f;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y, 0));
        // The bar animates to the next card after lift-off, so the switch is waited for (up to 20
        // seconds) before the top bar is checked.
        runUntil(() -> "London".equals(currentCity(activity)), 20);
        runFor(1);

        assertEquals("London", currentCity(activity));
        assertTrue(topBar(activity), topBar(activity).contains("|London|"));
    }

    /**
     * A widget's launch intent for the second city starts the app on that city's home screen, splash gone; a widget's
     * forecast tap (the first city) starts it on that city's forecast screen.
     */
    @Test
    public void launchIntentSwitchesCity() {
        RootActivity first = startOnHome();
        assertEquals("Tokyo", currentCity(first));
        // The first activity is finished so the next launch is a new activity built from the
        // widget's intent, not a resumed one.
        first.finish();

        // key_IntentHome carries the city's position counted from 1: 2 is London, the second demo
        // city.
        RootActivity activity = launch(new Intent(first, RootActivity.class).putExtra("key_IntentHome", 2));
        // As these asserts use them, the current screen index is 2 for home and 3 for forecast.
        assertEquals(2, AdPlacementState.currentScreen);
        assertEquals("London", currentCity(activity));
        assertTrue(topBar(activity), topBar(activity).contains("|London|"));
        // The splash view is looked up by name; null means it has been taken out of the view tree,
        // not just hidden.
        assertNull("no splash over the screen", activity.findViewById(ResourceIds.getId(activity, "splash_bg")));
        activity.finish();

        // key_IntentForecast 1 opens the forecast screen for the first city, Tokyo.
        RootActivity forecast = launch(new Intent(first, RootActivity.class).putExtra("key_IntentForecast", 1));
        assertEquals(3, AdPlacementState.currentScreen);
        assertNotNull(ScreenForecast.get());
        assertEquals("Tokyo", currentCity(forecast));
        assertTrue(topBar(forecast), topBar(forecast).contains("|Tokyo|"));
        // Its 15-day strip is drawn.
        View day = ScreenForecast.get().findViewById(ResourceIds.getId(forecast, "imageView15_0"));
        // The day's image holds a BitmapDrawable only once the strip has been rendered, so this
        // checks that the forecast was drawn, not only built.
        assertTrue(((ImageView) day.findViewById(ResourceIds.getId(forecast, "image"))).getDrawable() instanceof BitmapDrawable);
    }

    /** Starts the app with a widget's launch intent, as the host does for the widget's tap. */
    private static RootActivity launch(Intent intent) {
        // setup runs create, start, resume and the first layout, with the given intent as the
        // launch intent.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        RootActivity activity = controller.get();
        // bar_info exists once the target screen is in place; the wait is up to 30 seconds, then
        // two more to settle.
        runUntil(() -> activity.findViewById(ResourceIds.getId(activity, "bar_info")) != null, 30);
        runFor(2);
        return activity;
    }

    /** A drag across the globe turns it by tens of degrees, as far as the finger goes over the globe. */
    @Test
    public void dragAcrossGlobeTurnsItByTensOfDegrees() {
        startOnHome();
        // The home globe is the GlView kept in WidgetUtils.glView.
        GlView globe = WidgetUtils.glView;
        // What the GL thread calls once the surface is sized: the scene is made for that size, a frame is drawn.
        globe.renderer.onSurfaceChanged(null, 320, 470);
        globe.renderer.onDrawFrame(null);
        globe.renderer.onDrawFrame(null);
        // Rotation is read from PointChecker's two axes; only their change across the drag is
        // checked.
        float latitude = PointChecker.latitudeAxis.value;
        float longitude = PointChecker.longitudeAxis.value;

        // One finger goes from the globe's left part to its right and somewhat down.
        long t = SystemClock.uptimeMillis();
        // Down at (60, 200), then ten moves of 20 px right and 8 px down, then up at (260, 280):
        // 200 px across and 80 px down in total.
        globe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 200, 0));
        for (int i = 1; i <= 10; i++) {
            globe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 60 + i * 20, 200 + i * 8, 0));
        }
        globe.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 260, 280, 0));

        float turned = PointChecker.longitudeAxis.value - longitude;
        float tilted = PointChecker.latitudeAxis.value - latitude;
        // The turn must be above 30 but under 180 degrees. The tilt must be above 10 and smaller
        // than the turn, because the finger moved less vertically than horizontally.
        assertTrue("turned " + turned, turned > 30 && turned < 180);
        assertTrue("tilted " + tilted, tilted > 10 && tilted < turned);
    }

    /**
     * The update button, more than a quarter of an hour after the last update, queues an update of every city; the
     * job Android then runs fetches both from the stand-in, with the update state shown meanwhile.
     */
    @Test
    public void updateButtonUpdatesEveryCity() {
        RootActivity activity = startOnHome();
        JobScheduler scheduler = activity.getSystemService(JobScheduler.class);
        // The requests the start queued (its weather is already in) are taken as done, so the button's alone remain.
        scheduler.cancel(23002);
        // Each pass removes the request named by WeatherJobScheduler.currentRequestId, until
        // peekNextRequest reports none left.
        while (WeatherJobScheduler.peekNextRequest(activity) != null) {
            WeatherJobScheduler.removeRequest(activity, WeatherJobScheduler.currentRequestId);
        }
        // The two stored demo cities, by id.
        String[] ids = {"CIT089123", "CIT059028"};
        String[] before = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            CityItem city = WeatherAppUtils.loadCity(activity, ids[i]);
            // Each stored last-update value is moved back by 16 * 60 = 960 so that both cities
            // count as due to the button; before keeps the moved value for the later comparison.
            before[i] = String.valueOf(Long.parseLong(city.get_LastUpdate()) - 16 * 60);
            city.set_LastUpdate(before[i]);
            WeatherAppUtils.saveCity(activity, city);
        }
        // The update button lives on the cities screen.
        click(activity, "tabBarItem_Cities");
        activity.findViewById(ResourceIds.getId(activity, "bar_citys_update")).performClick();
        // The tap queues job 23002 with the system; once it is pending, runWeatherJob runs it
        // directly.
        runUntil(() -> scheduler.getPendingJob(23002) != null, 60);
        runWeatherJob(scheduler);
        // One main-looper task at a time, so the progress state is seen between the posts that set and clear it.
        ScreenCities screen = ScreenCities.get();
        // This compares strings, which follows numeric order only while both values have the same
        // number of digits.
        BooleanSupplier updated = () ->
                WeatherAppUtils.loadCity(activity, ids[0]).get_LastUpdate().compareTo(before[0]) > 0
                && WeatherAppUtils.loadCity(activity, ids[1]).get_LastUpdate().compareTo(before[1]) > 0;
        // shown records whether the progress animation was ever seen. The loop stops once it was
        // seen, the widget update flag is clear, the animation is gone and both cities have newer
        // times, or else after 60 seconds.
        boolean shown = false;
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && (!shown || WidgetUpdater.cachedFlag
                || screen.progressImage.getAnimation() != null || !updated.getAsBoolean())) {
            // With nothing due, the shadow clock moves 10 ms and the thread sleeps 10 ms so the
            // job's fetch can go on; otherwise exactly one task runs, so an animation set by one
            // post and cleared by the next is still seen.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Sampled after every single step, so an animation that lasts for only one task still
            // counts.
            shown |= screen.progressImage.getAnimation() != null;
        }

        assertTrue(shown);
        assertTrue(updated.getAsBoolean());
    }

    /**
     * With alerts on, a city the stand-in issues alerts for shows the home alert icon, which opens the alerts
     * screen listing them; its done button closes it. Of Yakutsk and the South Pole, one is always cold enough.
     * A city without alerts shows no icon.
     */
    @Test
    public void alertIconOpensAndClosesAlerts() {
        // Alerts are turned on before the app starts so the start reads them; the finally block
        // turns them off again whatever the outcome.
        SettingsStore.setAlerts(RuntimeEnvironment.getApplication(), true);
        try {
            RootActivity activity = startOnHome();
            // Each row holds the id, name, latitude and longitude.
            String[][] places = {{"CIT064980", "Yakutsk", "62.0339", "129.7331"}, {"CIT099001", "South Pole", "-90", "0"}};
            int active = 0;
            for (String[] place : places) {
                CityItem city = new CityItem();
                city.set_CityID(place[0]);
                city.put("name", place[1]);
                city.put("lat", place[2]);
                city.put("long", place[3]);
                // Added without being made active; the returned position is what the active-city
                // setting takes.
                int position = WeatherAppUtils.addCity(activity, city, false);
                // Loads the city's weather from the server into its stored record before that
                // record is read back.
                WeatherCache.cacheCity(place[0], activity, ChartColors.defaultWidth, ChartColors.defaultHeight);
                CityItem stored = WeatherAppUtils.loadCity(activity, place[0]);
                // The first city with alerts both flagged and present wins; if neither city has
                // any, active stays 0.
                if (active == 0 && stored.check_Alerts() && !stored.get_alerts().isEmpty()) {
                    active = position;
                }
            }
            SettingsStore.setActiveCity(activity, active);
            // Going to Cities and back to Home rebuilds the home screen for the new active city.
            click(activity, "tabBarItem_Cities");
            click(activity, "tabBarItem_Home");
            View row = activity.findViewById(ResourceIds.getId(activity, "bar_info_down_all"));
            View image = row.findViewById(ResourceIds.getId(activity, "image"));
            // The row's image is drawn once, as the next frame would, before its alert icon is
            // tapped.
            image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));

            row.findViewById(ResourceIds.getId(activity, "home_alert")).performClick();
            runFor(2);
            ScreenAlerts alerts = ScreenAlerts.get();
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            // One alert row for each alert of the current city.
            assertEquals(city.get_alerts().size(), alerts.alertsRoot.getChildCount());
            TextView description = alerts.alertsRoot.getChildAt(0).findViewById(ResourceIds.getId(activity, "alert_description"));
            // endsWith leaves room for any text the screen puts before the description.
            assertTrue(description.getText().toString(), description.getText().toString().endsWith(city.get_alerts().get(0).get("description")));

            TextView done = alerts.findViewById(ResourceIds.getId(activity, "alerts_done"));
            // Text size in px divided by scaledDensity gives sp; the done label must be larger
            // than 10 sp.
            assertTrue(done.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity > 10);
            done.performClick();
            runFor(2);
            // ScreenAlerts.get() returns null once the screen is closed.
            assertNull(ScreenAlerts.get());

            // London's weather is never extreme: no alerts come for it, and its home row shows no alert icon.
            SettingsStore.setActiveCity(activity, 2);
            click(activity, "tabBarItem_Cities");
            click(activity, "tabBarItem_Home");
            assertEquals("London", currentCity(activity));
            assertFalse(WeatherAppUtils.getCurrentCity(activity).check_Alerts());
            row = activity.findViewById(ResourceIds.getId(activity, "bar_info_down_all"));
            image = row.findViewById(ResourceIds.getId(activity, "image"));
            image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
            View icon = row.findViewById(ResourceIds.getId(activity, "home_alert"));
            // With no alerts, the icon is fully transparent and takes no taps.
            assertEquals(0f, icon.getAlpha(), 0f);
            assertFalse(icon.hasOnClickListeners());
        } finally {
            SettingsStore.setAlerts(RuntimeEnvironment.getApplication(), false);
        }
    }

    /** Android runs the queued weather-request job. */
    private static void runWeatherJob(JobScheduler scheduler) {
        // The pending job is cancelled so only this direct call runs it.
        scheduler.cancel(23002);
        // A created service is given onStartJob on the test thread, with parameters for job 23002
        // and every other field empty or false.
        WeatherUpdateJobService service = Robolectric.buildService(WeatherUpdateJobService.class).create().get();
        service.onStartJob(new JobParameters(null, "", 23002, null, null, null, 0, false, false, false, null, null, null));
    }

    static void runFor(int seconds) {
        // A condition that never holds makes runUntil pump for the whole time.
        runUntil(() -> false, seconds);
    }

    /** Runs the main looper, letting background work go on, until the condition holds or the time is up. */
    static void runUntil(BooleanSupplier condition, int seconds) {
        // The limit is real time. Each pass moves the shadow clock 100 ms and runs what falls due,
        // checks the condition, then sleeps 20 ms so other threads can run. On timeout it returns
        // without failing, and the caller's asserts report the failure.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
