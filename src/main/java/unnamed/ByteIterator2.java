/*
 * Walks every byte of a rope one piece at a time: a PieceIterator yields the pieces, and each
 * piece is wrapped in a PieceByteIterator that nextItem holds until it is drained.
 */
package unnamed;

public final class ByteIterator2 extends IteratorSource {
    public IteratorSource nextItem;
    public final PieceIterator iterator;

    public ByteIterator2(final ByteStringRope rope) {
        super((byte) 6);
        this.iterator = new PieceIterator(rope);
        // The iterator must be assigned first; with a rope of no pieces nextItem starts null.
        this.nextItem = this.fetchNext();
    }

    public final PieceByteIterator fetchNext() {
        final PieceIterator iterator = this.iterator;
        if (iterator.hasNext()) {
            return new PieceByteIterator(iterator.nextPiece());
        }
        return null;
    }

    @Override
    public final byte nextByte() {
        final IteratorSource nextItem = this.nextItem;
        if (nextItem != null) {
            final byte value = nextItem.nextByte();
            // Moving on as soon as a piece runs dry lets hasNext just test for null.
            if (!this.nextItem.hasNext()) {
                this.nextItem = this.fetchNext();
            }
            return value;
        }
        // Reading past the end goes to noSuchElement; 0 is returned only if that call returns.
        IteratorFailures.noSuchElement();
        return 0;
    }

    @Override
    public final boolean hasNext() {
        return this.nextItem != null;
    }
}
