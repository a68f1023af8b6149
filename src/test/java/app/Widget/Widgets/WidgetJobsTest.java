/*
 * Robolectric tests of the home-screen widgets W1 to W9, driven as a host would drive them:
 * binding, configure screens, taps, the weather job, system updates, deletes and restores.
 * Graphics run in native mode so widget bitmaps hold real pixels, and HostBitmap keeps recycle
 * from wiping a bitmap the host view still shows. setUp stores London and fetches its weather
 * through the local proxy; add then binds a widget and applies its configure screen, and drain
 * waits for both the main looper and MainThreadPoster's executor before views are checked. Checks
 * read the views pushed to ShadowAppWidgetManager, either sampling the widget image's pixels or
 * drawing the whole view at its declared size.
 */
package app.Widget.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.RootActivity;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W1.W1;
import app.Widget.Widgets.W2.W2_Config;
import background.internal.WeatherUpdateJobService;
import org.robolectric.shadows.ShadowApplication;
import unnamed.MainThreadPoster;
import unnamed.SettingsStore;

import ada.Info.InfoLib;
import app.Data.CityItem;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmap;
import org.robolectric.shadows.ShadowAppWidgetManager;

import server.WeatherServer;
import unnamed.CityCache;
import unnamed.CityNames;
import unnamed.ResourceIds;
import unnamed.TextureCache;
import unnamed.WeatherAppUtils;
import unnamed.WidgetConfigActivity;
import unnamed.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WidgetJobsTest.HostBitmap.class)
public class WidgetJobsTest {

