/*
 * Runnable that disconnects a batch of HTTP connections handed over as a serializable payload.
 */
package unnamed;

import java.io.Serializable;
import java.net.HttpURLConnection;

public final class CleanupTask implements Runnable {
    public final byte type;
    public final Serializable payload;

    public CleanupTask(Serializable payload, byte type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public void run() {
        byte type = this.type;
        Serializable payload = this.payload;
        // Only a default branch exists, so every type casts the payload to an HttpURLConnection
        // array and disconnects each one; a RuntimeException from one connection is ignored so the
        // rest still close.
        switch (type) {
            default:
                HttpURLConnection[] conns = (HttpURLConnection[]) payload;
                for (HttpURLConnection conn : conns) {
                    try {
                        conn.disconnect();
                    } catch (RuntimeException ignored) {
                    }
                }
                break;
        }
    }
}
