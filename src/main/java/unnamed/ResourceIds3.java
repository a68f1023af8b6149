/*
 * Holds one resource id, which is assigned in the static initializer.
 */
package unnamed;

public abstract class ResourceIds3 {
    public static int abc_vector_test;

    static {
        ResourceIds3.abc_vector_test = 0x7F08077F;
    }
}
