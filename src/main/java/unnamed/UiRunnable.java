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

    public UiRunnable(boolean wasPurchased, boolean nowPurchased) {
        this.purchaseChanged = true;
        this.showProgress = false;
        this.updateScreens = false;
    }

    @Override
    public void run() {
        if (purchaseChanged) {
            RootActivity activity = WeatherApp.activity();
            if (activity != null) {
                AdManager.refreshAds(activity);
            }
            return;
        }
        PreferenceWriter.refreshBarInfo(showProgress, updateScreens);
    }
}
