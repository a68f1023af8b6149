/*
 * A byte buffer whose backing array grows on demand. count marks how many bytes are valid, and
 * toByteArray returns a copy trimmed to that length.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableByteArray extends ByteSink
{
    public byte[] bytes;
    public int count;
    
    @Override
    public final Object toByteArray() {
        return Arrays.copyOf(this.bytes, this.count);
    }
    
    @Override
    public final void ensureCapacity(final int n) {
        final byte[] bytes = this.bytes;
        if (bytes.length < n) {
            final int givenCapacity = n;
            // The new length is at least double the old one: a 16-byte array asked for 20 grows to
            // 32, and asked for 40 it grows to 40.
            this.bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, givenCapacity));
        }
    }
    
    @Override
    public final int size() {
        return this.count;
    }
}
