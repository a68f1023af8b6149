/*
 * Runnable that reports a load failure to a LoadListener. When run, it switches on a byte tag and
 * passes the listener and the error to the notifyFailure helper of the interstitial, rewarded or
 * rewarded offers load path.
 */
package com.unity3d.ads;

public final class LoadFailureNotifier implements Runnable {
    public final byte failureType;
    public final LoadListener listener;
    public final Throwable error;

    public LoadFailureNotifier(LoadListener loadListener, Throwable error, byte failureType) {
        this.failureType = failureType;
        this.listener = loadListener;
        this.error = error;
    }

    @Override
    public final void run() {
        byte failureType = this.failureType;
        Throwable error = this.error;
        LoadListener loadListener = this.listener;
        switch (failureType) {
            case 0:
                InterstitialAd$Companion$load$1.notifyFailure(loadListener, error);
                return;
            case 1:
                RewardedAd$Companion$load$1.notifyFailure(loadListener, error);
                return;
            // Each tag other than 0 or 1 takes the rewarded offers path, so only the values 0 and
            // 1 pick the other two helpers.
            default:
                RewardedOffersAd$Companion$load$1.notifyFailure(loadListener, error);
        }
    }
}
