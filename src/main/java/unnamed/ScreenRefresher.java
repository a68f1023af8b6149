/*
 * Forwards a change of the active city to the city bar's refresh.
 */
package unnamed;

import app.Screens.Items.BarCities;

/**
 * After the active city changed (WeatherAppUtils.refreshCurrentScreen): the city bar reloads the
 * saved cities and redraws around the new one.
 */
public final class ScreenRefresher {

    public static void refresh() {
        BarCities.refresh();
    }
}
