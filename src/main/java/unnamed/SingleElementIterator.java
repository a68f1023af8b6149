/*
 * Iterator that yields its single value once.
 */
package unnamed;

public final class SingleElementIterator extends ByteIteratorBase {
    public final Object value;
    public boolean consumed;

    public SingleElementIterator(Object value) {
        super((byte) 2);
        this.value = value;
    }

    public final boolean hasNext() {
        return !consumed;
    }

    public final Object next() {
        // The first next returns the value and marks it consumed; every later call goes to
        // throwNoSuchElement.
        if (!consumed) {
            consumed = true;
            return value;
        }
        IteratorErrors.throwNoSuchElement();
        return null;
    }
}
