/*
 * Static helpers that set MapController.mapReady. onMapReady refreshes EarthMapState only after
 * setting the flag, so the refresh sees the map as ready.
 */
package unnamed;

/** Ready state of the home screen map, shared by MapController and the camera-idle listener. */
public final class MapLifecycle {
    private MapLifecycle() {
    }

    public static void reset() {
        MapController.mapReady = false;
    }

    /** The map can be used; a city chosen before it was ready is shown now. */
    public static void onMapReady() {
        MapController.mapReady = true;
        EarthMapState.refresh();
    }
}
