/*
 * Byte-string view over a slice of a shared array, given by start offset f and length g and
 * bounds-checked by to4.m at construction. Element access, hashing, copying and writing all add f
 * to indices into the array, and g(start, end) builds a new view on the same array instead of
 * copying bytes. l compares this slice with the first g bytes of another string directly when the
 * other is ep4 or rn4, and otherwise hands the comparison to the other's l.
 */
package unnamed;

public final class rn4 extends to4 {
    public final byte[] e;
    public final int f;
    public final int g;

    public rn4(byte[] bytes, int offset, int length) {
        // The array reference is stored as given, so views made by g share it with this one.
        to4.m(offset, offset + length, bytes.length);
        this.e = bytes;
        this.f = offset;
        this.g = length;
    }

    @Override
    public final byte a(int index) {
        // The index is relative to the slice start: with f=4, a(0) reads e[4].
        return this.e[this.f + index];
    }

    @Override
    public final int d(int hash, int length) {
        byte[] bytes = this.e;
        // Passing f makes hashing begin at the slice start rather than at array index 0.
        return HashUtil.partialHash(hash, this.f, length, bytes);
    }

    @Override
    public final int f() {
        return this.g;
    }

    @Override
    public final to4 g(int start, int end) {
        // An empty range returns the shared to4.d instead of a new view; otherwise a start of 2 on
        // a view at f=4 gives a view beginning at array index 6.
        int length = to4.m(start, end, this.g);
        if (length == 0) {
            return to4.d;
        }
        return new rn4(this.e, this.f + start, length);
    }

    @Override
    public final void j(int count, byte[] target) {
        // Copies count bytes from the slice start into the target from its index 0.
        System.arraycopy(this.e, this.f, target, 0, count);
    }

    @Override
    public final void k(y8 output) {
        // Writes the whole slice: g bytes starting at f.
        output.j(this.e, this.f, this.g);
    }

    @Override
    public final boolean l(to4 other) {
        if ((other instanceof ep4) || (other instanceof rn4)) {
            int size = other.f();
            int length = this.g;
            // A slice longer than the other string cannot fit and is rejected with an exception.
            if (length > size) {
                throw new IllegalArgumentException("Length too large: " + length + length);
            } else if (length > other.f()) {
                Log2.fail(MessageFormatter.format(length, other.f(), "Ran off end of other: 0, ", ", "));
                return false;
            } else {
                byte[] bytes = this.e;
                int offset = this.f;
                if (other instanceof ep4) {
                    // ep4 bytes are compared from its index 0 and rn4 bytes from its own offset,
                    // both over length bytes from this slice's offset.
                    return to4.o(offset, 0, length, bytes, (((ep4) other).e));
                }
                if (other instanceof rn4) {
                    rn4 otherBounded = (rn4) other;
                    return to4.o(offset, otherBounded.f, length, bytes, (otherBounded.e));
                } else if (other.g(0, length).equals(g(offset, length + offset))) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            // Other string types do the comparison themselves, with this view as the argument.
            return other.l(this);
        }
    }
}
