/*
 * Answers whether a tile download should go on. It gives false as soon as the loader is cancelled;
 * otherwise it gives whatever the loader's shared RequestState answers when asked to track this
 * waiter.
 */
package unnamed;

import java.util.function.BooleanSupplier;

/** Lets a tile download go on while its loader is not cancelled and the map still wants the tile. */
public final class ChunkListener implements BooleanSupplier {
    public final TileLoader loader;
    public final TileWaiter waiter;
    public final byte kind;

    public ChunkListener(TileLoader loader, TileWaiter waiter, byte kind) {
        this.loader = loader;
        this.waiter = waiter;
        this.kind = kind;
    }

    @Override
    public final boolean getAsBoolean() {
        if (loader.cancelled) {
            return false;
        }
        RequestState state = loader.state;
        // The state object is shared by the loader's waiters, so track runs under that object's
        // own lock.
        synchronized (state) {
            return state.track(waiter);
        }
    }
}
