/*
 * Two ways to raise an IOException: raise declares it, and reportMessage throws it unchecked
 * through an erased generic cast.
 */
package unnamed;

import java.io.IOException;

/**
 * Throws the app's checked failures.
 */
public final class Exceptions {

    public static void raise(String message) throws IOException {
        throw new IOException(message);
    }

    /**
     * Reports a bad download or image as an IOException without declaring it, so a caller that
     * returns a value can fail the whole load; the statement after the call is never reached.
     */
    public static void reportMessage(String message) {
        // T is fixed as RuntimeException, so the compiler asks for no throws clause, yet the
        // object thrown at run time is still the IOException.
        Exceptions.<RuntimeException>sneakyThrow(new IOException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, so any Throwable passes through unchanged.
        throw (T) thrown;
    }
}
