// Stand-in for Yandex Mobile Ads' BannerAdView: an empty banner view that never gets an ad; a load
// reports no fill to its listener on the main looper.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public final class BannerAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BannerAdEventListener listener;
    private Runnable pendingResult;

    public BannerAdView(Context context) {
        super(context);
    }

    /** The size the view takes on screen, in dp. */
    public BannerAdSize getAdSize() {
        // This stub builds the size from the view's laid-out width and height, so it is 0 by 0 dp
        // before layout, while the SDK returns the size given to setAdSize.
        float density = getResources().getDisplayMetrics().density;
        return new BannerAdSize(Math.round(getWidth() / density), Math.round(getHeight() / density));
    }

    /** No request leaves the device, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** No request leaves the device, so the size is not kept. */
    public void setAdSize(BannerAdSize adSize) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** Reports no fill to the listener set at the time of the report; a newer load replaces it. */
    public void loadAd(AdRequest request) {
        if (pendingResult != null) {
            mainHandler.removeCallbacks(pendingResult);
        }
        pendingResult = () -> {
            pendingResult = null;
            if (listener != null) {
                listener.onAdFailedToLoad(new AdRequestError(AdRequestError.CODE_NO_FILL, "No fill"));
            }
        };
        mainHandler.post(pendingResult);
    }

    /** A load still waiting to report is dropped. */
    public void destroy() {
        if (pendingResult != null) {
            mainHandler.removeCallbacks(pendingResult);
            pendingResult = null;
        }
        listener = null;
    }
}
