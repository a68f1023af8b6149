/*
 * Handles taps in the city search results by kind. Kind 0 hands the tapped view to the adapter's
 * onAddClicked. Any other kind reads the row index from the view's tag and adds that entry of
 * ScreenCities.cityItems through WeatherAppUtils.addCity. When the add succeeds, it refreshes the
 * city bar, empties the results, drops search focus and runs UI task 28 on the screen's right
 * button.
 */
package unnamed;

import android.view.View;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.Items.BarCities;
import app.Screens.ScreenCities;
import app.WeatherApp;

/**
 * Taps in the city search results. Kind 0 is a tap on a row: the row is highlighted and the
 * search map moves to the city. Kind 1 is the "+" of a row: the city is added to the saved list
 * and the screen goes back from search to the list. A result of the location look-up (it carries
 * a distance) is added as the location city.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SearchResultsAdapter adapter;
    public final byte kind;

    public ItemClickListener(SearchResultsAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                adapter.onAddClicked(v);
                return;
            default: {
                RootActivity activity = WeatherApp.activity();
                if (activity == null) {
                    return;
                }
                // The tag holds the row's index in ScreenCities.cityItems. A missing tag or an
                // index outside the list ends the tap with nothing added; for example, index 5 in
                // a list of 5 rows is outside it.
                Integer position = (Integer) v.getTag();
                if (position == null || position < 0 || position >= ScreenCities.cityItems.size()) {
                    return;
                }
                CityItem city = (CityItem) ScreenCities.cityItems.get(position);
                String distance = city.get_Distance();
                // Only a non-empty distance marks a result of the location look-up; null and ""
                // both count as an ordinary city.
                boolean isLocation = distance != null && !distance.equals("");
                // -1: the list is full or the city is saved already; addCity has told the user.
                if (WeatherAppUtils.addCity(activity, city, isLocation) == -1) {
                    return;
                }
                BarCities.refresh();
                // The results are emptied only after a successful add; when addCity returns -1
                // they stay, so another row can be picked.
                ScreenCities.cityItems.clear();
                ScreenCities.setSearchFocus(false, false);
                ScreenCities screen = ScreenCities.get();
                // When ScreenCities.get() returns null, the animation is skipped, but the city
                // stays added.
                if (screen != null) {
                    WidgetHelper.runAnimationChain(new UiTaskRunner((byte) 28), screen.rightButton, activity);
                }
            }
        }
    }
}
