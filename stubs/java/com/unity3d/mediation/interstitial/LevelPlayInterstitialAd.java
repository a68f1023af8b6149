// Stand-in for LevelPlay's LevelPlayInterstitialAd: an interstitial that never gets an ad.
package com.unity3d.mediation.interstitial;

import android.app.Activity;

public final class LevelPlayInterstitialAd {
    public LevelPlayInterstitialAd(String adUnitId) {
    }

    /** No ad is ever served. */
    public boolean isAdReady() {
        return false;
    }

    /** With no ad ready there is nothing to show. */
    public void showAd(Activity activity) {
    }
}
