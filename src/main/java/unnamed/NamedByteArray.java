/*
 * Named key that also carries a byte payload and compares by name and payload content.
 */
package unnamed;

import java.util.Arrays;

public final class NamedByteArray extends NamedKey {

    public final byte[] payload;

    public NamedByteArray(String name, byte[] payload) {
        super(name);
        this.payload = payload;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null) {
            Class<?> cls = obj.getClass();
            // Exact class comparison means a subclass instance never equals this one.
            if (NamedByteArray.class == cls) {
                NamedByteArray other = (NamedByteArray) obj;
                if (name.equals(other.name)) {
                    byte[] ownPayload = this.payload;
                    byte[] otherPayload = other.payload;
                    if (Arrays.equals(ownPayload, otherPayload)) return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Combines name and payload hashes as (name hash + 527) * 31 + payload hash, matching
        // equals since both use name and Arrays content.
        return Arrays.hashCode(this.payload) + ((name.hashCode() + 527) * 31);
    }
}
