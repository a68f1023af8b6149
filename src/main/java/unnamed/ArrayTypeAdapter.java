/*
 * Converts Java arrays to and from JSON arrays, handing each element to an ElementTypeAdapter
 * built around the given element adapter and component class.
 */
package unnamed;

import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends TypeAdapter {
    public static final ArrayTypeAdapterFactory ARRAY_FACTORY = new ArrayTypeAdapterFactory();

    public final Class componentType;
    public final ElementTypeAdapter elementAdapter;

    public ArrayTypeAdapter(JsonEngine jsonEngine, TypeAdapter typeAdapter, Class cls) {
        this.elementAdapter = new ElementTypeAdapter(jsonEngine, typeAdapter, cls, (byte) 2);
        this.componentType = cls;
    }

    @Override
    public Object read(JsonReader jsonReader) throws JsonReadException, MalformedURLException, UnknownHostException {
        // When peek() reports 9, the token is consumed with nextNull(), so that case yields a null
        // array rather than an empty one.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        // Elements are buffered in a list because the array length is known only after endArray().
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            arrayList.add(this.elementAdapter.delegate.read(jsonReader));
        }
        jsonReader.endArray();
        int size = arrayList.size();
        Class cls = this.componentType;
        // Primitive component types need Array.set to unbox each element, because toArray cannot
        // fill a primitive array. For example, [1,2,3] with int.class gives a new int[3].
        if (cls.isPrimitive()) {
            Object newInstance = Array.newInstance((Class<?>) cls, size);
            for (int i = 0; i < size; i++) {
                Array.set(newInstance, i, arrayList.get(i));
            }
            return newInstance;
        }
        return arrayList.toArray((Object[]) Array.newInstance((Class<?>) cls, size));
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        // Array.getLength and Array.get also work on primitive arrays, boxing each element before
        // it is written.
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            this.elementAdapter.write(jsonWriter, Array.get(obj, i));
        }
        jsonWriter.endArray();
    }
}
