// Stand-in for the Google Maps SDK's CameraPosition: where the camera looks (target) and how far it
// is zoomed in.
package com.google.android.gms.maps.model;

/**
 * No bearing or tilt, which the SDK's CameraPosition also carries.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("camera target must not be null.");
        }
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
