/*
 * Acts both as the Runnable that starts a banner load and as the listener for its answer, one
 * object per request. run creates the Yandex or LevelPlay view and stores it in both the session
 * and bannerView. Each callback acts only while the session's generation and stored banner view
 * are still this task's, so a newer request or a reset makes older answers inert. A success must
 * also be accepted by the session's bannerCap for requestId before the deadline is cancelled and
 * the banner is placed. Failures go to the session's onBannerFailed.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Loads a mediated banner for request requestId and listens for the answer: kind 0 a Yandex banner
 * for an AdLoader session, kind 1 a LevelPlay banner for a MediationSession. The task does nothing
 * when the session has been reset since it was made. A loaded banner takes the place of whatever
 * the container shows.
 */
public final class BannerLoadTask implements Runnable, BannerAdEventListener, LevelPlayBannerAdViewListener {
    private static final String YANDEX_BANNER_UNIT_ID = "YANDEX_BANNER_AD_UNIT_ID";
    private static final String LEVELPLAY_BANNER_UNIT_ID = "LEVELPLAY_BANNER_AD_UNIT_ID";

    public final byte kind;
    public final Object session;
    public final int generation;
    public final long requestId;
    public final int widthDp;
    public final RelativeLayout container;
    /**
     * The view this task created; callbacks compare it with the session's view to know they still
     * belong to the latest request.
     */
    public View bannerView;

    public BannerLoadTask(Object session, int generation, long requestId, int widthDp,
                          RelativeLayout container, byte kind) {
        this.kind = kind;
        this.session = session;
        this.generation = generation;
        this.requestId = requestId;
        this.widthDp = widthDp;
        this.container = container;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdLoader loader = (AdLoader) this.session;
                // A reset session or an inactive controller means no view is made and no load
                // starts.
                if (loader.generation != generation || !loader.controller.isActive()) {
                    return;
                }
                BannerAdView view = new BannerAdView(loader.controller.activity);
                view.setAdUnitId(YANDEX_BANNER_UNIT_ID);
                view.setAdSize(BannerAdSize.stickySize(loader.controller.activity, widthDp));
                view.setBannerAdEventListener(this);
                // Stored in the session before loading, so the identity check in the answer finds
                // this view.
                loader.bannerView = view;
                bannerView = view;
                view.loadAd(new AdRequest.Builder().build());
                return;
            }
            default: {
                MediationSession mediation = (MediationSession) this.session;
                if (mediation.generation != generation || !mediation.controller.isActive()) {
                    return;
                }
                LevelPlayBannerAdView view = new LevelPlayBannerAdView(mediation.controller.activity, LEVELPLAY_BANNER_UNIT_ID);
                view.setAdSize(LevelPlayAdSize.createAdaptiveAdSize(mediation.controller.activity, widthDp));
                view.setBannerListener(this);
                mediation.bannerView = view;
                bannerView = view;
                view.loadAd();
            }
        }
    }

    /** Yandex: the banner has loaded. */
    @Override
    public void onAdLoaded() {
        // Only kind 0 registers for Yandex callbacks, so the session here is always an AdLoader.
        AdLoader loader = (AdLoader) this.session;
        // bannerCap.finish is called only after both identity checks pass. If it returns false,
        // the answer is dropped without cancelling the deadline or showing anything.
        if (loader.generation != generation || loader.bannerView != bannerView
                || !loader.bannerCap.finish(requestId, true, SystemClock.elapsedRealtime())) {
            return;
        }
        // Cancelling the session's deadline stops it from treating this load as failed.
        if (loader.bannerTimeout != null) {
            loader.handler.removeCallbacks(loader.bannerTimeout);
        }
        loader.bannerTimeout = null;
        show();
    }

    /** Yandex: the banner failed to load. */
    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        AdLoader loader = (AdLoader) this.session;
        if (loader.generation == generation && loader.bannerView == bannerView) {
            loader.onBannerFailed(requestId);
        }
    }

    /** LevelPlay: the banner has loaded, and its automatic refresh may run. */
    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        // Only the default kind registers for LevelPlay callbacks, so the session here is always a
        // MediationSession.
        MediationSession mediation = (MediationSession) this.session;
        if (mediation.generation != generation || mediation.bannerView != bannerView
                || !mediation.bannerCap.finish(requestId, true, SystemClock.elapsedRealtime())) {
            return;
        }
        if (mediation.bannerTimeout != null) {
            MediationSession.handler.removeCallbacks(mediation.bannerTimeout);
        }
        mediation.bannerTimeout = null;
        mediation.settings.enabled = true;
        show();
    }

    /** LevelPlay: the banner failed to load. */
    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        MediationSession mediation = (MediationSession) this.session;
        // The failure is passed on with requestId, and the session decides what follows.
        if (mediation.generation == generation && mediation.bannerView == bannerView) {
            mediation.onBannerFailed(requestId);
        }
    }

    private void show() {
        // If the view is already in the container, only its visibility is updated.
        if (bannerView.getParent() != container) {
            // A view can have only one parent, so it is detached from any other group before being
            // added here.
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            // Clearing the container removes whichever banner it showed before.
            container.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The banner spans the width, takes its own height and is centred horizontally.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(bannerView, params);
        }
        // Visibility follows the current screen, whether or not the view was moved.
        AdManager.updateBannerVisibility(AdPlacementState.currentScreen);
    }
}
