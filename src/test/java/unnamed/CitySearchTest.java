/*
 * Runs the app's city search under Robolectric against a local weather server that is started once
 * for the whole class and stopped after it. Each search makes the typed text the only entry in
 * WeatherCache.queries, runs a UiTaskRunner of kind 11 and reads the result from the static
 * ScreenCities.cityItems. A prefix must find the right city with its id, name and country, and
 * nonsense must find nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenCities;
import app.WeatherApp;

import com.sun.net.httpserver.HttpServer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        WeatherServer.stopProxy(server);
    }

    /** The search the cities screen runs (UiTaskRunner kind 11) for what the user typed. */
    private static ArrayList search(String text) {
        // Cleared first so the runner sees only this text and not one left from the previous call.
        WeatherCache.queries.clear();
        WeatherCache.queries.add(text);
        new UiTaskRunner((byte) 11).run();
        // A shared static list, so each result is read before the next search runs.
        return ScreenCities.cityItems;
    }

    @Test
    public void findsCitiesByNameAndNothingForNonsense() {
        WeatherApp.activityRef = new WeakReference<>(Robolectric.buildActivity(RootActivity.class).get());

        ArrayList found = search("lond");
        assertTrue(found.size() >= 1);
        CityItem london = (CityItem) found.get(0);
        assertEquals("CIT059028", london.get_CityID());
        assertEquals("London", london.get("name"));
        assertEquals("GB", london.get("country"));

        found = search("tok");
        assertEquals("Tokyo", ((CityItem) found.get(0)).get("name"));

        // The search gives an empty list here, not null, since size() is called on it.
        assertEquals(0, search("xyzzyq").size());
    }
}
