/*
 * Holds the Yandex banner and interstitial objects, their frequency caps and timeouts, and a queue
 * of tasks waiting for the session to start. Tasks come in through runWhenInitialized. The two
 * failure methods end one request only when the matching cap accepts its ID. reset drops
 * everything and bumps generation.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

/**
 * The Yandex ad session of one activity (AdManager.yandexSession), used where the country check
 * allows Yandex. generation changes on every reset, so load answers and timeouts of an earlier
 * round are dropped.
 */
public final class AdLoader {
    public final AdCallback controller;
    /**
     * Bound to the main looper, so the posted task runner and the timeouts run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FrequencyCap bannerCap = new FrequencyCap();
    public final FrequencyCap interstitialCap = new FrequencyCap();
    /**
     * Added to only while started is false; once started, runWhenInitialized runs tasks directly
     * instead.
     */
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    public YandexTimeoutTask bannerTimeout;
    public YandexTimeoutTask interstitialTimeout;
    public BannerAdView bannerView;
    public InterstitialAd interstitialAd;
    public int generation;
    /** Set once the queued tasks have been run; later tasks then run at once. */
    public boolean started;
    /** Set while the run of the queued tasks is posted. */
    public boolean scheduled;

    public AdLoader(AdCallback controller) {
        this.controller = controller;
    }

    /**
     * Tasks given before the session has started are queued and run together from one posted
     * MultiTaskRunnable (kind 8).
     */
    public void runWhenInitialized(Runnable task) {
        if (started) {
            task.run();
            return;
        }
        pendingTasks.add(task);
        // Several early calls share one post: three tasks given before the start add three entries
        // but post a single MultiTaskRunnable.
        if (!scheduled) {
            scheduled = true;
            handler.post(new MultiTaskRunnable(this, (byte) 8));
        }
    }

    public void reset() {
        generation++;
        // Only the queue is emptied; started and scheduled are not touched here.
        pendingTasks.clear();
        bannerCap.cancel();
        interstitialCap.cancel();
        if (bannerTimeout != null) {
            handler.removeCallbacks(bannerTimeout);
        }
        bannerTimeout = null;
        if (interstitialTimeout != null) {
            handler.removeCallbacks(interstitialTimeout);
        }
        interstitialTimeout = null;
        if (bannerView != null) {
            bannerView.destroy();
            // Destroyed first, then detached from its parent if it has one, so the view also
            // leaves the layout.
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
        bannerView = null;
        if (interstitialAd != null) {
            // Its listener is cleared, so events of the dropped ad no longer reach this session.
            interstitialAd.setAdEventListener(null);
        }
        interstitialAd = null;
    }

    /**
     * Ends the banner request with this id as failed: its timeout is dropped and its view released.
     */
    public void onBannerFailed(long requestId) {
        // When the cap does not accept this ID, the failure is ignored and the current banner and
        // timeout are left alone.
        if (!bannerCap.finish(requestId, false, SystemClock.elapsedRealtime())) {
            return;
        }
        if (bannerTimeout != null) {
            handler.removeCallbacks(bannerTimeout);
        }
        bannerTimeout = null;
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = null;
    }

    /**
     * Works like onBannerFailed, but there is no view to release, only the pending timeout.
     */
    public void onInterstitialFailed(long requestId) {
        if (!interstitialCap.finish(requestId, false, SystemClock.elapsedRealtime())) {
            return;
        }
        if (interstitialTimeout != null) {
            handler.removeCallbacks(interstitialTimeout);
        }
        interstitialTimeout = null;
    }
}
