// Stand-in for LevelPlay's LevelPlayInterstitialAd: an interstitial that never gets an ad; a load
// reports no fill to its listener on the main looper.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdError;

public final class LevelPlayInterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LevelPlayInterstitialAdListener listener;

    /**
     * The ad unit id is ignored; no ad is ever requested.
     */
    public LevelPlayInterstitialAd(String adUnitId) {
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports no fill to the listener set at the time of the report. */
    public void loadAd() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(new LevelPlayAdError(LevelPlayAdError.ERROR_CODE_NO_FILL));
            }
        });
    }

    /** No ad is ever served. */
    public boolean isAdReady() {
        return false;
    }

    /** With no ad ready there is nothing to show. */
    public void showAd(Activity activity) {
    }
}
