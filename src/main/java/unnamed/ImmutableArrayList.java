/*
 * Abstract base for random-access protocol lists; it passes false to ListCheck's constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableArrayList extends ListCheck implements RandomAccess, ProtoList {
    protected ImmutableArrayList() {
        super(false);
    }

}
