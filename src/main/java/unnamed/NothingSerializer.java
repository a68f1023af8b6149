/*
 * Serializer for a type with no values. It reports NothingDescriptor.INSTANCE as its descriptor,
 * and deserialize and serialize both always throw SerialFormatException, so any attempt to read or
 * write a value fails.
 */
package unnamed;

public final class NothingSerializer implements Descriptor {
    public static final NothingDescriptor descriptor = NothingDescriptor.INSTANCE;
    public static final NothingSerializer INSTANCE = new NothingSerializer();

    @Override
    public final SerialElement getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        throw new SerialFormatException("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        throw new SerialFormatException("'kotlin.Nothing' cannot be serialized");
    }
}
