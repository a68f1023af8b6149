/*
 * Creates one value lazily from its supplier; get is synchronized, so first calls that race still
 * run the supplier once.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * Makes its value on the first get() and returns the same value afterwards.
 */
public final class LazyProvider {
    private final Supplier<?> factory;
    private Object value;

    public LazyProvider(Supplier<?> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        // A null result is not kept, so the supplier runs again on the next get.
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
