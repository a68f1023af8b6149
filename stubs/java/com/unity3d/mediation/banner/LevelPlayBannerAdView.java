// Stand-in for LevelPlay's LevelPlayBannerAdView: an empty banner view that never gets an ad; a load
// reports no fill to its listener on the main looper.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdSize;

public final class LevelPlayBannerAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LevelPlayBannerAdViewListener listener;
    private Runnable pendingResult;

    /**
     * The ad unit id is ignored; no ad is requested for it.
     */
    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
    }

    /** The size the view takes on screen, in dp. */
    public LevelPlayAdSize getAdSize() {
        // Taken from the laid-out view, so 0 by 0 before layout; the SDK returns the size that was
        // set.
        float density = getResources().getDisplayMetrics().density;
        return LevelPlayAdSize.createCustomSize(Math.round(getWidth() / density), Math.round(getHeight() / density));
    }

    /** No request leaves the device, so the size is not kept. */
    public void setAdSize(LevelPlayAdSize adSize) {
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    /** Reports no fill to the listener set at the time of the report; a newer load replaces it. */
    public void loadAd() {
        if (pendingResult != null) {
            mainHandler.removeCallbacks(pendingResult);
        }
        pendingResult = () -> {
            pendingResult = null;
            if (listener != null) {
                listener.onAdLoadFailed(new LevelPlayAdError(LevelPlayAdError.ERROR_CODE_NO_FILL));
            }
        };
        mainHandler.post(pendingResult);
    }

    /** Nothing is loaded, so there is no refresh to pause. */
    public void pauseAutoRefresh() {
    }

    /** Nothing is loaded, so there is no refresh to resume. */
    public void resumeAutoRefresh() {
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
