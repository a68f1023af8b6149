/*
 * Runnable that moves the radar map's camera, without animation, to location at the radar zoom. It
 * acts only if the radar and its map layer are still alive. The move is marked as made by code
 * before it happens, so the camera listener can tell it apart from a gesture.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/** Centres the radar map on a place (kind 0: the active city) at the radar's regional zoom. */
public final class MoveCameraTask implements Runnable {
    public static final float RADAR_ZOOM = 6.0f;

    public final RadarView radar;
    public final Location location;
    public final byte kind;

    public MoveCameraTask(RadarView radar, Location location, byte kind) {
        this.radar = radar;
        this.location = location;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RadarMapController layer = radar.radarLayer;
        // A post that arrives after teardown, or before the map is ready, does nothing.
        if (radar.destroyed || layer == null || layer.destroyed) {
            return;
        }
        GoogleMap map = layer.map;
        if (map == null) {
            return;
        }
        // A move made by code does not stop playback (see CameraChangeListener).
        layer.movingByCode = true;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), RADAR_ZOOM));
    }
}
