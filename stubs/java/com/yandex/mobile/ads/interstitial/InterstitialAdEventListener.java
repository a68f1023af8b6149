// Stand-in for Yandex Mobile Ads' InterstitialAdEventListener: events of a showing interstitial; no
// interstitial is ever served, so none is sent.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdError;

public interface InterstitialAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError error);

    void onAdDismissed();
}
