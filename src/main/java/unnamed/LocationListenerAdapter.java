/*
 * A location listener that stores each fix as the controller's lastLatLng and asks the controller
 * to update its location marker. Status and provider callbacks are ignored.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

/** Moves the radar's current-location marker to each new fix. */
public final class LocationListenerAdapter implements LocationListener {
    public final RadarMapController controller;

    public LocationListenerAdapter(RadarMapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onLocationChanged(Location location) {
        RadarMapController c = controller;
        // Null fixes and fixes that arrive after the controller is destroyed are dropped, so
        // lastLatLng keeps the last real position.
        if (c.destroyed || location == null) {
            return;
        }
        c.lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        c.updateLocationMarker();
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
