// Stand-in for Yandex Mobile Ads' AdRequest: a banner request the stand-in SDK answers with no fill.
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
