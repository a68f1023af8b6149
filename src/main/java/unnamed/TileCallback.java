/*
 * Serves as the keep-going check of a frame-list download, tying it to the TileRequest that
 * started it.
 */
package unnamed;

import java.util.function.BooleanSupplier;

/** Lets a frame-list download go on while its load is still wanted. */
public final class TileCallback implements BooleanSupplier {
    public final TileRequest request;

    public TileCallback(TileRequest request) {
        this.request = request;
    }

    @Override
    public final boolean getAsBoolean() {
        // Either clearing the request on the main thread or interrupting the worker thread makes
        // the download stop.
        return request.active && !Thread.currentThread().isInterrupted();
    }
}
