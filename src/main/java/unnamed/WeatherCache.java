/*
 * Runs city searches one at a time, finds cities near a location, and fetches a saved city's
 * weather. search starts a worker for the first query and parks later ones while the volatile
 * searching flag is set. findCities and cacheCity both go through SettingsStore.fetchRawResponse
 * and treat status 1 with a non-null body as success.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import ada.Info.InfoLib;
import app.Data.CityItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The city search queue, the look-up of cities near a location, and the first weather fetch of a
 * city just added.
 */
public final class WeatherCache {

    /** The query being searched is queries.get(0). */
    public static final CopyOnWriteArrayList queries = new CopyOnWriteArrayList();
    /** Queries typed while a search runs; UiTaskRunner kind 10 searches the first one next. */
    public static final CopyOnWriteArrayList pendingQueries = new CopyOnWriteArrayList();
    public static volatile boolean searching;

    /**
     * Searches the query on a worker thread (UiTaskRunner kind 11), or queues it while another
     * search runs.
     */
    public static void search(String query) {
        if (searching) {
            pendingQueries.add(query);
            return;
        }
        // Clearing first leaves exactly one query in the list, the one the new thread reads at
        // index 0.
        queries.clear();
        queries.add(query);
        new Thread(new UiTaskRunner((byte) 11)).start();
    }

    /**
     * The cities nearest to the location, nearest first, each with its "distance" in km; null when
     * the server cannot be reached or answers with an error.
     */
    public static ArrayList<CityItem> findCities(Location location, Context context, boolean newCity) {
        // The coordinates are appended as Java's default double text, such as 51.5 and -0.12, and
        // the language code comes from WeatherRenderer.
        String url = "http://www.forecast-host.example/search/3.0.0/local_search.php?lat=" + location.getLatitude()
                + "&lon=" + location.getLongitude() + "&lang=" + WeatherRenderer.getLanguage();
        ResultHolder2 result = new ResultHolder2();
        String response = SettingsStore.fetchRawResponse(context, ChartColors.accessId, ChartColors.accessKey, 1, url, result);
        // Status 1 is the only one taken as success; any other status, or a null body, gives null
        // rather than an empty list.
        if (result.getStatus() != 1 || response == null) {
            return null;
        }
        try {
            JSONObject parent = new JSONObject(response);
            if (parent.has("error") || !parent.has("data")) {
                return null;
            }
            JSONArray data = parent.getJSONArray("data");
            ArrayList<CityItem> cities = new ArrayList<>();
            // Records keep the order the server sent them in; nothing here sorts by distance.
            for (int i = 0; i < data.length(); i++) {
                JSONObject record = data.getJSONObject(i);
                CityItem city = new CityItem();
                city.set_CityID(record.getString("city_id"));
                // The name is lowercased first, so capitalizeWords gets the same input whether the
                // server sent "PARIS" or "Paris".
                city.put("name", WeatherRenderer.capitalizeWords(record.getString("localized_name").toLowerCase()));
                city.put("lat", record.getString("latitude"));
                city.put("long", record.getString("longitude"));
                city.put("country", record.getString("country_code"));
                city.put("country_loc", record.getString("localized_country"));
                city.put("population", record.getString("population"));
                city.put("state", record.getString("localized_region"));
                city.put("distance", record.getString("distance"));
                cities.add(city);
            }
            return cities;
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<CityItem> lookupCities(Location location, Context context, boolean newCity) {
        return findCities(location, context, newCity);
    }

    /**
     * Fetches and stores the weather of the saved city stored under key ("location" or its id),
     * with the given connect and read timeouts. Returns whether it was stored.
     */
    public static boolean cacheCity(String key, Context context, int connectTimeoutMs, int readTimeoutMs) {
        // An unknown key gives null, and the method returns false before any network call.
        CityItem city = WeatherAppUtils.loadCity(context, key);
        if (city == null) {
            return false;
        }
        String url = InfoLib.getUpdateAlt(context, city.get_CityID(), SettingsStore.getAlerts(context));
        ResultHolder2 result = new ResultHolder2();
        String response = SettingsStore.fetchRawResponse(context, connectTimeoutMs, readTimeoutMs, 1, url, result);
        // A null return from parseWeatherResponse counts as stored; any non-null return, a bad
        // status or a null body gives false.
        return result.getStatus() == 1 && response != null
                && WidgetHelper.parseWeatherResponse(context, key, response) == null;
    }

    public static boolean saveSource(String key, Context context, String connectTimeoutMs, String readTimeoutMs) {
        // Integer.parseInt throws NumberFormatException on text like "" or "5s", and that reaches
        // the caller instead of a false result.
        return cacheCity(key, context, Integer.parseInt(connectTimeoutMs), Integer.parseInt(readTimeoutMs));
    }
}
