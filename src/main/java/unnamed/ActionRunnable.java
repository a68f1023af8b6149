/*
 * One Runnable class that stands for several forecast-screen steps, chosen by the kind byte in
 * run(). Only the fallback step uses the chart data.
 */
package unnamed;

import app.Screens.ScreenForecast;
import app.Screens.ScreenForecastImage15Detail2;
import app.Screens.ScreenForecastImage48Detail2;

/**
 * Steps of the forecast screen, selected by kind. 1: the screen has been hidden. 2 and 5: the
 * 15-day and the 48-hour popup have been hidden, so they can be opened again. 4 and 8: hide the
 * 15-day and the 48-hour popup (posted to the main thread). 9: lay out and draw the strips (on the
 * chart thread).
 */
public final class ActionRunnable implements Runnable {
    public final ChartData data;
    public final byte kind;

    public ActionRunnable(byte kind) {
        // Kinds that only set a flag or open a popup need no chart data.
        this.data = null;
        this.kind = kind;
    }

    public ActionRunnable(ChartData data, byte kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ScreenForecast.loading = false;
                return;
            case 2:
                ScreenForecastImage15Detail2.showing = false;
                return;
            case 4:
                ScreenForecastImage15Detail2.showDetail();
                return;
            case 5:
                ScreenForecastImage48Detail2.showing = false;
                return;
            case 8:
                ScreenForecastImage48Detail2.showDetail();
                return;
            default:
                // Every kind other than 1, 2, 4, 5 and 8 ends here. Such kinds must be built with
                // the two-argument constructor, since data.build() needs a non-null data.
                data.build();
        }
    }
}
