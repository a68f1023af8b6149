/*
 * Answers the map's tile requests for one radar frame overlay. Each request is registered in the
 * TileLoader's RequestState under its "zoom/x/y" key. The tile is then loaded through a TileSpec,
 * and the waiter is released with an outcome code: 1 for loaded, 2 for failed and 3 for empty or
 * abandoned.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.io.IOException;

/**
 * The tile provider of a radar frame's overlay. Each map request is registered with the frame's
 * TileLoader, loaded (cut from the native-zoom ancestor above the frame's native zoom) and then
 * marked loaded, failed or abandoned. A failed tile returns null so the map asks again later.
 */
public final class TileProviderAdapter implements TileProvider {
    public final TileOverlayOptions options;
    public final TileLoader tiles;

    public TileProviderAdapter(TileOverlayOptions options, TileLoader tiles) {
        this.options = options;
        this.tiles = tiles;
    }

    @Override
    public final Tile getTile(int x, int y, int zoom) {
        TileLoader loader = tiles;
        // This key has the same "zoom/x/y" form that TileWaiter stores.
        String key = zoom + "/" + x + "/" + y;
        TileWaiter waiter;
        RequestState state = loader.state;
        // Registration locks on the shared RequestState because the map calls getTile from several
        // threads.
        synchronized (state) {
            waiter = state.register(key, SystemClock.elapsedRealtime());
        }
        // With no waiter, the request is not to be served, so the map gets NO_TILE, which the maps
        // API treats as having no tile there rather than as one to ask for again.
        if (waiter == null) {
            return NO_TILE;
        }
        try {
            Tile tile = loader.loadTile(new TileSpec(x, y, zoom, loader.source.zoom), zoom, waiter);
            // An EMPTY tile is released as 3, the same outcome as a cancelled load, and is
            // reported to the map as NO_TILE.
            loader.release(waiter, tile == TileLoader.EMPTY ? 3 : 1);
            return tile == TileLoader.EMPTY ? NO_TILE : tile;
        } catch (CancelledException e) {
            loader.release(waiter, 3);
            return NO_TILE;
        } catch (IOException | RuntimeException e) {
            loader.release(waiter, 2);
            return null;
        }
    }
}
