/*
 * Walks a ByteString2 one byte at a time; the size is read once in the constructor, and nextByte
 * past the end calls Exceptions.noSuchElement and, should that return, gives 0 without advancing.
 */
package unnamed;

public final class ByteIterator extends ByteIteratorBase {
    public final ByteString2 bytes;

    public int position;

    public final int size;

    public ByteIterator(ByteString2 bytes) {
        super((byte)6);
        this.bytes = bytes;
        this.position = 0;
        this.size = bytes.size();
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        if (i >= this.size) {
            Exceptions.noSuchElement();
            return 0;
        }
        this.position = i + 1;
        return this.bytes.byteAt(i);
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
}
