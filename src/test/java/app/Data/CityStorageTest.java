/*
 * Robolectric test of city storage against a local weather server started once for the class.
 * Cities are added, fetched together, read back after a simulated restart that empties the
 * in-memory caches, updated one at a time and then removed. It checks the list order, the stored
 * forecasts, that updating one city leaves the other untouched, and that removal clears both the
 * list and storage.
 */
package app.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ada.Info.InfoLib;
import app.RootActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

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
import unnamed.TextureCache;
import unnamed.WeatherAppUtils;
import unnamed.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class CityStorageTest {

    private static HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // All tests of the class share this server; stopServer ends it after the last test.
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    @Before
    public void setUp() {
        // WidgetUpdater keeps a static context, so it is set before each test to this test's
        // application.
        WidgetUpdater.setAppContext(context);
        restart();
    }

    /** A new application state: nothing held in memory, everything read from storage again. */
    private static void restart() {
        // Emptying both static caches forces the next reads to go to storage, which is what shows
        // the data persisted.
        CityCache.entries.clear();
        CityNames.loaded = false;
    }

    private static CityItem city(String id, String name, String lat, String lon) {
        CityItem city = new CityItem();
        city.set_CityID(id);
        city.put("name", name);
        city.put("lat", lat);
        city.put("long", lon);
        return city;
    }

    /** Two cities added, updated together, kept over a restart, updated apart, then one removed. */
    @Test
    public void citiesKeepTheirOrderAndWeather() {
        // The results 1 and then 2 follow the growing list, so the second add must not replace the
        // first.
        assertEquals(1, WeatherAppUtils.addCity(context, city("CIT059028", "London", "51.5085", "-0.12574"), false));
        assertEquals(2, WeatherAppUtils.addCity(context, city("CIT089123", "Tokyo", "35.6895", "139.69171"), false));

        String[] batch = {"CIT059028deliverCIT059028", "CIT089123deliverCIT089123"};
        TextureCache cache = new TextureCache(batch);
        // Zero is the result the test takes as success; the clone gives buildRequestBody its own
        // copy, leaving batch as the cache was built from it.
        assertEquals(0, WidgetUpdater.fetchCitiesWithRetry(InfoLib.buildRequestBody(batch.clone(), context, false), false, cache));

        restart();
        ArrayList<MyManagerCitys.AllCityItem> list = WeatherAppUtils.loadCityList(context);
        assertEquals(2, list.size());
        assertEquals("CIT059028", list.get(0).get_CityID());
        assertEquals("CIT089123", list.get(1).get_CityID());
        CityItem london = WeatherAppUtils.loadCity(context, "CIT059028");
        CityItem tokyo = WeatherAppUtils.loadCity(context, "CIT089123");
        assertEquals("London", london.get_Name(context));
        assertEquals("Tokyo", tokyo.get_Name(context));
        assertNotNull(london.get_Current_Temperature());
        // London must hold 48 entries in forecast_48 and 16 in forecast_15 once the batch fetch is
        // stored.
        assertEquals(48, london.get_forecast_48().size());
        assertEquals(16, london.get_forecast_15().size());
        // Different temperatures show each city got its own weather and not a copy of the other's.
        assertNotEquals(london.get_Current_Temperature(), tokyo.get_Current_Temperature());

        // Mark both as stale, then update London alone: only London is fetched again.
        london.set_LastUpdate("1");
        tokyo.set_LastUpdate("1");
        WeatherAppUtils.saveCity(context, london);
        WeatherAppUtils.saveCity(context, tokyo);
        assertEquals(0, PreferenceWriter.fetchWithRetry(context, "CIT059028", InfoLib.getUpdateAlt(context, "CIT059028", false)));
        restart();
        // Reading after a restart shows the new update time reached storage, not just the object
        // in memory.
        assertNotEquals("1", WeatherAppUtils.loadCity(context, "CIT059028").get_LastUpdate());
        assertEquals("1", WeatherAppUtils.loadCity(context, "CIT089123").get_LastUpdate());

        // removeCity needs an activity; Robolectric's get returns it without running its
        // lifecycle.
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).get();
        WeatherAppUtils.removeCity(activity, "CIT089123");
        restart();
        list = WeatherAppUtils.loadCityList(context);
        assertEquals(1, list.size());
        assertEquals("CIT059028", list.get(0).get_CityID());
        // The removed city must be gone from storage as well as from the list, while the other
        // city stays readable.
        assertNull(WeatherAppUtils.loadCity(context, "CIT089123"));
        assertTrue(WeatherAppUtils.loadCity(context, "CIT059028") != null);
    }
}
