/*
 * A process-wide map from setting key to its int value, shared by all threads, that starts empty
 * each run.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The settings values the setters wrote in this run, so getters need not read preferences again.
 */
public final class SettingsCache {

    private static final ConcurrentHashMap<String, Integer> values = new ConcurrentHashMap<>();

    /**
     * The value last put under key, or -1234 when none was.
     */
    public static int get(String key) {
        Integer value = values.get(key);
        // -1234 marks a missing key, so a value of -1234 that was put cannot be told apart from
        // none.
        return value == null ? -1234 : value;
    }

    public static void put(int value, String key) {
        // The value comes first, then the key; a null key throws NullPointerException, as
        // ConcurrentHashMap does.
        values.put(key, value);
    }
}
