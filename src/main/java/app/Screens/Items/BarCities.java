/*
 * Builds the data for the horizontal city bar. loadCities refills cityItems with one CityBarItem
 * per saved city, and refresh hands that list to an AppFlags adapter that draws into the
 * "barCitiesBG" view. show inflates the bar through AnimatedOverlay.show the first time and
 * afterwards only refreshes it. refresh also recomputes the static scale from the screen width.
 */
package app.Screens.Items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.Data.MyManagerCitys;
import app.Screens.AnimatedOverlay;
import app.WeatherApp;

import java.util.ArrayList;

import unnamed.AppFlags;
import unnamed.CityBarItem;
import unnamed.MultiRoleWrapper;
import unnamed.ResourceIds;
import unnamed.WeatherAppUtils;

public class BarCities extends AnimatedOverlay
{
    /**
     * Screen width divided by 1080, set in refresh; a 720-pixel-wide screen gives about 0.667.
     */
    public static double scale = 1.0;
    public static Typeface typeface;

    public AppFlags cityAdapter = null;
    /**
     * The same list instance is kept for the view's lifetime and refilled in place by loadCities.
     */
    public final ArrayList cityItems    = new ArrayList();
    public final MultiRoleWrapper cityCallback = new MultiRoleWrapper(this);

    // region Get

    public static BarCities get()
    {
        try {
            Activity activity = WeatherApp.activity();
            if (activity == null) return null;

            RelativeLayout container = activity.findViewById(ResourceIds.viewId(activity, "container"));
            if (container == null) return null;

            return container.findViewById(ResourceIds.viewId(activity, "bar_cities"));
        }
        catch (Exception | OutOfMemoryError e) { return null; }
    }

    // endregion

    // region Refresh

    public static void refresh()
    {
        try
        {
            BarCities cities = get();
            if (cities != null)
            {
                ArrayList items = cities.cityItems;
                int widthPx = WeatherApp.activity().getResources().getDisplayMetrics().widthPixels;
                scale = widthPx / 1080.0;
                cities.loadCities();
                RelativeLayout container = WeatherApp.activity().findViewById(ResourceIds.getId("barCitiesBG"));
                if (cities.cityAdapter == null)
                {
                    int selectedId = WeatherAppUtils.getSavedCityCount(WeatherApp.activity());
                    cities.cityAdapter = new AppFlags(WeatherApp.activity().getApplicationContext(), container, items, cities.cityCallback, selectedId);
                    cities.cityAdapter.items = items;
                    // while the splash screen is shown the bar is not redrawn yet
                    container = WeatherApp.activity().findViewById(ResourceIds.getIdByName(WeatherApp.activity(), "splash_bg"));
                    if (container == null) {
                        AppFlags.redraw();
                    }
                }
                else
                {
                    cities.cityAdapter.items = items;
                    AppFlags.redraw();
                }
            }
        }
        catch (Exception ex) {}
    }

    // endregion

    // region Show

    public static void show(boolean paramBoolean) {
        if (get() != null) {
            refresh();
            return;
        }

        Activity activity = WeatherApp.activity();
        AnimatedOverlay.show(1, ResourceIds.getLayoutByName(activity, "bar_cities"), ResourceIds.getIdByName(activity, "container"), null, false, paramBoolean);
    }

    // endregion

    // region Methods

    public final void loadCities()
    {
        ArrayList items = cityItems;
        items.clear();

        Activity activity = WeatherApp.activity();
        ArrayList cities = WeatherAppUtils.loadCityList(activity);

        for (int i = 0; i < cities.size(); i++)
        {
            MyManagerCitys.AllCityItem allCityItem = (MyManagerCitys.AllCityItem) cities.get(i);
            String cityId = allCityItem.get_CityID();
            if (allCityItem.get_Location())
                cityId = "location";

            String originalCityId = allCityItem.get_CityID();

            int cityPosition = i;

            CityBarItem cityItem = new CityBarItem();
            cityItem.index = cityPosition;
            new String(originalCityId);
            cityItem.cityId = new String(cityId);
            cityItem.weatherIcon = 0;
            cityItem.tempId = 0;
            cityItem.temperature = 0.0;
            cityItem.isSelected = false;

            items.add(cityItem);
        }
    }

    // endregion

    public BarCities(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
}
