package unnamed;

import java.io.IOException;

/**
 * Throws the app's checked failures.
 */
public final class Exceptions {

    public static void raise(String message) throws IOException {
        throw new IOException(message);
    }
}
