/*
 * Finishes removing a city row once its slide-out animation ends; the start and repeat callbacks
 * do nothing. The adapter and the city key are kept so that the row can be found again at the end.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.Screens.Items.BarCities;

/**
 * End of a deleted city's row sliding out of the saved list: the row leaves the list, the
 * selection is cleared and the top city bar drops the city.
 */
public final class CityRemoveAnimationListener implements Animation.AnimationListener {
    public final RelativeLayout row;
    public final float offset;
    public final CityListAdapter adapter;
    public final String cityKey;

    public CityRemoveAnimationListener(RelativeLayout row, float offset, CityListAdapter adapter, String cityKey) {
        this.row = row;
        this.offset = offset;
        this.adapter = adapter;
        this.cityKey = cityKey;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        row.clearAnimation();
        // The row is looked up by key at the end rather than by a stored position; -1 means the
        // city is no longer in the list, and nothing is removed.
        int index = adapter.indexOfCity(cityKey);
        if (index != -1) {
            adapter.removeItem(index);
        }
        adapter.highlightedCity = "";
        adapter.selectedCity = "";
        CityListAdapter.animating = false;
        // The bar is refreshed last, after the list and the selection have been updated.
        BarCities.refresh();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
