/*
 * Mutable holder of three int coordinates, all zero unless given to the second constructor.
 */
package unnamed;

public final class IntVec3 {

    public int x;
    public int y;
    public int z;

    public IntVec3() {
        this.x = 0;
        this.y = 0;
        this.z = 0;
    }

    public IntVec3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
