/*
 * Drives the app's forecast tab end to end under Robolectric with native graphics, against a local
 * weather proxy that is started once for the whole class. Each test gets a fresh activity from
 * openForecast, which clicks through first run, grants location permission, waits for the current
 * city's temperature, then opens the forecast tab and waits until both strips show bitmaps. The
 * tests then work only through the shared helpers: runUntil pumps the main looper against a
 * wall-clock deadline, tap and swipe feed touch events to the decor view, and frames draws
 * repeatedly so pager scrolls can finish.
 */
package app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.Data.CityItem;
import app.RootActivity;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import server.WeatherServer;
import unnamed.AdPlacementState;
import unnamed.CityCache;
import unnamed.MiscUtils;
import unnamed.PreferenceWriter;
import unnamed.ResourceIds;
import unnamed.SettingsCache;
import unnamed.WeatherAppUtils;
import unnamed.WidgetHelper3;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // the day labels' colours are read from the strip's pixels
public class ScreenForecastJobsTest {

    /**
     * Static so that one proxy serves every test in the class; it exists before any activity is
     * built and is stopped after the last test.
     */
    private static HttpServer server;
    /**
     * Replaced in every openForecast; all resource-id lookups in the helpers resolve against it,
     * so they are only valid after setup.
     */
    private RootActivity activity;

