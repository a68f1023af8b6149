/*
 * Runs the app under Robolectric through its first run and checks the map tab: each city's radar
 * tiles, frame playback, the settings sheet's map style and layer, the legend after a unit change,
 * and the home globe map following the city bar. The class setup starts WeatherServer and a
 * recording HttpServer in front of it, and points the JVM's proxy properties at the recorder.
 * Every request the app makes is then logged into the shared `requests` list and forwarded, so
 * tiles() can see which tiles were fetched. Each test calls start() before openMap() or
 * chooseLayer(), and waits through runUntil/runFor, which pump the main looper while background
 * threads finish.
 */
package app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import app.Data.CityItem;
import app.RootActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import server.WeatherServer;
import unnamed.AdPlacementState;
import unnamed.MapController;
import unnamed.MiscUtils;
import unnamed.PlayerMode;
import unnamed.RadarLegendView;
import unnamed.RadarView;
import unnamed.SegmentedControl;
import unnamed.SettingsPanel;
import unnamed.ViewIds;
import unnamed.SettingsStore;
import unnamed.ResourceIds;
import unnamed.WeatherAppUtils;
import unnamed.WidgetHelper3;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // decodes the texture layers' WebP frames
public class ScreenMapJobsTest {

    /**
     * Holds the WeatherServer instance, which stopServer passes back to WeatherServer.stopProxy.
     */
    private static HttpServer server;
    /**
     * The logging forwarder that the http proxy properties point at; it also backs the https
     * CONNECT port.
     */
    private static HttpServer recorder;
    /** Paths of the requests that reached the weather stand-in, in order. */
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** The weather stand-in, behind a pass-through that notes each request's path. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, so the real port is read back from getAddress() on
        // the next line.
        server = WeatherServer.start(0);
        String target = "http://127.0.0.1:" + server.getAddress().getPort();
        // Binds to loopback on a free port; a backlog of 0 leaves the queue length to the system
        // default.
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each request is logged and then replayed against WeatherServer with the same raw path
        // and query, and the status, content type and body are copied back.
        recorder.createContext("/", ex -> {
            URI uri = ex.getRequestURI();
            requests.add(uri.getPath());
            // Proxy.NO_PROXY is required because http.proxyHost is set to this recorder below;
            // without it the forward would loop back into this handler.
            HttpURLConnection conn = (HttpURLConnection) new URL(target + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())).openConnection(Proxy.NO_PROXY);
            int code = conn.getResponseCode();
            // For status 400 and above, getInputStream throws, so the body is read from the error
            // stream to pass the error through unchanged.
            byte[] body = (code < 400 ? conn.getInputStream() : conn.getErrorStream()).readAllBytes();
            ex.getResponseHeaders().set("Content-Type", String.valueOf(conn.getContentType()));
            // The body is fully buffered, so its exact length can be sent; with HttpServer a
            // length of 0 switches to chunked encoding, and empty bodies still close correctly.
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // A cached pool keeps one slow forward from blocking other tile requests that arrive at
        // the same time.
        recorder.setExecutor(Executors.newCachedThreadPool());
        recorder.start();
        // These two properties send all of the app's plain http traffic through the recorder,
        // which is what fills `requests`.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(recorder.getAddress().getPort()));
        // The texture layers' host (https) reaches the stand-in through its CONNECT port and trusts its certificate.
        System.setProperty("https.proxyHost", "127.0.0.1");
        // startHttps(recorder) returns the CONNECT port, so https requests are logged by the same
        // recorder.
        System.setProperty("https.proxyPort", String.valueOf(WeatherServer.startHttps(recorder)));
        System.setProperty("javax.net.ssl.trustStore", WeatherServer.trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "weather");
    }

