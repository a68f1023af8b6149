/*
 * Discards every byte written to it. The array overloads only check their arguments, so bad input
 * still fails as it would on a real stream.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    @Override public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }

    // Sink implementation is deliberately a no-op.

    @Override
    public final void write(byte[] b, int off, int len) {
        // Throws when b is null, or when off to off+len falls outside the array.
        b.getClass();
        AbstractStructuredCodec.checkPositionIndexes(off, off + len, b.length);
    }

    @Override
    public final void write(byte[] b) {
        b.getClass();
    }

    @Override
    public final void write(int b) {}
}
