/*
 * Steps of ad start-up, chosen by kind. Each refresh runs only if the activity the task was made
 * for is still current.
 */
package unnamed;

import app.RootActivity;

import com.google.android.gms.ads.MobileAds;

/**
 * Ad start-up steps: kind 1 refreshes the ads once the country is known, kind 2 starts the Google
 * Mobile Ads SDK on the "FreeAdsInit" thread and then posts kind 3, which marks the SDK ready and
 * refreshes the ads.
 */
public final class CountryCheckTask implements Runnable {
    public final byte kind;
    public final RootActivity activity;

    public CountryCheckTask(RootActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // initialize runs on the calling thread. The follow-up is posted to
                // AdManager.mainHandler, so AdManager's flags change on that handler's thread.
                MobileAds.initialize(activity.getApplicationContext());
                AdManager.mainHandler.post(new CountryCheckTask(activity, (byte) 3));
                return;
            case 3:
                // initDone is set even when the activity is no longer current, so a later activity
                // finds the SDK ready.
                AdManager.initDone = true;
                if (AdManager.isActivityCurrent(activity)) {
                    AdManager.refreshAds(activity);
                }
                return;
            default:
                if (AdManager.isActivityCurrent(activity)) {
                    AdManager.refreshAds(activity);
                }
        }
    }
}
