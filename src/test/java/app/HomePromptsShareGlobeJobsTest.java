/*
 * Covers the home screen's prompts and side features: the rating prompt after long use, the
 * purchase offer on a later start, the reload dialog, sharing the current weather as a picture,
 * and the globe's drag and pinch. A local weather server runs for the whole class. newProcess
 * clears the statics that would otherwise carry a shown prompt, a reload dialog or a built
 * purchase view from one test into the next. start runs the first start with location granted and
 * waits until the current city has weather and the start screen is gone. Taps go through tap and
 * tab, which first wait until no animation, transition, connection work or dialog is under way.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;

import app.Data.CityItem;
import app.Screens.AnimatedOverlay;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.WeatherServer;
import unnamed.AdPlacementState;
import unnamed.ArrowState;
import unnamed.ConnectivityUtils;
import unnamed.GlView;
import unnamed.PermissionChecker;
import unnamed.PointChecker;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.UiTaskRunner;
import unnamed.WeatherAppUtils;
import unnamed.WidgetHelper;
import unnamed.WidgetHelper3;
import unnamed.WidgetUtils;

@RunWith(RobolectricTestRunner.class)
public class HomePromptsShareGlobeJobsTest {

    /**
     * Shared by all tests in the class; it is started before the first test and stopped after the
     * last.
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

    /** Each test is a new process: no prompt asked for, no reload dialog up, no purchase screen built. */
    @Before
    public void newProcess() {
        PermissionChecker.promptShown = false;
        RunActivity.isReloadDialogShown = false;
        WidgetHelper.purchaseView = null;
    }

    /** Starts the app as the launcher does; the first run goes through, location allowed, and its page gives way. */
    private static ActivityController<RootActivity> start() {
        // Cleared so the wait below sees the button this start makes.
        WidgetHelper3.buttonBg = null;
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        RootActivity activity = controller.get();
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), 60);
        WidgetHelper3.buttonBg.performClick();
        idle(1000);
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // Granting in the shadow as well keeps later permission checks in step with the 0
        // (PERMISSION_GRANTED) results passed below.
        shadowOf(activity).grantPermissions(location);
        activity.onRequestPermissionsResult(16248522, location, new int[]{0, 0});
        // Done when the current city has a temperature and the current screen index is no longer
        // 1.
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            return city != null && city.get_Current_Temperature() != null && AdPlacementState.currentScreen != 1;
        }, 60);
        idle(2000);
        return controller;
    }

    /** Taps a tab once the bar takes taps (no screen change or dialog under way). */
    private static void tap(RootActivity activity, String name) {
        // Waits up to 60 seconds for the overlay animation counter to reach 0 and for the
        // connectivity busy, transition and dialog flags to clear; no looper run follows the click
        // here.
        runUntil(() -> AnimatedOverlay.animationCounter.get() == 0 && !ConnectivityUtils.isBusy()
                && !ConnectivityUtils.transitionRunning && !ConnectivityUtils.dialogShowing, 60);
        activity.findViewById(ResourceIds.getId(activity, name)).performClick();
    }

    /** Taps a tab and waits for its screen. */
    private static void tab(RootActivity activity, String name, int screen) {
        tap(activity, name);
        // Then waits for the screen index to reach the expected value with its transition done,
        // and half a second more.
        runUntil(() -> AdPlacementState.currentScreen == screen && !ConnectivityUtils.transitionRunning, 60);
        idle(500);
    }

    /** The device has the store app, so the store page can open. */
    private static void installStore(RootActivity activity) {
        // A package with the store app's name goes into the shadow package manager, so the app
        // finds the store and can start its page.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
    }

    /** After sixteen counted tab taps the next one asks for a rating instead of switching; "yes" opens the store page. */
    @Test
    public void ratePromptAfterLongUse() {
        RootActivity activity = start().get();
        installStore(activity);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Sixteen taps alternate between Home (2) and Forecast (3); the last one, i = 15, ends on
        // Forecast. No new dialog may appear during them.
        for (int i = 0; i < 16; i++) {
            tab(activity, i % 2 == 0 ? "tabBarItem_Home" : "tabBarItem_Forecast", i % 2 == 0 ? 2 : 3);
            assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        }
        // The seventeenth tap shows the prompt instead, so the screen stays at Forecast (3).
        tap(activity, "tabBarItem_Home");
        idle(2000);
        assertEquals(3, AdPlacementState.currentScreen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(before, dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(ResourceIds.getStringId(activity, "my_rate_yes")),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Cleared so that the next started activity read is the one the yes button starts.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A market URI carrying the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // One prompt a run: the next tap switches screens again.
        tab(activity, "tabBarItem_Home", 2);
        assertEquals(2, AdPlacementState.currentScreen);
    }

    /** From the second start on, unpaid, a tab tap offers the purchase screen instead; its exit closes it. */
    @Test
    public void upsellOnSecondStart() {
        ActivityController<RootActivity> first = start();
        // The first run is taken down through pause, stop and destroy, so the next build is a
        // second start of the app.
        first.pause().stop().destroy();
        idle(1000);
        ActivityController<RootActivity> second = Robolectric.buildActivity(RootActivity.class).setup();
        second.windowFocusChanged(true);
        RootActivity activity = second.get();
        // Waits for the second start's tab bar to exist.
        runUntil(() -> activity.findViewById(ResourceIds.getId(activity, "tabBarItem_Forecast")) != null, 60);
        idle(3000);
        // The screen before the tap; the offer must leave it unchanged.
        int screen = AdPlacementState.currentScreen;
        tap(activity, "tabBarItem_Forecast");
        idle(2000);
        assertEquals(screen, AdPlacementState.currentScreen);
        // The offer view is published in WidgetHelper.purchaseView, which newProcess clears before
        // each test.
        View offer = WidgetHelper.purchaseView;
        assertNotNull(offer);
        assertTrue(offer.isShown());
        offer.findViewById(ResourceIds.getId(activity, "new_button_exit")).performClick();
        idle(2000);
        // The exit button takes the offer out of the view tree.
        assertNull(offer.getParent());
    }

    /** The reload dialog (UiTaskRunner 8) shows once; its button opens the store page and lets it show again. */
    @Test
    public void reloadDialog() {
        RootActivity activity = start().get();
        installStore(activity);
        // Posted to the main thread as the native library would (nothing in Java makes kind 8).
        new Handler(Looper.getMainLooper()).post(new UiTaskRunner((byte) 8));
        idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The message is key_reload passed through ArrowState.formatText.
        assertEquals(ArrowState.formatText(activity, activity.getString(ResourceIds.getResourceId(activity, "key_reload"))),
                shadowOf(dialog).getMessage().toString());
        // The flag is set while the dialog is up; clicking its button clears it again.
        assertTrue(RunActivity.isReloadDialogShown);
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(RunActivity.isReloadDialogShown);
    }

    /** With the share setting on, the home share button saves the picture and opens the chooser with it. */
    @Test
    public void shareCurrentWeather() {
        RootActivity activity = start().get();
        // Share is turned on before the home screen is shown, so the share button works there.
        SettingsStore.setShare(activity, true);
        tab(activity, "tabBarItem_Home", 2);
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(ResourceIds.getId(activity, "home_share_touch")).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser starts some time after the tap, so it is polled for; the one-element array
        // lets the lambda hand back the intent it read.
        runUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null, 60);
        assertNotNull(chooser[0]);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        assertEquals("content", image.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", image.getAuthority());
        // The provider serves the saved picture: its size, and the file it maps to decodes.
        try (Cursor served = activity.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertTrue(served.getLong(served.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0);
        }
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // The URI's path without its leading slash is taken as a path under the cache directory,
        // e.g. /images/x.png gives cacheDir/images/x.png; inJustDecodeBounds reads only the
        // header, which is enough to get the picture's size.
        BitmapFactory.decodeFile(new File(activity.getCacheDir(), image.getPath().substring(1)).getPath(), size);
        assertTrue(size.outWidth > 0 && size.outHeight > 0);
    }

    /** A drag turns the home globe and a pinch zooms it; each frame hands the turn on to the renderer. */
    @Test
    public void globeDragAndPinch() {
        RootActivity activity = start().get();
        tab(activity, "tabBarItem_Home", 2);
        GlView globe = WidgetUtils.glView;
        // What the GL thread calls: the surface comes, the scene is made, frames are drawn.
        globe.renderer.onSurfaceCreated(null, null);
        globe.renderer.onSurfaceChanged(null, 480, 800);
        globe.renderer.onDrawFrame(null);
        globe.renderer.onDrawFrame(null);
        float latitude = PointChecker.latitudeAxis.value;
        float longitude = PointChecker.longitudeAxis.value;
        // WidgetUtils.pinchStartY is the value read as the zoom.
        float zoom = WidgetUtils.pinchStartY;

        // One finger drags right and down and lets go while moving.
        long t = SystemClock.uptimeMillis();
        // Five moves of 20 px right and 10 px down, 16 ms apart, take the finger from (100, 300)
        // to (200, 350); lifting 16 ms after the last move keeps its speed.
        globe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 5; i++) {
            globe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100 + i * 20, 300 + i * 10, 0));
        }
        globe.dispatchTouchEvent(MotionEvent.obtain(t, t + 96, MotionEvent.ACTION_UP, 200, 350, 0));
        assertTrue(PointChecker.latitudeAxis.value > latitude);
        float turned = PointChecker.longitudeAxis.value;
        assertTrue(turned > longitude);
        // The globe goes on turning with the next frames.
        globe.renderer.onDrawFrame(null);
        assertTrue(PointChecker.longitudeAxis.value > turned);

        // Two fingers spread apart: the zoom grows.
        t = SystemClock.uptimeMillis();
        // The first pointer goes down alone, then the second joins at index 1; both start 60 px
        // apart from each other on each axis.
        pinch(globe, t, MotionEvent.ACTION_DOWN, 0, 1);
        pinch(globe, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 2);
        for (int i = 1; i <= 5; i++) {
            // apart grows by 20 px each step up to 100, moving each finger outward along the
            // diagonal.
            pinch(globe, t + i * 16, MotionEvent.ACTION_MOVE, i * 20, 2);
        }
        // The second finger lifts first, then the first; the zoom must then read larger than
        // before the pinch.
        pinch(globe, t + 96, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 2);
        pinch(globe, t + 112, MotionEvent.ACTION_UP, 100, 1);
        assertTrue(WidgetUtils.pinchStartY > zoom);
    }

    /** Two fingers on a diagonal around (200, 300), each `apart` px further out than at the start. */
    private static void pinch(View view, long time, int action, int apart, int pointers) {
        // Pointer 0 sits at (170 - apart, 270 - apart) and pointer 1 at (230 + apart, 330 +
        // apart). With apart = 100 they are at (70, 170) and (330, 430), about 368 px apart,
        // against about 85 px at apart = 0.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            int side = i == 0 ? -1 : 1;
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 200 + side * (30 + apart);
            coords[i].y = 300 + side * (30 + apart);
        }
        // obtain takes the pointer count, ids and coordinates; meta and button state are 0,
        // precision is 1, and device, edge flags, source and flags are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void idle(long millis) {
        // Moves the shadow clock by millis and runs every main-looper task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, letting background work go on, until the condition holds or the time is up. */
    private static void runUntil(BooleanSupplier condition, int seconds) {
        // Real-time limit: each pass gives the looper 100 ms of shadow time, checks the condition
        // and sleeps 20 ms; a timeout returns silently.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle(100);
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
