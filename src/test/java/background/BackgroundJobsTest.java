/*
 * Drives the app's background work under Robolectric against a local weather server that is
 * restarted whenever the test needs different weather. setUp saves London and Tokyo through
 * WeatherAppUtils and then empties the weather_jobs queue and the job scheduler, so every test
 * starts with nothing pending. Each test starts some entry point (RootActivity, BootReceiver,
 * UpdateService or WidgetUpdater), waits with await until job 23001 or 23002 is pending, and runs
 * it through runJob. It then polls stored city data and posted notifications until the expected
 * change shows. Nothing can be asserted at once, because the app's worker threads finish on their
 * own schedule and only await keeps the looper and those threads moving.
 */
package background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.Data.CityItem;
import app.RootActivity;

import background.internal.UpdateService;
import background.internal.WeatherUpdateJobService;

import com.sun.net.httpserver.HttpServer;

import ada.Addons.MyFabric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.WeatherServer;
import unnamed.CityCache;
import unnamed.CityNames;
import unnamed.Clock2;
import unnamed.PreferenceWriter;
import unnamed.ResourceIds;
import unnamed.SettingsCache;
import unnamed.SettingsStore;
import unnamed.WeatherJobScheduler;
import unnamed.WeatherNotifications;
import unnamed.WeatherRenderer;
import unnamed.WeatherAppUtils;
import unnamed.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static final String SETTINGS = "com.deluxeware.weathernow.datasettingsv6";
    /**
     * Shared by every test in the class; serveTokyoAt replaces the server, so later tests see
     * whatever weather the last restart served.
     */
    private static HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
        // The property is set only by serveTokyoAt; clearing it keeps a changed city list from
        // reaching other test classes in the same JVM.
        System.clearProperty("weather.cities");
    }

    /** Restarts the weather stand-in on its city list with Tokyo moved to the given latitude, an input of its model. */
    private static void serveTokyoAt(double latitude) throws Exception {
        List<String> lines = new ArrayList<>();
        // Always reads the file under stubs/server rather than the last temp copy, so each call
        // starts from Tokyo's stored latitude and the exact "\t35.6895\t" match still hits; a call
        // with 0 writes "\t0.0\t" because a double joins a string as 0.0.
        for (String line : Files.readAllLines(Path.of("stubs/server/cities.tsv"))) {
            lines.add(line.startsWith("CIT089123\t") ? line.replace("\t35.6895\t", "\t" + latitude + "\t") : line);
        }
        Path list = Files.createTempFile("cities", ".tsv");
        list.toFile().deleteOnExit();
        Files.write(list, lines);
        System.setProperty("weather.cities", list.toString());
        // The server reads the city list when it starts, so it is stopped with no delay and
        // started again on the new file.
        server.stop(0);
        startServer();
    }

    /**
     * The pole in its winter half of the year by the stand-in's seasons (the north is warmest on day 200): its
     * temperature stays below 32 °F there at any hour, while at the equator it stays above.
     */
    private static double winterPole() {
        int day = LocalDate.now(ZoneOffset.UTC).getDayOfYear();
        // The cosine is positive within about 91 days of day 200, the north's warm half, and then
        // the south pole is in winter; for example day 200 gives cos 0 = 1 and -90, while day 17
        // gives an angle near -3.15 rad, a cosine near -1, and 90.
        return Math.cos(2 * Math.PI * (day - 200) / 365.25) > 0 ? -90 : 90;
    }

    /** The update check's dialog flag outlives Robolectric's reset of each test. */
    @After
    public void closeUpdateDialog() {
        MyFabric.dialogShowing = false;
    }

    /** Two saved cities, with nothing queued or scheduled yet. */
    @Before
    public void setUp() throws Exception {
        WidgetUpdater.setAppContext(context);
        // Clears the in-memory city entries so the two cities below are added to an empty cache.
        CityCache.entries.clear();
        CityNames.loaded = false;
        WeatherAppUtils.addCity(context, city("CIT059028", "London", "51.5085", "-0.12574"), false);
        WeatherAppUtils.addCity(context, city("CIT089123", "Tokyo", "35.6895", "139.69171"), false);
        // Adding a city queues its update: let that settle, then start from an empty queue.
        await(() -> WeatherJobScheduler.loadRequestQueue(context).length() == 2 && pending(23002));
        context.getSharedPreferences("weather_jobs", 0).edit().clear().commit();
        scheduler().cancelAll();
    }

    private static CityItem city(String id, String name, String lat, String lon) {
        CityItem city = new CityItem();
        city.set_CityID(id);
        city.put("name", name);
        city.put("lat", lat);
        city.put("long", lon);
        return city;
    }

    private String lastUpdate(String id) {
        // Cleared before each load, so the value read comes from a fresh load and not from an
        // entry kept by an earlier call in the same test.
        CityCache.entries.clear();
        CityNames.loaded = false;
        return WeatherAppUtils.loadCity(context, id).get_LastUpdate();
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private boolean pending(int id) {
        for (JobInfo job : scheduler().getAllPendingJobs()) {
            if (job.getId() == id) return true;
        }
        return false;
    }

    /** Runs the main looper and the app's worker threads until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before anything runs, so a condition that already holds costs
        // nothing; the 60 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the main looper by 100 ms of simulated time runs posted callbacks and
            // timers, and the 50 ms real sleep gives the app's own threads time to finish their
            // network and storage work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** A request is stored in the weather_jobs queue and job 23002 is scheduled for it. */
    private void awaitQueued() throws InterruptedException {
        await(() -> WeatherJobScheduler.loadRequestQueue(context).length() > 0 && pending(23002));
    }

    /** Android starts the job the scheduler holds: the job service's onStartJob with its parameters. */
    private void runJob(int id) throws Exception {
        assertTrue("job " + id + " pending", pending(id));
        // Cancelled first, as the system drops a one-off job it starts, so any later pending()
        // check sees only jobs this run schedules, such as the 23002 that job 23001 queues.
        scheduler().cancel(id);
        // Only the job id matters to the service here; every other argument is left null, zero or
        // false.
        JobParameters params = new JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null);
        WeatherUpdateJobService service = Robolectric.setupService(WeatherUpdateJobService.class);
        // Under the JobService contract, true means the work goes on in the background, so each
        // caller must then await its effect.
        assertTrue(service.onStartJob(params));
    }

    /** The app's start schedules the periodic job and the alarm; the periodic job updates every city. */
    @Test
    public void startSchedulesPeriodicJobThatUpdatesEveryCity() throws Exception {
        // Both stamps are read before anything runs, so the final wait passes only once each city
        // has been stored again.
        String london = lastUpdate("CIT059028");
        String tokyo = lastUpdate("CIT089123");
        Robolectric.buildActivity(RootActivity.class).setup();
        await(() -> pending(23001));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // Job 23001 does not update the cities itself: it queues the request and schedules 23002,
        // which does the update.
        runJob(23001);
        awaitQueued();
        runJob(23002);
        await(() -> !london.equals(lastUpdate("CIT059028")) && !tokyo.equals(lastUpdate("CIT089123")));
    }

    /** A refresh of one city is queued in weather_jobs and job 23002 updates that city alone. */
    @Test
    public void queuedCityRequestUpdatesOnlyThatCity() throws Exception {
        String london = lastUpdate("CIT059028");
        String tokyo = lastUpdate("CIT089123");
        WidgetUpdater.sendCityUpdate(context, "CIT089123", false);
        awaitQueued();
        // The first queued entry must name Tokyo, which proves the request is limited to one city.
        assertEquals("CIT089123", WeatherJobScheduler.loadRequestQueue(context).optJSONObject(0).optString("city"));
        runJob(23002);
        await(() -> !tokyo.equals(lastUpdate("CIT089123")));
        // London's stamp is read again only after Tokyo has changed, so a wrongly included London
        // update would have had time to land.
        assertEquals(london, lastUpdate("CIT059028"));
    }

    /** After boot the jobs and the alarm are scheduled again. */
    @Test
    public void bootSchedulesJobsAndAlarmAgain() throws Exception {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        new BootReceiver().onReceive(context, new Intent("android.intent.action.BOOT_COMPLETED"));
        await(() -> pending(23001) && shadowOf(alarms).getNextScheduledAlarm() != null);
    }

    /** The update service, started, broadcasts an update of every city to UpdateReceiver, which queues it. */
    @Test
    public void updateServiceBroadcastsItsUpdate() throws Exception {
        String london = lastUpdate("CIT059028");
        // Flags 0 and start id 1 make a plain first start.
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        awaitQueued();
        runJob(23002);
        await(() -> !london.equals(lastUpdate("CIT059028")));
    }

    private Notification weatherNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null while no notification with id 1 is posted, which both the polling and the
        // final cancel check depend on.
        return shadowOf(manager).getNotification(1);
    }

    private String text(View view, String name) {
        return ((TextView) view.findViewById(ResourceIds.getViewId(context, name))).getText().toString();
    }

    private float tokyoTemperature() {
        String temperature = WeatherAppUtils.loadCity(context, "CIT089123").get_Current_Temperature();
        // NaN marks a city with no stored temperature yet; every comparison with NaN is false, so
        // callers test it explicitly.
        return temperature == null ? Float.NaN : Float.parseFloat(temperature);
    }

    /** A refresh of Tokyo, queued and run as job 23002. */
    private void updateTokyo() throws Exception {
        WidgetUpdater.sendCityUpdate(context, "CIT089123", false);
        awaitQueued();
        runJob(23002);
    }

    /** The weather notification once it shows Tokyo's stored weather, which is above 32 °F or not. */
    private View awaitWeatherNotification(boolean warm) throws InterruptedException {
        // A one-slot array lets the lambda hand back the inflated view, because a lambda cannot
        // assign a local variable.
        View[] shown = new View[1];
        await(() -> {
            Notification notification = weatherNotification();
            float temperature = tokyoTemperature();
            // The >= binds tighter than !=, so this reads (temperature >= 32) != warm and keeps
            // polling while the stored weather is on the wrong side of 32 °F for the caller.
            if (notification == null || Float.isNaN(temperature) || temperature >= 32 != warm) return false;
            CityItem city = WeatherAppUtils.loadCity(context, "CIT089123");
            shown[0] = notification.contentView.apply(context, null);
            String degrees = WeatherRenderer.formatTemp(context, city.get_Current_Temperature());
            // The shown number is the formatted temperature rounded to a whole degree; for
            // example, a formatted "71.6" must appear as "72".
            return text(shown[0], "textTemperature").equals(Math.round(Float.parseFloat(degrees)) + "")
                    && text(shown[0], "textDiscription").startsWith(CityNames.getCurrentSummary(city));
        });
        return shown[0];
    }

    /** The weather notification shows Tokyo in the chosen style and follows the stand-in's weather; "off" cancels it. */
    @Test
    public void weatherNotificationFollowsTheWeather() throws Exception {
        SettingsStore.setNotificationId(context, "CIT089123");
        // The "details" style, stored as the settings screen stores it.
        PreferenceWriter.putIntPref(context, SETTINGS, "setting_key_notify_style", 2);
        // Written to both the stored preference and SettingsCache, so readers of either see style
        // 2.
        SettingsCache.put(2, "setting_key_notify_style");
        serveTokyoAt(0);
        updateTokyo();
        assertEquals("Tokyo", text(awaitWeatherNotification(true), "textCityName"));
        // Style 2 must pick the app_notification_2 layout.
        assertEquals(ResourceIds.getLayoutId(context, "app_notification_2"), weatherNotification().contentView.getLayoutId());

        serveTokyoAt(winterPole());
        updateTokyo();
        assertEquals("Tokyo", text(awaitWeatherNotification(false), "textCityName"));

        // With no notification city, the next update must cancel notification 1, and the await
        // ends on that null.
        SettingsStore.setNotificationId(context, null);
        updateTokyo();
        await(() -> weatherNotification() == null);
    }

    /** Between two updates of the notification city its temperature rises over 32 °F: the crossing alert is posted. */
    @Test
    public void temperatureCrossingPostsAlert() throws Exception {
        SettingsStore.setNotificationId(context, "CIT089123");
        // The "over 0" alerts switched on, as the settings screen stores it.
        PreferenceWriter.putIntPref(context, SETTINGS, "setting_key_notify_zero2", 0);
        SettingsCache.put(0, "setting_key_notify_zero2");
        // Tokyo first has to be stored below 32 °F, so that the next update has a crossing to
        // find.
        serveTokyoAt(winterPole());
        updateTokyo();
        await(() -> tokyoTemperature() < 32);

        serveTokyoAt(0);
        updateTokyo();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 12 carries the crossing alert; the test waits for it to appear rather than for the
        // weather to change.
        await(() -> shadowOf(manager).getNotification(12) != null);
        Notification alert = shadowOf(manager).getNotification(12);
        assertEquals("Tokyo", shadowOf(alert).getContentTitle().toString());
        assertEquals(context.getString(ResourceIds.getStringRes(context, "settings_notification_text_zero_up")),
                shadowOf(alert).getContentText().toString());
    }

    /**
     * The version check (not served here) answers through the app's cache of its last answer: this build's version
     * lets the update run without the "update available" notification, a newer one posts it.
     */
    @Test
    public void newerVersionPostsUpdateNotification() throws Exception {
        // The cached answer and the stored version code are both 1033, so the check finds no newer
        // version.
        PreferenceWriter.putStringPref(context, SETTINGS, "setting_version", "{\"Actual version\":\"1033\"}");
        PreferenceWriter.putIntPref(context, SETTINGS, "setting_key_code_v", 1033);
        // One hour ago is within the day that a cached answer stays current, so no fetch should
        // run and overwrite this time.
        long checked = Clock2.nowSeconds() - 3600;
        PreferenceWriter.putLongPref(context, SETTINGS, "setting_key_code_t", checked);
        Robolectric.buildActivity(RootActivity.class).setup();
        updateTokyo();
        await(() -> !Float.isNaN(tokyoTemperature()));
        // An answer from the cache keeps the time of the last fetch, so the next fetch is due a day after it.
        assertEquals(checked, PreferenceWriter.getLongPref(context, SETTINGS, "setting_key_code_t"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null means no update notification with id 112 was posted while the versions matched.
        assertEquals(null, shadowOf(manager).getNotification(112));

        // The notification links to the store's page, so the store app is on the device.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(context.getPackageManager()).installPackage(store);
        // Only the cached answer goes up to 1034 against the stored 1033, so the same update now
        // finds a newer version.
        PreferenceWriter.putStringPref(context, SETTINGS, "setting_version", "{\"Actual version\":\"1034\"}");
        updateTokyo();
        await(() -> shadowOf(manager).getNotification(112) != null);
        Notification notification = shadowOf(manager).getNotification(112);
        assertEquals("Updater", notification.getChannelId());
        assertEquals(context.getString(ResourceIds.getStringId(context, "alerty_title")),
                shadowOf(notification).getContentTitle().toString());
        // The expanded text must carry the same message as the collapsed one.
        assertEquals(shadowOf(notification).getContentText().toString(), shadowOf(notification).getBigText().toString());
        // This build's version again, so that no update still running shows the dialog after the test.
        PreferenceWriter.putStringPref(context, SETTINGS, "setting_version", "{\"Actual version\":\"1033\"}");
    }
}
