/*
 * Serializer for float[] built on the shared float element serializer and exposed as INSTANCE.
 * Reading goes through a growable FloatArrayBuffer that collects decoded floats. Writing emits
 * each element in order with its index.
 */
package unnamed;

public final class FloatArraySerializer extends ArraySerializerBase
{

    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(FloatSerializerBase.INSTANCE);

    @Override
    public final int getSize(Object obj)
    {
        obj = (float[])obj;
        return ((float []) (obj)).length;
    }

    @Override
    public final void readElement(DecoderContext decoder, int i, Object obj)
    {
        obj = (FloatArrayBuffer)obj;
        float f = decoder.decodeFloatElement(descriptor, i);
        ByteSink.ensureExtraCapacity(((FloatArrayBuffer) (obj)));
        float af[] = ((FloatArrayBuffer) (obj)).values;
        int j = ((FloatArrayBuffer) (obj)).count;
        ((FloatArrayBuffer) (obj)).count = j + 1;
        af[j] = f;
    }

    @Override
    public final Object toBuilder(Object obj)
    {
        // The buffer starts from the given array and its full length, then asks for room for at
        // least 10.
        obj = (float[])obj;
        FloatArrayBuffer floatarraybuffer = new FloatArrayBuffer();
        floatarraybuffer.values = ((float []) (obj));
        floatarraybuffer.count = ((float []) (obj)).length;
        floatarraybuffer.ensureCapacity(10);
        return floatarraybuffer;
    }

    @Override
    public final Object empty()
    {
        // A new zero-length array is returned on each call.
        return new float[0];
    }

    @Override
    public final void writeElements(ElementEncoder encoder, Object obj, int i)
    {
        obj = (float[])obj;
        // Only the first i elements are written, so i must not exceed the array length.
        for (int j = 0; j < i; j++)
        {
            float f = ((float []) (obj))[j];
            encoder.beginElement(descriptor, j);
            encoder.writeFloat(f);
        }

    }

    public FloatArraySerializer(SerializerContext elementSerializer)
    {
        super(elementSerializer);
    }
}
