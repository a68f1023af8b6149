// Stand-in for Yandex Mobile Ads' InterstitialAdEventListener: events of a showing interstitial; no
// interstitial is ever served, so none is sent.
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAdEventListener {
}
