// Stand-in for the Google Maps SDK's GoogleMapOptions: the map type and lifecycle flag a map fragment
// is created with.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private Boolean useViewLifecycleInFragment;

    public GoogleMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    /**
     * Kept but never read here, unlike the SDK, where it ties the map to the fragment's view
     * lifecycle.
     */
    public GoogleMapOptions useViewLifecycleInFragment(boolean useViewLifecycleInFragment) {
        this.useViewLifecycleInFragment = useViewLifecycleInFragment;
        return this;
    }

    public int getMapType() {
        return mapType;
    }
}
