/*
 * Feeds the configuration screen's city list from rows, which the caller fills, after setting
 * activity; each row is a two-line platform layout that is reused when the list recycles it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The city list of the widget configuration screen (RunActivity.setupWidgetConfig): one
 * two-line row per city, its name (marked when it is the location city) over its country.
 */
public final class WidgetCityListAdapter extends BaseAdapter {
    /**
     * Must be set before the list draws, because getView inflates rows and loads fonts through it.
     */
    public WidgetConfigActivity activity;
    public ArrayList<CityRow> rows = new ArrayList<>();

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a city when rows changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated only when no recycled row is passed; a recycled row keeps its views and
            // gets new text and fonts.
            row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CityRow city = rows.get(position);
        TextView name = row.findViewById(android.R.id.text1);
        TextView country = row.findViewById(android.R.id.text2);
        name.setTypeface(FontLoader.getCachedTypeface(activity, 4));
        // A location row shows the name, a space and a bullet, for example London plus the bullet;
        // other rows show the bare name.
        name.setText(city.isLocation ? city.name + " \u2022" : city.name);
        country.setTypeface(FontLoader.getCachedTypeface(activity, 0));
        country.setText(city.country);
        return row;
    }
}
