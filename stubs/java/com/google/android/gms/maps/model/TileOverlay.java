// Stand-in for the Google Maps SDK's TileOverlay: one overlay added to a stand-in GoogleMap. It keeps
// its visibility, z-index and transparency; the map asks its provider for tiles while it is visible.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileProvider tileProvider;
    private final Runnable onChanged;
    private volatile boolean visible;
    private volatile boolean removed;
    private volatile float zIndex;
    private volatile float transparency;

    /** Made by GoogleMap.addTileOverlay; onChanged tells the map to ask for tiles again. */
    public TileOverlay(TileOverlayOptions options, Runnable onChanged) {
        this.tileProvider = options.getTileProvider();
        this.visible = options.isVisible();
        this.transparency = options.getTransparency();
        this.onChanged = onChanged;
    }

    public void setVisible(boolean visible) {
        boolean changed = this.visible != visible;
        this.visible = visible;
        if (changed && visible) {
            onChanged.run();
        }
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    /**
     * Stored only; nothing is drawn, so z-index and transparency change nothing here, unlike the
     * SDK.
     */
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setTransparency(float transparency) {
        if (transparency < 0.0f || transparency > 1.0f) {
            throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        }
        this.transparency = transparency;
    }

    /** Drops the tiles already fetched, so the visible ones are asked for again. */
    public void clearTileCache() {
        if (isVisible()) {
            onChanged.run();
        }
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
