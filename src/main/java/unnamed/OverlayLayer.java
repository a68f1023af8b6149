/*
 * Record of one radar frame's overlay and its position among count frames, with two mutable flags.
 * It has no logic, so released and displayed are kept by whoever owns the frame.
 */
package unnamed;

import com.google.android.gms.maps.model.TileOverlay;

/**
 * One radar frame on the map: its tile overlay and the loader its tiles come from. displayed tells
 * whether it has been seen at the current opacity since its tiles last changed.
 */
public final class OverlayLayer {
    public final TileOverlay overlay;
    public final TileLoader tiles;
    public final NativeZoomRange frame;
    public final PlayerMode mode;
    public final int index;
    public final int count;
    public boolean released;
    public boolean displayed;

    public OverlayLayer(TileOverlay overlay, TileLoader tiles, NativeZoomRange frame, PlayerMode mode, int index, int count) {
        this.overlay = overlay;
        this.tiles = tiles;
        this.frame = frame;
        this.mode = mode;
        this.index = index;
        this.count = count;
    }
}
