/*
 * Holds one activity's mediated banner and interstitial, and the queues of loads that wait for the
 * SDK to start. onInitFinished drains the matching session's queue onto the main-thread handler,
 * and runWhenInitialized either queues a load or posts it at once. Failure callbacks go through
 * the two FrequencyCap objects, which decide by request id whether an answer still counts before
 * views and timeouts are dropped. release bumps generation and clears everything, so callbacks
 * carrying an older generation are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import java.util.ArrayList;

/**
 * The LevelPlay mediation session of one activity (AdManager.mediation). Loads wait until the
 * mediation SDK has reported its start (onInitFinished); AdManager.mediationAvailable holds the
 * result. generation changes on every release, so answers of an earlier round are dropped.
 */
public final class MediationSession {
    /**
     * Queued tasks and immediate ones are all posted to the main thread, so they run after the
     * current call returns, never inside it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** Set once the mediation SDK has reported its start, successful or not. */
    public static boolean initFinished;

    public final AdCallback controller;
    public final Settings settings = new Settings();
    public final FrequencyCap bannerCap = new FrequencyCap();
    public final FrequencyCap interstitialCap = new FrequencyCap();
    /**
     * Kept in step with pendingFailed: each runWhenInitialized adds to both lists and both are
     * cleared together, so only one task of each pair ever runs.
     */
    public final ArrayList<Runnable> pendingReady = new ArrayList<>();
    public final ArrayList<Runnable> pendingFailed = new ArrayList<>();
    public MediationTimeoutTask bannerTimeout;
    public MediationTimeoutTask interstitialTimeout;
    public LevelPlayBannerAdView bannerView;
    public LevelPlayInterstitialAd interstitialAd;
    public boolean interstitialShowing;
    public int generation;
    /** Names the interstitial load in progress; InterstitialListener compares it. */
    public int loadId;

    public MediationSession(AdCallback controller) {
        this.controller = controller;
    }

    /**
     * The start result of the mediation SDK, which holds for the whole process. The loads queued by
     * the ad session with this generation run when it started, and their failure tasks otherwise;
     * a session that has ended meanwhile has dropped its queue, and later loads are posted at once.
     */
    public static void onInitFinished(int generation, boolean success) {
        initFinished = true;
        AdManager.mediationAvailable = success;
        MediationSession session = AdManager.mediation;
        // The generation compared here is the controller's, not the session's own field. A
        // mismatch, for example 3 against 4, leaves the queues untouched and posts nothing.
        if (session == null || session.controller.generation != generation) {
            return;
        }
        // The chosen list is copied before both queues are cleared, since clearing would otherwise
        // empty the list being posted. Tasks keep the order in which they were queued.
        ArrayList<Runnable> tasks = new ArrayList<>(success ? session.pendingReady : session.pendingFailed);
        session.pendingReady.clear();
        session.pendingFailed.clear();
        for (Runnable task : tasks) {
            handler.post(task);
        }
    }

    /**
     * Before the SDK has reported its start both tasks are queued; after it, the matching one is
     * posted.
     */
    public void runWhenInitialized(Runnable onReady, Runnable onFailed) {
        if (initFinished) {
            // The process-wide result decides: after a failed start, every later call posts only
            // onFailed.
            handler.post(AdManager.mediationAvailable ? onReady : onFailed);
            return;
        }
        pendingReady.add(onReady);
        pendingFailed.add(onFailed);
    }

    /**
     * The activity is paused: the banner stops refreshing, and settings keeps whether it should
     * resume.
     */
    public void pause() {
        if (bannerView != null) {
            // Unlike pauseRefresh, this leaves settings.enabled as it was, so the flag still
            // records whether refresh should resume.
            bannerView.pauseAutoRefresh();
        }
    }

    /**
     * The banner is hidden or covered: it stops refreshing until it is shown again.
     */
    public void pauseRefresh() {
        settings.enabled = false;
        if (bannerView != null) {
            bannerView.pauseAutoRefresh();
        }
    }

    public boolean isBannerLoaded() {
        // Loaded means a view exists and bannerCap reports its load as done; a view still loading
        // answers false.
        return bannerView != null && bannerCap.loaded;
    }

    /**
     * Ends the session's round. Returns whether a mediated interstitial was showing, which the
     * caller then no longer waits for.
     */
    public boolean release() {
        // The flag is read before it is cleared, so the caller learns whether a show was cut off.
        boolean wasShowing = interstitialShowing;
        interstitialShowing = false;
        generation++;
        // With the queues cleared, an SDK start reported later posts nothing for this round.
        pendingReady.clear();
        pendingFailed.clear();
        destroyBanner();
        destroyInterstitial();
        interstitialCap.cancel();
        return wasShowing;
    }

    public void destroyBanner() {
        bannerCap.cancel();
        if (bannerTimeout != null) {
            handler.removeCallbacks(bannerTimeout);
        }
        bannerTimeout = null;
        settings.enabled = false;
        if (bannerView != null) {
            bannerView.destroy();
            // The view is destroyed and then removed from its parent, if it has one, so it no
            // longer sits in the layout.
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
        bannerView = null;
    }

    /**
     * Drops the interstitial and its load. The load state stays with interstitialCap: AdManager
     * calls this right after taking a new request id for the next load.
     */
    public void destroyInterstitial() {
        if (interstitialTimeout != null) {
            handler.removeCallbacks(interstitialTimeout);
        }
        interstitialTimeout = null;
        // Bumping loadId, for example from 7 to 8, makes any answer still tagged 7 stale.
        loadId++;
        interstitialAd = null;
    }

    /**
     * A show that failed for the interstitial of this generation ends the full-screen state as
     * the Yandex path in AdManager.onAdStateChanged does.
     */
    public void onInterstitialShowFailed(LevelPlayInterstitialAd ad, int generation) {
        // The answer is stale when the round has ended or a newer interstitial has replaced this
        // one; nothing changes then.
        if (generation != this.generation || ad != interstitialAd) {
            return;
        }
        interstitialShowing = false;
        interstitialAd = null;
        controller.onInterstitialFailed();
        controller.onFullscreenClosed(false);
    }

    /**
     * Ends the banner request with this id as failed: its timeout is dropped and its view released.
     */
    public void onBannerFailed(long requestId) {
        // When bannerCap.finish answers false, the failure is ignored and the current view and
        // timeout are kept.
        if (!bannerCap.finish(requestId, false, SystemClock.elapsedRealtime())) {
            return;
        }
        if (bannerTimeout != null) {
            handler.removeCallbacks(bannerTimeout);
        }
        bannerTimeout = null;
        if (bannerView != null) {
            bannerView.destroy();
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
        bannerView = null;
    }

    public void onInterstitialFailed(long requestId) {
        // A false answer from interstitialCap.finish leaves the current interstitial untouched.
        // Otherwise the same clean-up as in destroyInterstitial runs, including the loadId bump.
        if (!interstitialCap.finish(requestId, false, SystemClock.elapsedRealtime())) {
            return;
        }
        if (interstitialTimeout != null) {
            handler.removeCallbacks(interstitialTimeout);
        }
        interstitialTimeout = null;
        loadId++;
        interstitialAd = null;
    }

    /**
     * Whether the banner's automatic refresh should run when the activity resumes: set when a
     * banner has loaded, cleared while it is hidden or gone.
     */
    public static final class Settings {
        /**
         * Cleared by pauseRefresh and destroyBanner; pause leaves it alone.
         */
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
