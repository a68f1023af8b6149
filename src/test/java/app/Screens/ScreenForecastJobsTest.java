package app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.Data.CityItem;
import app.RootActivity;

import androidx.viewpager.widget.ViewPager;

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
import unnamed.MiscUtils;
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
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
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

    /** The forecast tab shows the 48-hour and the 15-day strip of the active city. */
    @Test
    public void stripsAreDrawn() throws Exception {
        assertNotNull(ScreenForecast.get());
        assertNotNull(cellBitmap("imageView48_0"));
        assertNotNull(cellBitmap("imageView15_0"));
    }

    /** An hour's cell opens the 48-hour popup at that hour; its pages are the hours' detail views, paging moves the strip's arrow; a tap closes it. */
    @Test
    public void hourPopupOpensAtTappedHourPagesAndCloses() throws Exception {
        runUntil(() -> cell("imageView48_3").hasOnClickListeners(), 5);
        cell("imageView48_3").performClick();
        runUntil(() -> ScreenForecastImage48Detail2.get() != null && ScreenForecastImage48Detail2.pager != null
                && ScreenForecastImage48Detail2.pager.getAdapter() != null, 5);
        runUntil(() -> false, 1);
        ScreenForecastImage48Detail2 popup = ScreenForecastImage48Detail2.get();
        ViewPager pager = ScreenForecastImage48Detail2.pager;
        assertEquals(3, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof ScreenForecastImage48Detail2Image);
        int arrowAt3 = arrowMargin(popup);
        pager.setCurrentItem(5, false);
        assertTrue(arrowMargin(popup) > arrowAt3);
        popup.performClick();
        runUntil(() -> ScreenForecastImage48Detail2.get() == null, 5);
        assertNull(ScreenForecastImage48Detail2.get());
    }

    /** A day's cell opens the 15-day popup at that day; its pages are the days' detail views, paging moves the strip's arrow; a tap closes it. */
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
        assertTrue(pager.findViewWithTag(2) instanceof ScreenForecastImage15Detail2Image);
        int arrowAt2 = arrowMargin(popup);
        pager.setCurrentItem(4, false);
        assertTrue(arrowMargin(popup) > arrowAt2);
        popup.performClick();
        runUntil(() -> ScreenForecastImage15Detail2.get() == null, 5);
        assertNull(ScreenForecastImage15Detail2.get());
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
        return ((ViewGroup.MarginLayoutParams) popup.findViewById(ResourceIds.getId(activity, "arrow")).getLayoutParams()).leftMargin;
    }

    private View cell(String name) {
        return ScreenForecast.get().findViewById(ResourceIds.getId(activity, name));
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
