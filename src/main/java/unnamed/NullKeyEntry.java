/*
 * Map entry for the null key, holding a value that setValue changes only after the owner allows
 * mutation.
 */
package unnamed;

import java.util.Map;

public final class NullKeyEntry implements Map.Entry, Comparable {
    public final EntryOwner owner;

    public Object value;

    public NullKeyEntry(EntryOwner owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    public final int compareTo(Object obj) {
        ((NullKeyEntry) obj).getClass();
        throw null;
    }

    public final boolean equals(Object obj) {
        if (obj == this) return true;
        // Equal to any Map.Entry whose key is null and whose value matches, with two null values
        // counting as equal.
        if (!(obj instanceof Map.Entry)) return false;
        if (((Map.Entry) obj).getKey() != null) return false;
        Object ownValue = value;
        Object otherValue = ((Map.Entry) obj).getValue();
        if (ownValue == null) return otherValue == null;
        return ownValue.equals(otherValue);
    }

    public final Object getKey() {
        return null;
    }

    public final Object getValue() {
        return this.value;
    }

    /**
     * Matches the Map.Entry hash rule: a null key contributes 0, so the hash is just the value's
     * hash, or 0 for a null value.
     */
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) return 0;
        return obj.hashCode();
    }

    public final Object setValue(Object obj) {
        // checkMutable runs before the write, so if it throws the old value stays in place.
        owner.checkMutable();
        Object previous = value;
        this.value = obj;
        return previous;
    }

    public final String toString() {
        // Formats as "null=" followed by the value, e.g. "null=5".
        return "null=".concat(String.valueOf(value));
    }
}
