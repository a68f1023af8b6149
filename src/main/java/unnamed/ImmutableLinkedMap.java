/*
 * Insertion-ordered map that can be frozen: a mutable flag gates the clear, put, putAll and remove
 * overrides, and EMPTY is a shared frozen instance. mutableCopy gives an editable map, and equals
 * and hashCode treat byte-array values by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    public static final ImmutableLinkedMap EMPTY = new ImmutableLinkedMap();
    /**
     * Defaults to false, so a map built from another map stays frozen unless this is set, as
     * mutableCopy does.
     */
    public boolean mutable;

    static {
        // The no-argument constructor made EMPTY mutable, so it is frozen here at class load.
        EMPTY.mutable = false;
    }

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    public ImmutableLinkedMap(Map map) {
        super(map);
    }

    public final ImmutableLinkedMap mutableCopy() {
        // An empty source yields a fresh map instead of a copy, so copying EMPTY still gives an
        // editable result.
        if (isEmpty()) {
            return new ImmutableLinkedMap();
        }
        ImmutableLinkedMap copy = new ImmutableLinkedMap(this);
        copy.mutable = true;
        return copy;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            Assertions.throwUnsupported();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj2 = map.get(entry.getKey());
            // Two byte arrays compare by content; any other pair uses the value's equals, which
            // for an array against a non-array is identity.
            if ((!(value instanceof byte[]) || !(obj2 instanceof byte[])) ? !value.equals(obj2) : !Arrays.equals((byte[]) value, (byte[]) obj2)) {
                return false;
            }
        }
        return true;
    }

    public static int hashOf(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            int length = bArr.length;
            int a = HashUtils.hashBytes(length, 0, length, bArr);
            // A zero content hash is replaced by 1, so an array never hashes to 0.
            return a == 0 ? 1 : a;
        } else if (!(obj instanceof UnhashableMarker)) {
            return obj.hashCode();
        } else {
            Assertions.throwUnsupported();
            return 0;
        }
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Sums key-hash XOR value-hash per entry, so the result does not depend on iteration
        // order.
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            int keyHash = hashOf(entry.getKey());
            i += hashOf(entry.getValue()) ^ keyHash;
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        // getClass on each argument throws NullPointerException for a null key or value before
        // anything is stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value is checked for null before any entry is copied, so a bad map leaves
        // this one unchanged.
        for (Object obj : map.keySet()) {
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }
}
