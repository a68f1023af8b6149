// Stand-in for Google Mobile Ads' BaseAdView: a banner view that never gets an ad; each load reports
// no fill to its listener on the main looper, and the view shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private AdListener adListener;
    private Runnable pendingResult;

    protected BaseAdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No request leaves the device, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Reports no fill to the listener set at the time of the report; a newer load replaces it. */
    public void loadAd(AdRequest request) {
        // No check of size or unit id; Google Mobile Ads throws IllegalStateException when they
        // are unset before loadAd.
        if (pendingResult != null) {
            mainHandler.removeCallbacks(pendingResult);
        }
        pendingResult = () -> {
            pendingResult = null;
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL));
            }
        };
        mainHandler.post(pendingResult);
    }

    /** Null: no ad has been served. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** Nothing is shown, so there is no refresh to pause. */
    public void pause() {
    }

    public void resume() {
    }

    /** A load still waiting to report is dropped. */
    public void destroy() {
        if (pendingResult != null) {
            mainHandler.removeCallbacks(pendingResult);
            pendingResult = null;
        }
        adListener = null;
    }
}
