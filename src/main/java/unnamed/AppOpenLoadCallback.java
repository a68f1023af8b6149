/*
 * Ties a load result to the generation and activity it was requested for. Results from an earlier
 * session or a replaced activity change no ad state.
 */
package unnamed;

import app.RootActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Answer to an app-open load. It counts only for the generation it was made for
 * (AdManager.interstitialSessionGeneration) while its activity is current.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final int generation;
    public final RootActivity activity;

    public AppOpenLoadCallback(int generation, RootActivity activity) {
        this.generation = generation;
        this.activity = activity;
    }

    private boolean isCurrent() {
        return generation == AdManager.interstitialSessionGeneration && AdManager.isActivityCurrent(activity);
    }

    /**
     * The ad is kept and shown at once while the app-open window is still open.
     */
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // A stale answer returns before touching appOpenLoading, which then belongs to the newer
        // request.
        if (!isCurrent()) {
            return;
        }
        AdManager.appOpenLoading = false;
        // If the window has already closed, the loaded ad is dropped, though loading is marked as
        // over.
        if (!AdManager.appOpenReady) {
            return;
        }
        AdManager.appOpenAd = ad;
        AdManager.logAdEvent(activity, "app_open", "loaded", "");
        AdManager.showAppOpenAd(activity);
    }

    /**
     * Without an ad the window closes at once, which also removes the cover over the screen.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (!isCurrent()) {
            return;
        }
        // The error code is logged as text before loading ends and the window closes.
        AdManager.logAdEvent(activity, "app_open", "load_failed", Integer.toString(error.getCode()));
        AdManager.appOpenLoading = false;
        AdManager.closeAppOpen();
        AdManager.refreshAds(activity);
    }
}
