/*
 * Reads up to eight bytes from an extractor input into a reusable scratch buffer and folds them
 * into one unsigned big-endian number.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public final class ByteReader {

  public final byte[] scratch = new byte[8];
  public final ArrayDeque pendingSamples = new ArrayDeque<>();
  public final NalUnitParser2 sampleQueue = new NalUnitParser2();

  public CancelCallback source;
  public byte flags;
  public int pendingCount;
  public long position;

  /** Reads {@code length} bytes from the input and returns them as one big-endian value. */
  public final long readBigEndianLong(ExtractorInput input, int length) throws IOException {
    // The length must not exceed the 8-byte scratch buffer.
    input.readFully(this.scratch, 0, length);
    long value = 0L;

    for (int index = 0; index < length; ++index) {
      // Masking with 255 stops sign extension; bytes 0x01, 0x02 give (1 << 8) | 2 = 258.
      value = value << 8 | (long) (this.scratch[index] & 255);
    }

    return value;
  }

}
