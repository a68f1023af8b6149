/*
 * Holds five persisted fields decoded from an encoded string into an integer-keyed map, where keys
 * 0 to 4 are id, expirationTime, authToken, refreshToken and fid, and builds the same map back for
 * encoding. A missing key or a null map keeps the defaults: "E" for the strings and -1 for the
 * time.
 */
package unnamed;

import java.util.HashMap;

public final class PersistedState extends AbstractStructuredCodec {
    public String id = "E";
    public long expirationTime = -1L;
    public String authToken = "E";
    public String refreshToken = "E";
    public String fid = "E";

    public PersistedState(String encoded) {
        super((byte) 15);
        HashMap map = AbstractStructuredCodec.decodeHashMap(encoded);
        if (map != null) {
            this.id = map.get(0) == null ? "E" : (String) map.get(0);
            this.expirationTime = map.get(1) != null ? ((Long) map.get(1)).longValue() : -1L;
            this.authToken = map.get(2) == null ? "E" : (String) map.get(2);
            this.refreshToken = map.get(3) == null ? "E" : (String) map.get(3);
            this.fid = map.get(4) != null ? (String) map.get(4) : "E";
        }

    }

    @Override
    public final HashMap buildDefaultMap() {
        HashMap map = new HashMap<>();
        map.put(0, this.id);
        map.put(4, this.fid);
        map.put(3, this.refreshToken);
        map.put(2, this.authToken);
        map.put(1, this.expirationTime);
        return map;
    }
}
