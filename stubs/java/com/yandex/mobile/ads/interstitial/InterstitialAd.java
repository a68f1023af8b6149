// Stand-in for Yandex Mobile Ads' InterstitialAd: a loaded interstitial; the stand-in serves none.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
