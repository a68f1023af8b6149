/*
 * Callable that fetches one tile for a RadarView and reports back only by posting runnables to the
 * view's handler; call always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PlacementTask implements Callable {
    public final RadarView owner;
    public final TileRequest request;
    public final TileItem item;
    public final LoadSession callback;

    public PlacementTask(TileRequest request, RadarView owner, TileItem item, LoadSession callback) {
        this.owner = owner;
        this.request = request;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        RadarView owner_cpy = this.owner;
        TileRequest request_cpy = this.request;
        TileItem item_cpy = this.item;
        LoadSession callback_cpy = this.callback;

        try {
            // Inactive requests do nothing. For active ones, a cached tile is posted first, then a
            // full load still runs and is posted separately, so one item can produce two results.
            if(request_cpy.active) {
                TileResult cached = owner_cpy.tileCache.getCached(((PlayerMode) item_cpy.key));
                if(cached != null) {
                    owner_cpy.handler.post(new TileResultRunnable(owner_cpy, request_cpy, item_cpy, cached, ((byte)0)));
                }

                TileResult loaded = owner_cpy.tileCache.load(((PlayerMode) item_cpy.key), new TileCallback(request_cpy));
                owner_cpy.handler.post(new TileLoadRunnable(owner_cpy, request_cpy, callback_cpy, loaded, item_cpy, ((byte)0)));
            }
        } catch(Exception exception) {
            // Any Exception from the cache or the load becomes a posted failure runnable instead
            // of leaving call.
            owner_cpy.handler.post(new TileResultRunnable(request_cpy, owner_cpy, item_cpy, callback_cpy));
        }

        return null;
    }
}
