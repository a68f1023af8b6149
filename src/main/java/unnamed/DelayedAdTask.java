/*
 * Runnables posted as ad timers. When a timer fires, it compares its captured id with the matching
 * AdManager counter; if the counter has moved on since then, the timer's purpose has passed. Cases
 * that refresh ads also check that the activity is still current. Kinds 1, 3 and 4 clear their
 * AdManager field only if that field still points at this task, so a newer timer stored there is
 * kept.
 */
package unnamed;

import android.app.Activity;

import app.RootActivity;

/**
 * Ad timers posted on AdManager.mainHandler. Each carries the id it was made for and does nothing
 * once that id is stale:
 * 0 the AdMob interstitial load deadline (id: interstitialRequestId),
 * 1 the fallback after the mediation deadlines (id: sessionGeneration),
 * 2 the end of the first app-open window, which removes the cover over the screen,
 * 3 the wait for the next app-open slot, and
 * 4 the retry 8 s after the session started (ids: sessionGeneration).
 */
public final class DelayedAdTask implements Runnable {
    public final byte kind;
    public final Activity activity;
    public final int id;

    public DelayedAdTask(Activity activity, int id, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
    }

    /**
     * Sets the same fields as the other constructor, with the arguments in a different order.
     */
    public DelayedAdTask(int id, RootActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Acts only if no newer request was made and the load is still under way.
                if (id != AdManager.interstitialRequestId || !AdManager.interstitialLoading) {
                    return;
                }
                // The late load answer now carries a stale id and is dropped.
                AdManager.interstitialRequestId++;
                AdManager.interstitialTimeout = null;
                AdManager.interstitialLoading = false;
                AdManager.logAdEvent(activity, "interstitial", "timeout", "");
                // Mediation gets the interstitial until its deadline, as after a failed load.
                if (!AdManager.interstitialPending) {
                    AdManager.interstitialPending = true;
                    AdManager.extendDeadline(false);
                }
                // AdManager's state is reset whatever the activity, but mediation is refreshed
                // only for an activity that is still current.
                if (AdManager.isActivityCurrent(activity)) {
                    AdManager.refreshMediationAds((RootActivity) activity);
                }
                return;
            }
            case 1: {
                if (AdManager.fallbackTask == this) {
                    AdManager.fallbackTask = null;
                }
                if (id == AdManager.sessionGeneration && AdManager.isActivityCurrent(activity)) {
                    AdManager.refreshAds((RootActivity) activity);
                }
                return;
            }
            case 2: {
                if (id != AdManager.sessionGeneration) {
                    return;
                }
                // The cover is removed even when the activity is no longer current, so it is not
                // left over the screen.
                AdManager.closeAppOpen();
                if (AdManager.isActivityCurrent(activity)) {
                    AdManager.refreshAds((RootActivity) activity);
                }
                return;
            }
            case 3: {
                if (AdManager.appOpenWaitTask == this) {
                    AdManager.appOpenWaitTask = null;
                }
                if (id == AdManager.sessionGeneration && AdManager.isActivityCurrent(activity)) {
                    AdManager.refreshAds((RootActivity) activity);
                }
                return;
            }
            default: {
                if (AdManager.pendingRetry == this) {
                    AdManager.pendingRetry = null;
                }
                if (id == AdManager.sessionGeneration && AdManager.isActivityCurrent(activity)) {
                    AdManager.refreshAds((RootActivity) activity);
                }
            }
        }
    }
}
