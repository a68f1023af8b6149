/*
 * Drives the app under Robolectric, with WeatherServer acting as its proxy, from first run to the
 * settings tab, and checks that the rows store and show choices. openSettings must run first;
 * choose() opens a row's list and taps the entry whose value matches a code. Further helpers read
 * a row's value text (label), look up strings by name (text), tap a view at its centre (tap), and
 * report the browser address the last tap opened (opened). The tests cover unit and option rows,
 * closing the list from outside, link rows and the privacy dialog, and the premium purchase
 * screen. runUntil pumps the main looper and sleeps 50 ms between checks.
 */
package app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.RootActivity;
import ada.Addons.MyBillingManager;
import app.Data.CityItem;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.WeatherServer;

import unnamed.AdPlacementState;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WeatherAppUtils;
import unnamed.WidgetHelper;
import unnamed.WidgetHelper3;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // text measured as drawn
public class ScreenSettingsJobsTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A single WeatherServer instance serves every test in the class and is stopped once after
        // the last one.
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    /** From the start through the first run to the home screen, then the settings tab. */
    private static RootActivity openSettings() throws Exception {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        RootActivity activity = controller.get();
        // As on the map tests, the first-run screen is clicked only once its listener is attached.
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), Duration.ofSeconds(30));
        WidgetHelper3.buttonBg.performClick();
        runFor(Duration.ofSeconds(1));
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        Shadows.shadowOf(activity).grantPermissions(location);
        // Both permissions are granted on the shadow first, then reported as granted (0) to the
        // activity.
        activity.onRequestPermissionsResult(16248522, location, new int[]{0, 0});
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            return city != null && city.get_Current_Temperature() != null && AdPlacementState.currentScreen != 1;
        }, Duration.ofSeconds(90));
        runFor(Duration.ofSeconds(2));
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Settings")).performClick();
        // The settings screen is built asynchronously after the tab click, so its appearance is
        // polled.
        runUntil(() -> ScreenSettings.get() != null, Duration.ofSeconds(10));
        runFor(Duration.ofSeconds(1));
        assertNotNull("settings screen", ScreenSettings.get());
        return activity;
    }

    /** Taps a row, then the choice with the given code in the list that opens. */
    private static void choose(RootActivity activity, String row, int code) throws Exception {
        View layer = ScreenSettings.get().findViewById(ResourceIds.getId(activity, row));
        layer.performClick();
        runUntil(() -> ScreenSettingsContext.get() != null && !ScreenSettingsContext.items.isEmpty(), Duration.ofSeconds(5));
        runFor(Duration.ofMillis(500));
        // -1 marks "not found"; the loop keeps the last row whose value matches the code.
        int index = -1;
        for (int i = 0; i < ScreenSettingsContext.items.size(); i++) {
            if (ScreenSettingsContext.items.get(i).value == code) {
                index = i;
            }
        }
        assertTrue("choice " + code + " listed", index >= 0);
        View touch = ScreenSettingsContext.get().findViewById(ResourceIds.getId(activity, "touch"));
        // Touches the middle of the matching row, assuming all rows share the first child's
        // height.
        float y = (index + 0.5f) * ScreenSettingsContext.itemContainer.getChildAt(0).getHeight();
        long now = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // A completed choice closes the list, which ScreenSettingsContext.get() reports as null.
        runUntil(() -> ScreenSettingsContext.get() == null, Duration.ofSeconds(5));
        assertNull("choice list closed", ScreenSettingsContext.get());
    }

    private static String label(RootActivity activity, String row) {
        View layer = ScreenSettings.get().findViewById(ResourceIds.getId(activity, row));
        // Reads the row's lower text view, where the stored choice's label is shown.
        return ((TextView) layer.findViewById(ResourceIds.getId(activity, "item_down"))).getText().toString();
    }

    private static String text(RootActivity activity, String name) {
        return activity.getString(ResourceIds.stringId(activity, name));
    }

    /** Taps a shown, enabled view with a touch at its centre. */
    private static void tap(View view) throws Exception {
        // These checks make a hidden or disabled view fail here instead of silently ignoring the
        // touch.
        assertTrue("shown", view.isShown());
        assertTrue("enabled", view.isEnabled());
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Waits 300 ms so the click's handler and any activity start are processed.
        runFor(Duration.ofMillis(300));
    }

    /** The address of the page the last tap opened in the browser. */
    private static String opened(RootActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next page
        // opened.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** A unit row's list, the choice stored, the row's label and the home screen changed. */
    @Test
    public void temperatureUnitIsStoredAndShown() throws Exception {
        RootActivity activity = openSettings();
        // The other of units 0 and 1, so the test changes the setting whichever unit is stored.
        int other = 1 - SettingsStore.getTemp(activity);
        choose(activity, "item_layer_temperature", 330 + other);
        assertEquals(other, SettingsStore.getTemp(activity));
        assertEquals(text(activity, other == 1 ? "settings_temperature_f" : "settings_temperature_c"),
                label(activity, "item_layer_temperature"));
        // The home screen shows the feels-like temperature (stored in Fahrenheit) in the new unit.
        activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Home")).performClick();
        runFor(Duration.ofSeconds(3));
        float fahrenheit = Float.parseFloat(WeatherAppUtils.getCurrentCity(activity).get_Current_Comfort());
        // The feels-like value is stored in Fahrenheit and converted for Celsius. For example, 50
        // °F gives (50 − 32) × 5 / 9 = 10.
        long shown = other == 1 ? Math.round(fahrenheit) : Math.round((fahrenheit - 32) * 5 / 9);
        // The badge value is expected to be the rounded number followed by a degree sign.
        assertEquals(shown + "\u00b0", ScreenHomeImage.badgeComfortValue);
    }

    /** A tap outside the choices closes the list and stores nothing. */
    @Test
    public void tapOutsideClosesTheList() throws Exception {
        RootActivity activity = openSettings();
        int quality = SettingsStore.getQuality(activity);
        ScreenSettings.get().findViewById(ResourceIds.getId(activity, "item_layer_quality")).performClick();
        runUntil(() -> ScreenSettingsContext.get() != null && !ScreenSettingsContext.items.isEmpty(), Duration.ofSeconds(5));
        // The list opens with the stored quality's radio button already checked.
        assertTrue("current choice marked", ScreenSettingsContext.getItem(quality).radioButton.isChecked());
        View outside = ScreenSettingsContext.get();
        long now = SystemClock.uptimeMillis();
        // The touch at (5, 5) on the list's root view falls outside the choice rows, which closes
        // the list.
        outside.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        outside.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        runUntil(() -> ScreenSettingsContext.get() == null, Duration.ofSeconds(5));
        assertNull("choice list closed", ScreenSettingsContext.get());
        // Quality is unchanged because closing the list this way stores nothing.
        assertEquals(quality, SettingsStore.getQuality(activity));
    }

    /** One choice in the notification bar, graphics, general and forecast groups. */
    @Test
    public void everyGroupStoresAChoice() throws Exception {
        RootActivity activity = openSettings();
        choose(activity, "item_layer_style", 9002);
        assertEquals(1, SettingsStore.getNotifyStyle(activity));
        assertEquals(text(activity, "key_notify_style_1"), label(activity, "item_layer_style"));
        choose(activity, "item_layer_quality", 200);
        assertEquals(0, SettingsStore.getQuality(activity));
        assertEquals(text(activity, "settings_quality_low"), label(activity, "item_layer_quality"));
        // Reads the current sound setting so the test picks the code for the opposite state.
        boolean sound = SettingsStore.getSound(activity);
        choose(activity, "item_layer_sound", sound ? 510 : 511);
        assertEquals(!sound, SettingsStore.getSound(activity));
        choose(activity, "item_layer_weekends", 741);
        assertEquals(1, SettingsStore.getWeekends(activity));
        assertEquals(text(activity, "key_weekends_1"), label(activity, "item_layer_weekends"));
        // Choosing a second value in the same row shows that a stored choice can be replaced.
        choose(activity, "item_layer_weekends", 742);
        assertEquals(2, SettingsStore.getWeekends(activity));
        assertEquals(text(activity, "key_weekends_2"), label(activity, "item_layer_weekends"));
    }

    /** The information rows show and open their links; the privacy row's dialog opens the policy. */
    @Test
    public void infoRowsOpenTheirLinks() throws Exception {
        RootActivity activity = openSettings();
        String[][] rows = {{"item_layer_term", "https://www.forecast-host.example/terms"},
                {"item_layer_site", "https://www.forecast-host.example"},
                {"item_layer_support", "https://www.forecast-host.example/support"}};
        // Each row is tapped in turn and must open exactly its own address.
        for (String[] row : rows) {
            tap(ScreenSettings.get().findViewById(ResourceIds.getId(activity, row[0])));
            assertEquals(row[1], opened(activity));
        }
        // The maps row only shows its address; it is not tapped.
        assertTrue(ScreenSettings.get().findViewById(ResourceIds.getId(activity, "item_layer_maps")).isShown());
        assertEquals("www.forecast-host.example/maps", label(activity, "item_layer_maps"));
        tap(ScreenSettings.get().findViewById(ResourceIds.getId(activity, "item_layer_privacy")));
        // The privacy row opens a list dialog, and its first item opens the policy page.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals("https://www.forecast-host.example/privacy", opened(activity));
    }

    /**
     * A premium-locked row (its title and value fit in it) opens the purchase screen, its buttons inside the
     * window; a purchase leaves it locked; exit closes it and the app shows again.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void lockedRowOpensPurchaseAndStaysLocked() throws Exception {
        RootActivity activity = openSettings();
        View period = ScreenSettings.get().findViewById(ResourceIds.getId(activity, "item_layer_period"));
        TextView title = period.findViewById(ResourceIds.getId(activity, "item_up"));
        TextView value = period.findViewById(ResourceIds.getId(activity, "item_down"));
        // The failure message carries the sizes so a layout that does not fit can be diagnosed.
        assertTrue(title.getTextSize() + " + " + value.getTextSize() + " in " + period.getHeight(),
                title.getTextSize() + value.getTextSize() < period.getHeight());
        tap(period);
        runUntil(() -> WidgetHelper.purchaseView != null, Duration.ofSeconds(5));
        assertNotNull("purchase screen", WidgetHelper.purchaseView);
        // A locked row opens the purchase screen in place of its choice list.
        assertNull("no choice list", ScreenSettingsContext.get());
        runFor(Duration.ofSeconds(1));
        int window = activity.getWindow().getDecorView().getHeight();
        for (String name : new String[]{"buy_text_button_bg_1", "buy_text_button_bg_2", "buy_lifetime", "restore_root"}) {
            View button = WidgetHelper.purchaseView.findViewById(ResourceIds.getId(activity, name));
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // Each button must be shown and its bottom edge must lie within the window's height at
            // this screen size.
            assertTrue(name + " at " + at[1] + " in " + window, button.isShown() && at[1] + button.getHeight() <= window);
        }
        // The store lists the product, so the buy button is enabled; its flow ends cancelled: the
        // manager takes the update (one count) and asks for the purchases again (another).
        long queries = MyBillingManager.sInstance.queryCounter.get();
        tap(WidgetHelper.purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_button_bg_1")));
        runFor(Duration.ofSeconds(1));
        // The count is expected to rise by exactly two, matching the sequence described in the
        // comment above.
        assertEquals(queries + 2, MyBillingManager.sInstance.queryCounter.get());
        assertFalse("no flow left open", MyBillingManager.isAction);
        assertFalse(MyBillingManager.isPremium(activity));
        // With the flow ended, the exit button closes the purchase screen.
        tap(WidgetHelper.purchaseView.findViewById(ResourceIds.getId(activity, "new_button_exit")));
        runUntil(() -> WidgetHelper.purchaseView == null, Duration.ofSeconds(5));
        assertNull("purchase screen closed", WidgetHelper.purchaseView);
        // The purchase view is removed from the hierarchy, not just hidden.
        assertNull("purchase screen gone", activity.findViewById(ResourceIds.getId(activity, "new_button_exit")));
        for (String name : new String[]{"app_root", "fragment_all_bg", "bar_buttons"}) {
            // A tolerance of 0 requires each root view to be fully opaque again after the purchase
            // screen closes.
            assertEquals(name + " shown", 1f, activity.findViewById(ResourceIds.getId(activity, name)).getAlpha(), 0f);
        }
        // Tapping the row again reopens the purchase screen, so the cancelled purchase did not
        // unlock it.
        tap(period);
        runUntil(() -> WidgetHelper.purchaseView != null, Duration.ofSeconds(5));
        assertNotNull("still locked", WidgetHelper.purchaseView);
    }

    static void runFor(Duration duration) throws InterruptedException {
        runUntil(() -> false, duration);
    }

    static void runUntil(BooleanSupplier condition, Duration timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout.toMillis();
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep here is longer than in the map tests (50 ms against 20 ms); the loop is
            // otherwise the same.
            Thread.sleep(50);
        }
    }
}
