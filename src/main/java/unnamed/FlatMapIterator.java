/*
 * Lazily flattens a sequence: each outer element goes through the source's transformer, the result
 * becomes an inner iterator through its iterator factory, and the inner elements are returned in
 * order. The state byte caches whether advance has already found a ready element, so hasNext can
 * be called repeatedly without consuming outer items, and next reuses that result.
 */
package unnamed;

import java.util.Iterator;

public final class FlatMapIterator implements Iterator<Object>, ClosableIterator {

    public final FlatMapSource source;
    public final Iterator<Object> outer;
    public Iterator<Object> current;
    public byte state = 0; // 0 = not prepared, 1 = has next, 2 = done







    public FlatMapIterator(FlatMapSource source) {
        this.source = source;
        this.outer = source.sequence.iterator();
    }

    public final boolean advance() {
        if (current != null && current.hasNext()) {
            state = 1;
            return true;
        }
        while (outer.hasNext()) {
            Object outerItem = outer.next();
            Object mapped = source.transformer.invoke(outerItem);
            Iterator<Object> nextInner = (Iterator<Object>) source.iteratorFactory.invoke(mapped);
            // Empty inner iterators are skipped here, so hasNext only reports true when an element
            // is really available.
            if (nextInner.hasNext()) {
                current = nextInner;
                state = 1;
                return true;
            }
        }
        state = 2;
        current = null;
        return false;
    }

    @Override
    public final boolean hasNext() {
        return (state == 1) ? true : (state == 2 ? false : advance());
    }

    @Override
    public final Object next() {
        if (state != 2) {
            if (state == 0 && !advance()) {
                Exceptions.throwNoSuchElement();
                return null;
            }
        } else {
            Exceptions.throwNoSuchElement();
            return null;
        }
        // Resetting to 0 makes the next hasNext or next call check the current inner iterator
        // again before reading.
        state = 0;
        return current.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
