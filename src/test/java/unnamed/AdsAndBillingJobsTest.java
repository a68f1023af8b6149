/*
 * Runs RootActivity with the ad, billing and analytics paths against a local server that serves no
 * ad fill. Tests start the activity with start, then drive simulated time with idle, so timers set
 * in minutes pass at once. Static state in AdManager and WeatherAppUtils lives across tests, so
 * tests that simulate a new process reset it first. Outcomes are read from static flags, views in
 * the purchase screen and the events that FirebaseAnalytics records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import ada.Addons.MyBillingManager;

import app.RootActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingJobsTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    private static ActivityController<RootActivity> start() {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        // Focus is given as on a device, for code that waits on window focus.
        controller.windowFocusChanged(true);
        return controller;
    }

    /**
     * Only simulated main-looper time moves; no real time passes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a shown, enabled view of the purchase screen with a touch at its centre. */
    private static void tap(RootActivity activity, String name) {
        View view = WidgetHelper.purchaseView.findViewById(ResourceIds.getId(activity, name));
        // Checked first, so a tap that no user could make fails here instead of as a puzzling
        // result later.
        assertTrue(name + " shown", view.isShown());
        assertTrue(name + " enabled", view.isEnabled());
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Down and up land at the same point, 50 ms apart in event time, which the view takes as a
        // click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether an ad event of this format and stage (and reason, when given) was logged. */
    private static boolean logged(FirebaseAnalytics analytics, String format, String stage, String reason) {
        for (Pair<String, Bundle> event : analytics.loggedEvents) {
            // A null reason accepts any reason, so callers can match on format and stage alone.
            if (format.equals(event.second.getString("format")) && stage.equals(event.second.getString("stage"))
                    && (reason == null || reason.equals(event.second.getString("reason")))) {
                return true;
            }
        }
        return false;
    }

    /** The ad session finds no fill, the splash layer goes, pause and resume run. */
    @Test
    public void startEndsSplashWithoutFill() {
        // A new process: no splash has been shown yet.
        AdManager.splashChecked = false;
        AdManager.appOpenWindowEnd = 0L;
        ActivityController<RootActivity> controller = start();
        // A start with no splash yet shown must open the app-open window.
        assertTrue(AdManager.appOpenWindowEnd > 0L);
        // 9 s of looper time lets the window run out with no ad filled.
        idle(9000);
        assertNull(AdManager.appOpenOverlay);
        ViewGroup root = controller.get().findViewById(ResourceIds.getId(controller.get(), "root_container"));
        for (int i = 0; i < root.getChildCount(); i++) {
            // A clickable FrameLayout left in the root would be the splash layer still catching
            // every touch.
            assertFalse(root.getChildAt(i) instanceof FrameLayout && root.getChildAt(i).isClickable());
        }
        controller.pause();
        idle(500);
        controller.resume();
        controller.windowFocusChanged(true);
        idle(500);
        // Pause and resume after the splash must not close the activity.
        assertFalse(controller.get().isFinishing());
    }

    /** A buy ends cancelled and unpaid; restore asks the store and leaves the app unpaid. */
    @Test
    public void purchaseScreenBuysAndRestores() {
        ActivityController<RootActivity> controller = start();
        RootActivity activity = controller.get();
        idle(1000);
        new UpsellRequest((byte) 2).run();
        idle(1000);
        tap(activity, "buy_lifetime");
        idle(1000);
        // A cancelled buy must leave isAction cleared.
        assertFalse(MyBillingManager.isAction);
        // Saved before restore, so the check below sees exactly one completed refresh.
        long refresh = MyBillingManager.callback.version;
        tap(activity, "restore_root");
        idle(2000);
        // The store's answer, not the 20 s timeout, ended this refresh.
        assertEquals(refresh + 1, MyBillingManager.callback.version);
        assertEquals(1, MyBillingManager.callback.state);
        assertFalse(MyBillingManager.isAdFree(activity));
        assertFalse(MyBillingManager.isPremium(activity));
    }

    /** With usage analytics switched on in the privacy dialog, the ad path's events reach analytics. */
    @Test
    public void adEventsReachAnalyticsWithConsent() {
        ActivityController<RootActivity> controller = start();
        RootActivity activity = controller.get();
        idle(1000);
        AdManager.showPrivacyDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Clicks the last entry of the dialog's list, passing its position as the id as well.
        items.performItemClick(null, items.getCount() - 1, items.getCount() - 1);
        idle(500);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // Cleared after consent, so any event found later came from the ad path.
        analytics.loggedEvents.clear();
        // The interstitial is requested once the app-open window after the start has passed.
        idle(170000);
        assertFalse(analytics.loggedEvents.isEmpty());
        assertEquals("free_ad_delivery", analytics.loggedEvents.get(0).first);
    }

    /** Usage analytics stored on: a new process logs ad events from its start; a second RootActivity requests ads. */
    @Test
    public void storedAnalyticsLogsAndSecondActivityRequestsAds() {
        // Stored before start, so consent is read from storage as a new process would read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("usage_analytics_consent", 0).edit()
                .putBoolean("explicit_opt_in_v1", true).commit();
        // A new process: analytics not started, no splash shown yet.
        WeatherAppUtils.analytics = null;
        AdManager.splashChecked = false;
        start();
        idle(10000);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(logged(analytics, "app_open", "request", null));
        analytics.loggedEvents.clear();
        // A second RootActivity over the first; its requests must still be logged.
        start();
        idle(170000);
        assertTrue(logged(analytics, "interstitial", "request", null));
        // The reason is logged as text, so the no-fill code is compared as a string.
        assertTrue(logged(analytics, "interstitial", "load_failed", String.valueOf(AdRequest.ERROR_CODE_NO_FILL)));
    }
}
