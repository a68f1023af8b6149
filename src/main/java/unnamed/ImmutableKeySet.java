/*
 * Read-only set whose membership test goes through the lookup map, while iteration and copying use
 * the element list and size comes from the map's entry count.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableKeySet extends ReadOnlySet {

    public final transient LookupMap map;

    public final transient ElementList elements;

    public ImmutableKeySet(LookupMap map, ElementList elements) {
        this.map = map;
        this.elements = elements;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.elements.copyIntoArray(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present only when the map returns a non-null value for it.
        return this.map.get(obj) != null;
    }

    @Override
    public final ReadOnlyCollection getValues() {
        return this.elements;
    }

    @Override
    public final Iterator iterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
