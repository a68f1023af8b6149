/*
 * Supplies an ObjectValueAdapter, built with the engine and stored API level, only for raw Object
 * type tokens; create returns null otherwise.
 */
package unnamed;

public final class ObjectAdapterFactory implements TypeAdapterFactory {
    public final int apiLevel;

    public ObjectAdapterFactory(int systemApiLevel) {
        this.apiLevel = systemApiLevel;
    }

    @Override
    public final TypeAdapter create(JsonEngine gson, TypeToken typeToken) {
        if (typeToken.rawType == Object.class) {
            return new ObjectValueAdapter(gson, apiLevel);
        }
        return null;
    }
}
