/*
 * Binds a controller by asking the fragment for its map; the controller receives the map once it
 * is ready.
 */
package unnamed;

import com.google.android.gms.maps.MapFragment;

/** The home screen's map fragment in "gl_map_parent"; it hands its map to the bound MapController. */
public final class MapHostFragment extends MapFragment {
    public final void bindController(MapController controller) {
        getMapAsync(controller);
    }
}
