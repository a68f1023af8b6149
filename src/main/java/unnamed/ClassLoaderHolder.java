/*
 * Holds a zero constant and fetches its own class loader once, when the class is initialized.
 */
package unnamed;

public abstract class ClassLoaderHolder {
    public static final int VALUE;

    static {
        VALUE = 0;
        ClassLoaderHolder.class.getClassLoader();
    }
}
