/*
 * Exposes items as an indexed sequence of ids, plus lists looked up by id.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemList2 {
    long idAt(int index);

    int count();

    ArrayList itemsFor(long id);
}
