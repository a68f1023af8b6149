/*
 * Pairs the wind layer's frame-list cache with the texture cache so the wind loader reaches both
 * through one object; loadFrames reads the wind frames and passes the cancel check on to the cache
 * load.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Where the wind particles' fields come from: the wind layer's frame list and its textures. */
public final class WindFrameSource {
    public final TileCache frameLists;
    public final TextureCache textureCache;

    public WindFrameSource(TileCache frameLists, TextureCache textureCache) {
        this.frameLists = frameLists;
        this.textureCache = textureCache;
    }

    /** The wind layer's frames (NativeZoomRange, texture addresses). */
    public final List loadFrames(BooleanSupplier callback) throws IOException {
        return frameLists.load(PlayerMode.WIND, callback).frames;
    }
}
