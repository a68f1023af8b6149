/*
 * Backs a city search list: getView fills each row from a CityRow in items, highlights the row at
 * selectedPosition, and stores the row index as the tag of its add button. onAddClicked reads that
 * tag back, moves the highlight from the old position to the new one through getChildViewAt, and
 * passes the matching entry of ScreenCities.cityItems to the screen's two listeners. onAddClicked
 * depends on listView, which only getView sets, so at least one row must have been drawn first.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenCities;
import app.WeatherApp;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchResultsAdapter extends BaseAdapter {
    /**
     * CityRow entries; positions here must match positions in ScreenCities.cityItems, since
     * onAddClicked uses the same index for both.
     */
    public ArrayList items;
    public ListView listView;
    public LayoutInflater inflater;
    public int previousPosition;
    public volatile boolean stopped;
    /**
     * Row currently highlighted; getView reapplies it on each bind so recycled rows show the right
     * state.
     */
    public int selectedPosition;
    public ItemClickListener addClickListener;
    public ItemClickListener rowClickListener;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        RelativeLayout layout;
        this.listView = (ListView) viewGroup;
        RelativeLayout recycledLayout = (RelativeLayout) view;
        RootActivity activity = WeatherApp.activity();
        if (recycledLayout == null) {
            try {
                // An inflation or scaling failure returns null for the row instead of propagating.
                RelativeLayout inflatedLayout = (RelativeLayout) this.inflater.inflate(ResourceIds.getLayout(activity, "view_search_list_item_search_by2"), viewGroup, false);
                LayoutScaler.scaleSearchItems(inflatedLayout);
                layout = inflatedLayout;
            } catch (Exception ignored) {
                return null;
            }
        } else {
            layout = recycledLayout;
        }
        // Both branches set a colour because a recycled row may still carry the highlight from
        // another position.
        if (i == this.selectedPosition) {
            layout.setBackgroundColor(ChartColors.highlight);
        } else {
            layout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
        CityRow cityRow = (CityRow) this.items.get(i);
        String city = cityRow.name;
        String distance = cityRow.distance;
        String state = cityRow.state;
        String country = cityRow.country;
        String countryCode = cityRow.countryIso;
        // In the Russian locale, region lookups can replace the country text and the code used for
        // the flag; a null lookup keeps the row's own value.
        if (WeatherRenderer.isRussianLocale()) {
            String regionName = WeatherRenderer.getRegionName(activity, state, city);
            if (regionName != null) {
                country = regionName;
            }
            String regionCode = WeatherRenderer.getRegionCode(activity, city, state);
            if (regionCode != null) {
                countryCode = regionCode;
            }
        }
        ((TextView) layout.findViewById(ResourceIds.getId(activity, "search_table_item_city"))).setText(city);
        ((TextView) layout.findViewById(ResourceIds.getId(activity, "search_table_item_state"))).setText(state);
        ((TextView) layout.findViewById(ResourceIds.getId(activity, "search_table_item_country"))).setText(country);
        // A null or empty distance is shown as is, with no unit suffix.
        if (distance == null || distance.isEmpty()) {
            ((TextView) layout.findViewById(ResourceIds.getId(activity, "search_table_item_distance"))).setText(distance);
        } else if (activity != null) {
            String distanceText;
            // A dash becomes two dashes; other values are parsed as floats, and a non-numeric one
            // throws NumberFormatException here.
            if (distance.equalsIgnoreCase("") || distance.equalsIgnoreCase("-")) {
                distanceText = "--";
            } else {
                float f;
                int distUnits = SettingsStore.getDistUnits(activity);
                // Unit setting 0 keeps the value, 1 scales it by 0.6213712 ("10" gives 6.213712
                // and prints 6.2), and any other setting prints 0.0.
                if (distUnits != 0) {
                    f = distUnits != 1 ? 0.0f : Float.valueOf(distance).floatValue() * 0.6213712f;
                } else {
                    f = Float.valueOf(distance).floatValue();
                }
                // Locale.US keeps the decimal separator a dot whatever the device locale.
                distanceText = String.format(Locale.US, "%.1f", new Object[]{Float.valueOf(f)});
            }
            ((TextView) layout.findViewById(ResourceIds.getId(activity, "search_table_item_distance"))).setText(distanceText + " " + AdPlacementState.getDistanceUnit(activity));
        }
        ImageView imageView = (ImageView) layout.findViewById(ResourceIds.getId(activity, "search_table_item_button_add"));
        // onAddClicked reads this position tag to find which city was chosen.
        imageView.setTag(Integer.valueOf(i));
        imageView.setOnClickListener(this.addClickListener);
        try {
            // A null drawable or any failure keeps the image already in the view, which for a
            // recycled row is the previous city's flag.
            Drawable flagDrawable = WeatherRenderer.loadFlagDrawable(activity, countryCode, false);
            ImageView flagView = (ImageView) layout.findViewById(ResourceIds.getId(activity, "flag_view"));
            if (flagDrawable != null) {
                flagView.setImageDrawable(flagDrawable);
            }
        } catch (Exception ignored) {
        }
        layout.setOnClickListener(this.rowClickListener);
        return layout;
    }

    public static View getChildViewAt(int i, ListView listView) {
        // Positions outside the adapter's range give null, which the caller skips.
        if (i >= listView.getCount() || i < 0) {
            return null;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = (firstVisiblePosition + listView.getChildCount()) - 1;
        // Visible positions map to a child by offset: first visible 5 with 4 children covers 5 to
        // 8, so position 7 is child 2. Off-screen positions get a newly built detached view, so
        // recolouring it changes nothing on screen.
        return (i < firstVisiblePosition || i > lastVisiblePosition) ? listView.getAdapter().getView(i, null, listView) : listView.getChildAt(i - firstVisiblePosition);
    }

    public final void onAddClicked(View view) {
        ScreenCities.setSearchFocus(false, false);
        Integer tag = (Integer) ((ImageView) view.findViewById(ResourceIds.getId(WeatherApp.activity(), "search_table_item_button_add"))).getTag();
        // The old position is saved before being overwritten so its highlight can be cleared.
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = tag;
        View previousView = getChildViewAt(this.previousPosition, this.listView);
        View selectedView = getChildViewAt(this.selectedPosition, this.listView);
        if (previousView != null) {
            previousView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
        if (selectedView != null) {
            selectedView.setBackgroundColor(ChartColors.highlight);
        }
        ArrayList cityItems = ScreenCities.cityItems;
        // The index must lie within cityItems; otherwise only the highlight moves and no listener
        // is told.
        if (cityItems != null && cityItems.size() != 0 && tag.intValue() < ScreenCities.cityItems.size() && tag.intValue() >= 0) {
            CityItem cityItem = (CityItem) ScreenCities.cityItems.get(tag);
            float latitude = Float.valueOf(cityItem.get_Latitude());
            float longitude = Float.valueOf(cityItem.get_Longitude());
            String name = cityItem.get_Name(WeatherApp.activity());
            ScreenCities screenCities = ScreenCities.get();
            // Each listener that is present receives the same coordinates and name, primary first.
            if (screenCities != null) {
                WeatherListener primaryHelper = screenCities.primaryHelper;
                if (primaryHelper != null) {
                    primaryHelper.onCitySelected(latitude, longitude, name);
                }
                WeatherListener secondaryHelper = screenCities.secondaryHelper;
                if (secondaryHelper != null) {
                    secondaryHelper.onCitySelected(latitude, longitude, name);
                }
            }
        }
    }
}
