/*
 * Runs on the main thread and has two roles. Kind 0 carries a stored list while the fresh load
 * keeps running. The four-argument form ends a failed load. Both first check that their request is
 * still RadarView.pendingLoad and still active.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Brings a frame-list load's outcome to the main thread. Kind 0 shows a layer's stored frames while
 * its fresh list loads (only if the layer shows none yet); the four-argument form reports a failed
 * load: the layer keeps what it had, marked failed (5) when that is nothing.
 */
public final class TileResultRunnable implements Runnable {
    public final RadarView owner;
    public final TileRequest request;
    public final TileItem item;
    public final TileResult result;
    public final LoadSession session;
    public final byte kind;

    public TileResultRunnable(RadarView owner, TileRequest request, TileItem item, TileResult result, byte kind) {
        this.owner = owner;
        this.request = request;
        this.item = item;
        this.result = result;
        this.session = null;
        this.kind = kind;
    }

    public TileResultRunnable(TileRequest request, RadarView owner, TileItem item, LoadSession session) {
        this.owner = owner;
        this.request = request;
        this.item = item;
        this.result = null;
        this.session = session;
        this.kind = 1;
    }

    @Override
    public final void run() {
        RadarView view = owner;
        // A result for a replaced, cancelled or destroyed load is ignored.
        if (view.destroyed || view.pendingLoad != request || !request.active) {
            return;
        }
        LayerState model = view.layerState;
        // Kind 0 leaves pendingLoad and active as they are, because the fresh load is still
        // running and its own runnable ends the request.
        if (kind == 0) {
            if (model.isCurrent(item)) {
                LayerInfo info = model.infoFor((PlayerMode) item.key);
                // Stored frames only fill a layer that shows nothing yet, and only when there is
                // something to show, so they never replace frames already on screen.
                if (info.frames.isEmpty() && !result.frames.isEmpty()) {
                    info.applyFrames((PlayerMode) item.key, result.frames);
                    // pending stays true because these frames are the stored ones, waiting for the
                    // fresh list.
                    info.pending = true;
                    view.refresh();
                }
            }
            return;
        }
        // The failure path clears the request first, so any later result for it is dropped.
        view.pendingLoad = null;
        request.active = false;
        if (model.isCurrent(item)) {
            LayerInfo info = model.infoFor((PlayerMode) item.key);
            // The layer keeps whatever frames it shows, such as stored ones from kind 0. It is
            // marked 5 only when it has none, and 3 otherwise.
            info.status = info.frames.isEmpty() ? 5 : 3;
        }
        // The session ends with false, marking the load as failed.
        view.frameLoader.finish(session, false, SystemClock.elapsedRealtime());
        view.refresh();
    }
}
