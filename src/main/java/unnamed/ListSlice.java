/*
 * Window of offset and length over a parent ImmutableSequence that hands out the parent's backing
 * array instead of its own.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

/** A view of a segment of an underlying list. */
public final class ListSlice extends ImmutableSequence {
    
    public final ImmutableSequence list;
    /**
     * Offset is relative to the parent, so the internal array range starts at the parent's own
     * start plus this offset.
     */
    public final transient int offset;
    public final transient int length;

    @Override
    public Object[] internalArray() {
        return this.list.internalArray();
    }

    @Override
    public int internalArrayEnd() {
        return this.list.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public int internalArrayStart() {
        return this.list.internalArrayStart() + this.offset;
    }

    public ListSlice(ImmutableSequence list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public ImmutableSequence subList(int fromIndex, int toIndex) {
        // Bounds are checked against this slice's size, then shifted into parent indexes: with
        // offset 3, subList(1, 3) becomes parent.subList(4, 6).
        ClockBitmapRenderer.checkPositionIndexes(fromIndex, toIndex, this.size());
        return this.list.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    public Object get(int index) {
        // With offset 3, get(0) reads parent index 3 once index is checked against length.
        ClockBitmapRenderer.checkElementIndex(index, this.size());
        return this.list.get(index + this.offset);
    }

    @Override
    public Iterator iterator() {
        return this.listIterator(0);
    }
    @Override
    public ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public int size() {
        return this.length;
    }
}
