/*
 * Runs on the main thread once a layer's fresh frame list has downloaded. It applies the list to
 * the layer and ends the load session.
 */
package unnamed;

import android.os.SystemClock;

/** Hands a freshly loaded frame list to its layer on the main thread and shows it. */
public final class TileLoadRunnable implements Runnable {
    public final RadarView owner;
    public final TileRequest request;
    public final LoadSession session;
    public final TileResult result;
    public final TileItem item;
    public final byte kind;

    public TileLoadRunnable(RadarView owner, TileRequest request, LoadSession session, TileResult result, TileItem item, byte kind) {
        this.owner = owner;
        this.request = request;
        this.session = session;
        this.result = result;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RadarView view = owner;
        // A load that has been replaced, cancelled or outlived its view is dropped, so an old
        // answer cannot overwrite newer state.
        if (view.destroyed || view.pendingLoad != request || !request.active) {
            return;
        }
        // Clearing the request before applying the frames lets a new load start at once and makes
        // any later runnable for this request return early.
        view.pendingLoad = null;
        request.active = false;
        LayerState model = view.layerState;
        // elapsedRealtime is monotonic, so loadedAt ages correctly even if the wall clock changes.
        long now = SystemClock.elapsedRealtime();
        // The user may have switched layers meanwhile. In that case the frames are not applied,
        // but the session is still finished below as a success.
        if (model.isCurrent(item)) {
            LayerInfo info = model.infoFor((PlayerMode) item.key);
            info.applyFrames((PlayerMode) item.key, result.frames);
            info.pending = false;
            info.status = 3;
            info.loadedAt = now;
        }
        view.frameLoader.finish(session, true, now);
        view.refresh();
    }
}
