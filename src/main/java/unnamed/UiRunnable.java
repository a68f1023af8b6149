/*
 * Performs one of three UI refreshes, chosen by the constructor used. The byte form with kind 6
 * fills the 48-hour detail pager. The two-boolean form refreshes the ads for the current activity.
 * The three-argument form redraws the info bar and screens through PreferenceWriter. run checks
 * the kind first, then the purchase flag, and otherwise falls through to the redraw.
 */
package unnamed;

import app.RootActivity;
import app.WeatherApp;

/**
 * Refreshes the screens on the UI thread: after a city's update state changed (the screens
 * redraw every city's state, so the city itself is not needed), or after the purchase state
 * changed, when the ads follow it.
 */
public final class UiRunnable implements Runnable {

    private final boolean purchaseChanged;
    private final boolean showProgress;
    private final boolean updateScreens;

    public UiRunnable(String cityKey, boolean showProgress, boolean updateScreens) {
        this.purchaseChanged = false;
        this.showProgress = showProgress;
        this.updateScreens = updateScreens;
    }

    /**
     * Neither argument is kept, so every purchase change leads to the same ad refresh.
     */
    public UiRunnable(boolean wasPurchased, boolean nowPurchased) {
        this.purchaseChanged = true;
        this.showProgress = false;
        this.updateScreens = false;
    }

    /** Kind 6 fills the 48-hour popup's pager; 0 for the two roles above. */
    private byte kind;

    public UiRunnable(byte kind) {
        this.purchaseChanged = false;
        this.showProgress = false;
        this.updateScreens = false;
        this.kind = kind;
    }

    /**
     * One page per cell of the 48-hour strip, each drawing its cell's hour; the pager turns to
     * the tapped cell.
     */
    private static void fillHourlyPager() {
        RootActivity activity = WeatherApp.activity();
        androidx.viewpager.widget.ViewPager pager = app.Screens.ScreenForecastImage48Detail2.pager;
        if (activity != null && pager != null) {
            // The update interval is passed to the adapter as its step.
            int step = SettingsStore.getUpdateInterval(activity);
            // When the chart is not loaded the count is 0, which gives an empty pager.
            int count = ChartData.chart48 == null ? 0 : ChartData.chart48.points.size();
            pager.setAdapter(new ForecastPagerAdapter(true, count, step));
            // false turns the pager without a scroll animation, so it opens directly on the tapped
            // cell.
            pager.setCurrentItem(app.Screens.ScreenForecastImage48Detail2.defaultPosition, false);
            app.Screens.ScreenForecastImage48Detail2.setArrow(-1);
        }
        // This flag is cleared on every path, including when there is no activity or pager to
        // fill.
        app.Screens.ScreenForecast.pending = false;
    }

    @Override
    public void run() {
        // kind is tested before purchaseChanged, so a kind-6 instance never refreshes the ads.
        if (kind == 6) {
            fillHourlyPager();
            return;
        }
        if (purchaseChanged) {
            RootActivity activity = WeatherApp.activity();
            if (activity != null) {
                // Without an activity the ad refresh is skipped, and the run still ends here.
                AdManager.refreshAds(activity);
            }
            return;
        }
        PreferenceWriter.refreshBarInfo(showProgress, updateScreens);
    }
}
