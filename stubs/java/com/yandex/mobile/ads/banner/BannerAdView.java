// Stand-in for Yandex Mobile Ads' BannerAdView: an empty banner view that never gets an ad.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public final class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }

    /** The size the view takes on screen, in dp. */
    public BannerAdSize getAdSize() {
        float density = getResources().getDisplayMetrics().density;
        return new BannerAdSize(Math.round(getWidth() / density), Math.round(getHeight() / density));
    }

    /** Nothing is loaded, so there is nothing to release. */
    public void destroy() {
    }
}
