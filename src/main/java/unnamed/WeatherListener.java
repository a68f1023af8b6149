/*
 * Keeps a copy of the latest results and centres the map on the first one once both the results
 * and the map are there, whichever arrives last.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import app.Data.CityItem;
import app.WeatherApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind the city search results. It keeps the cities last shown in the results and,
 * once its map fragment hands over the map, centres the map on the first of them or on the city
 * the user picks.
 */
public final class WeatherListener implements OnMapReadyCallback {
    public MapFragment mapFragment;
    public GoogleMap map;
    public final ArrayList items = new ArrayList();

    public final void updateItems(List cities) {
        setItems(cities);
        refresh();
    }

    public final void setItems(List cities) {
        items.clear();
        // Copied, so later changes to the caller's list do not show here.
        items.addAll(cities);
    }

    /**
     * Centres the map on the first city of the results; with no results the map stays where it is.
     */
    public final void refresh() {
        // Without the map this just returns; onMapReady calls it again, so earlier results are
        // still shown.
        if (map == null || items.isEmpty()) {
            return;
        }
        CityItem city = (CityItem) items.get(0);
        try {
            // Coordinates come as text; a parse failure or a null skips the move silently.
            onCitySelected(Float.parseFloat(city.get_Latitude()), Float.parseFloat(city.get_Longitude()), city.get_Name(WeatherApp.activity()));
        } catch (Exception e) {
        }
    }

    public final void onCitySelected(float latitude, float longitude, String name) {
        if (map != null) {
            // newLatLng changes the centre and keeps the current zoom.
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        refresh();
    }
}
