/*
 * Wraps an InputStream so that it is usable only while a shared list of closeables is empty. Each
 * read passes through to the underlying stream, but any data read while the list has elements
 * raises the exception built by ViewFactory.unexpectedElement. Closing refuses to close the
 * underlying stream while the list holds a non-null element.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class ListCheckingInputStream extends BaseInputStream {

    public static final int DEFAULT_FLAGS = 0;

    public final ArrayList closeables;

    @Override
    public final void close() {
        try {
            // Null elements are skipped, so a list holding only nulls still lets the underlying
            // stream close. The first non-null element calls Closeables.fail and returns before
            // super.close.
            for (Object obj : closeables) {
                if (obj != null) {
                    Closeables.fail();
                    return;
                }
            }

            super.close();
        } catch (Throwable throwable) {
            // rethrow never returns normally; writing throw lets the compiler treat this path as
            // ending. Checked exceptions from close pass out unwrapped.
            throw rethrow(throwable);
        }
    }

    public ListCheckingInputStream(InputStream in, ArrayList closeables) {
        super(in);
        this.closeables = closeables;
    }

    @Override
    public final int read() throws IOException {
        final int data = in.read();
        // End of stream (-1) is returned even when the list is non-empty; only actual data
        // triggers the check.
        if (data != -1) {
            final Iterator iterator = closeables.iterator();

            // The loop body throws on its first pass, so it acts as an if on the list being
            // non-empty. The byte already read is lost.
            while (iterator.hasNext()) {
                throw ViewFactory.unexpectedElement(iterator);
            }
        }
        return data;
    }

    @Override
    public final int read(byte[] b) throws IOException {
        final int data = in.read(b);
        if (data != -1) {
            final Iterator iterator = closeables.iterator();

            // Same rule as the single-byte read: a non-empty list turns a successful bulk read
            // into an exception.
            while (iterator.hasNext()) {
                throw ViewFactory.unexpectedElement(iterator);
            }
        }
        return data;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        final int data = in.read(b, off, len);
        if (data != -1) {
            final Iterator iterator = closeables.iterator();

            while (iterator.hasNext()) {
                throw ViewFactory.unexpectedElement(iterator);
            }
        }
        return data;
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
