/*
 * Sorted key-set view over a SortedMap. The comparator, first and last come straight from the map,
 * and headSet, subSet and tailSet wrap the map's matching range views in new key sets with the
 * same owner.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapKeySet extends KeySetView implements SortedSet {
    public final MapBasedContainer owner;

    public SortedMapKeySet(MapBasedContainer owner, SortedMap map) {
        super(owner, map);
        this.owner = owner;
    }

    public SortedMap backingMap() {
        // The cast holds because the constructor only accepts a SortedMap. On an empty map, first
        // and last throw NoSuchElementException under the SortedMap contract.
        return (SortedMap) map;
    }

    @Override
    public final Comparator comparator() {
        return backingMap().comparator();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        SortedMap map = backingMap();
        return new SortedMapKeySet(owner, map.headMap(toElement));
    }

    @Override
    public final Object first() {
        return backingMap().firstKey();
    }

    @Override
    public final Object last() {
        return backingMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        SortedMap map = backingMap();
        return new SortedMapKeySet(owner, map.subMap(fromElement, toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        SortedMap map = backingMap();
        return new SortedMapKeySet(owner, map.tailMap(fromElement));
    }
}
