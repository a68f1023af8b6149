/*
 * Maps a requested map tile onto the source tile at the frame's native zoom, plus the fractional
 * part of that tile to draw.
 */
package unnamed;

/**
 * The source tile to fetch for a map tile. Above the frame's native zoom the map tile is cut from
 * its ancestor at the native zoom: scale is the part of the source it covers (1/2 per level) and
 * offsetX/offsetY where that part starts, as fractions of the source.
 */
public final class TileSpec {
    public final int x;
    public final int y;
    public final int zoom;
    public final double scale;
    public final double offsetX;
    public final double offsetY;

    public TileSpec(int x, int y, int zoom, int nativeZoom) {
        // For example, zoom 12, native zoom 10 and x 1029 give levels 2 and span 4, so x becomes
        // 257 at zoom 10, scale is 0.25 and offsetX is (1029 - 1028) * 0.25 = 0.25. At or below
        // the native zoom, levels is 0 and the tile is used whole, with scale 1 and offsets 0.
        int levels = Math.max(0, zoom - nativeZoom);
        int span = 1 << levels;
        this.x = x >> levels;
        this.y = y >> levels;
        this.zoom = zoom - levels;
        this.scale = 1.0d / span;
        this.offsetX = (x - (this.x << levels)) * this.scale;
        this.offsetY = (y - (this.y << levels)) * this.scale;
    }
}
