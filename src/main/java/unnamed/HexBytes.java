/*
 * Wraps its own copy of a byte array, compares and hashes by content, and hands out fresh copies.
 * toString prints the bytes as lowercase hex inside "Bytes(" and ")".
 */
package unnamed;

import java.util.Arrays;

public final class HexBytes {
  public final byte[] bytes;

//have to copy
  public HexBytes(int length, byte[] bytes) {
    // Copies the first length bytes of the source. A length larger than the source makes
    // System.arraycopy throw IndexOutOfBoundsException.
    this.bytes = new byte[length];
    System.arraycopy(bytes, 0, this.bytes, 0, length);
  }

  public static HexBytes wrap(byte[] bytes) {
    // A null array is reported through failNullPointer. The null return is reached only if that
    // call returns normally.
    if (bytes == null) {
      TypeCheckAdapter.failNullPointer("data must be non-null");
      return null;
    }
    return new HexBytes(
        bytes.length > bytes.length ? bytes.length : bytes.length, bytes);
  }

  public byte[] copyBytes() {
    // Returns a new array so that callers cannot change the bytes held here.
    byte[] copy = new byte[this.bytes.length];
    System.arraycopy(bytes, 0, copy, 0, this.bytes.length);
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof HexBytes) {
      return Arrays.equals(((HexBytes) o).bytes, bytes);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public String toString() {
      String value = "0123456789abcdef";
    int length = this.bytes.length;
    StringBuilder code = new StringBuilder(length + length);
    for (byte b : bytes) {
      // Each byte yields two hex digits, high nibble first. For example, byte -1 masks to 255 and
      // prints "ff", and byte 10 prints "0a".
      code.append(value.charAt((b & 0xFF) >> 4));
      code.append(value.charAt(b & 0xf));
    }
    // The capacity of 7 covers the six characters of "Bytes(" and the closing ")", plus the hex
    // text.
    return ViewFactory.wrapString(new StringBuilder(7 + code.toString().length()), "Bytes(", code.toString(), ")");
  }
}
