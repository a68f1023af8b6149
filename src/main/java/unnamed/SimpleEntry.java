/*
 * Map entry pairing a Comparable key with a mutable value, bound to an owning ObjectSort. Equality
 * and hashing follow the Map.Entry rules against any entry type. Ordering uses the key alone, and
 * setValue first asks the owner to confirm it is mutable.
 */
package unnamed;

import java.util.Map;

public final class SimpleEntry implements Map.Entry, Comparable {

    public final ObjectSort owner;
    public final Comparable key;
    public Object value;

    public SimpleEntry(ObjectSort owner, Comparable comparable, Object object) {
        this.owner = owner;
        this.key = comparable;
        this.value = object;
    }

    @Override
    public final int compareTo(Object other) {
        // The argument must be a SimpleEntry, or the cast throws ClassCastException. Entries with
        // equal keys compare as 0 even when their values differ, so ordering and equals can
        // disagree.
        final SimpleEntry that = (SimpleEntry)other;
        final Comparable key1 = this.key;
        final Comparable key2 = that.key;
        return key1.compareTo(key2);
    }

    @Override
    public final boolean equals(Object that) {
        if (that != this) {
            // Any Map.Entry implementation can be equal to this one, with null keys and values
            // matching only nulls.
            if (!(that instanceof Map.Entry)) {
                return false;
            } else {
                Map.Entry other = (Map.Entry)that;
                final Object otherKey = other.getKey();
                final Comparable key = this.key;

                if (key == null ? otherKey == null : key.equals(otherKey)) {
                    final Object value = this.value;
                    final Object otherValue = other.getValue();
                    if (value == null ? otherValue == null : value.equals(otherValue)) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        final Comparable key = this.key;
        final int keyCode;
        if (key == null) {
            keyCode = 0;
        } else {
            keyCode = key.hashCode();
        }

        final int valueCode;
        final Object val = this.value;
        if (val == null) {
            valueCode = 0;
        } else {
            valueCode = val.hashCode();
        }

        // Uses the key ^ value form with 0 for null, which keeps equal entries of other Map.Entry
        // types hashing alike. For example, a key hashing to 5 with a null value gives 5.
        return keyCode ^ valueCode;
    }

    @Override
    public final Object setValue(Object newValue) {
        // The owner check runs before the assignment, so if it throws, the stored value is
        // unchanged.
        owner.checkMutable();
        final Object value = this.value;
        this.value = newValue;
        return value;
    }

    @Override
    public final String toString() {
        String keyStr = String.valueOf(key);
        String valueStr = String.valueOf(value);
        // The builder is sized exactly for key, "=" and value; null parts print as "null".
        return (new StringBuilder(keyStr.length() + valueStr.length() + 1)).append(keyStr).append("=").append(valueStr).toString();
    }
}
