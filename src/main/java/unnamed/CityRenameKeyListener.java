/*
 * Handles keys in the city-rename dialog: releasing Enter saves the typed text as the city's
 * alternate name, scrolls the city list to this city if its screen exists, and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenCities;
import app.WeatherApp;

public final class CityRenameKeyListener implements DialogInterface.OnKeyListener {
    public final CityItem city;
    public final String cityKey;
    public final EditText input;

    public CityRenameKeyListener(EditText editText, CityItem cityItem, String key) {
        input = editText;
        city = cityItem;
        cityKey = key;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP and key 66 is KEYCODE_ENTER, so the rename runs once on
        // release rather than on both press and release.
        if (keyEvent.getAction() == 1 && keyCode == 66) {
            String name = input.getText().toString();
            RootActivity activity = WeatherApp.activity();
            // Returns true with no running activity, so the Enter key is consumed but nothing is
            // saved and the dialog stays open.
            if (activity == null) return true;
            city.set_Name_Alt(name);
            WeatherAppUtils.saveCity(activity, city);
            if (ScreenCities.get() != null) {
                CityListAdapter.scrollToCityNamed(cityKey);
            }
            dialogInterface.dismiss();
            return true;
        }
        // Delete (67) and every other key return false, so the EditText still handles them as
        // normal.
        if (keyCode == 67) {
            return false;
        }
        keyEvent.getAction();
        return false;
    }
}
