/*
 * Keeps the selected radar layer and each layer's LayerInfo. Callers use it to read or change the
 * current layer's frames and to check whether a finished load is still wanted.
 */
package unnamed;

import java.util.EnumMap;

/**
 * The radar's layers: which one is selected (value) and each one's frames (layers, a map from
 * PlayerMode to LayerInfo). suspended hides every layer's frames; dirty marks the state as no
 * longer in use once the screen is torn down.
 */
public final class LayerState {
    public PlayerMode value;
    /**
     * Typed as Object but always read as an EnumMap keyed by PlayerMode; a layer with no entry
     * gives null from infoFor.
     */
    public Object layers;
    public boolean suspended;
    public boolean dirty;

    public final LayerInfo infoFor(PlayerMode layer) {
        return (LayerInfo) ((EnumMap) layers).get(layer);
    }

    public final LayerInfo current() {
        return infoFor(value);
    }

    /** Selects a frame of the current layer, clamped to its frames. */
    public final void setIndex(int index) {
        LayerInfo info = current();
        info.pendingSeekTime = -1L;
        // With no frames the clamp gives 0, since min(index, -1) is -1 and max(0, -1) is 0.
        // Clearing pendingSeekTime first lets this explicit choice win over a seek waiting for
        // frames.
        info.index = Math.max(0, Math.min(index, info.frames.size() - 1));
    }

    /** True while the load the item stands for is still the one its layer waits for. */
    public final boolean isCurrent(TileItem item) {
        // While suspended every answer is false, so any load that arrives then is treated as
        // stale.
        if (suspended || item == null) {
            return false;
        }
        LayerInfo info = infoFor((PlayerMode) item.key);
        // A load matches only while its layer is still loading (status 2) under the same request
        // id. Once a newer load starts or the status moves on, the item is stale.
        return info.requestId == item.id && info.status == 2;
    }
}