    @AfterClass
    public static void stopServer() {
        // Stops the recorder at once (delay 0) before the server it forwards to is shut down.
        recorder.stop(0);
        WeatherServer.stopProxy(server);
        // Removes the https and trust-store properties so later test classes in the same JVM do
        // not inherit them.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    /** The app from the launcher through the first run to its first city's weather. */
    private static RootActivity start() throws Exception {
        // setup() drives create, start, resume and visible, so the views exist before focus is
        // given.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        RootActivity activity = controller.get();
        // The window is shown to the user, as on a device (Robolectric leaves it hidden).
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // The first-run screen attaches its click listener after a delay, so clicking before
        // hasOnClickListeners() is true would do nothing.
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), Duration.ofSeconds(30));
        WidgetHelper3.buttonBg.performClick();
        runFor(Duration.ofMillis(500));
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // The grant is recorded on the shadow first, so permission checks made inside the result
        // callback see both permissions as held.
        org.robolectric.Shadows.shadowOf(activity).grantPermissions(location);
        // Both results are 0 (PackageManager.PERMISSION_GRANTED), which matches the grant above.
        activity.onRequestPermissionsResult(16248522, location, new int[]{0, 0});
        // Waits up to 60 s for the located city's weather to arrive and for
        // AdPlacementState.currentScreen to leave 1.
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            return city != null && city.get_Current_Temperature() != null && AdPlacementState.currentScreen != 1;
        }, Duration.ofSeconds(60));
        // Three more seconds let the work that follows the first weather load settle before a test
        // acts.
        runFor(Duration.ofSeconds(3));
        return activity;
    }

    /** Opens the map tab and waits until a radar frame's tiles are shown on the map. */
    private static RadarView openMap(RootActivity activity) throws Exception {
        // Assumes start() has already run; the tab item is looked up by resource name.
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Maps")).performClick();
        // The screen, its RadarView and the first active layer appear in that order over several
        // looper passes, so all three are checked for null.
        runUntil(() -> ScreenMap.get() != null && ScreenMap.get().controller != null
                && ScreenMap.get().controller.radarLayer.activeLayer != null, Duration.ofSeconds(15));
        RadarView radar = ScreenMap.get().controller;
        assertNotNull(radar.radarLayer.activeLayer);
        return radar;
    }

    /**
     * Collects the tile paths requested since `requests` was last cleared, with the frame segment
     * removed.
     */
    private static Set<String> tiles() {
        // Iterating a synchronizedList needs its lock held by hand, because recorder threads may
        // still be adding to it.
        synchronized (requests) {
            Set<String> tiles = new HashSet<>();
            for (String path : requests) {
                if (path.startsWith("/radar/3.0.0/tiles/")) {
                    // The substring starts at the slash after the segment that follows the prefix.
                    // For example, "/radar/3.0.0/tiles/f1/5/10/12.png" becomes "/5/10/12.png", so
                    // different frames of the same tile compare equal.
                    tiles.add(path.substring(path.indexOf('/', "/radar/3.0.0/tiles/".length())));
                }
            }
            return tiles;
        }
    }

    /**
     * Compares the map camera's target with the city's coordinates, which are stored as strings,
     * within 0.01 degrees.
     */
    private static void assertCameraOn(RadarView radar, CityItem city) {
        LatLng target = radar.radarLayer.map.getCameraPosition().target;
        assertEquals(Double.parseDouble(city.get_Latitude()), target.latitude, 0.01);
        assertEquals(Double.parseDouble(city.get_Longitude()), target.longitude, 0.01);
    }

    /**
     * The map tab shows the active city's area with the newest radar frame's tiles from the weather
     * stand-in and the legend's colour strips; after leaving the tab and choosing the other city, it shows that city's tiles.
     */
    @Test
    public void mapShowsTheActiveCitysRadarForEachCity() throws Exception {
        RootActivity activity = start();
        CityItem first = WeatherAppUtils.getCurrentCity(activity);
        RadarView radar = openMap(activity);
        assertCameraOn(radar, first);
        // The radar is expected to load twelve frames from WeatherServer.
        assertEquals(12, radar.getTotalFrames());
        assertTrue(radar.radarMap.isShown());
        // The legend's rain and snow strips, in steps of plain colour.
        Bitmap legend = Bitmap.createBitmap(radar.radarMap.getWidth(), radar.radarMap.getHeight(), Bitmap.Config.ARGB_8888);
        radar.radarMap.draw(new Canvas(legend));
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < legend.getWidth(); x++) {
            for (int y = 0; y < legend.getHeight(); y++) {
                int c = legend.getPixel(x, y);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // Keeps only strongly coloured pixels. For example, grey (128,128,128) has a
                // spread of 0 and is skipped, while (0,120,255) has a spread of 255 and is
                // counted.
                if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 60) {
                    colours.add(c);
                }
            }
        }
        // At least eight distinct saturated colours show the strips were painted in steps, not as
        // one fill.
        assertTrue(colours.toString(), colours.size() >= 8);
        // Gives the recorder's threads a second to log the tile requests still in flight.
        runFor(Duration.ofSeconds(1));
        Set<String> firstTiles = tiles();
        assertFalse(firstTiles.isEmpty());

        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Home")).performClick();
        runFor(Duration.ofSeconds(2));
        // Leaving the tab clears ScreenMap.get(), so the next openMap builds a new map for the new
        // city.
        assertNull(ScreenMap.get());
        int count = WeatherAppUtils.loadCityList(activity).size();
        assertTrue(count >= 2);
        // The city carousel's choice: the next city becomes the active one and the screen refreshes.
        SettingsStore.setActiveCity(activity, WeatherAppUtils.getSavedCityCount(activity) % count + 1);
        WeatherAppUtils.refreshCurrentScreen();
        runFor(Duration.ofSeconds(1));
        CityItem second = WeatherAppUtils.getCurrentCity(activity);
        assertNotEquals(first.get_Latitude(), second.get_Latitude());
        // Clearing the log before reopening means tiles() below sees only the second city's
        // requests.
        requests.clear();
        radar = openMap(activity);
        assertCameraOn(radar, second);
        runFor(Duration.ofSeconds(1));
        Set<String> secondTiles = tiles();
        assertFalse(secondTiles.isEmpty());
        // No tile path is shared, so the second map fetched a different area rather than reusing
        // the first city's tiles.
        assertTrue(Collections.disjoint(firstTiles, secondTiles));
    }

    /** Play runs through the frames and the time label follows them. */
    @Test
    public void playStepsThroughFramesWithTheTimeLabel() throws Exception {
        RadarView radar = openMap(start());
        // The start frame and label are captured before play so the wait below can detect any
        // change in both.
        int index = radar.frameIndex;
        String time = radar.playerControls.timeText.getText().toString();
        radar.playerControls.playPauseButton.performClick();
        assertTrue(radar.playbackControl.playing);
        // Both the index and the label must change, proving the label is updated along with the
        // frame.
        runUntil(() -> radar.frameIndex != index
                && !time.equals(radar.playerControls.timeText.getText().toString()), Duration.ofSeconds(10));
        assertNotEquals(index, radar.frameIndex);
        assertNotEquals(time, radar.playerControls.timeText.getText().toString());
        // A second click on the same button toggles playback off.
        radar.playerControls.playPauseButton.performClick();
        assertFalse(radar.playbackControl.playing);
    }

    /** The settings sheet's map style is stored in "rrp" and the map follows. */
    @Test
    public void settingsSheetMapStyleIsStoredAndApplied() throws Exception {
        RootActivity activity = start();
        RadarView radar = openMap(activity);
        radar.settingsButton.performClick();
        runFor(Duration.ofSeconds(1));
        // The `timeline` field holds the sheet built by the settings button's click.
        SettingsPanel sheet = radar.timeline;
        assertNotNull(sheet);
        // The sheet's content hides the map under it.
        assertEquals(PixelFormat.OPAQUE, ((View) sheet.root).getBackground().getOpacity());
        SegmentedControl style = ((View) sheet.root).findViewById(ViewIds.barButtonsMap);
        // The third segment is expected to store 2 under "kml" and switch the map to satellite.
        style.segments[2].performClick();
        runFor(Duration.ofMillis(500));
        assertEquals(2, activity.getSharedPreferences("rrp", 0).getLong("kml", -1));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, radar.radarLayer.map.getMapType());
    }

    /** Chooses a layer in the radar settings sheet and waits until the map shows it. */
    private static void chooseLayer(RadarView radar, PlayerMode layer) throws Exception {
        radar.settingsButton.performClick();
        runFor(Duration.ofSeconds(1));
        ((View) ((RadioButton[]) radar.timeline.radioButtons)[layer.id].getParent()).performClick();
        // Texture layers download their frame over https first, so this waits up to 60 s for the
        // mode to switch.
        runUntil(() -> radar.radarLayer.currentMode() == layer, Duration.ofSeconds(60));
    }

    /**
     * A texture layer chosen in the settings sheet is stored in "rrp"; the map shows that layer's frame from
     * the stand-in's https host and the legend shows that layer.
     */
    @Test
    public void settingsSheetLayerIsStoredAndShown() throws Exception {
        RootActivity activity = start();
        RadarView radar = openMap(activity);
        chooseLayer(radar, PlayerMode.TEMPERATURE);
        // The layer id is stored as a long under "krl"; -1 is returned only when nothing was
        // written.
        assertEquals(PlayerMode.TEMPERATURE.id, activity.getSharedPreferences("rrp", 0).getLong("krl", -1));
        assertEquals(PlayerMode.TEMPERATURE, radar.radarLayer.currentMode());
        assertNotNull(radar.radarLayer.weatherTexture.frame);
        assertEquals(PlayerMode.TEMPERATURE, radar.radarMap.layer);
        // Holds the list's lock while streaming, for the same reason as in tiles().
        synchronized (requests) {
            assertTrue(requests.stream().anyMatch(path -> path.startsWith("/textures/temperature/")));
        }
    }

    /**
     * After leaving the map for the settings tab and changing the temperature unit there, the map comes back
     * with the chosen layer and its legend in the new unit.
     */
    @Test
    public void unitChangeInSettingsRedrawsTheLegend() throws Exception {
        RootActivity activity = start();
        chooseLayer(openMap(activity), PlayerMode.TEMPERATURE);
        // A clone is taken so the comparison below uses the labels as they were before the unit
        // change.
        String[] labels = ScreenMap.get().controller.radarMap.scaleLabels.clone();
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Settings")).performClick();
        runUntil(() -> ScreenSettings.get() != null, Duration.ofSeconds(10));
        runFor(Duration.ofSeconds(1));
        assertNull(ScreenMap.get());
        // Units are 0 and 1, so subtracting from 1 selects the other unit.
        int other = 1 - SettingsStore.getTemp(activity);
        ScreenSettings.get().findViewById(ResourceIds.getId(activity, "item_layer_temperature")).performClick();
        runUntil(() -> ScreenSettingsContext.get() != null && !ScreenSettingsContext.items.isEmpty(), Duration.ofSeconds(5));
        runFor(Duration.ofMillis(500));
        int index = 0;
        // Finds the row whose value is 330 plus the new unit; it throws IndexOutOfBoundsException
        // if no row matches.
        while (ScreenSettingsContext.items.get(index).value != 330 + other) {
            index++;
        }
        View touch = ScreenSettingsContext.get().findViewById(ResourceIds.getId(activity, "touch"));
        // Targets the middle of the row, assuming equal row heights. For example, index 2 with
        // 100-pixel rows gives y = 250.
        float y = (index + 0.5f) * ScreenSettingsContext.itemContainer.getChildAt(0).getHeight();
        long now = SystemClock.uptimeMillis();
        // The down and up events go to the "touch" overlay at x = 10, which maps the y coordinate
        // to a row.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        runUntil(() -> ScreenSettingsContext.get() == null, Duration.ofSeconds(5));
        assertEquals(other, SettingsStore.getTemp(activity));

        // The map is rebuilt on return, so the wait checks that it restored the stored TEMPERATURE
        // layer.
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Maps")).performClick();
        runUntil(() -> ScreenMap.get() != null && ScreenMap.get().controller != null
                && ScreenMap.get().controller.radarLayer.currentMode() == PlayerMode.TEMPERATURE, Duration.ofSeconds(60));
        RadarLegendView legend = ScreenMap.get().controller.radarMap;
        assertEquals(PlayerMode.TEMPERATURE, legend.layer);
        // The legend has the same number of labels but different text, which shows they were
        // redrawn in the new unit.
        assertEquals(labels.length, legend.scaleLabels.length);
        assertFalse(Arrays.equals(labels, legend.scaleLabels));
    }

    /**
     * The home screen's globe map (opened as a pinch past the globe's nearest zoom opens it) moves its camera
     * to each city the city bar settles on.
     */
    @Test
    public void globeMapFollowsTheActiveCity() throws Exception {
        RootActivity activity = start();
        CityItem first = WeatherAppUtils.getCurrentCity(activity);
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Home")).performClick();
        runFor(Duration.ofSeconds(2));
        // Opens the globe map fully (1f), as a pinch past the globe's nearest zoom does.
        MapController.reveal(1f, activity);
        runUntil(() -> MapController.map != null && MapController.mapReady, Duration.ofSeconds(30));
        // Settles on the second card and then back on the first, so the camera has to move both
        // ways.
        for (int index : new int[]{1, 0}) {
            // The city bar snaps to the card at index, as a tap on it does.
            MiscUtils.animateToIndex(index);
            // The active city is 1-based, so card `index` stores index + 1; a latitude other than
            // 0 shows the camera has been placed.
            runUntil(() -> SettingsStore.getActiveCity(activity) == index + 1
                    && MapController.map.getCameraPosition().target.latitude != 0, Duration.ofSeconds(10));
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            // Card 0 must be the city that start() located, and card 1 must be a different one.
            assertEquals(index == 0, city.get_Latitude().equals(first.get_Latitude()));
            // Waits for the camera animation to finish before comparing both coordinates.
            runUntil(() -> Math.abs(MapController.map.getCameraPosition().target.latitude
                    - Double.parseDouble(city.get_Latitude())) < 0.01, Duration.ofSeconds(10));
            LatLng target = MapController.map.getCameraPosition().target;
            assertEquals(Double.parseDouble(city.get_Latitude()), target.latitude, 0.01);
            assertEquals(Double.parseDouble(city.get_Longitude()), target.longitude, 0.01);
        }
    }

    /**
     * The condition is never true, so this always pumps the looper for the whole duration.
     */
    static void runFor(Duration duration) throws InterruptedException {
        runUntil(() -> false, duration);
    }

    /**
     * Returns quietly on timeout, so each caller's later assertions report the failure. The
     * deadline is measured in wall-clock time.
     */
    static void runUntil(BooleanSupplier condition, Duration timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout.toMillis();
        ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            // Advances the main looper by 100 ms of simulated time, which runs posted work and
            // animations that are due.
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real-time sleep lets network and worker threads make progress between looper
            // passes.
            Thread.sleep(20);
        }
    }
}
