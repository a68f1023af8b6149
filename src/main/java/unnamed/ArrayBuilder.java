/*
 * Collects non-null objects into a growable array and turns them into immutable lists or naturally
 * ordered, de-duplicated sorted sets. When the array is full, add grows it to about half again its
 * size. build and buildSortedSet pass on the array itself and set copyOnWrite, so the next write
 * goes to a fresh copy rather than to the array already handed on. The builder stays usable after
 * building.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayBuilder {
    public Object[] elements;
    public int size;
    /**
     * True while elements is the array last handed to a built result; add and buildSortedSet copy
     * the array before writing to it while this is set.
     */
    public boolean copyOnWrite;

    public ArrayBuilder(int initialCapacity) {
        ArgumentChecks.checkNonNegative(initialCapacity, "initialCapacity");
        this.elements = new Object[initialCapacity];
        this.size = 0;
    }

    /**
     * Returns 1.5 times oldCapacity plus one, or the smallest power of two not below minCapacity
     * when that is still too small. For example, 4 and 5 give 7, 0 and 1 give 1, and 2 and 10 give
     * highestOneBit(9) << 1 = 16. A negative minCapacity means the needed size overflowed int.
     */
    public static int growCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity >= 0) {
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            if (newCapacity < 0) newCapacity = Integer.MAX_VALUE; // oops, overflow! (minCapacity is huge)
            return newCapacity;
        } else Assertions.fail("cannot store more than MAX_VALUE elements");
        // overflow
        return 0;
    }

    public final void add(Object e) {
        e.getClass(); // throws NullPointerException for null elements
        int newSize = this.size + 1;
        Object[] resultElements = this.elements;
        if (resultElements.length < newSize) {
            resultElements = Arrays.copyOf(resultElements, growCapacity(resultElements.length, newSize));
            this.elements = resultElements;
            this.copyOnWrite = false;
        } else if (this.copyOnWrite) {
            resultElements = (Object[]) resultElements.clone();
            this.elements = resultElements;
            this.copyOnWrite = false;
        }
        resultElements[size++] = e;
    }

    public ImmutableArrayList build() {
        this.copyOnWrite = true;
        return ImmutableListFactory.fromArray(this.size, this.elements);
    }

    /**
     * Sorts in place, drops equal neighbours and nulls the freed tail. For example, [c, a, c, b]
     * sorts to [a, b, c, c], keeps three uniques and clears slot 3. Afterwards the builder
     * continues from the deduplicated contents, since size becomes the set's size.
     */
    public SortedArraySet buildSortedSet() {
        Object[] resultElements = this.elements;
        if (this.copyOnWrite) {
            resultElements = (Object[]) resultElements.clone();
            this.elements = resultElements;
        }
        int resultLength = this.size;
        NaturalOrder comparator = NaturalOrder.INSTANCE;
        SortedArraySet sortedSet;
        if (resultLength == 0) sortedSet = ImmutableSortedSets.emptySet(comparator);
        else {
            PaintStyles.requireNonNullElements(resultLength, resultElements);
            Arrays.sort(resultElements, 0, resultLength, comparator);
            // drop adjacent duplicates of the sorted elements
            int uniques = 1;
            for (int i = 1; i < resultLength; ++i) {
                Object element = resultElements[i];
                Object previous = resultElements[uniques - 1];
                if (comparator.compare(element, previous) != 0) {
                    resultElements[uniques] = element;
                    uniques++;
                }
            }
            Arrays.fill(resultElements, uniques, resultLength, null);
            resultLength = uniques;
            // Trims only when fewer than half the slots are used: 3 uniques in a 10-slot array are
            // copied to length 3, while 3 of 4 share the array. Either way, elements keeps the
            // untrimmed array.
            Object[] resultElements2 = resultLength < resultElements.length / 2 ? Arrays.copyOf(resultElements, resultLength) : resultElements;
            sortedSet = new SortedArraySet(ImmutableListFactory.fromArray(resultLength, resultElements2), comparator);
        }
        this.size = sortedSet.delegate.size();
        this.copyOnWrite = true;
        return sortedSet;
    }
}
