/*
 * Drives the cities screen end to end under Robolectric: each test boots RootActivity as on a
 * first run, answers the start button and permission prompt, then works the screen through clicks,
 * synthetic touch and key events and faked activity results. It checks both the stored city list
 * and the rows on screen. A local weather server, shared by every test in the class, answers
 * searches and weather requests. Background work runs on real threads while the main looper only
 * moves when idled, so runUntil alternates idling with short real sleeps while polling a
 * condition. The assertions after each wait are what fail, because runUntil never does.
 */
package app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.RootActivity;
import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.Screens.Items.BarCities;

import background.internal.WeatherUpdateJobService;

import com.woxthebox.draglistview.DragListView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import app.Screens.Items.BarButtonsCitys;

import server.WeatherServer;
import unnamed.AdPlacementState;
import unnamed.PreferenceWriter;
import unnamed.WidgetUpdater;
import unnamed.ResourceIds;
import unnamed.WeatherAppUtils;
import unnamed.CityBarItem;
import unnamed.CityCache;
import unnamed.CityNames;
import unnamed.SettingsCache;
import unnamed.WidgetHelper3;

/** The cities screen's jobs, run from the app's start as a new user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class ScreenCitiesJobsTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last;
     * tests share it and must not rely on state it keeps between them.
     */
    private static HttpServer server;
    /**
     * The activity built in start() for the current test; each test gets a fresh one.
     */
    private RootActivity activity;

    /**
     * Gives start() the running test's name, which decides whether location is enabled and whether
     * the first-run permission is refused.
     */
    @Rule
    public final TestName name = new TestName();

    /**
     * Started once per class rather than per test, so the first-run cities and every search in all
     * tests go through the same server instance.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startAsProxy();
    }

    /**
     * Runs after the last test so the server's port and threads do not outlive the class.
     */
    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    /**
     * First run: Start, location allowed (refused for the location test); the cities screen opens
     * with the demo cities' weather. The device has a speech recognizer; for the location test it
     * also has location on.
     */
    @Before
    public void start() throws Exception {
        // A new process: the app's static caches of the earlier test's settings and cities are gone.
        SettingsCache.put(-1234, "setting_key_tracking");
        // Cached city entries and the loaded flag are static, so without clearing them a test
        // would see the previous test's cities instead of a first-run state.
        CityCache.entries.clear();
        CityNames.loaded = false;
        // Registers an activity for the speech intent so a lookup for a recognizer finds one;
        // voiceSearchSearchesTheRecognisedText depends on this.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.recognizer";
        recognizer.activityInfo.name = "speech.recognizer.Recognize";
        // The resolve info is matched against an intent carrying only the recognize-speech action,
        // so a query for that action resolves to the fake package.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        // Building the controller creates the activity object but not its lifecycle, so the
        // location manager can be configured before onCreate runs.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class);
        // Only tests whose names begin with "location" get location services on; for example
        // locationButtonListsNearbyCitiesAndSetsTheLocationCity qualifies, so renaming it would
        // change its setup.
        if (name.getMethodName().startsWith("location")) {
            ShadowLocationManager locations = Shadows.shadowOf(controller.get().getSystemService(LocationManager.class));
            locations.setLocationEnabled(true);
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        }
        // setup() runs create, start and resume; the window focus that follows is a separate step.
        controller.setup();
        // Focus is given explicitly because setup() leaves the window unfocused.
        controller.windowFocusChanged(true);
        activity = controller.get();
        // Waits up to 30 seconds for the start button to exist and to have a listener; clicking
        // before the listener is attached would do nothing.
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), 30);
        // The start button leads to the permission request answered on the next line.
        WidgetHelper3.buttonBg.performClick();
        // Allows the permission for every test except the "location" ones, which refuse it so
        // their demo-city start matches the javadoc above.
        answerPermissionDialog(!name.getMethodName().startsWith("location"));
        // Ready means a current city exists, its temperature has arrived from the server and the
        // ad state's current screen is no longer 1; the wait is up to 60 seconds.
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            return city != null && city.get_Current_Temperature() != null && AdPlacementState.currentScreen != 1;
        }, 60);
        // A condition that never holds makes runUntil a plain two-second settle for work started
        // by the first load.
        runUntil(() -> false, 2);
        layout();
    }

    /** Lets the window lay out what changed, as the next frame would. */
    private void layout() throws InterruptedException {
        runUntil(() -> false, 0);
        // Runs every task already due on the main looper without moving its clock, which includes
        // pending layout passes.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a GPS fix stamped with both the current wall time and the elapsed-realtime clock, so
     * its age reads as zero either way.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Returns as soon as the condition holds, or silently at the wall-clock deadline; callers
     * assert afterwards. The condition is first checked only after one 100 ms idle, so a true
     * condition still costs one step.
     */
    private static void runUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        // The deadline is in real time, because server replies and job work arrive on real threads
        // whatever the looper's clock says.
        long end = System.currentTimeMillis() + seconds * 1000L;
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            // Each pass moves the main looper's virtual clock 100 ms and runs what falls due, so
            // timed animations and delayed posts progress.
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives background threads time to post results. With 2 seconds there
            // are at most 2000 / 20 = 100 passes, that is at most 10 virtual seconds, and fewer
            // when idling itself takes real time.
            Thread.sleep(20);
        }
    }

    /**
     * Reads the saved list in stored order, which is the order the screen and the city bar are
     * compared against; any entry that is not an AllCityItem throws a ClassCastException.
     */
    private ArrayList<String> storedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Object o : WeatherAppUtils.loadCityList(activity)) {
            MyManagerCitys.AllCityItem item = (MyManagerCitys.AllCityItem) o;
            ids.add(item.get_CityID());
        }
        return ids;
    }

    /**
     * Lays out first so the adapter's latest data is bound; findViewByPosition returns null for a
     * position that is not attached, so index must be a visible row.
     */
    private View row(int index) throws InterruptedException {
        layout();
        return ScreenCities.get().citiesList.getRecyclerView().getLayoutManager().findViewByPosition(index);
    }

    /**
     * Resolves the view id from its resource name at run time; an unknown name or a view that is
     * not a TextView fails with an exception rather than an assertion.
     */
    private String text(View root, String id) {
        return ((TextView) root.findViewById(ResourceIds.getViewId(id))).getText().toString();
    }

    /** Every saved city shows with its current weather, and the "last update" line shows. */
    @Test
    public void listShowsEveryCityWithItsWeather() throws Exception {
        // The first run stores the two demo cities, so the list and the adapter must both hold
        // exactly two.
        ArrayList<String> ids = storedIds();
        assertEquals(2, ids.size());
        assertEquals(2, ScreenCities.get().citiesList.getAdapter().getItemCount());
        for (int i = 0; i < ids.size(); i++) {
            CityItem city = WeatherAppUtils.loadCity(activity, ids.get(i));
            // Names go through get_Name(activity), which takes a context, so the row is compared
            // with the same value the app resolves, not a raw stored field.
            assertEquals(city.get_Name(activity), text(row(i), "all_table_city"));
            assertEquals(city.get_Country(), text(row(i), "all_table_country"));
            // Accepts an optional minus then digits then anything, for example "-3°" or "21".
            assertTrue(text(row(i), "all_table_temperature").matches("-?\\d+.*"));
        }
        assertTrue(ScreenCities.get().updateText2.getText().length() > 0);
    }

    /** Tapping a row selects it and shows its edit icons; tapping it again deselects it. */
    @Test
    public void tapSelectsAndDeselectsARow() throws Exception {
        // The edit area of the second row is held across clicks; the checks below read its
        // visibility on this same view object.
        View edit = row(1).findViewById(ResourceIds.getViewId("rlWeatherAdd"));
        assertEquals(View.GONE == edit.getVisibility() || View.INVISIBLE == edit.getVisibility(), true);
        // Row views are fetched again after each wait, since a rebind may replace the view at that
        // position.
        row(1).performClick();
        runUntil(() -> false, 1);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // The adapter's selectedCity holds the selected city's id, here the second stored id.
        assertEquals(storedIds().get(1), ((unnamed.CityListAdapter) ScreenCities.get().citiesList.getAdapter()).selectedCity);
        row(1).performClick();
        runUntil(() -> false, 1);
        // Deselecting sets selectedCity to the empty string, not null.
        assertEquals("", ((unnamed.CityListAdapter) ScreenCities.get().citiesList.getAdapter()).selectedCity);
        assertTrue(edit.getVisibility() != View.VISIBLE);
    }

    /** A selected city's delete icon removes it from the stored list and the screen. */
    @Test
    public void deleteIconRemovesTheSelectedCity() throws Exception {
        // Ids are captured before the delete, for example [a, b], so the expected list after it is
        // [b].
        ArrayList<String> ids = storedIds();
        row(0).performClick();
        runUntil(() -> false, 1);
        // The garbage icon is only reachable after the row's selection has had a second to show
        // its edit icons.
        row(0).findViewById(ResourceIds.getViewId("imageGarbage")).performClick();
        runUntil(() -> false, 2);
        layout();
        // subList(1, 2) is the one remaining id, and the stored order must keep it first.
        assertEquals(ids.subList(1, 2), storedIds());
        assertEquals(1, ScreenCities.get().citiesList.getAdapter().getItemCount());
        assertEquals(WeatherAppUtils.loadCity(activity, ids.get(1)).get_Name(activity), text(row(0), "all_table_city"));
    }

    /** The edit icon's rename dialog gives the city a new name; its restore button brings back the old one. */
    @Test
    public void renameDialogRenamesAndRestores() throws Exception {
        // The original name is read before any edit so the restore step can be checked against it.
        String id = storedIds().get(0);
        String name = WeatherAppUtils.loadCity(activity, id).get_Name(activity);
        row(0).performClick();
        runUntil(() -> false, 1);
        // The edit icon opens the rename dialog, which ShadowAlertDialog records as the latest
        // dialog.
        row(0).findViewById(ResourceIds.getViewId("imageEdit")).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The field starts with the city's current name, which the next assertion checks.
        EditText input = dialog.findViewById(ResourceIds.getViewId("edit_field"));
        assertEquals(name, input.getText().toString());
        // Typed on a hardware keyboard once the dialog is laid out.
        input.setText("");
        runUntil(() -> false, 1);
        // The virtual key map turns each character into its down and up events, shift included for
        // the capital H, so the text arrives through the dialog's key handling instead of setText.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Home town".toCharArray())) {
            dialog.dispatchKeyEvent(key);
        }
        // The positive button saves the typed name both to storage and to the visible row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> false, 1);
        assertEquals("Home town", WeatherAppUtils.loadCity(activity, id).get_Name(activity));
        assertEquals("Home town", text(row(0), "all_table_city"));

        // Reopening the dialog and pressing its neutral button must bring back the name read at
        // the start, in storage and on screen.
        row(0).findViewById(ResourceIds.getViewId("imageEdit")).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        runUntil(() -> false, 1);
        assertEquals(name, WeatherAppUtils.loadCity(activity, id).get_Name(activity));
        assertEquals(name, text(row(0), "all_table_city"));
    }

    /** The add button opens the search; typed text finds cities through the server; "+" adds one. */
    @Test
    public void searchFindsAndAddsACity() throws Exception {
        // The screen is fetched once; the same instance is used for the search box, the result
        // list and the cities list.
        ScreenCities screen = ScreenCities.get();
        // The globe's surface has come (what its GL thread calls), so its renderer holds the list.
        unnamed.WidgetUtils.glView.renderer.onSurfaceCreated(null, null);
        // Calling onSurfaceCreated on the test thread is what makes CityNames.loaded true here.
        assertTrue(CityNames.loaded);
        BarButtonsCitys.get().addButton.performClick();
        runUntil(() -> false, 2);
        // A finger's tap on the field turns it into the search box.
        long now = SystemClock.uptimeMillis();
        // A down and up at the same spot 50 ms apart is the tap that changes the field into the
        // search box; setText alone would not.
        screen.searchEditText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.searchEditText.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        runUntil(() -> false, 1);
        // A string that matches no city must leave the result list empty after three seconds.
        screen.searchEditText.setText("xyzzyq");
        runUntil(() -> false, 3);
        assertEquals(0, ScreenCities.cityItems.size());
        screen.searchEditText.setText("Berl");
        // getTextSize is in pixels; dividing by scaledDensity gives the size in sp, which must
        // exceed 10.
        assertTrue(screen.searchEditText.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity > 10);
        // Waits up to 8 seconds for the server's matches to fill the list adapter.
        runUntil(() -> screen.searchListView.getAdapter() != null && screen.searchListView.getAdapter().getCount() > 0, 8);
        layout();
        View result = screen.searchListView.getChildAt(0);
        assertEquals("Berlin", text(result, "search_table_item_city"));
        assertEquals("Germany", text(result, "search_table_item_country"));
        // The add button on the first result stores the city; the stored list grows from 2 to 3
        // with the new id appended last.
        result.findViewById(ResourceIds.getViewId("search_table_item_button_add")).performClick();
        runUntil(() -> storedIds().size() == 3, 5);
        // A new city is appended to the end of the stored list.
        assertEquals("CIT060214", storedIds().get(2));
        // The list page comes back with the added city as its last row.
        runUntil(() -> screen.citiesList.getAdapter().getItemCount() == 3, 5);
        assertEquals(3, screen.citiesList.getAdapter().getItemCount());
        assertEquals("Berlin", text(row(2), "all_table_city"));
        assertTrue(row(2).isShown());

        // The add queued the city's weather request; the system runs the scheduled job.
        JobScheduler scheduler = activity.getSystemService(JobScheduler.class);
        // Adding a city schedules a job with id 23002; the test waits up to 20 seconds for it to
        // show as pending.
        runUntil(() -> scheduler.getPendingJob(23002) != null, 20);
        // The pending job is cancelled and its service is started directly below with the same id,
        // so the job runs on this thread.
        scheduler.cancel(23002);
        // The JobParameters carry the same job id, 23002, as the job that was cancelled.
        Robolectric.setupService(WeatherUpdateJobService.class)
                .onStartJob(new JobParameters(null, null, 23002, null, null, null, 0, false, false, false, null, null, null));
        runUntil(() -> WeatherAppUtils.loadCity(activity, "CIT060214").get_Current_Temperature() != null, 60);
        assertTrue(WeatherAppUtils.loadCity(activity, "CIT060214").get_Current_Temperature() != null);
        // Switching to the home tab rebuilds the city bar from the stored list.
        activity.findViewById(ResourceIds.getViewId("tabBarItem_Home")).performClick();
        runUntil(() -> false, 2);
        ArrayList<String> bar = new ArrayList<>();
        // The bar's items are CityBarItem objects; their ids, in order, must equal the stored ids.
        for (Object item : BarCities.get().cityItems) {
            bar.add(((CityBarItem) item).cityId);
        }
        assertEquals(storedIds(), bar);

        // Two drags on the city bar make the added city the active one.
        dragCityBar();
        dragCityBar();
        assertEquals("CIT060214", WeatherAppUtils.getCurrentCity(activity).get_CityID());
    }

    /** Drags the home screen's city bar to the left by one card and lets it settle. */
    private void dragCityBar() throws InterruptedException {
        // The shared AppFlags instance holds the bar view the drags are sent to.
        View wheel = unnamed.AppFlags.getInstance().target;
        float y = wheel.getHeight() / 2f;
        // The drag starts at 80% of the width and moves 6% per step over 10 steps, ending at 20%:
        // a leftward swipe of 60% of the width at the vertical centre.
        float x = wheel.getWidth() * 0.8f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves are 16 ms apart, roughly one per frame, so the bar sees a steady swipe rather than
        // a jump.
        for (int i = 1; i <= 10; i++) {
            x -= wheel.getWidth() * 0.06f;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift comes at 176 ms, one frame after the last move at 160 ms, and three seconds are
        // left for the bar to settle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y, 0));
        runUntil(() -> false, 3);
    }

    /** With 25 saved cities the add button shows the limit message instead of the search. */
    @Test
    public void addButtonAtTheLimitShowsItsMessage() throws Exception {
        // Starts from the two saved cities and appends made-up entries until there are 25; for
        // example, with two entries the ids run from "CIT06002" to "CIT060024".
        ArrayList<MyManagerCitys.AllCityItem> list = WeatherAppUtils.loadCityList(activity);
        // Each entry is marked as not being the location city, so only the count of saved cities
        // changes.
        while (list.size() < 25) {
            MyManagerCitys.AllCityItem item = new MyManagerCitys.AllCityItem();
            item.set_Location(false);
            item.set_CityID("CIT0600" + list.size());
            list.add(item);
        }
        // Saving replaces the stored list, so the add button reads 25 cities when it is clicked.
        WeatherAppUtils.saveCityList(activity, list);
        BarButtonsCitys.get().addButton.performClick();
        runUntil(() -> ShadowAlertDialog.getLatestDialog() != null, 5);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(ResourceIds.getStringId(activity, "key_alert_city_limit_text")),
                Shadows.shadowOf(dialog).getMessage().toString());
        // The ad state's screenState is also checked; it must read 5 after the limit dialog.
        assertEquals(5, unnamed.AdPlacementState.screenState);
    }

    /** Answers the app's permission request as the system dialog does: through the activity result. */
    private void answerPermissionDialog(boolean allow) throws InterruptedException {
        // The shadow records activities started for a result and can feed a result back.
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // A one-element array, because the lambda below can only change a captured variable
        // through an effectively final reference.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Each started intent is taken off the queue as it is read, so intents other than the
        // permission request are dropped while waiting; if none arrives within 5 seconds, asked[0]
        // stays null and the next line throws.
        runUntil(() -> {
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                asked[0] = next;
            }
            return asked[0] != null;
        }, 5);
        // The requested permission names come from the intent itself, so the answer covers exactly
        // what the app asked for.
        String[] permissions = asked[0].intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Java fills new int arrays with 0, which is PackageManager.PERMISSION_GRANTED; -1 is
        // PERMISSION_DENIED.
        int[] results = new int[permissions.length];
        if (allow) {
            shadow.grantPermissions(permissions);
        } else {
            Arrays.fill(results, -1);
        }
        // Delivered as an activity result with the platform's names and results extras, which the
        // activity hands to its permission-result callback.
        shadow.receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * For a user who refused location at the first run (demo cities): the location button
     * asks for the permission. Refused: no cities are looked up and the list stays as it was.
     * Allowed: the cities near the device come from the server, and "+" makes the chosen one the
     * location city.
     */
    @Test
    public void locationButtonListsNearbyCitiesAndSetsTheLocationCity() throws Exception {
        // This test refused location at the first run, so the two demo cities are stored and none
        // of them is a location city.
        ArrayList<String> before = storedIds();
        assertEquals(2, before.size());
        activity.findViewById(ResourceIds.getViewId("tabBarItem_Cities")).performClick();
        runUntil(() -> false, 2);
        // Denying the permission in the shadow makes permission checks fail until the next answer
        // grants it.
        Shadows.shadowOf(activity).denyPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // The last known fix is set before the button is pressed; with it, the allowed search
        // below expects Vienna as its first result.
        Shadows.shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.21, 16.37));
        ScreenCities screen = ScreenCities.get();
        BarButtonsCitys.get().geoButton.performClick();
        // Refusing must still leave a result list, but an empty one, and must not touch the stored
        // cities.
        answerPermissionDialog(false);
        runUntil(() -> screen.searchListView.getAdapter() != null, 5);
        assertEquals(0, screen.searchListView.getAdapter().getCount());
        assertEquals(before, storedIds());

        // The right button is clicked on this screen before the location button is tried again.
        screen.rightButton.performClick();
        runUntil(() -> false, 2);
        BarButtonsCitys.get().geoButton.performClick();
        // Allowing grants the permission in the shadow, so the lookup can read the fix set above;
        // server replies may take up to 30 seconds.
        answerPermissionDialog(true);
        runUntil(() -> screen.searchListView.getAdapter().getCount() > 0, 30);
        assertTrue(screen.searchListView.getAdapter().getCount() > 0);
        layout();
        View result = screen.searchListView.getChildAt(0);
        assertEquals("Vienna", text(result, "search_table_item_city"));
        result.findViewById(ResourceIds.getViewId("search_table_item_button_add")).performClick();
        // The chosen nearby city is stored first, ahead of the two demo cities, as the next two
        // lines check.
        runUntil(() -> storedIds().contains("CIT062245"), 5);
        before.add(0, "CIT062245");
        assertEquals(before, storedIds());
        // The first stored entry's get_Location flag marks it as the location city.
        assertTrue(((MyManagerCitys.AllCityItem) WeatherAppUtils.loadCityList(activity).get(0)).get_Location());
    }

    /** The microphone starts speech recognition; the recognised text runs the same search. */
    @Test
    public void voiceSearchSearchesTheRecognisedText() throws Exception {
        ScreenCities screen = ScreenCities.get();
        // The mic starts an activity for a result with the speech action; start() made that action
        // resolvable.
        screen.findViewById(ResourceIds.getViewId("cities_mic")).performClick();
        runUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null, 5);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // The recognizer's reply is a list of candidate strings; only "berlin" is returned here.
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("berlin"));
        Shadows.shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        runUntil(() -> screen.searchListView.getAdapter() != null && screen.searchListView.getAdapter().getCount() > 0, 8);
        layout();
        // The field keeps the recognized text exactly, lower case, while the server result shows
        // "Berlin".
        assertEquals("berlin", screen.searchEditText.getText().toString());
        assertEquals("Berlin", text(screen.searchListView.getChildAt(0), "search_table_item_city"));
    }

    /** Dragging the first row's handle below the second saves the new order; the active city stays the same. */
    @Test
    public void dragHandleReordersTheSavedCities() throws Exception {
        // At first run the first stored city is the active one; the drag must change the order
        // without changing which city is active.
        ArrayList<String> ids = storedIds();
        assertEquals(ids.get(0), WeatherAppUtils.getCurrentCity(activity).get_CityID());
        DragListView list = ScreenCities.get().citiesList;
        View handle = row(0).findViewById(ResourceIds.getViewId("imageMove"));
        int[] origin = new int[2];
        int[] start = new int[2];
        int[] target = new int[2];
        // All three positions are window coordinates, and the list's own position is subtracted,
        // because list touch events are in its local coordinates.
        list.getLocationInWindow(origin);
        handle.getLocationInWindow(start);
        row(1).getLocationInWindow(target);
        // The press lands on the centre of the first row's move handle.
        float x = start[0] - origin[0] + handle.getWidth() / 2f;
        float y = start[1] - origin[1] + handle.getHeight() / 2f;
        // The drag ends 90% of the way down the second row, so the first row passes it.
        float endY = target[1] - origin[1] + row(1).getHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves divide the distance into even tenths; the 16 ms idle after each one lets timed
        // work that the list posts during the drag run before the next move.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + (endY - y) * i / 10, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, endY, 0));
        // Waits up to 3 seconds for the stored order to differ from the captured one; the next
        // assertions check that it is exactly swapped.
        runUntil(() -> !storedIds().equals(ids), 3);
        assertEquals(Arrays.asList(ids.get(1), ids.get(0)), storedIds());
        assertEquals(WeatherAppUtils.loadCity(activity, ids.get(1)).get_Name(activity), text(row(0), "all_table_city"));
        // The active city is still the one that was first before the drag, now in the second row.
        assertEquals(ids.get(0), WeatherAppUtils.getCurrentCity(activity).get_CityID());
    }
}
