/*
 * Holds one mutable list, which starts empty when the holder is built.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayHolder {

    public final ArrayList items;

    public ArrayHolder() {
        ArrayList list = new ArrayList();
        this.items = list;
    }

}
