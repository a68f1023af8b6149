/*
 * Looks up and removes cities in the shared in-memory list by key. Both walk the list and compare
 * each city's key, built by keyOf, without regard to case.
 */
package unnamed;

import app.Data.CityItem;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cities loaded from storage, kept in memory. A city goes by "location" when it is the
 * location city, else by its id; keys match case-insensitively.
 */
public final class CityCache {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final List<CityItem> entries = new CopyOnWriteArrayList<>();

    public static CityItem get(String key) {
        for (CityItem city : entries) {
            if (keyOf(city).equalsIgnoreCase(key)) {
                // The first match is returned; null means no city has that key.
                return city;
            }
        }
        return null;
    }

    public static void remove(String key) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop is
        // allowed, and every city with the key is removed, not only the first.
        for (CityItem city : entries) {
            if (keyOf(city).equalsIgnoreCase(key)) {
                entries.remove(city);
            }
        }
    }

    private static String keyOf(CityItem city) {
        return WeatherAppUtils.isLocationCity(city) ? "location" : String.valueOf(city.get_CityID());
    }
}
