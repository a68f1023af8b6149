/*
 * Handles a tap in the widget configuration screen's city list: the row's city becomes the
 * activity's city and is shown, and when the screen is in mode 2 it moves to mode 4 and collapses.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import app.Data.MyManagerCitys;

import java.util.List;

/**
 * Kind 0: a city picked in the widget configuration screen's list becomes the widget's city; the
 * list closes again (as WidgetClickListener kind 5 closes it).
 */
public final class WidgetCityClickListener implements AdapterView.OnItemClickListener {
    public final WidgetConfigActivity activity;
    public final List<MyManagerCitys.AllCityItem> cities;
    public final byte kind;

    public WidgetCityClickListener(WidgetConfigActivity activity, List<MyManagerCitys.AllCityItem> cities, byte kind) {
        this.activity = activity;
        this.cities = cities;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An out-of-range position is ignored, so it cannot throw from cities.get.
        if (position < 0 || position >= cities.size()) {
            return;
        }
        MyManagerCitys.AllCityItem item = cities.get(position);
        // The location city is keyed as location rather than by its id, the same rule as
        // WidgetItemRef's cityKey.
        activity.cityId = item.get_Location() ? "location" : item.get_CityID();
        activity.bindCityView(item, activity);
        // Only mode 2 collapses the list; in any other mode the pick just updates the shown city.
        if (activity.launchMode == 2) {
            activity.launchMode = 4;
            activity.collapse(true);
        }
    }
}
