/*
 * Iterates every value of a map-of-collections multimap by walking the map's entries and, within
 * each entry, its collection. remove deletes from the current collection and drops the map entry
 * once that collection is empty. It also decrements the owner's total size so the count stays in
 * step.
 */
package unnamed;

import java.util.Objects;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class NestedValuesIterator implements Iterator {
    public final MapBackedMultimap owner;
    public final Iterator outerIterator;
    public Collection currentCollection;
    public Iterator innerIterator;

    public NestedValuesIterator(MapBackedMultimap owner) {
        this.owner = owner;
        this.outerIterator = owner.backingMap.entrySet().iterator();
        this.currentCollection = null;
        // Starting with an empty inner iterator makes the first next() advance to the first entry.
        this.innerIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        // Relies on every stored collection being non-empty; remove keeps this by dropping emptied
        // entries.
        return this.outerIterator.hasNext() || this.innerIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.innerIterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) this.outerIterator.next();
            entry.getKey();
            this.currentCollection = (Collection) entry.getValue();
            this.innerIterator = this.currentCollection.iterator();
        }
        return this.innerIterator.next();
    }

    @Override
    public final void remove() {
        this.innerIterator.remove();
        final Collection currentCollection = this.currentCollection;
        Objects.requireNonNull(currentCollection);
        // Removing the entry through the outer iterator keeps that rule without disturbing the
        // iteration.
        if (currentCollection.isEmpty()) {
            this.outerIterator.remove();
        }
        this.owner.totalSize--;
    }
}
