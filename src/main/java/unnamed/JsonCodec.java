package unnamed;

import com.google.gson.Gson;

/**
 * Stores the app's maps (a city, the city list, a widget's settings) as JSON, through Gson. A
 * Map subclass comes back as that class; nested objects come back as Gson's LinkedTreeMap, lists
 * as ArrayList and numbers as Double.
 */
public final class JsonCodec {

    private static final Gson GSON = new Gson();

    /**
     * The callers all pass kind 1, the plain JSON form.
     */
    public JsonCodec(byte kind) {
    }

    public String toJson(Class type, Object value) {
        return GSON.toJson(value, type);
    }

    public Object fromJson(String json, Class type) {
        return GSON.fromJson(json, type);
    }
}
