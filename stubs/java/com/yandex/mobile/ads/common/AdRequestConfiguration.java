// Stand-in for Yandex Mobile Ads' AdRequestConfiguration: an interstitial request the stand-in SDK
// answers with no fill.
package com.yandex.mobile.ads.common;

public final class AdRequestConfiguration {
    private AdRequestConfiguration() {
    }

    public static final class Builder {
        /** No request leaves the device, so the unit id is not kept. */
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
