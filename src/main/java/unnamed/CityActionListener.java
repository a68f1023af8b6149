/*
 * Clears a city's custom name when the button is pressed and saves the city through
 * WeatherAppUtils. When the cities screen exists, it then scrolls that screen's list to the city,
 * found by its key.
 */
package unnamed;

import android.content.DialogInterface;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenCities;
import app.WeatherApp;

/**
 * The rename dialog's "restore" button: drops the name the user gave the city, so it shows its
 * own name again.
 */
public final class CityActionListener implements DialogInterface.OnClickListener {
    public final CityItem city;
    public final String cityKey;
    public final byte kind;

    public CityActionListener(CityItem city, String cityKey, byte kind) {
        this.city = city;
        this.cityKey = cityKey;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RootActivity activity = WeatherApp.activity();
        // Without a root activity there is no context to save with, so the click does nothing and
        // the custom name is kept.
        if (activity == null) {
            return;
        }
        city.set_Name_Alt(null);
        WeatherAppUtils.saveCity(activity, city);
        if (ScreenCities.get() != null) {
            CityListAdapter.scrollToCityNamed(cityKey);
        }
    }
}
