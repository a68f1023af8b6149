/*
 * Four kinds; flag c is true only for VECTOR and PACKED_VECTOR.
 */
package unnamed;

public enum wz {
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false),
    ;

    public final boolean c;

    private wz(boolean value) {
        this.c = value;
    }
}
