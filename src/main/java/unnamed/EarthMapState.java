/*
 * Static state for the home map. center is set elsewhere and survives map restarts, and refresh
 * applies it to MapController's map once that map is ready, while reset forgets it.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/** The point the home screen map follows (the active city), kept across map restarts. */
public final class EarthMapState {
    /**
     * volatile so a centre written on one thread is seen by refresh on another.
     */
    public static volatile LatLng center;
    public static String[] layerNames = new String[0];

    private EarthMapState() {
    }

    public static void reset() {
        center = null;
    }

    /** Moves a ready map's camera to the centre. */
    public static void refresh() {
        GoogleMap map = MapController.map;
        LatLng target = center;
        // Without a map, a ready flag or a centre, refresh does nothing; the centre stays stored
        // for a later call.
        if (map != null && target != null && MapController.mapReady) {
            // moveCamera jumps at once without animation and keeps the current zoom.
            map.moveCamera(CameraUpdateFactory.newLatLng(target));
        }
    }
}
