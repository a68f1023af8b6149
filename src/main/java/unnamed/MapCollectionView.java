/*
 * Exposes the values of one of three map types as a java.util.Collection, chosen by the kind byte
 * given at construction. Each operation casts source to the matching type and delegates, or falls
 * back to AbstractCollection, which works through iterator() and size(). Changes made through the
 * view change the source map.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapCollectionView extends AbstractCollection {
    // 0: values of a ValueStore, 1: values of a CompactMap, 2: values of a ValueMap
    public final byte kind;
    public final Object source;

    public MapCollectionView(ValueMap map) {
        this.kind = (byte) 2;
        this.source = map;
    }

    /**
     * The kind must match the source's real type, or the first cast throws ClassCastException.
     */
    public MapCollectionView(Serializable serializable, byte b) {
        this.kind = b;
        this.source = serializable;
    }

    public final void clear() {
        // In clear, iterator and size any kind other than 0 and 1 is treated as a ValueMap, while
        // contains, isEmpty and the remove methods treat only kind 2 that way.
        switch (this.kind) {
            case 0:
                ((ValueStore) this.source).clearAll();
                return;
            case 1:
                ((CompactMap) this.source).clear();
                return;
            default:
                ((ValueMap) this.source).clear();
                return;
        }
    }

    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ValueStore) this.source).containsValue(obj);
            case 2:
                return ((ValueMap) this.source).containsValue(obj);
        }
        // Kind 1 has no direct lookup, so this scans the values through iterator().
        return super.contains(obj);
    }

    public boolean isEmpty() {
        switch (this.kind) {
            case 2:
                return ((ValueMap) this.source).isEmpty();
        }
        // AbstractCollection answers this by checking whether size() is 0.
        return super.isEmpty();
    }

    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new NestedValuesIterator((ValueStore) this.source);
            case 1:
                Map delegate = ((CompactMap) this.source).delegateMap();
                // If the CompactMap already has a backing map, its own values iterator is used;
                // otherwise a CompactMapIterator is built with mode 2.
                return delegate != null ? delegate.values().iterator() : new CompactMapIterator((CompactMap) this.source, (byte) 2);
            default:
                return new EntryValueIterator(((ValueMap) this.source).entrySet().iterator());
        }
    }

    public boolean remove(Object obj) {
        switch (this.kind) {
            case 2:
                try {
                    // AbstractCollection removes through the iterator's remove; the catch covers
                    // an iterator that lacks it.
                    return super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    // The fallback removes only the first entry whose value matches, using
                    // Objects.equals so a null value can match.
                    ValueMap map = (ValueMap) this.source;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (Objects.equals(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(obj);
        }
    }

    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2:
                try {
                    return super.removeAll((Collection) Objects.requireNonNull(collection));
                } catch (UnsupportedOperationException e) {
                    // Keys whose values lie in the collection are gathered first and removed
                    // afterwards, so the entry set is not changed while it is being walked.
                    Set hashSet = new HashSet();
                    ValueMap map = (ValueMap) this.source;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2:
                try {
                    return super.retainAll((Collection) Objects.requireNonNull(collection));
                } catch (UnsupportedOperationException e) {
                    // Here the gathered keys are the ones to keep, so every entry whose value is
                    // not in the collection is dropped through the key set.
                    Set hashSet = new HashSet();
                    ValueMap map = (ValueMap) this.source;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    public final int size() {
        switch (this.kind) {
            case 0:
                return ((ValueStore) this.source).count;
            case 1:
                return ((CompactMap) this.source).size();
            default:
                // The count is read from the map's backing field rather than from map.size().
                return ((ValueMap) this.source).backing.size();
        }
    }
}
