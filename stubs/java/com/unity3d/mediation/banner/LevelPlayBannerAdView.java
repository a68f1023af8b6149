// Stand-in for LevelPlay's LevelPlayBannerAdView: an empty banner view that never gets an ad.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdSize;

public final class LevelPlayBannerAdView extends FrameLayout {
    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
    }

    /** The size the view takes on screen, in dp. */
    public LevelPlayAdSize getAdSize() {
        float density = getResources().getDisplayMetrics().density;
        return LevelPlayAdSize.createCustomSize(Math.round(getWidth() / density), Math.round(getHeight() / density));
    }

    /** Nothing is loaded, so there is no refresh to resume. */
    public void resumeAutoRefresh() {
    }

    /** Nothing is loaded, so there is nothing to release. */
    public void destroy() {
    }
}
