/*
 * Main-looper steps of the first-run page and the forecast screens, chosen by kind. Depending on
 * the kind, value is a screen number, a page count or a scroll offset.
 */
package unnamed;

/**
 * A step posted to the main looper, selected by kind.
 */
public final class DelayedRunnable implements Runnable {
    public final int value;
    public final byte kind;

    public DelayedRunnable(int value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    /**
     * Kind 1: fills the 15-day popup's pager with pageCount pages and turns it to the tapped day.
     */
    public DelayedRunnable(app.Screens.ScreenForecastImage15Detail2 popup, int pageCount) {
        this.value = pageCount;
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The first-run page is closed and the screen numbered value is shown.
                WidgetHelper3.delayedHide(value);
                return;
            case 1:
                if (app.Screens.ScreenForecastImage15Detail2.pager != null) {
                    // A new adapter with value pages is set first, and the pager is then turned to
                    // lastPage without animation. setArrow(-1) follows once the page is in place.
                    app.Screens.ScreenForecastImage15Detail2.pager.setAdapter(new ForecastPagerAdapter(false, value, 1));
                    app.Screens.ScreenForecastImage15Detail2.pager.setCurrentItem(app.Screens.ScreenForecastImage15Detail2.lastPage, false);
                    app.Screens.ScreenForecastImage15Detail2.setArrow(-1);
                }
                // pending is cleared whether or not the pager exists.
                app.Screens.ScreenForecast.pending = false;
                return;
            case 2:
                // The 15-day strip scrolls to value, which brings the popup's day into view.
                app.Screens.ScreenForecast screen15 = app.Screens.ScreenForecast.get();
                // When no forecast screen is available, the scroll is skipped.
                if (screen15 != null) {
                    screen15.scroll15.smoothScrollTo(value, 0);
                }
                return;
            case 3:
                // The same for the 48-hour strip.
                app.Screens.ScreenForecast screen48 = app.Screens.ScreenForecast.get();
                if (screen48 != null) {
                    screen48.scroll48.smoothScrollTo(value, 0);
                }
                return;
            // Any other kind does nothing.
            default:
        }
    }
}
