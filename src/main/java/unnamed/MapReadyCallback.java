/*
 * A map-loaded callback tied to one map and one refresh id. It clears the controller's active flag
 * and notifies the presenter only when the controller is alive and still holds the same map and
 * request id.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;

/** The map finished loading for the refresh with this id: the radar stops counting it as loading. */
public final class MapReadyCallback implements GoogleMap.OnMapLoadedCallback {
    public final RadarMapController controller;
    public final GoogleMap map;
    public final long id;

    public MapReadyCallback(RadarMapController controller, GoogleMap map, long id) {
        this.controller = controller;
        this.map = map;
        this.id = id;
    }

    @Override
    public final void onMapLoaded() {
        RadarMapController c = controller;
        // Loads of an earlier map or refresh are ignored.
        if (!c.destroyed && c.map == map && id == c.requestId) {
            c.active = false;
            c.presenter.onUserInteraction();
        }
    }
}
