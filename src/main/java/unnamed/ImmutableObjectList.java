/*
 * A read-only list over the first length slots of an array it holds. The array is stored as given,
 * so slots past length are ignored, and its content must not change afterwards.
 */
package unnamed;

import java.util.Objects;

/**
 * Object-array-backed immutable list with a fixed length.
 */
public final class ImmutableObjectList extends ImmutableList2 {
    /**
     * A shared zero-length instance.
     */
    public static final ImmutableObjectList EMPTY2 = new ImmutableObjectList(0, new Object[0]);

    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        // Rejects indexes outside 0 to length-1 and also rejects null elements.
        AbstractStructuredCodec.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        Object[] src = this.elements;
        int length = this.length;
        // Example: length 3 at offset 2 fills dst[2..4] and returns 5, the next free index.
        System.arraycopy(src, 0, dst, offset, this.length);
        return length + offset;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
