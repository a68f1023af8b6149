/*
 * Each callback first checks three things: its activity is current, its AdView is still
 * AdManager.bannerAd, and its generation matches the latest request. Late answers for a replaced
 * banner are therefore ignored. Success and failure both clear AdManager.bannerTimeout, the one
 * pending deadline shared with the load request.
 */
package unnamed;

import android.widget.RelativeLayout;

import app.RootActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Answer to an AdMob banner load (generation: AdManager.bannerRequestId). A loaded banner is put in
 * the container unless a mediated banner is already shown; a failed load ends like its deadline
 * (DeferredTask kind 1): mediation gets the banner.
 */
public final class BannerListener extends AdListener {
    public final RootActivity activity;
    public final AdView adView;
    public final int generation;
    public final RelativeLayout container;
    public final RelativeLayout.LayoutParams params;

    public BannerListener(RootActivity activity, AdView adView, int generation, RelativeLayout container,
                          RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.adView = adView;
        this.generation = generation;
        this.container = container;
        this.params = params;
    }

    private boolean isCurrent() {
        return AdManager.isActivityCurrent(activity) && AdManager.bannerAd == adView
                && generation == AdManager.bannerRequestId;
    }

    @Override
    public void onAdLoaded() {
        if (!isCurrent()) {
            return;
        }
        if (AdManager.bannerTimeout != null) {
            // Cancelling the deadline keeps it from handing the slot to mediation after AdMob has
            // already answered.
            AdManager.mainHandler.removeCallbacks(AdManager.bannerTimeout);
        }
        AdManager.bannerTimeout = null;
        // The AdView is added only when it has no parent yet and no mediated banner is loaded;
        // otherwise the banner already shown stays.
        if (adView.getParent() == null && (AdManager.mediation == null || !AdManager.mediation.isBannerLoaded())) {
            container.removeAllViews();
            container.addView(adView, params);
        }
        AdManager.updateBannerVisibility(AdPlacementState.currentScreen);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (!isCurrent()) {
            return;
        }
        DeferredTask deadline = AdManager.bannerTimeout;
        if (deadline != null) {
            // The deadline is removed from the handler and cleared before it runs, so it runs once
            // now and not again when it falls due.
            AdManager.mainHandler.removeCallbacks(deadline);
            AdManager.bannerTimeout = null;
            deadline.run();
        }
    }
}
