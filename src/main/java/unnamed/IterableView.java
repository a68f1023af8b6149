/*
 * OwnerSetView built with byte flag 1 whose iterator returns a fresh EntryIterator over the same
 * owner on each call.
 */
package unnamed;

import java.util.Iterator;

public final class IterableView extends OwnerSetView {
    public final EntryOwner owner;

    public IterableView(EntryOwner owner) {
        super(owner, (byte) 1);
        this.owner = owner;
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.owner);
    }
}
