/*
 * Wraps a LinkedHashMap, so entries iterate in the order their keys were first inserted.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedStore {
    public final LinkedHashMap entries;

    public OrderedStore() {
        this.entries = new LinkedHashMap();
    }
}
