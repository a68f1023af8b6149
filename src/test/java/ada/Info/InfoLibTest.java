/*
 * Robolectric tests of InfoLib's request building and 15-day decoding against the test
 * application. They check only the shape of the results: the URL's path and parameters, the cities
 * JSON carried in a batch request, and the decoded day fields.
 */
package ada.Info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.Data.CityItem;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoLibTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** One city's request: the id, the alerts wish, the weather source and the time zone reach the URL. */
    @Test
    public void buildsTheRequestForOneCity() {
        String url = InfoLib.getUpdateAlt(context, "CIT059028", true);

        // Matching the start and the end pins the path and the trailing v parameter, while the
        // time zone value after tz= may differ from machine to machine.
        assertTrue(url, url.startsWith("http://www.forecast-host.example/weather/3.0.0/forecast.php?tz="));
        assertTrue(url, url.contains("&app_id=YOUR_APP_ID&city=CIT059028&"));
        assertTrue(url, url.contains("&alerts=1"));
        assertTrue(url, url.endsWith("&v=1033"));
    }

    /** Several cities go as one JSON list; the location city is marked geo. */
    @Test
    public void buildsTheRequestForSeveralCities() throws Exception {
        String url = InfoLib.buildRequestBody(new String[]{"CIT059028deliverlocation", "CIT089123deliverCIT089123"}, context, false);

        // The cities parameter is cut between &cities= and the next & and URL-decoded before its
        // JSON is checked; the split throws if the parameter is missing.
        String cities = URLDecoder.decode(url.split("&cities=")[1].split("&")[0], "UTF-8");
        assertTrue(cities, cities.startsWith("[{\"id\":\"CIT059028\""));
        assertTrue(cities, cities.contains("\"geo\":true"));
        assertTrue(cities, cities.contains("{\"id\":\"CIT089123\""));
    }

    /** The 15 days are read into the city; a body that is not JSON leaves the city as it was. */
    @Test
    public void readsTheFifteenDays() {
        CityItem city = new CityItem();
        // The second day holds an escaped accented character, to show JSON escapes are decoded
        // into the stored text.
        InfoLib.decodeUpdate15(city, "{\"current\":{},\"forecast_15\":[{\"iso8601\":\"2025-01-15T00:00:00+0100\",\"high_temp\":\"50\"},"
                + "{\"iso8601\":\"2025-01-16T00:00:00+0100\",\"high_temp\":\"47\",\"description\":\"Rain \\u00e0 verse\"}]}");

        ArrayList<HashMap<String, String>> days = city.get_forecast_15();
        assertEquals(2, days.size());
        assertEquals("50", days.get(0).get("high_temp"));
        assertEquals("Rain \u00e0 verse", days.get(1).get("description"));

        CityItem unchanged = new CityItem();
        // A body that is not JSON must not throw, and leaves the forecast list null rather than
        // empty.
        InfoLib.decodeUpdate15(unchanged, "<html>");
        assertNull(unchanged.get_forecast_15());
    }
}