    /**
     * A real widget host gets its own copy of each pushed bitmap (RemoteViews are parcelled), so the
     * app recycles its own after the push; under Robolectric the host view holds the same object.
     */
    @Implements(value = android.graphics.Bitmap.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class HostBitmap extends ShadowNativeBitmap {
        /**
         * Because recycle does nothing, a bitmap the app pushed keeps its pixels, so drawn and
         * sameAs can still read it after the app is done with it.
         */
        @Implementation
        protected void recycle() {
        }
    }

    /**
     * tap builds actions as this prefix, the action name, "_" and the widget id, so the config tap
     * on widget 7 ends in "actionconfig_7".
     */
    private static final String PKG = "com.deluxeware.weathernow.action";
    private static HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    @Before
    public void setUp() {
        WidgetUpdater.setAppContext(context);
        // Clearing the shared city statics first means each test starts from London alone.
        CityCache.entries.clear();
        CityNames.loaded = false;
        CityItem city = new CityItem();
        city.set_CityID("CIT059028");
        city.put("name", "London");
        city.put("lat", "51.5085");
        city.put("long", "-0.12574");
        WeatherAppUtils.addCity(context, city, false);
        // The batch holds one request naming the London id; the request body is built from a copy
        // of the array, so nothing the builder does to it reaches the array given to TextureCache,
        // and setUp fails unless the fetch returns 0.
        String[] batch = {"CIT059028deliverCIT059028"};
        assertEquals(0, WidgetUpdater.fetchCitiesWithRetry(InfoLib.buildRequestBody(batch.clone(), context, false), false, new TextureCache(batch)));
    }

    private static Class<? extends AppWidgetProvider> provider(int n) throws Exception {
        // Providers follow the class path app.Widget.Widgets.Wn.Wn, so n from 1 to 9 picks W1 to
        // W9 by reflection.
        return Class.forName("app.Widget.Widgets.W" + n + ".W" + n).asSubclass(AppWidgetProvider.class);
    }

    /** The host binds a widget of provider Wn, with the provider info its manifest declares. */
    private int bind(int n) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, provider(n));
        // The info is filled from the provider's XML resource widget_wN: the parser advances until
        // it reaches the appwidget-provider tag, whose attributes are read next.
        XmlResourceParser xml = context.getResources().getXml(context.getResources().getIdentifier("widget_w" + n, "xml", context.getPackageName()));
        while (xml.getName() == null || !xml.getName().equals("appwidget-provider")) {
            xml.next();
        }
        // The configure attribute names a class; the unconfigured-widget test expects a status tap
        // to start exactly this activity.
        info.configure = new ComponentName(context, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));
        // obtainStyledAttributes resolves both sizes to pixels for the test's display, and a
        // missing attribute gives 0.
        TypedArray size = context.obtainStyledAttributes(Xml.asAttributeSet(xml), new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
        info.minWidth = size.getDimensionPixelSize(0, 0);
        info.minHeight = size.getDimensionPixelSize(1, 0);
        size.recycle();
        ShadowAppWidgetManager shadow = shadowOf(AppWidgetManager.getInstance(context));
        // The widget starts out with the app_widget_status layout; addBoundWidget makes
        // getAppWidgetInfo return the info built above, which shown() relies on.
        int id = shadow.createWidget(provider(n), ResourceIds.getLayoutId(context, "app_widget_status"));
        shadow.addBoundWidget(id, info);
        return id;
    }

    /** Adds widget Wn as a user would: bind, configure screen, choose the city, Apply. */
    private int add(int n) throws Exception {
        int id = bind(n);
        Class<? extends Activity> cfg = Class.forName("app.Widget.Widgets.W" + n + ".W" + n + "_Config").asSubclass(Activity.class);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigActivity activity = (WidgetConfigActivity) Robolectric.buildActivity(cfg, intent).setup().get();
        ListView list = activity.findViewById(ResourceIds.getId(activity, "widget_listview"));
        // setUp stores only London, so the city list has exactly one row, and the background
        // preview must already hold an image.
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(((ImageView) activity.findViewById(ResourceIds.getId(activity, "wdg_image_fon"))).getDrawable());
        ((SeekBar) activity.findViewById(ResourceIds.getId(activity, "wdg_fon_seek"))).setProgress(200);
        shadowOf(list).performItemClick(0);
        // Apply comes after row 0 is chosen; two seconds of idle let the app push the widget's
        // views before the result code is checked.
        activity.findViewById(ResourceIds.getId(activity, "wdg_button_apply")).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return id;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private ImageView image(int id) {
        // The first of root and data_0 that is an ImageView is taken as the widget's image; null
        // when neither is.
        View view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
        for (String name : new String[] {"root", "data_0"}) {
            View v = view.findViewById(ResourceIds.getId(context, name));
            if (v instanceof ImageView) {
                return (ImageView) v;
            }
        }
        return null;
    }

    private static void drain() throws Exception {
        idle();
        // The empty task completes only once the executor reaches it; the second idle then runs
        // anything that work posted back to the main looper.
        MainThreadPoster.executor.submit(() -> { }).get();
        idle();
    }

    /** Whether widget id's image holds a bitmap with something drawn in it. */
    private boolean drawn(int id) {
        ImageView image = image(id);
        if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Sampling every fourth pixel each way cuts the reads sixteen-fold: a 200 by 100 bitmap
        // needs 50 * 25 = 1250. Any pixel with non-zero alpha counts as drawn.
        for (int x = 0; x < bitmap.getWidth(); x += 4) {
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the host shows for widget id: its views laid out at the size its provider declares. */
    private View shown(int id) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(id);
        View view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
        assertNotNull("the widget's views were pushed", view);
        // Exact specs at the declared minimum size stand in for the host's layout; without measure
        // and layout the view would be 0 by 0, and createBitmap rejects that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(info.minWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(info.minHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, info.minWidth, info.minHeight);
        return view;
    }

    /** Whether the widget, drawn as the host shows it, has white text in it (the messages are white). */
    private boolean showsText(int id) {
        View view = shown(id);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int white = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as white when all three channels exceed 200: (230, 240, 255)
                // counts, (255, 255, 180) does not; more than 50 such pixels count as text.
                if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200) {
                    white++;
                }
            }
        }
        return white > 50;
    }

    /** Sends what the widget's own tap binding holds, as the host does when the tap lands. */
    private void tap(int n, String action, int id) throws Exception {
        // With FLAG_NO_CREATE the call returns null unless an equal intent was already bound with
        // request code 0, so the assertion fails when the widget never bound that tap.
        Intent intent = new Intent(context, provider(n)).setAction(PKG + action + "_" + id);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull("W" + n + " binds " + action, pending);
        pending.send();
        drain();
    }

    /** The weather requests waiting for the job. */
    private String queued() {
        // Mode 0 is MODE_PRIVATE; an empty string means nothing is queued.
        return context.getSharedPreferences("weather_jobs", 0).getString("pending", "");
    }

    /** The system runs the queued weather-request job. */
    private void runWeatherJob() throws Exception {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The job must already be scheduled; it is then run by building the service and calling
        // onStartJob with parameters that carry only the job id.
        assertNotNull(scheduler.getPendingJob(23002));
        WeatherUpdateJobService service = Robolectric.buildService(WeatherUpdateJobService.class).create().get();
        service.onStartJob(new JobParameters(null, "", 23002, null, null, null, 0, false, false, false, null, null, null));
        drain();
    }

    /** Each widget is added through its configure screen and draws the chosen city. */
    @Test
    public void addingEachWidgetStoresItsCityAndDrawsIt() throws Exception {
        for (int n = 1; n <= 9; n++) {
            // Every widget goes through the same add, and each must store London's id and the
            // alpha 200 set on its configure screen.
            int id = add(n);
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, id);
            assertEquals("CIT059028", item.getCityID());
            assertEquals(200, item.getAlpha());
            assertTrue("W" + n + " draws", drawn(id));
        }
        assertNotNull(context.getSystemService(JobScheduler.class).getPendingJob(23002));
    }

    /** Taps bound by the widgets open the configure screen, refresh the city, open the app. */
    @Test
    public void tapsOpenConfigureRefreshAndOpenTheApp() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int w2 = add(2);
        tap(2, "config", w2);
        // The config tap starts W2's configure activity with the widget's own id.
        Intent started = app.getNextStartedActivity();
        assertEquals(W2_Config.class.getName(), started.getComponent().getClassName());
        assertEquals(w2, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        int w5 = add(5);
        app.clearNextStartedActivities();
        tap(5, "down", w5);
        started = app.getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), started.getComponent().getClassName());
        // W5's down tap opens the app with key_IntentForecast set to 1.
        assertEquals(1, started.getIntExtra("key_IntentForecast", 0));

        int w9 = add(9);
        // After the first job run the city is not queued; its last update is then set to "1", so a
        // change to that field shows that the second run refreshed it.
        runWeatherJob();
        CityItem city = WeatherAppUtils.loadCity(context, "CIT059028");
        city.set_LastUpdate("1");
        WeatherAppUtils.saveCity(context, city);
        assertFalse(queued().contains("CIT059028"));
        // The rightup tap on W9 queues the city for the next job run.
        tap(9, "rightup", w9);
        assertTrue(queued().contains("CIT059028"));
        runWeatherJob();
        // The refresh ends on background threads, so the field is polled up to 100 times, sleeping
        // 100 ms and draining between reads.
        for (int i = 0; i < 100 && "1".equals(WeatherAppUtils.loadCity(context, "CIT059028").get_LastUpdate()); i++) {
            Thread.sleep(100);
            drain();
        }
        assertNotEquals("1", WeatherAppUtils.loadCity(context, "CIT059028").get_LastUpdate());
        assertTrue(drawn(w9));

        int w3 = add(3);
        tap(3, "down", w3);
        // W3's down tap stores forecast id 1 for the widget.
        assertEquals(1, SettingsStore.loadWidgetItem(context, w3).getForecastID());
    }

    /**
     * A widget whose city is gone draws the missing-data message instead of the weather; the
     * widgets of several image slots show it as the host lays them out.
     */
    @Test
    public void widgetWhoseCityIsGoneDrawsItsMessage() throws Exception {
        int id = add(1);
        // Kept for comparison: because recycle does nothing, this bitmap still holds the weather
        // drawing after the app replaces it.
        Bitmap weather = ((BitmapDrawable) image(id).getDrawable()).getBitmap();
        int[] slotted = {add(5), add(6), add(7), add(8), add(9)};
        // removeCity takes an activity, so one is built but not taken through its lifecycle.
        WeatherAppUtils.removeCity(Robolectric.buildActivity(RootActivity.class).get(), "CIT059028");
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, W1.class));
        drain();
        Bitmap shown = ((BitmapDrawable) image(id).getDrawable()).getBitmap();
        assertFalse(shown.sameAs(weather));
        // The new image must equal, pixel for pixel, the placeholder rendered with all three flags
        // false.
        assertTrue(shown.sameAs(CityNames.renderPlaceholder(context, false, false, false)));
        assertTrue(showsText(id));
        for (int i = 0; i < slotted.length; i++) {
            // W5 to W9 show the message through their own image slots, so each is checked by
            // drawing its whole view.
            assertTrue("W" + (i + 5) + " shows its message", showsText(slotted[i]));
        }
    }

    /**
     * A widget the launcher placed with no settings stored shows, on the host's update, the message that it is not
     * set up, and a tap on it opens its configure screen.
     */
    @Test
    public void unconfiguredWidgetShowsItsStatusAndOpensItsConfigure() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int n = 1; n <= 9; n++) {
            // The widget is only bound, never configured, so no settings exist for the id; the
            // update names that id as the host does.
            int id = bind(n);
            context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, provider(n))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
            drain();
            View view = shown(id);
            TextView text = view.findViewById(ResourceIds.getId(context, "widget_status_text"));
            assertEquals(context.getString(ResourceIds.getString(context, "widget_settings_missing")), text.getText().toString());
            assertTrue(showsText(id));
            // Cleared so that the intent read after the click is the one the click started.
            app.clearNextStartedActivities();
            view.findViewById(ResourceIds.getId(context, "widget_status_root")).performClick();
            Intent started = app.getNextStartedActivity();
            assertEquals("W" + n, "app.Widget.Widgets.W" + n + ".W" + n + "_Config", started.getComponent().getClassName());
            assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        }
    }

    /** A system update and the unlock redraw; a deleted widget is forgotten; a restored one keeps its settings. */
    @Test
    public void systemUpdatesDeletesAndRestores() throws Exception {
        int id = add(1);
        ShadowAppWidgetManager shadow = shadowOf(AppWidgetManager.getInstance(context));
        // With views recreated on every update, pushing a bare app_widget_1 layout replaces the
        // drawn image, so drawn is false until the app draws again.
        shadow.setAlwaysRecreateViewsDuringUpdate(true);
        AppWidgetManager.getInstance(context).updateAppWidget(id, new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_widget_1")));
        assertFalse(drawn(id));
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, W1.class));
        drain();
        assertTrue(drawn(id));
        // The user unlocks the device: the system's broadcast names no receiver, the providers' filters take it.
        AppWidgetManager.getInstance(context).updateAppWidget(id, new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_widget_1")));
        assertFalse(drawn(id));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        drain();
        assertTrue(drawn(id));

        // The restore maps old ids to new ones by position, so id's settings must appear under id
        // + 100.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_RESTORED).setClass(context, W1.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS, new int[] {id})
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id + 100}));
        drain();
        assertEquals("CIT059028", SettingsStore.loadWidgetItem(context, id + 100).getCityID());
        // Restored ids may reuse old ones: each new id gets the settings of the old id at its place.
        int other = add(1);
        SettingsStore.saveWidgetSettings(context, other, "CIT059028", 50, SettingsStore.loadWidgetItem(context, other).getStyle());
        // Old ids {id, other} map to new ids {other, other + 100}: other must take id's alpha 200
        // and other + 100 must take other's earlier 50, which holds only if every old setting is
        // read before any new one is written.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_RESTORED).setClass(context, W1.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS, new int[] {id, other})
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {other, other + 100}));
        drain();
        assertEquals(200, SettingsStore.loadWidgetItem(context, other).getAlpha());
        assertEquals(50, SettingsStore.loadWidgetItem(context, other + 100).getAlpha());

        // Deleting id removes its stored item, so loading it afterward returns null.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(context, W1.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        drain();
        assertNull(SettingsStore.loadWidgetItem(context, id));
    }
}
