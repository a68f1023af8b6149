/*
 * Encoder context that takes exactly one value and writes it through the object encoder, using
 * whatever pending field descriptor and nullable flag are set at that moment.
 */
package unnamed;

import java.io.IOException;

public final class ValueEncoderContext implements EncoderContext {

  public final ObjectEncoder encoder;
  public FieldDescriptor pending;
  public boolean valueSet = false;
  public boolean nullable = false;

  public ValueEncoderContext(ObjectEncoder objectEncoder) {
    this.encoder = objectEncoder;
  }

  @Override
  public final EncoderContext encodeString(String value) throws IOException {
    // A second value of either type is rejected because both encode methods share the valueSet
    // flag.
    if (valueSet) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    valueSet = true;
    encoder.writeString(pending, value, nullable);

    return this;
  }

  @Override
  public final EncoderContext encodeBoolean(boolean value) throws IOException {
    if (valueSet) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    valueSet = true;
    // Booleans are written as the ints 1 and 0.
    encoder.writeInt(pending, value ? 1 : 0, nullable);

    return this;
  }
}
