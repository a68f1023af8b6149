/*
 * Builds an immutable FrozenSet by appending elements to the inherited contents array while, when
 * a hash table is present, rejecting duplicates through that table. If the table is absent or too
 * small for the current size it is dropped for good, elements are then appended without checks,
 * and build leaves deduplication to FrozenSet.fromArray. build reuses the table and contents
 * directly only when the table has exactly the size FrozenSet wants for the element count.
 */
package unnamed;

import java.util.Objects;

import java.util.Arrays;
import java.util.Iterator;

public final class HashSetBuilder extends ArrayCollectionBuilder {
    /**
     * Open-addressing table indexed with length - 1 as a mask, so its length is expected to be a
     * power of two; null slots are empty.
     */
    public Object[] hashTable;
    /**
     * Sum of the hashes of elements inserted through the table.
     */
    public int hashCodeSum;

    @Override
    public final ArrayCollectionBuilder add(
            Object obj
    ) {
        addUnique(
                obj
        );
        return this;
    }

    public final
    void addUnique(
            Object obj
    ) {
        Objects.requireNonNull(
                obj
        );
        // Once the table is dropped, this check sends every later element down this branch, so
        // duplicates can collect in contents until build.
        if (hashTable == null || FrozenSet.tableSize(
                size
        ) > hashTable.length) {
            hashTable = null;
            addElement(
                    obj
            );
            return;
        }
        int mask = hashTable.length - 1;
        int hashCode = obj.hashCode();
        int index = HashMixer.mix(
                hashCode
        );
        // open addressing with linear probing
        while (true) {
            int i = index & mask;
            Object[] objArr = hashTable;
            Object existing = objArr[i];
            if (existing == null) {
                objArr[i] = obj;
                hashCodeSum += hashCode;
                addElement(
                        obj
                );
                return;
            } else if (existing.equals(
                    obj
            )) {
                return;
            } else {
                // The next index is masked at the top of the loop, so probing wraps past the end
                // of the table; the loop ends only on an empty or equal slot.
                index = i + 1;
            }
        }
    }

    public final
    void addAll(
            Iterable iterable
    ) {
        Objects.requireNonNull(
                iterable
        );
        // With a table each element must be checked for duplicates one by one; without one the
        // whole iterable is appended in bulk.
        if (hashTable != null) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                addUnique(
                        it.next()
                );
            }
            return;
        }
        addElements(
                iterable
        );
    }

    public final
    FrozenSet build() {
        int i = size;
        if (i != 0) {
            if (i != 1) {
                FrozenSet result;
                if (hashTable == null || FrozenSet.tableSize(
                        i
                ) != hashTable.length) {
                    // fromArray may drop duplicates, so size is reset from the set it returns.
                    result = FrozenSet.fromArray(
                            size,
                            contents
                    );
                    size = result.size();
                } else {
                    Object[] objArr = contents;
                    int i2 = size;
                    int length = objArr.length;
                    // Contents are trimmed only when less than three quarters full: with length 8,
                    // a size of 5 is below 6 and copies to 5 slots, while a size of 6 keeps the
                    // array.
                    if (i2 < (length >> 1) + (length >> 2)) {
                        objArr = Arrays.copyOf(
                                objArr,
                                i2
                        );
                    }
                    result = new RegularFrozenSet(
                            objArr,
                            hashCodeSum,
                            hashTable,
                            hashTable.length - 1,
                            size
                    );
                }
                // The table now belongs to the built set, so the builder drops its reference and
                // later adds go through the plain append path.
                forceCopy = true;
                hashTable = null;
                return result;
            }
            Object obj = contents[0];
            Objects.requireNonNull(
                    obj
            );
            return new SingletonFrozenSet(
                    obj
            );
        }
        return RegularFrozenSet.EMPTY;
    }

    public HashSetBuilder(
            int i
    ) {
        super(
                i
        );
    }
}
