/*
 * Holds an ordered list of fields as parallel arrays of tags and values. Each tag packs a field
 * number in its upper bits and a wire type in its low three bits. Fields are appended while the
 * set is mutable, and the set can report a cached total size and write itself out in insertion
 * order. Group values are nested sets, written between a start tag and an end tag. A shared empty
 * instance is immutable.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/** Internal representation of a set of fields and their associated values */
public final class FieldSet {

  /**
   * The shared empty set is built immutable, so storeField on it stores nothing.
   */
  public static final FieldSet EMPTY = new FieldSet(0, new int[0], new Object[0], false);

  /**
   * A value of -1 means the size has not been computed yet.
   */
  public int memoizedSize;

  public int count;

  /**
   * Only the first count entries of tags and values are in use. The slots after them are spare
   * capacity.
   */
  public int[] tags;

  public Object[] values;

  public boolean mutable;

  public FieldSet(int count, int[] tags, Object[] values, boolean mutable) {
    this.memoizedSize = -1;
    this.count = count;
    this.tags = tags;
    this.values = values;
    this.mutable = mutable;
  }

  public final void ensureCapacity(int newCapacity) {
    // Grow by half of the current count, but never below the request or below 8.
    if (newCapacity > tags.length) {
      // For example, count 10 with request 11 gives grown 15, which is at least 11, so capacity
      // becomes 15. With count 2 and request 3, grown is 3 and is then raised to the floor of 8.
      int grown = count / 2 + count;
      if (grown >= newCapacity) {
        newCapacity = grown;
      }
      if (newCapacity < 8) {
        newCapacity = 8;
      }

      this.tags = Arrays.copyOf(this.tags, newCapacity);
      this.values = Arrays.copyOf(this.values, newCapacity);
    }
  }

  public final int getSerializedSize() {
    int memoizedSize = this.memoizedSize;
    if (memoizedSize != -1) {
      return memoizedSize;
    }

    int size = 0;
    for (int index = 0; index < count; index++) {
      int tag = tags[index];
      // For example, tag 26 gives field number 26 >>> 3 = 3 and wire type 26 & 7 = 2, which takes
      // the length-delimited bytes branch.
      int fieldNumber = tag >>> 3;
      switch (tag & 0x7) {
        case 0:
          long value = (long) values[index];
          size += OutputWriter.computeTagSize(fieldNumber) + OutputWriter.computeUInt64SizeNoTag(value);
          break;
        case 1:
          long unused = (long) values[index];
          // Fixed-width types add a tag plus 8 bytes here, or 4 bytes for type 5. The casts still
          // make a wrongly typed value fail with ClassCastException.
          size += OutputWriter.computeTagSize(fieldNumber) + 8;
          break;
        case 2:
          size += OutputWriter.computeBytesSize(fieldNumber, (GeneratedBytes) values[index]);
          break;
        case 3:
          // A group counts its tag twice, once for the start tag and once for the end tag, plus
          // the nested set's own size.
          size +=
              (OutputWriter.computeTagSize(fieldNumber) * 2) + ((FieldSet) values[index]).getSerializedSize();
          break;
        case 5:
          int unused2 = (int) values[index];
          size += OutputWriter.computeTagSize(fieldNumber) + 4;
          break;
        default:
          // Wire types 4, 6 and 7, and any other value, are rejected with an unchecked exception.
          Exceptions.throwUnchecked(ErrorMessages.invalidWireType());
          return 0;
      }
    }

    // The total is cached, so later calls return at once without walking the fields again.
    this.memoizedSize = size;
    return size;
  }

  public final void storeField(int tag, Object value) {
    // Appends after the last used slot, growing the arrays first if needed. On an immutable set,
    // failImmutable is called instead and nothing is stored.
    if (mutable) {
      ensureCapacity(count + 1);

      tags[count] = tag;
      values[count] = value;
      count++;
      return;
    }
    Assertions.failImmutable();
  }

  public final void writeTo(MultiTypeHolder output) throws IOException {
    if (count == 0) {
      return;
    }

    OutputWriter realOutput = (OutputWriter) output.writer;
    for (int i = 0; i < count; i++) {
      int tag = tags[i];
      Object value = values[i];
      int fieldNumber = tag >>> 3;
      switch (tag & 0x7) {
        case 0:
          realOutput.writeUInt64(fieldNumber, (long) value);
          break;
        case 1:
          realOutput.writeFixed64(fieldNumber, (long) value);
          break;
        case 2:
          realOutput.writeBytes(fieldNumber, (GeneratedBytes) value);
          break;
        case 3:
          // A group is written as a type-3 start tag, then the nested set's fields, then a type-4
          // end tag with the same field number.
          realOutput.writeTag(fieldNumber, 3);
          ((FieldSet) value).writeTo(output);
          realOutput.writeTag(fieldNumber, 4);
          break;
        case 5:
          realOutput.writeFixed32(fieldNumber, (int) value);
          break;
        default:
          Assertions.throwUnchecked(ErrorMessages.invalidWireType());
          return;
      }
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof FieldSet)) {
      return false;
    }

    FieldSet other = (FieldSet) obj;

    boolean tagsEquals = true;
    // Equality needs the same count, the same tags in the same order and pairwise equal values.
    // Spare capacity past count is ignored, and a null value throws.
    if (count != other.count) {
      return false;
    }
    int[] mytags = tags;
    int[] othertags = other.tags;
    for (int i = 0; i < count; i++) {
      if (mytags[i] != othertags[i]) {
        tagsEquals = false;
        break;
      }
    }
    if (tagsEquals) {
      boolean objEquals = true;
      Object[] myvalues = values;
      Object[] othervalues = other.values;
      for (int i = 0; i < count; i++) {
        if (!myvalues[i].equals(othervalues[i])) {
          objEquals = false;
          break;
        }
      }
      if (objEquals) {
        return true;
      }
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the count, the used tags and the used values, the same entries that equals compares,
    // so equal sets hash alike.
    int hash = 17;
    hash = 31 * hash + count;

    int[] mytags = tags;
    int tagsHash = 17;
    for (int i = 0; i < count; i++) {
      tagsHash = 31 * tagsHash + mytags[i];
    }
    hash = 31 * hash + tagsHash;

    Object[] myvalues = values;
    int valuesHash = 17;
    for (int i = 0; i < count; i++) {
      valuesHash = 31 * valuesHash + myvalues[i].hashCode();
    }
    hash = 31 * hash + valuesHash;

    return hash;
  }
}
