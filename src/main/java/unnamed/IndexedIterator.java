/*
 * Walks an IndexedMap's values (kind 0) or keys (kind 1), or an IndexedSet's items (kind 2), by
 * position. remove deletes the last returned element, then steps back so the element that shifts
 * into its place comes next. It allows one removal per call to next. size is a snapshot that is
 * changed only by this iterator's own removals.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator, ClosableIterator {
    public byte kind;

    public Object source;
    public int position;
    public boolean canRemove;
    /**
     * The count taken at construction, lowered by each removal through this iterator.
     */
    public int size;

    /**
     * Both branches store the same values. The byte decides keys versus values in next.
     */
    public IndexedIterator(IndexedMap indexedMap, byte b) {
        this.kind = b;
        switch (b) {
            case 1:
                this.source = indexedMap;
                this.size = indexedMap.size;
                break;
            default:
                this.source = indexedMap;
                this.size = indexedMap.size;
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        Object values;
        if (hasNext()) {
            int i = this.position;
            byte b = this.kind;
            Object obj = this.source;
            switch (b) {
                case 0:
                    IndexedMap valueMap = (IndexedMap) obj;
                    values = valueMap.valueAt(i);
                    break;
                case 1:
                    IndexedMap keyMap = (IndexedMap) obj;
                    values = keyMap.keyAt(i);
                    break;
                default:
                    IndexedSet indexedSet = (IndexedSet) obj;
                    values = indexedSet.items[i];
                    break;
            }
            this.position++;
            // Re-arms remove after each returned element.
            this.canRemove = true;
            return values;
        }
        // Past the end, this signals through Exceptions.noSuchElement.
        Exceptions.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Example: after next returns index 2, position is 3. remove deletes index 2 and sets
            // position back to 2, so the element shifted into index 2 is returned next.
            int i = this.position - 1;
            this.position = i;
            byte b = this.kind;
            Object obj = this.source;
            switch (b) {
                case 0:
                    ((IndexedMap) obj).removeAt(i);
                    break;
                case 1:
                    ((IndexedMap) obj).removeAt(i);
                    break;
                default:
                    ((IndexedSet) obj).removeAt(i);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        // A second remove without an intervening next only reports and leaves the collection
        // unchanged.
        DebugLog.report("Call next() before removing an element.");
    }

    public IndexedIterator(IndexedSet indexedSet) {
        this.kind = (byte) 2;
        this.source = indexedSet;
        this.size = indexedSet.size;
    }

    public IndexedIterator(int i) {
        this.size = i;
    }
}
