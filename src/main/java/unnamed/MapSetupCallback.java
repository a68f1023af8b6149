/*
 * Receives the radar fragment's map and passes it on only when the controller is alive and still
 * holds this fragment and presenter. It then moves the camera to the user's location, when one is
 * known, through a MoveCameraTask run at once.
 */
package unnamed;

import android.location.Location;

import app.Screens.ScreenMap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Hands the radar fragment's map to the controller, unless the fragment was replaced meanwhile,
 * and centres it on the active city.
 */
public final class MapSetupCallback implements OnMapReadyCallback {
    public final RadarMapController controller;
    public final MapFragment fragment;
    public final RadarView presenter;

    public MapSetupCallback(RadarMapController controller, MapFragment fragment, RadarView presenter) {
        this.controller = controller;
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        RadarMapController c = controller;
        // A fragment or presenter replaced before the map arrived makes this a stale answer;
        // dropping it keeps the newer setup from being overwritten.
        if (!c.destroyed && c.mapFragment == fragment && c.presenter == presenter) {
            c.onMapReady(googleMap);
            // The map opens on the active city.
            Location location = ScreenMap.getUserLocation();
            // With no location, the camera stays where the map opened.
            if (location != null) {
                new MoveCameraTask(presenter, location, (byte) 0).run();
            }
        }
    }
}
