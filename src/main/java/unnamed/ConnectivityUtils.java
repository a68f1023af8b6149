package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream closing and the screen state flags.
 */
public final class ConnectivityUtils {

    /** True while the city wheel animates to another city. */
    public static boolean active;

    /**
     * Closes the stream, ignoring a null stream and any failure to close.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
