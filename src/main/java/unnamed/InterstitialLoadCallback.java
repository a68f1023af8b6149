/*
 * AdMob load callback whose result goes into AdManager's static interstitial state. Both outcomes
 * first compare the captured request id and session generation with AdManager's current ones, so
 * an abandoned load leaves that state alone. Both then clear interstitialLoading and cancel the
 * load timeout before recording the ad or the failure.
 */
package unnamed;

import android.os.SystemClock;

import app.RootActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Answer to an AdMob interstitial load. It counts only for its request id and session generation
 * (AdManager.interstitialRequestId, interstitialSessionGeneration); the load deadline is then
 * cancelled.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final RootActivity activity;
    public final int sessionGeneration;
    public final int requestId;

    public InterstitialLoadCallback(RootActivity activity, int sessionGeneration, int requestId) {
        this.activity = activity;
        this.sessionGeneration = sessionGeneration;
        this.requestId = requestId;
    }

    private boolean isCurrent() {
        return requestId == AdManager.interstitialRequestId
                && sessionGeneration == AdManager.interstitialSessionGeneration;
    }

    /**
     * The ad waits for AdManager.onAdStateChanged, which shows it while it is fresh.
     */
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (!isCurrent()) {
            return;
        }
        AdManager.interstitialLoading = false;
        AdManager.cancelInterstitialTimeout();
        AdManager.interstitialAd = ad;
        // The load time uses the monotonic elapsedRealtime clock, which wall-clock changes do not
        // affect.
        AdManager.interstitialLoadedAt = SystemClock.elapsedRealtime();
        AdManager.logAdEvent(activity, "interstitial", "loaded", "");
    }

    /**
     * Mediation gets the interstitial until its deadline; AdMob is asked again after it.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (!isCurrent()) {
            return;
        }
        AdManager.interstitialLoading = false;
        AdManager.cancelInterstitialTimeout();
        // The AdMob error code is logged as the event's detail string.
        AdManager.logAdEvent(activity, "interstitial", "load_failed", Integer.toString(error.getCode()));
        // The pending flag lets the deadline be extended only once while it stays set, however
        // many loads fail in that time.
        if (!AdManager.interstitialPending) {
            AdManager.interstitialPending = true;
            AdManager.extendDeadline(false);
        }
        // Mediation is refreshed only while this activity is still the current one for AdManager.
        if (AdManager.isActivityCurrent(activity)) {
            AdManager.refreshMediationAds(activity);
        }
    }
}
