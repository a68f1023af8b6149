/*
 * Runnable whose work is picked by the kind byte. Kind 0 runs a queued ad-related task when the
 * session and activity still match and nothing blocks it; if something blocks it, the task is
 * stored in AdManager.pendingRunnables under its key. Kind 1 tears down a stale banner and starts
 * a new load. Kind 4 passes a payload back to an AppConfigHolder. Any other kind does nothing. All
 * behaviour reads and writes static AdManager state, so tasks posted at different times share it.
 */
package unnamed;

import android.app.Activity;

import app.RootActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public final class DeferredTask implements Runnable {
    public final byte kind;
    public final int requestCode;
    public final Object arg1;
    public final Object arg2;

    public DeferredTask(
         final int requestCode,
         final String arg1,
         final Runnable arg2) {
        // The two-argument form always builds a kind-0 task: a string key plus the Runnable to
        // run.
        this.kind = 0;
        this.requestCode = requestCode;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int requestCode = this.requestCode;
                String key = (String) this.arg1;
                Runnable task = (Runnable) this.arg2;
                // If the request code no longer equals AdManager.sessionGeneration, or the stored
                // activity is not current, the task is dropped: it is neither run nor parked.
                if (requestCode == AdManager.sessionGeneration
                        && AdManager.isActivityCurrent((Activity) AdManager.currentActivity.get())) {
                    if (!AdManager.appOpenReady && !AdManager.adShowing && !AdManager.blocked
                            && AdManager.adsAllowed) {
                        task.run();
                    } else {
                        // Run later, once nothing blocks it any more.
                        AdManager.pendingRunnables.put(key, task);
                    }
                }
                return;
            }

            case 1: {
                RootActivity activity = (RootActivity) this.arg1;
                BaseAdView adView = (AdView) this.arg2;
                int requestCode = this.requestCode;
                // A replacement happens only while this exact view is still the banner and no
                // newer request has changed bannerRequestId since this task was created.
                if (AdManager.isActivityCurrent(activity) && AdManager.bannerAd == adView) {
                    int token = AdManager.bannerRequestId;
                    if (requestCode == token) {
                        // The id is bumped before teardown, so any other pending kind-1 task that
                        // holds the old id becomes a no-op when it runs.
                        AdManager.bannerRequestId = token + 1;
                        adView.destroy();
                        AdManager.bannerAd = null;
                        AdManager.bannerLoading = true;
                        AdManager.extendDeadline(true);
                        AdManager.refreshMediationAds(activity);
                        AdManager.updateBannerVisibility(AdPlacementState.currentScreen);
                    }
                }
                return;
            }

            // The holder gets the payload and request code back, with a fixed 2 as the last
            // argument.
            case 4:
                ((AppConfigHolder) this.arg1).onAcknowledged((Payload) this.arg2, this.requestCode, 2);
                return;
        }
    }

    public DeferredTask(Object arg1, int requestCode, Object arg2, byte kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.requestCode = requestCode;
        this.arg2 = arg2;
    }

    /**
     * When the third argument is statically a String, this overload is chosen over the all-Object
     * form.
     */
    public DeferredTask(Object arg2, int requestCode, String arg1, byte kind) {
        this.kind = kind;
        this.arg2 = arg2;
        this.requestCode = requestCode;
        this.arg1 = arg1;
    }

    public DeferredTask(Object arg1, Object arg2, int requestCode, byte kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.requestCode = requestCode;
    }
}
