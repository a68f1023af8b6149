/*
 * Immutable hash set that stores its elements twice. The elements array holds them in order and is
 * read up to size, and an open-addressed hashTable is probed using tableMask. Membership checks
 * use only the hash table, while iteration, copying and internalArray use only the ordered array.
 * The hash code is given to the constructor and returned as stored.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableObjectSet extends AbstractImmutableSet {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * The shared empty set has zero-length arrays, so contains returns false before any probing.
     */
    public static final ImmutableObjectSet EMPTY = new ImmutableObjectSet(ImmutableObjectSet.EMPTY_ARRAY, 0, ImmutableObjectSet.EMPTY_ARRAY, 0, 0);

    public final transient int hashCodeValue;
    public final transient Object[] elements;
    public final transient Object[] hashTable;
    public final transient int tableMask;
    public final transient int size;

    public ImmutableObjectSet(Object[] elements, int hashCodeValue, Object[] hashTable, int tableMask, int size) {
        super((byte) 1);
        this.elements = elements;
        this.hashCodeValue = hashCodeValue;
        this.hashTable = hashTable;
        this.tableMask = tableMask;
        this.size = size;
    }

    @Override
    public int copyIntoArray(Object[] out) {
        Object[] elements = this.elements;
        int size = this.size;
        System.arraycopy(elements, 0, out, 0, size);
        return size;
    }

    @Override
    public boolean contains(Object target) {
        if (target != null) {
            Object[] hashTable = this.hashTable;
            if (hashTable.length != 0) {
                // The element's hash is mixed by two multiplications and a 15-bit rotation before
                // masking, which spreads poor hashCode values across slots.
                int hash = (int) (target.hashCode() * -862048943L);
                int index = (int) (461845907L * Integer.rotateLeft(hash, 15));

                // Linear probing until an empty slot or a match is found.
                while (true) {
                    // The loop ends only on a match or a null slot, so the table must always keep
                    // at least one null entry. Masking with tableMask wraps the probe past the
                    // last slot.
                    final int hashMask = tableMask;
                    final int i = index & hashMask;
                    final Object candidate = hashTable[i];
                    if (candidate != null) {
                        if (candidate.equals(target)) {
                            break;
                        }
                        index = i + 1;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int sizeValue() {
        return size;
    }

    @Override
    public int getOffset() {
        // The ordered elements always start at index 0 of the backing array.
        return 0;
    }

    @Override
    public int hashCode() {
        return hashCodeValue;
    }

    @Override
    public Iterator iterator() {
        // The ordered list view is built once and reused by later iterator() calls. A size of 0
        // shares ImmutableObjectList.EMPTY2.
        ImmutableObjectList list = this.cachedList;
        if (list == null) {
            ImmutableListIterator emptyIterator = ImmutableObjectList.EMPTY_ITERATOR;
            final int size = this.size;
            if (size == 0) {
                list = ImmutableObjectList.EMPTY2;
            } else {
                list = new ImmutableObjectList(size, elements);
            }
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public Object[] internalArray() {
        // Returns the backing array itself, not a copy.
        return elements;
    }

    @Override
    public int size() {
        return size;
    }
}
