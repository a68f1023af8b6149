/*
 * Holds the activity and session generation captured when an ad session was made. The callbacks
 * check isActive before touching shared ad state, so replies for a stale activity or session
 * change nothing.
 */
package unnamed;

import app.RootActivity;

/**
 * Ties a mediated ad session (kind 0, LevelPlay; kind 1, Yandex) to the activity and ad session
 * generation it was made for.
 */
public final class AdCallback {
    public final byte kind;
    public final RootActivity activity;
    public final int generation;

    public AdCallback(RootActivity activity, int generation, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.generation = generation;
    }

    /**
     * False once the activity is no longer the current one or a newer ad session has started.
     */
    public boolean isActive() {
        // Example: made with generation 3, it turns inactive once AdManager.sessionGeneration
        // becomes 4, even for the same activity.
        return AdManager.isActivityCurrent(this.activity) && this.generation == AdManager.sessionGeneration;
    }

    /**
     * Only logs the failure; the full-screen flag is left for onFullscreenClosed to clear.
     */
    public void onInterstitialFailed() {
        AdManager.logAdEvent(this.activity, "interstitial", "show_failed", "");
    }

    /**
     * A dismissed interstitial (shown) and one that failed to show end the full-screen state the
     * same way, as AppOpenAdCallback does for AdMob.
     */
    public void onFullscreenClosed(boolean shown) {
        if (isActive()) {
            AdManager.adShowing = false;
            AdManager.refreshAds(this.activity);
        }
    }
}
