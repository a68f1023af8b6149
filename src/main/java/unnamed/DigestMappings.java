/*
 * Builds a two-way lookup between DigestType and DigestKind for SHA-256, SHA-384 and SHA-512, plus
 * two shared byte arrays.
 */
package unnamed;

import java.util.Collections;

import java.util.HashMap;

public abstract class DigestMappings implements KeyDerivation {
    public static final BiMapPair algorithmMap;
    public static final byte[] EMPTY_BYTES;
    public static final byte[] ZERO_BYTES;

    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        hashMap.put(DigestType.SHA256, DigestKind.SHA256);
        hashMap2.put(DigestKind.SHA256, DigestType.SHA256);
        hashMap.put(DigestType.SHA384, DigestKind.SHA384);
        hashMap2.put(DigestKind.SHA384, DigestType.SHA384);
        hashMap.put(DigestType.SHA512, DigestKind.SHA512);
        hashMap2.put(DigestKind.SHA512, DigestType.SHA512);
        // Both directions are wrapped as unmodifiable maps, so callers cannot add or remove pairs;
        // a type outside the three listed maps to nothing.
        algorithmMap = new BiMapPair(Collections.unmodifiableMap(hashMap), Collections.unmodifiableMap(hashMap2));
        EMPTY_BYTES = new byte[0];
        // EMPTY_BYTES has length zero and ZERO_BYTES holds a single zero byte.
        ZERO_BYTES = new byte[]{0};
    }
}
