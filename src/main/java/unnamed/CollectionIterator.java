/*
 * Wraps an iterator, over val.b or a given iterator, as a read-only iterator whose behaviour the
 * constructor picks. Mode 0 drops the first val.c elements, mode 1 pairs each element with a
 * running index in an ic0, and mode 2 yields at most val.c elements. remaining holds the count
 * left to drop or take, or the next index in mode 1, and remove throws in every mode.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator implements Iterator, ph0 {
    public final byte mode;
    public int remaining;

    public final Iterator source;

    /**
     * kind is not read: this constructor always sets mode 2, so with c of 2 over a, b, c it yields
     * a and b.
     */
    public CollectionIterator(qv val, byte kind) {
        this.mode = (byte)2;
        this.remaining = val.c;
        this.source = val.b.iterator();
    }

    @Override
    public final boolean hasNext() {
        switch(mode) {
            case 0:
                // Dropping happens lazily on the first hasNext or next and leaves remaining at 0,
                // so c of 2 over a, b, c yields only c.
                while(this.remaining > 0 && this.source.hasNext()) {
                    this.source.next();
                    this.remaining--;
                }

                return this.source.hasNext();
            case 1:
                return this.source.hasNext();
            default:
                return this.remaining > 0 && this.source.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch(this.mode) {
            case 0:
                while(this.remaining > 0 && this.source.hasNext()) {
                    this.source.next();
                    this.remaining--;
                }

                return this.source.next();
            case 1:
                // remaining starts at 0 here and goes negative only after Integer.MAX_VALUE
                // elements; the call then ends in oj.N() or in the NullPointerException of throw
                // null.
                int index = this.remaining++;
                if(index < 0) {
                    oj.N();
                    throw null;
                }
                Object value = this.source.next();
                return new ic0(index, value);
            default:
                // Once remaining reaches 0 nothing more is returned even if source has more;
                // Exceptions.noSuchElement() is called, and null is returned if it does not throw.
                if(this.remaining != 0) {
                    this.remaining--;
                    return this.source.next();
                } else Exceptions.noSuchElement();
        }

        return null;
    }

    @Override
    public final void remove() {
        switch(this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public CollectionIterator(Iterator iterator) {
        this.mode = (byte)1;
        // getClass makes a null iterator fail here with NullPointerException rather than on first
        // use.
        iterator.getClass();
        this.source = iterator;
    }

    public CollectionIterator(qv val) {
        this.mode = (byte)0;
        this.source = val.b.iterator();
        this.remaining = val.c;
    }
}
