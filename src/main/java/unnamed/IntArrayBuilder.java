/*
 * Growable int buffer; toArray copies only the first size entries, so spare capacity never leaks
 * out.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuilder extends ArrayBuilderBase {
    public int[] values;
    public int size;

    
    @Override
    public final Object toArray() {
        return Arrays.copyOf(values, size);
    }

    @Override
    public final void ensureCapacity(int capacity) {
        // Capacity 10 on a length-4 array yields 10, since it beats doubling to 8.
        if (values.length < capacity) {
            int arraySize = values.length * 2;
            values = Arrays.copyOf(values, Math.max(capacity, arraySize));
        }
    }

    @Override
    public final int length() {
        return size;
    }
}
