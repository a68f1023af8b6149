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

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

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

    private static HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Two saved cities, with nothing queued or scheduled yet. */
    @Before
    public void setUp() throws Exception {
        WidgetUpdater.setAppContext(context);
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
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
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
        scheduler().cancel(id);
        JobParameters params = new JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null);
        WeatherUpdateJobService service = Robolectric.setupService(WeatherUpdateJobService.class);
        assertTrue(service.onStartJob(params));
    }

    /** The app's start schedules the periodic job and the alarm; the periodic job updates every city. */
    @Test
    public void startSchedulesPeriodicJobThatUpdatesEveryCity() throws Exception {
        String london = lastUpdate("CIT059028");
        String tokyo = lastUpdate("CIT089123");
        Robolectric.buildActivity(RootActivity.class).setup();
        await(() -> pending(23001));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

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
        assertEquals("CIT089123", WeatherJobScheduler.loadRequestQueue(context).optJSONObject(0).optString("city"));
        runJob(23002);
        await(() -> !tokyo.equals(lastUpdate("CIT089123")));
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
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        awaitQueued();
        runJob(23002);
        await(() -> !london.equals(lastUpdate("CIT059028")));
    }

    private Notification weatherNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    private String text(View view, String name) {
        return ((TextView) view.findViewById(ResourceIds.getViewId(context, name))).getText().toString();
    }

}
