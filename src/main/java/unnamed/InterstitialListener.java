/*
 * Bound to one LevelPlay ad object and one load id. Each callback except onAdDisplayed first
 * checks that the session still holds that same ad and load id, so a newer load or a cleared ad
 * turns stale events into no-ops. A successful load finishes the session's interstitial cap for
 * requestId, and only then is the timeout cancelled. Load and show failures go back to the
 * session. Closing clears the showing flag and the ad, then tells the controller.
 */
package unnamed;

import android.os.SystemClock;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

/**
 * Events of one LevelPlay interstitial load (loadId) of a mediation session. Events of a load the
 * session has since replaced or dropped are ignored.
 */
public final class InterstitialListener implements LevelPlayInterstitialAdListener {
    public final MediationSession session;
    public final int loadId;
    public final LevelPlayInterstitialAd interstitialAd;
    public final long requestId;

    public InterstitialListener(MediationSession session, int loadId, LevelPlayInterstitialAd interstitialAd,
                                long requestId) {
        this.session = session;
        this.loadId = loadId;
        this.interstitialAd = interstitialAd;
        this.requestId = requestId;
    }

    private boolean isCurrent() {
        return session.loadId == loadId && session.interstitialAd == interstitialAd;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        // The timeout is removed only when finish accepts requestId; if the cap was cancelled or
        // has moved on, the timeout stays scheduled.
        if (isCurrent() && session.interstitialCap.finish(requestId, true, SystemClock.elapsedRealtime())) {
            if (session.interstitialTimeout != null) {
                MediationSession.handler.removeCallbacks(session.interstitialTimeout);
            }
            session.interstitialTimeout = null;
        }
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        if (isCurrent()) {
            session.onInterstitialFailed(requestId);
        }
    }

    /** The shown time is recorded on the main thread (TaskRunner kind 24). */
    @Override
    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
        // This event is not checked with isCurrent; it is reposted to the session's handler as it
        // stands.
        MediationSession.handler.post(new TaskRunner(this, adInfo, (byte) 24));
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
        if (isCurrent()) {
            session.onInterstitialShowFailed(interstitialAd, session.generation);
        }
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo adInfo) {
        if (isCurrent()) {
            session.interstitialShowing = false;
            // Clearing interstitialAd makes every later event of this listener fail isCurrent.
            session.interstitialAd = null;
            session.controller.onFullscreenClosed(true);
        }
    }
}
