// Stand-in for the Google Maps SDK's CameraUpdate: a camera move to a target and/or a zoom level
// (null keeps the current one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target == null ? current.target : target, zoom == null ? current.zoom : zoom);
    }
}