    /**
     * Read by openForecast so that only tests whose names start with "dayLabels" get the location
     * fix and the weekends preference.
     */
    @Rule
    public final TestName name = new TestName();

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    /**
     * From the start: first run, the first city's weather, then the forecast tab. For the day
     * labels the device is in Honolulu (west of Greenwich) and the weekends setting marks Saturday
     * and Sunday; otherwise the demo cities come in.
     */
    @Before
    public void openForecast() throws Exception {
        // A new process: the app's static caches of the earlier test's settings and cities are gone.
        SettingsCache.put(-1234, "setting_key_weekends");
        SettingsCache.put(-1234, "setting_key_tracking");
        CityCache.entries.clear();
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class);
        // These values are set on the not-yet-created activity so they already exist when setup()
        // runs its lifecycle callbacks.
        if (name.getMethodName().startsWith("dayLabels")) {
            PreferenceWriter.putLongPref(controller.get(), "com.deluxeware.weathernow.datasettingsv6", "setting_key_weekends", 1L);
            // Location and the GPS provider are both switched on, and the fix is stamped with the
            // current wall-clock and elapsed-realtime times.
            ShadowLocationManager locations = Shadows.shadowOf(controller.get().getSystemService(LocationManager.class));
            locations.setLocationEnabled(true);
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(21.3069);
            fix.setLongitude(-157.8583);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        // setup() runs create, start, resume and visible; the focus change then gives the window
        // focus, as a real launch would.
        controller.setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        // Clicking before a listener is attached would do nothing, so the test waits up to 30
        // seconds for both the button and its listener.
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), 30);
        WidgetHelper3.buttonBg.performClick();
        // A condition that is never true makes runUntil simply pump the looper for the full
        // second.
        runUntil(() -> false, 1);
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        Shadows.shadowOf(activity).grantPermissions(location);
        // Robolectric shows no dialog, so the grant is passed straight to the callback, with both
        // results 0 (PackageManager.PERMISSION_GRANTED).
        activity.onRequestPermissionsResult(16248522, location, new int[]{0, 0});
        // This is the longest wait, up to 90 seconds, for the current city to have a temperature
        // and for AdPlacementState.currentScreen to leave 1.
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            return city != null && city.get_Current_Temperature() != null && AdPlacementState.currentScreen != 1;
        }, 90);
        runUntil(() -> false, 3);
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Forecast")).performClick();
        // The tab counts as ready once the first cell of each strip holds a bitmap.
        runUntil(() -> cellBitmap("imageView48_0") != null && cellBitmap("imageView15_0") != null, 15);
    }

    @After
    public void forgetWeekends() {
        // This runs after every test, including those that never set the preference.
        SettingsCache.put(-1234, "setting_key_weekends");
    }

    /**
     * Returns null instead of throwing while the screen, the cell or its bitmap is not there yet,
     * so it can be polled inside runUntil and used to count cells.
     */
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
        // A drawable that is not a BitmapDrawable counts as not drawn.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** The forecast tab shows the 48-hour and the 15-day strip of the active city. */
    @Test
    public void stripsAreDrawn() throws Exception {
        assertNotNull(ScreenForecast.get());
        assertNotNull(cellBitmap("imageView48_0"));
        assertNotNull(cellBitmap("imageView15_0"));
    }

    /** An hour's cell opens the 48-hour popup at that hour; its pages are the hours' detail views, a finger swipe pages and moves the strip's arrow; a tap on the page closes it. */
    @Test
    public void hourPopupOpensAtTappedHourPagesAndCloses() throws Exception {
        runUntil(() -> cell("imageView48_3").hasOnClickListeners(), 5);
        cell("imageView48_3").performClick();
        runUntil(() -> ScreenForecastImage48Detail2.get() != null && ScreenForecastImage48Detail2.pager != null
                && ScreenForecastImage48Detail2.pager.getAdapter() != null, 5);
        runUntil(() -> false, 1);
        ScreenForecastImage48Detail2 popup = ScreenForecastImage48Detail2.get();
        ViewPager pager = ScreenForecastImage48Detail2.pager;
        // The page index matches the cell index, so tapping cell 3 opens page 3.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof ScreenForecastImage48Detail2Image);
        int arrowAt3 = arrowMargin(popup);
        // Jumping without animation and then comparing margins shows that the arrow moves right as
        // the page index grows.
        pager.setCurrentItem(5, false);
        assertTrue(arrowMargin(popup) > arrowAt3);
        int arrowAt5 = arrowMargin(popup);
        // Dragging from 0.8 to 0.2 of the width moves the finger left, which turns to the next
        // page, from 5 to 6.
        swipe(pager, 0.8f, 0.2f);
        assertEquals(6, pager.getCurrentItem());
        assertTrue(arrowMargin(popup) > arrowAt5);
        // The arrow is on the edge towards the 48-hour strip above the popup.
        assertTrue(top(popup.findViewById(ResourceIds.getId(activity, "arrow"))) < top(pager));
        tap(pager);
        runUntil(() -> ScreenForecastImage48Detail2.get() == null, 5);
        assertNull(ScreenForecastImage48Detail2.get());
    }

    /** A day's cell opens the 15-day popup at that day; its pages are the days' detail views, a finger swipe pages and moves the strip's arrow; a tap on another cell turns to it; a tap on the page closes it. */
    @Test
    public void dayPopupOpensAtTappedDayPagesAndCloses() throws Exception {
        runUntil(() -> cell("imageView15_2").hasOnClickListeners(), 5);
        cell("imageView15_2").performClick();
        runUntil(() -> ScreenForecastImage15Detail2.get() != null && ScreenForecastImage15Detail2.pager != null
                && ScreenForecastImage15Detail2.pager.getAdapter() != null, 5);
        runUntil(() -> false, 1);
        ScreenForecastImage15Detail2 popup = ScreenForecastImage15Detail2.get();
        ViewPager pager = ScreenForecastImage15Detail2.pager;
        assertEquals(2, pager.getCurrentItem());
        // Pages are found by a tag equal to their index, because child order in a ViewPager need
        // not follow page order.
        assertTrue(pager.findViewWithTag(2) instanceof ScreenForecastImage15Detail2Image);
        int arrowAt2 = arrowMargin(popup);
        pager.setCurrentItem(4, false);
        assertTrue(arrowMargin(popup) > arrowAt2);
        int arrowAt4 = arrowMargin(popup);
        // Dragging right, from 0.3 to 0.8, turns back one page, from 4 to 3, so the arrow margin
        // shrinks.
        swipe(pager, 0.3f, 0.8f);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(arrowMargin(popup) < arrowAt4);
        // The strip cell is tapped while the popup is open, and frames() lets the pager scroll to
        // page 1.
        tap(cell("imageView15_1"));
        frames();
        assertEquals(1, pager.getCurrentItem());
        // The arrow is on the edge towards the 15-day strip below the popup.
        assertTrue(top(popup.findViewById(ResourceIds.getId(activity, "arrow"))) > top(pager));
        tap(pager);
        runUntil(() -> ScreenForecastImage15Detail2.get() == null, 5);
        assertNull(ScreenForecastImage15Detail2.get());
    }

    /**
     * For a city west of Greenwich (Honolulu) the 15-day strip starts at the city's today, and each
     * cell's day label is light on the dark strip, or in the weekend colour on Saturday and Sunday
     * as the weekends setting says.
     */
    @Test
    public void dayLabelsAreLightAndMarkWeekendsOnTheirDates() throws Exception {
        CityItem city = WeatherAppUtils.getCurrentCity(activity);
        assertEquals("Honolulu", city.get_Name(activity));
        // Today is taken in the city's offset, not the device zone; with an offset of -10:00 at
        // 05:00 UTC, the first cell is the previous calendar day.
        LocalDate day = LocalDate.now(ZoneOffset.of(city.get_local_time_offset(activity)));
        // The loop stops at the first missing cell, so it checks as many days as the strip shows,
        // and day advances by one with each k.
        for (int k = 0; cellBitmap("imageView15_" + k) != null; k++, day = day.plusDays(1)) {
            // Days of the week follow ISO numbering, so Saturday is 6 and Sunday is 7.
            boolean weekend = day.getDayOfWeek().getValue() >= 6;
            assertEquals("cell " + k + ", " + day, weekend ? "weekend" : "light", labelColour(cellBitmap("imageView15_" + k)));
        }
    }

    /** "light", "weekend" (red) or "" by the first text pixel in a cell's label row, at its bottom. */
    private static String labelColour(Bitmap cell) {
        // Only the bottom 8% of rows is scanned, top to bottom and left to right; for a
        // 300-pixel-tall cell that is rows 276 to 299.
        for (int y = cell.getHeight() * 92 / 100; y < cell.getHeight(); y++) {
            for (int x = 0; x < cell.getWidth(); x++) {
                int c = cell.getPixel(x, y);
                // The first pixel that matches either test wins, so a cell whose first text pixel
                // is white reads "light" even if red pixels come later.
                if (Color.alpha(c) > 100 && Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) {
                    return "light";
                }
                if (Color.alpha(c) > 100 && Color.red(c) > 150 && Color.green(c) < 60 && Color.blue(c) < 60) {
                    return "weekend";
                }
            }
        }
        // No matching pixel gives "", which fails the assertion with the cell index and date in
        // the message.
        return "";
    }

    /** Choosing another city on the city wheel redraws the strips with that city's weather. */
    @Test
    public void switchingCityRedrawsStrips() throws Exception {
        String first = WeatherAppUtils.getCurrentCity(activity).get_CityID();
        Bitmap before = cellBitmap("imageView15_0");
        MiscUtils.animateToIndex(1);
        runUntil(() -> !first.equals(WeatherAppUtils.getCurrentCity(activity).get_CityID())
                && cellBitmap("imageView15_0") != before, 15);
        assertTrue(!first.equals(WeatherAppUtils.getCurrentCity(activity).get_CityID()));
        assertNotSame(before, cellBitmap("imageView15_0"));
    }

    private int arrowMargin(View popup) {
        // The arrow's horizontal position is read as its leftMargin, so the assertions rely on the
        // popup placing the arrow through that margin.
        return ((ViewGroup.MarginLayoutParams) popup.findViewById(ResourceIds.getId(activity, "arrow")).getLayoutParams()).leftMargin;
    }

    /**
     * Returns the y coordinate in the window, so views in the popup and in the strip can be
     * compared directly.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** A finger tap at the middle of a shown view, given to the window as the screen gives it. */
    private void tap(View view) {
        // A hidden view fails here rather than sending the tap to whatever lies underneath it.
        assertTrue(view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Sending the events to the decor view lets normal touch routing choose the target, so a
        // popup lying over the strip receives the tap just as it would on a device.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger swipe across a shown view at mid height, from and to fractions of its width: 12 moves over 240 ms, as the window gives them. */
    private void swipe(View view, float from, float to) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Runs k from 0 to 13: k=0 is the down event at from, k=1..12 are moves of 1/12 of the
        // distance each, and k=13 lifts at to because of min(k, 12); for a width of 1000 going
        // from 0.8 to 0.2, k=6 is at 500.
        for (int k = 0; k <= 13; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 13 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = at[0] + view.getWidth() * (from + (to - from) * Math.min(k, 12) / 12f);
            window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0));
            // Idling 20 ms advances Robolectric's clock, so the event times spread out and the
            // pager sees a real swipe velocity.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        frames();
    }

    /** A second of the screen's frames: a pager settles on its page as it is drawn. */
    private void frames() {
        View window = activity.getWindow().getDecorView();
        // One buffer is reused for all 60 draws of 16 ms each, which is about one second.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int k = 0; k < 60; k++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing calls computeScroll, which is how the pager's scroller moves toward its
            // target page.
            window.draw(new Canvas(frame));
        }
    }

    private View cell(String name) {
        // Unlike cellBitmap, this throws if the forecast screen is absent, so it is only used
        // after openForecast has confirmed the screen.
        return ScreenForecast.get().findViewById(ResourceIds.getId(activity, name));
    }

    /**
     * Returns quietly when time runs out, so the caller's later assertion reports the failure;
     * each round idles 100 ms of looper time, checks the condition, then sleeps 50 ms of real time
     * so background work can make progress.
     */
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
