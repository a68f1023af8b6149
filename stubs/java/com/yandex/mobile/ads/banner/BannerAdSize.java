// Stand-in for Yandex Mobile Ads' BannerAdSize: a banner size in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.DisplayMetrics;

public final class BannerAdSize {
    private final int width;
    private final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A sticky banner as wide as asked, 15% of the screen height in the current orientation, held
     * between 50 and 90 dp.
     */
    public static BannerAdSize stickySize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);
        return new BannerAdSize(width, Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f))));
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
