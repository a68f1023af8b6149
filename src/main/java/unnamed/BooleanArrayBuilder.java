/*
 * Growable boolean buffer where values holds the capacity and size counts the used slots.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanArrayBuilder extends ArrayBuilderBase {
    public boolean[] values;
    public int size;

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public final void ensureCapacity( int capacity) {
        // Grows to the larger of capacity and double the length: length 4 with capacity 5 gives 8.
        if (this.values.length < capacity) {
            int newSize = this.values.length * 2;
            this.values = Arrays.copyOf(this.values, Math.max(capacity, newSize));
        }
    }

    @Override
    public final int length() {
        return this.size;
    }
}
