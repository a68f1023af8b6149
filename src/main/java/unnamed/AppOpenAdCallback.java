/*
 * Full-screen ad callback that keeps AdManager's shared static state in step with an ad's
 * lifecycle, in one of two modes chosen by variant. Each state change is guarded, so only a
 * callback whose activity is still current and whose generation equals AdManager.sessionGeneration
 * touches the shared flags. Stale callbacks from an older session still log impressions and show
 * failures. Mode 0, the app-open mode, also calls closeAppOpen on dismissal or failure. Other
 * modes set adShowing when shown, and both refresh ads for the activity after a dismissal or a
 * failed show.
 */
package unnamed;

import android.os.SystemClock;

import app.RootActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    /**
     * Generation this callback belongs to; a mismatch with AdManager.sessionGeneration marks the
     * callback as stale.
     */
    public final int generation;
    public final RootActivity activity;
    /**
     * 0 means app-open handling; any other value uses the interstitial handling and log labels.
     */
    public final byte variant;

    public AppOpenAdCallback(final RootActivity activity, final int generation, final byte variant) {
        super();
        this.variant = variant;
        this.activity = activity;
        this.generation = generation;
    }

    /**
     * True only while the activity is current and the generation still matches; for example
     * generation 3 against sessionGeneration 4 gives false.
     */
    public boolean isCurrent() {
        return AdManager.isActivityCurrent(this.activity) && this.generation == AdManager.sessionGeneration;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.variant) {
            case 0: {
                // Same test as isCurrent, written out inline.
                if (AdManager.isActivityCurrent(this.activity) && this.generation == AdManager.sessionGeneration) {
                    AdManager.adShowing = false;
                    // Only the app-open mode calls closeAppOpen, and it runs before refreshAds.
                    AdManager.closeAppOpen();
                    AdManager.refreshAds(this.activity);
                    return;
                }
                return;
            }
            default: {
                if (this.isCurrent()) {
                    AdManager.adShowing = false;
                    AdManager.refreshAds(this.activity);
                }
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        switch (this.variant) {
            case 0: {
                // The error code is logged before the currency check, so even a stale callback
                // records the failure.
                AdManager.logAdEvent(this.activity, "app_open", "show_failed", Integer.toString(adError.getCode()));
                if (AdManager.isActivityCurrent(this.activity) && this.generation == AdManager.sessionGeneration) {
                    AdManager.adShowing = false;
                    AdManager.closeAppOpen();
                    AdManager.refreshAds(this.activity);
                    break;
                }
                break;
            }
            default: {
                if (this.isCurrent()) {
                    AdManager.adShowing = false;
                    AdManager.refreshAds(this.activity);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.variant) {
            case 0: {
                // Impressions are logged without any currency check, labelled by mode.
                AdManager.logAdEvent(this.activity, "app_open", "impression", "");
                return;
            }
            default: {
                AdManager.logAdEvent(this.activity, "interstitial", "impression", "");
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.variant) {
            case 0: {
                if (AdManager.isActivityCurrent(this.activity) && this.generation == AdManager.sessionGeneration) {
                    // App-open mode only records the show time here; it does not set adShowing.
                    AdManager.lastAppOpenTime = SystemClock.elapsedRealtime();
                    return;
                }
                return;
            }
            default: {
                if (this.isCurrent()) {
                    // Other modes mark an ad as showing and record the show time on the
                    // elapsed-since-boot clock.
                    AdManager.adShowing = true;
                    AdManager.lastAppOpenTime = SystemClock.elapsedRealtime();
                }
            }
        }
    }
}
