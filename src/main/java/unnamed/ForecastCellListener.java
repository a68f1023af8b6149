/*
 * Click listener of one forecast cell, and also the completion action handed to ForecastPopup. A
 * tap either pages an open popup of the same strip or opens a new one. The static fields of the
 * two popup classes are the shared state: the position and showing flag are set before the popup
 * is built, and run clears ScreenForecast.pending when set-up is over.
 */
package unnamed;

import android.view.View;

import app.Screens.ScreenForecast;
import app.Screens.ScreenForecastImage15Detail2;
import app.Screens.ScreenForecastImage48Detail2;

/**
 * A tap on a cell of a forecast strip opens that strip's detail popup at the cell: the 48-hour
 * popup above the lower strip, the 15-day popup below the upper one. While the popup is open, a
 * tap on another cell turns its pager to that cell. Opening one popup closes the other. As the
 * popup's completion action it marks the popup set-up as over.
 */
public final class ForecastCellListener implements View.OnClickListener, Runnable {
    public final int position;
    public final boolean hourly;

    public ForecastCellListener(int position, boolean hourly) {
        this.position = position;
        this.hourly = hourly;
    }

    @Override
    public final void onClick(View v) {
        if (hourly) {
            // An open 48-hour popup only turns its pager with a smooth scroll to the tapped cell;
            // no new popup is built.
            if (ScreenForecastImage48Detail2.get() != null) {
                if (ScreenForecastImage48Detail2.pager != null) {
                    ScreenForecastImage48Detail2.pager.setCurrentItem(position, true);
                }
                return;
            }
            // Called on the other strip's popup class before this one opens.
            ScreenForecastImage15Detail2.showOnMainThread();
            // Written before showForecastPopup so the new pager starts on the tapped cell.
            ScreenForecastImage48Detail2.defaultPosition = position;
            ScreenForecastImage48Detail2.showing = false;
            // this goes in as the completion action, so run clears the pending flag once the popup
            // is set up.
            ForecastPopup.showForecastPopup(ResourceIds.getLayoutId("view_forecast_info_48"), position, this, true);
        } else {
            if (ScreenForecastImage15Detail2.get() != null) {
                if (ScreenForecastImage15Detail2.pager != null) {
                    ScreenForecastImage15Detail2.pager.setCurrentItem(position, true);
                }
                return;
            }
            ScreenForecastImage48Detail2.showOnMainThread();
            ScreenForecastImage15Detail2.lastPage = position;
            ScreenForecastImage15Detail2.showing = false;
            // The final argument tells the popup whether it is the hourly one: true above, false
            // here.
            ForecastPopup.showForecastPopup(ResourceIds.getLayoutId("view_forecast_info_15"), position, this, false);
        }
    }

    @Override
    public final void run() {
        ScreenForecast.pending = false;
    }
}
