/*
 * Handles a dialog button press by saving the text typed into an edit field as a city's
 * alternative name and persisting the city. It also scrolls the city list to the given name when
 * the cities screen exists. The only constructor sets kind to 0, so only that branch is ever
 * taken.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenCities;
import app.WeatherApp;

public final class DialogClickListener3 implements android.content.DialogInterface.OnClickListener {

    public final byte kind;

    public final Object input;

    public final Object target;

    public final String url;

    public DialogClickListener3(EditText editText, CityItem city, String cityName) {
        this.kind = (byte)0;
        this.input = editText;
        this.target = city;
        this.url = cityName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
        case 0: //alt name
            // The fields are stored as Object, so this branch casts them back to the types the
            // constructor accepted.
            CityItem city = (CityItem) this.target;
            String altName = ((EditText) this.input).getText().toString();
            RootActivity activity = WeatherApp.activity();
            // When no activity is available, the typed name is dropped and nothing is saved.
            if (activity != null) {
                city.set_Name_Alt(altName);
                WeatherAppUtils.saveCity(activity, city);
                if (ScreenCities.get() != null) {
                    CityListAdapter.scrollToCityNamed(this.url);
                }
            }
            return;
    }
    }

}
