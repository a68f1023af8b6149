/*
 * Tracks the frame-list load in flight; runnables compare it with RadarView.pendingLoad to ignore
 * stale results.
 */
package unnamed;

import java.util.concurrent.FutureTask;

/** The radar's frame-list load in flight: cleared (active false) when it is cancelled or done. */
public final class TileRequest {
    public final TileItem request;
    public final LoadSession session;
    /**
     * Volatile because worker threads read it through TileCallback while the main thread clears
     * it.
     */
    public volatile boolean active = true;
    /**
     * This field is not final, because the task is attached after the request is constructed.
     */
    public FutureTask task;

    public TileRequest(TileItem request, LoadSession session) {
        this.request = request;
        this.session = session;
    }
}
