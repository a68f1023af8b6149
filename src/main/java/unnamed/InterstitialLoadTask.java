/*
 * Runnable that starts either a Yandex interstitial load (kind 0, acting as its own load listener)
 * or a LevelPlay one (any other kind). Before loading, it checks the session's generation and that
 * its controller is active. For LevelPlay it bumps the session's loadId and stores the new ad
 * before attaching the listener, so earlier listeners fail their isCurrent check. The Yandex
 * callbacks check the AdLoader's generation, and a loaded ad is kept only if the cap accepts
 * requestId.
 */
package unnamed;

import android.os.SystemClock;

import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * Loads a mediated interstitial for request requestId: kind 0 a Yandex one for an AdLoader session,
 * listening for the answer itself; kind 1 a LevelPlay one for a MediationSession, answered through
 * an InterstitialListener. The task does nothing when the session has been reset since it was made.
 */
public final class InterstitialLoadTask implements Runnable, InterstitialAdLoadListener {
    private static final String YANDEX_INTERSTITIAL_UNIT_ID = "YANDEX_INTERSTITIAL_AD_UNIT_ID";
    private static final String LEVELPLAY_INTERSTITIAL_UNIT_ID = "LEVELPLAY_INTERSTITIAL_AD_UNIT_ID";

    public final byte kind;
    /**
     * An AdLoader for kind 0 and a MediationSession otherwise; each branch casts it.
     */
    public final Object session;
    public final int generation;
    public final long requestId;

    public InterstitialLoadTask(Object session, int generation, long requestId, byte kind) {
        this.kind = kind;
        this.session = session;
        this.generation = generation;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdLoader loader = (AdLoader) this.session;
                // A reset session or an inactive controller skips the load, so no request or
                // listener is created.
                if (loader.generation != generation || !loader.controller.isActive()) {
                    return;
                }
                InterstitialAdLoader adLoader = new InterstitialAdLoader(loader.controller.activity);
                adLoader.setAdLoadListener(this);
                adLoader.loadAd(new AdRequestConfiguration.Builder(YANDEX_INTERSTITIAL_UNIT_ID).build());
                return;
            }
            // Any kind other than 0 is handled as LevelPlay.
            default: {
                MediationSession mediation = (MediationSession) this.session;
                if (mediation.generation != generation || !mediation.controller.isActive()) {
                    return;
                }
                LevelPlayInterstitialAd ad = new LevelPlayInterstitialAd(LEVELPLAY_INTERSTITIAL_UNIT_ID);
                // The new loadId and ad are stored before loadAd, so even an immediate callback
                // finds itself current.
                int loadId = ++mediation.loadId;
                mediation.interstitialAd = ad;
                ad.setListener(new InterstitialListener(mediation, loadId, ad, requestId));
                ad.loadAd();
            }
        }
    }

    /** Yandex: the interstitial has loaded and waits to be shown. */
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdLoader loader = (AdLoader) this.session;
        // When finish rejects requestId, the ad is not stored and the timeout is left in place.
        if (loader.generation != generation
                || !loader.interstitialCap.finish(requestId, true, SystemClock.elapsedRealtime())) {
            return;
        }
        if (loader.interstitialTimeout != null) {
            loader.handler.removeCallbacks(loader.interstitialTimeout);
        }
        loader.interstitialTimeout = null;
        loader.interstitialAd = interstitialAd;
    }

    /** Yandex: the interstitial failed to load. */
    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        AdLoader loader = (AdLoader) this.session;
        // Only failures of the current generation reach onInterstitialFailed, which receives this
        // requestId.
        if (loader.generation == generation) {
            loader.onInterstitialFailed(requestId);
        }
    }
}
