/*
 * Listens to one shown interstitial and turns its end into exactly one report to the session's
 * controller. finish is the single gate: it passes once, and only while the session's generation
 * still equals the one captured at construction, and on the way it detaches the listener and drops
 * the session's reference to the ad.
 */
package unnamed;

import android.os.SystemClock;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

/**
 * Events of one shown Yandex interstitial. The show ends once: the first of a dismissal or a failed
 * show releases the ad and ends the full-screen state; events after a session reset are ignored.
 */
public final class YandexTransactionalFullscreenListener implements InterstitialAdEventListener {
    public final AdLoader session;
    public final int generation;
    public final InterstitialAd interstitialAd;
    public boolean finished;

    public YandexTransactionalFullscreenListener(AdLoader session, int generation, InterstitialAd interstitialAd) {
        this.session = session;
        this.generation = generation;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdShown() {
        if (session.generation == generation) {
            // The show time is recorded only for the live session, so an ad from an older session
            // cannot move the shared timestamp.
            AdManager.lastAppOpenTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onAdFailedToShow(AdError error) {
        if (finish()) {
            // A failed show reports the failure and then a close with false; a dismissal reports
            // only a close with true.
            session.controller.onInterstitialFailed();
            session.controller.onFullscreenClosed(false);
        }
    }

    @Override
    public void onAdDismissed() {
        if (finish()) {
            session.controller.onFullscreenClosed(true);
        }
    }

    private boolean finish() {
        if (finished || session.generation != generation) {
            return false;
        }
        finished = true;
        interstitialAd.setAdEventListener(null);
        // The session's field is cleared only while it still holds this ad, so a newer ad stored
        // there is kept.
        if (session.interstitialAd == interstitialAd) {
            session.interstitialAd = null;
        }
        return true;
    }
}
