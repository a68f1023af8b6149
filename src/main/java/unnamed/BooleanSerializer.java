/*
 * Serializes boolean values through one shared instance, pairing a primitive descriptor with the
 * encoder's boolean write and the decoder's boolean read.
 */
package unnamed;

public final class BooleanSerializer implements Descriptor {
   public static final BooleanSerializer INSTANCE = new BooleanSerializer();
   public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Boolean", BooleanKind.INSTANCE);

   @Override
   public SerialElement getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(ValueEncoder encoder, Object value) {
      // The cast fails for a value that is not a Boolean, and unboxing fails for null.
      encoder.writeBoolean((Boolean)value);
   }

   @Override
   public Object deserialize(ValueDecoder decoder) {
      return decoder.readBoolean();
   }
}
