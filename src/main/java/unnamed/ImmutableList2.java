/*
 * Abstract immutable random-access list. Its factories check elements for null, wrap arrays
 * without a further copy, and return the shared ImmutableObjectList.EMPTY whenever the length is
 * zero. Equality and hashing follow the java.util.List contract, so any List with the same
 * elements in the same order compares equal. Every mutator throws UnsupportedOperationException,
 * and all iteration goes through listIterator(int).
 */
package unnamed;

import j$.util.List$_CC;
import java.util.Objects;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

public abstract class ImmutableList2 extends BaseImmutableCollection implements List, RandomAccess, j$.util.List {
    /**
     * The shared iterator over the empty list at position 0, returned by listIterator for every
     * empty list instead of allocating a new one.
     */
    public static final EmptyListType EMPTY = new EmptyListType(ImmutableObjectList.EMPTY, 0);

    public static ImmutableObjectList ofOne(Object element) {
        Object[] elements = {element};
        ElementChecks.checkElementsNotNull(1, elements);
        return fromArray(1, elements);
    }

    public static ImmutableObjectList ofTwo(Object first, Object second) {
        Object[] elements = {first, second};
        ElementChecks.checkElementsNotNull(2, elements);
        return fromArray(2, elements);
    }

    public static ImmutableObjectList ofFiveLongs(Long first, Long second, Long third, Long fourth, Long fifth) {
        Object[] elements = {first, second, third, fourth, fifth};
        ElementChecks.checkElementsNotNull(5, elements);
        return fromArray(5, elements);
    }

    /**
     * Copies the twelve fixed arguments into slots 0 to 11 and the varargs after them. For
     * example, three extras give a 15-element array with the extras in slots 12 to 14, and the
     * null check then covers all 15.
     */
    public static ImmutableObjectList ofMany(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object e7,
            Object e8, Object e9, Object e10, Object e11, Object e12, Object... others) {
        int othersLength = others.length;
        int length = othersLength + 12;
        Object[] elements = new Object[length];
        elements[0] = e1;
        elements[1] = e2;
        elements[2] = e3;
        elements[3] = e4;
        elements[4] = e5;
        elements[5] = e6;
        elements[6] = e7;
        elements[7] = e8;
        elements[8] = e9;
        elements[9] = e10;
        elements[10] = e11;
        elements[11] = e12;
        System.arraycopy(others, 0, elements, 12, othersLength);
        ElementChecks.checkElementsNotNull(length, elements);
        return fromArray(length, elements);
    }

    /**
     * For an immutable collection, its list view is reused as is with no null check. Only a view
     * that reports isPartialView() is copied into a fresh array. Any other collection is
     * snapshotted with toArray and then checked for nulls.
     */
    public static ImmutableList2 copyOf(Collection collection) {
        if (collection instanceof BaseImmutableCollection) {
            ImmutableList2 list = ((BaseImmutableCollection) collection).asList();
            if (list.isPartialView()) {
                Object[] elements = list.toArray(BaseImmutableCollection.EMPTY_ARRAY);
                list = fromArray(elements.length, elements);
            }
            return list;
        }
        Object[] elements = collection.toArray();
        int length = elements.length;
        ElementChecks.checkElementsNotNull(length, elements);
        return fromArray(length, elements);
    }

    public static ImmutableObjectList copyOfArray(Object[] elements) {
        if (elements.length == 0) {
            return ImmutableObjectList.EMPTY;
        }
        // The array is cloned so that later writes to the caller's array cannot reach the list. An
        // empty input returns EMPTY without making a clone.
        Object[] copy = (Object[]) elements.clone();
        int length = copy.length;
        ElementChecks.checkElementsNotNull(length, copy);
        return fromArray(length, copy);
    }

    /**
     * Wraps the given array directly, so callers must hand over an array that nobody modifies
     * afterwards. A length of zero returns EMPTY whatever the array holds.
     */
    public static ImmutableObjectList fromArray(int length, Object[] elements) {
        if (length == 0) {
            return ImmutableObjectList.EMPTY;
        }
        return new ImmutableObjectList(length, elements);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return listIterator(0);
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        // Works through indexOf, so contains(null) is always false.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            if (size == list.size()) {
                // Random-access lists are compared index by index. Other lists are walked with two
                // iterators: the result is true only if both run out together with every pair
                // equal, and a mismatch or an early end of the other list falls through to false.
                if (list instanceof RandomAccess) {
                    for (int i = 0; i < size; i++) {
                        if (!Objects.equals(get(i), list.get(i))) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    ReadOnlyListIterator listIterator = listIterator(0);
                    Iterator otherIterator = list.iterator();
                    do {
                        if (!listIterator.hasNext()) {
                            return !otherIterator.hasNext();
                        }
                    } while (otherIterator.hasNext() && Objects.equals(listIterator.next(), otherIterator.next()));
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int index = 0; index < size; index++) {
            // Uses the List hash formula. For example, [1, 2] gives (31*1 + 1)*31 + 2 = 994. It
            // calls hashCode on every element, which relies on the factories having rejected
            // nulls.
            i = (i * 31) + get(index).hashCode();
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // No element can be null once the factories' checks have passed, so null is answered with
        // -1 without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableList2 asList() {
        return this;
    }

    @Override
    public int copyIntoArray(Object[] destination, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            destination[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableList2 subList(int fromIndex, int toIndex) {
        // A full-range request returns this list and an empty range returns EMPTY. Any other range
        // gets a SubListView over this list, so subList(1, 4) on six elements is a length-3 view
        // starting at index 1, with no copy.
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ImmutableObjectList.EMPTY;
        }
        return new SubListView(this, fromIndex, length);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceAll(UnaryOperator operator) {
        List$_CC.$default$replaceAll(this, operator);
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sort(Comparator comparator) {
        List$_CC.$default$sort(this, comparator);
    }

    @Override
    public final EmptyListType listIterator(int i) {
        // The start index may equal size(), which gives an iterator already at its end. An empty
        // list always returns the shared EMPTY iterator.
        IndexChecks.checkPositionIndex(i, size());
        if (isEmpty()) {
            return EMPTY;
        }
        return new EmptyListType(this, i);
    }
}
