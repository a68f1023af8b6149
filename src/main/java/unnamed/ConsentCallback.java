/*
 * Runs after a consent update. It first checks that its session and activity are still current,
 * then turns the consent result into AdManager.ready and refreshes the ads.
 */
package unnamed;

import app.RootActivity;

/**
 * Runs when the consent information update asked for by the ad session with this generation has
 * finished: ads may then be requested, if consent allows it, and are refreshed.
 */
public final class ConsentCallback implements Runnable {
    public final RootActivity activity;
    public final int generation;

    public ConsentCallback(RootActivity activity, int generation) {
        this.activity = activity;
        this.generation = generation;
    }

    @Override
    public final void run() {
        // A callback from an older session, or one whose activity is no longer current, does
        // nothing.
        if (generation == AdManager.sessionGeneration && AdManager.isActivityCurrent(activity)) {
            // With no consent object yet, ready is false.
            AdManager.ready = AdManager.consent != null && AdManager.consent.canRequestAds();
            AdManager.refreshAds(activity);
        }
    }
}
