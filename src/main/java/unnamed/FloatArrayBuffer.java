/*
 * A growable float store in which count marks how much of values is in use.
 */
package unnamed;

import java.util.Arrays;

public final class FloatArrayBuffer extends cz0 {
    public float[] values;
    public int count;

    @Override // unnamed.cz0
    public final Object toArray() {
        // Returns a copy trimmed to count, not the backing array itself.
        return Arrays.copyOf(this.values, this.count);
    }

    @Override // unnamed.cz0
    public final void ensureCapacity(int i) {
        float[] current = this.values;
        if (current.length < i) {
            int doubled = current.length * 2;
            if (i < doubled) {
                i = doubled;
            }
            this.values = Arrays.copyOf(current, i);
        }
    }

    @Override // unnamed.cz0
    public final int getSize() {
        return this.count;
    }
}
