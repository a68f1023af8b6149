// Stand-in for the Google Maps SDK's TileProvider: the source a tile overlay asks for its tiles.
package com.google.android.gms.maps.model;

public interface TileProvider {
    /** Returned for a tile the provider has no image for. */
    Tile NO_TILE = new Tile(-1, -1, null);

    /** Called on a background thread; x, y in [0, 2^zoom). Null means "try again later". */
    Tile getTile(int x, int y, int zoom);
}
