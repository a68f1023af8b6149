/*
 * Coordinates banner, interstitial and app-open ads across Google Mobile Ads, a LevelPlay
 * mediation session and a Yandex loader, all held in static fields that every method shares.
 * refreshAds is the main entry. It flushes queued work and refreshes a cached country result on a
 * background thread. When countryState.allowed is true it loads through Yandex. Otherwise it
 * requests consent, falls back to mediation while the Google path is not yet eligible or
 * initialised, and loads Google banner, app-open and interstitial ads. Delayed work goes through
 * mainHandler, and request ids and generation counters are bumped on cancellation or reset, so
 * tasks created earlier hold outdated values. onAdStateChanged tries to show interstitials,
 * updateBannerVisibility keeps the banner container and content margin in step, and resetSession
 * tears everything down for the current activity.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.RootActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Holds only static members; it is declared abstract and is used without instances.
 */
public abstract class AdManager {
    private static final String APP_OPEN_UNIT_ID = "APP_OPEN_AD_UNIT_ID";
    private static final String BANNER_UNIT_ID = "BANNER_AD_UNIT_ID";
    private static final String INTERSTITIAL_UNIT_ID = "INTERSTITIAL_AD_UNIT_ID";
    /**
     * Length of the app-open window, measured from process start or from the last app-open show;
     * waitForAppOpenWindow holds interstitial requests until it has passed.
     */
    private static final long APP_OPEN_WINDOW_MS = 165_000L;
    /**
     * Minimum gap after lastAppOpenTime before loadAppOpenAd requests another app-open ad and
     * before onAdStateChanged tries an interstitial; 180,000 ms is three minutes.
     */
    private static final long APP_OPEN_RENEWAL_COOLDOWN_MS = 180_000L;
    /**
     * Deadline for Google and mediation loads and for extendDeadline; Yandex loads in refreshAds
     * use their own 15,000 ms timeout instead.
     */
    private static final long LOAD_DEADLINE_MS = 60_000L;
    /**
     * Delay of the fast-timeout runnable that refreshAds posts next to the background country
     * lookup thread.
     */
    private static final long COUNTRY_FAST_TIMEOUT_MS = 3_500L;
    /**
     * An interstitial loaded this long ago or longer (3,600,000 ms, one hour) is dropped before
     * use in loadInterstitial and onAdStateChanged.
     */
    private static final long INTERSTITIAL_FRESHNESS_MS = 60L * 60L * 1000L;

    /**
     * Usable width in pixels of root_container minus its horizontal padding, recorded by
     * refreshAds. It is zero until the root is laid out and after resetSession, and while it is
     * zero refreshMediationAds starts no banner.
     */
    public static int bannerWidth;
    /**
     * Incremented for each Google interstitial request, in cancelAllAds and in resetSession; the
     * load timeout and callback receive the value current when their request started.
     */
    public static int interstitialRequestId;
    /**
     * Incremented by destroyBanner and for each new Google banner; the banner listener and timeout
     * carry the value of their own request.
     */
    public static int bannerRequestId;
    public static DelayedAdTask interstitialTimeout;
    public static DeferredTask bannerTimeout;
    public static DelayedAdTask fallbackTask;
    /**
     * Elapsed-realtime deadlines set by extendDeadline. refreshAds clears the pending flags once
     * they pass, and scheduleFallback times its task from them.
     */
    public static long currentBannerDeadline;
    public static long currentInterstitialDeadline;
    /**
     * adsAllowed, blocked and ready gate eligibility and showing; resetSession sets all three back
     * to false.
     */
    public static boolean adsAllowed;
    public static boolean blocked;
    public static boolean ready;
    public static LayoutChangeDispatcher layoutListener;
    /**
     * Elapsed-realtime time of the last app-open show. Zero means none, and the window and
     * cooldown are then measured from PROCESS_START_TIME.
     */
    public static long lastAppOpenTime;
    /**
     * Set by the first RootActivity.onCreate of the process, once it has decided whether to cover
     * the screen during the first app-open window.
     */
    public static boolean splashChecked;
    /**
     * Elapsed-realtime time the Google interstitial was loaded; zero, or a time later than now,
     * marks the cached ad as stale.
     */
    public static long interstitialLoadedAt;
    public static int appOpenRequestId;
    public static DelayedAdTask appOpenWaitTask;
    public static ConsentInfo consent;
    public static AdView bannerAd;
    public static InterstitialAd interstitialAd;
    public static AppOpenAd appOpenAd;
    public static MediationSession mediation;
    public static AdLoader yandexSession;
    public static boolean mediationAvailable;
    public static boolean consentRequested;
    public static DelayedAdTask pendingRetry;
    public static boolean bannerLoading;
    /**
     * refreshMediationAds needs this flag before it requests a mediation interstitial; refreshAds
     * sets it with a fresh deadline and clears it once that deadline passes.
     */
    public static boolean interstitialPending;
    public static boolean appOpenLoading;
    /**
     * While true the app-open window is open: banners stay hidden, pending runnables are held back
     * and refreshAds only tries to load the app-open ad. closeAppOpen clears it.
     */
    public static boolean appOpenReady;
    public static boolean adsPaused;
    public static FrameLayout appOpenOverlay;
    /**
     * Elapsed-realtime end of the current app-open window; loading and showing stop once the clock
     * reaches it.
     */
    public static long appOpenWindowEnd;
    public static DelayedAdTask appOpenTimeout;
    public static boolean initDone;
    public static boolean initStarted;
    public static boolean interstitialLoading;
    public static boolean adShowing;
    /**
     * interstitialSessionGeneration changes in both cancelAllAds and resetSession, while
     * sessionGeneration changes only in resetSession.
     */
    public static int interstitialSessionGeneration;
    public static int sessionGeneration;
    /**
     * A weak reference does not keep a finished activity alive; isActivityCurrent compares against
     * it and resetSession clears it.
     */
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Cached country lookup result. allowedKnown says whether allowed holds a result, and
     * generation is bumped when a lookup starts or a session resets, so each lookup is created
     * with its own value.
     */
    public static final NetworkState countryState = new NetworkState();
    /**
     * Every delayed ad task is posted to this main-looper handler, so the cancel helpers can
     * remove it with removeCallbacks.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Captured once when the class is initialised; it is the start of the first app-open window
     * and the base of process_elapsed_ms in analytics.
     */
    public static final long PROCESS_START_TIME = SystemClock.elapsedRealtime();
    /**
     * A LinkedHashMap keeps insertion order, and putting an existing key again replaces its
     * runnable without moving it; flushPendingRunnables posts the entries in that order.
     */
    public static final LinkedHashMap<Object, Runnable> pendingRunnables = new LinkedHashMap<>();

    /**
     * Logs a free_ad_delivery analytics event with the current counters; it does nothing when the
     * activity or the analytics instance is null.
     */
    public static void logAdEvent(Activity activity, String adFormat, String stage, String reason) {
        if (activity == null) {
            return;
        }
        FirebaseAnalytics analytics = WeatherAppUtils.getAnalyticsInstance(activity);
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("format", adFormat);
        params.putString("stage", stage);
        params.putString("reason", reason);
        params.putInt("session_generation", sessionGeneration);
        // Only app_open events report appOpenRequestId; every other format reports
        // interstitialRequestId.
        params.putInt("request_id", "app_open".equals(adFormat) ? appOpenRequestId : interstitialRequestId);
        params.putLong("process_elapsed_ms", SystemClock.elapsedRealtime() - PROCESS_START_TIME);
        // Remaining window time is clamped at zero: with appOpenWindowEnd at 200,000 and the clock
        // at 150,000 it logs 50,000, and any time after the end logs 0.
        if ("app_open".equals(adFormat)) {
            params.putLong(
                    "window_remaining_ms",
                    Math.max(0L, appOpenWindowEnd - SystemClock.elapsedRealtime())
            );
        }
        analytics.logEvent("free_ad_delivery", params);
    }

    /**
     * Gate for the Google path, used for app-open and Google interstitial loads and by refreshAds.
     * The activity must be current and the country result known and negative. Ads must be ready,
     * allowed and not blocked, consent must permit ad requests, and no purchase may be recorded.
     */
    public static boolean isAppOpenEligible(Activity activity) {
        return isActivityCurrent(activity)
                && countryState.allowedKnown
                && !countryState.allowed
                && ready
                && adsAllowed
                && !blocked
                && consent != null
                && consent.canRequestAds()
                && !MyBillingManager.isPurchased(activity);
    }

    /**
     * Screen states 2 and 3 count as visible; in any other state banners hide and banner loads are
     * skipped.
     */
    public static boolean isVisibleState(int state) {
        return state == 2 || state == 3;
    }

    /**
     * Each cancel helper removes its task from mainHandler and nulls the field, so calling it with
     * nothing pending has no effect.
     */
    public static void cancelAppOpenWait() {
        if (appOpenWaitTask != null) {
            mainHandler.removeCallbacks(appOpenWaitTask);
        }
        appOpenWaitTask = null;
    }

    public static void cancelInterstitialTimeout() {
        if (interstitialTimeout != null) {
            mainHandler.removeCallbacks(interstitialTimeout);
        }
        interstitialTimeout = null;
    }

    public static void cancelFallbackTask() {
        if (fallbackTask != null) {
            mainHandler.removeCallbacks(fallbackTask);
        }
        fallbackTask = null;
    }

    /**
     * Fails for null, for a finishing or destroyed activity, and for any activity other than the
     * one held in currentActivity.
     */
    public static boolean isActivityCurrent(Activity activity) {
        return activity != null
                && activity == currentActivity.get()
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * Does nothing unless the activity is the current one. Queued work and timers are cancelled
     * and counters bumped before ad objects are released. currentActivity is cleared last, so
     * closeAppOpen can still log against the activity during teardown.
     */
    public static void resetSession(Activity activity) {
        if (activity != null && activity == currentActivity.get()) {
            pendingRunnables.clear();
            cancelFallbackTask();
            cancelAppOpenWait();
            // Bumping the generation, clearing refreshing and clearing allowedKnown make the next
            // refreshAds start a new country lookup.
            countryState.generation++;
            countryState.refreshing = false;
            countryState.allowedKnown = false;
            if (pendingRetry != null) {
                mainHandler.removeCallbacks(pendingRetry);
            }
            pendingRetry = null;
            if (yandexSession != null) {
                yandexSession.reset();
            }
            yandexSession = null;
            closeAppOpen();
            interstitialRequestId++;
            cancelInterstitialTimeout();
            interstitialSessionGeneration++;
            sessionGeneration++;
            adsAllowed = false;
            blocked = false;
            ready = false;
            bannerWidth = 0;

            // The layout listener is detached from root_container before its reference is dropped.
            View content = activity.findViewById(ResourceIds.id(activity, "root_container"));
            if (content != null && layoutListener != null) {
                content.removeOnLayoutChangeListener(layoutListener);
            }
            layoutListener = null;
            destroyBanner(activity);
            if (mediation != null) {
                mediation.release();
            }
            mediation = null;
            bannerLoading = false;
            interstitialPending = false;
            interstitialAd = null;
            appOpenAd = null;
            adShowing = false;
            interstitialLoading = false;
            appOpenLoading = false;
            currentActivity.clear();
        }
    }

    /**
     * Bumps bannerRequestId first, so a Google banner callback or timeout from an earlier request
     * carries an outdated id. It then stops the timers, destroys the banner in each of the three
     * SDKs, and empties and hides app_root_add. With a null activity the container is left as it
     * is.
     */
    public static void destroyBanner(Activity activity) {
        bannerRequestId++;
        if (bannerTimeout != null) {
            mainHandler.removeCallbacks(bannerTimeout);
        }
        bannerTimeout = null;
        bannerLoading = false;
        if (mediation != null) {
            mediation.destroyBanner();
        }
        if (yandexSession != null) {
            yandexSession.bannerCap.cancel();
            if (yandexSession.bannerTimeout != null) {
                yandexSession.handler.removeCallbacks(yandexSession.bannerTimeout);
            }
            if (yandexSession.bannerView != null) {
                yandexSession.bannerView.destroy();
            }
            yandexSession.bannerView = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (activity != null) {
            RelativeLayout container = activity.findViewById(ResourceIds.id(activity, "app_root_add"));
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing is posted while the app-open window is open, an ad is showing, ads are blocked or
     * disallowed, or no activity is current; the queue then stays intact for a later call such as
     * closeAppOpen.
     */
    public static void flushPendingRunnables() {
        if (appOpenReady || adShowing || blocked || !adsAllowed) {
            return;
        }
        if (!isActivityCurrent(currentActivity.get())) {
            return;
        }
        // The map is copied and cleared before posting, so entries queued afterwards start a new
        // queue; each runnable is wrapped with the current sessionGeneration.
        ArrayList<Runnable> runnables = new ArrayList<>(pendingRunnables.values());
        pendingRunnables.clear();
        int generation = sessionGeneration;
        for (Runnable runnable : runnables) {
            mainHandler.post(new DispatchRunnable7(generation, runnable));
        }
    }

    /**
     * Gate for banners and for the mediation, fallback and interstitial-show paths. Unlike
     * isAppOpenEligible it needs only that a country result is known, whatever its value, and does
     * not check consent.
     */
    public static boolean canShowBanner(Activity activity) {
        return isActivityCurrent(activity)
                && countryState.allowedKnown
                && !appOpenReady
                && adsAllowed
                && !MyBillingManager.isPurchased(activity)
                && !blocked
                && !adShowing;
    }

    /**
     * Ends the app-open window. appOpenAd is left untouched while adShowing is true; otherwise the
     * ad is dropped, and in both cases the timeout and overlay are removed and the held-back queue
     * is flushed.
     */
    public static void closeAppOpen() {
        if (appOpenReady && !adShowing && (appOpenAd != null || appOpenLoading)) {
            // window_closed is logged only if the window was open with an ad loaded or loading and
            // nothing showing; the reason is background when adsAllowed is false.
            logAdEvent(currentActivity.get(), "app_open", "window_closed",
                    adsAllowed ? "deadline_or_ineligible" : "background");
        }
        appOpenReady = false;
        if (!adShowing) {
            appOpenAd = null;
        }
        if (appOpenTimeout != null) {
            mainHandler.removeCallbacks(appOpenTimeout);
        }
        appOpenTimeout = null;
        // Removes the overlay from whatever parent holds it; a detached overlay is simply dropped.
        if (appOpenOverlay != null && appOpenOverlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) appOpenOverlay.getParent()).removeView(appOpenOverlay);
        }
        appOpenOverlay = null;
        flushPendingRunnables();
    }

    /**
     * Returns true once the app-open window has passed; otherwise it posts a task for the window's
     * end and returns false. Example: with a process start at 10,000 ms and no app-open shown,
     * renewalAt is 175,000. At 100,000 a task is posted 75,000 ms out, and at 200,000 it returns
     * true at once. An earlier wait task is cancelled first, so at most one is queued.
     */
    public static boolean waitForAppOpenWindow(RootActivity activity) {
        cancelAppOpenWait();
        long now = SystemClock.elapsedRealtime();
        long renewalAt = Math.max(PROCESS_START_TIME, lastAppOpenTime) + APP_OPEN_WINDOW_MS;
        long delay = Math.max(0L, renewalAt - now);
        if (delay == 0L) {
            return true;
        }

        appOpenWaitTask = new DelayedAdTask(sessionGeneration, activity, (byte) 3);
        mainHandler.postDelayed(appOpenWaitTask, delay);
        return false;
    }

    /**
     * Stops in-flight loads and drops loaded Google ads and all banners without ending the
     * session. Request ids and the interstitial generation are bumped, sessionGeneration is not,
     * and the banner container is then re-evaluated.
     */
    public static void cancelAllAds(Activity activity) {
        cancelAppOpenWait();
        cancelFallbackTask();
        interstitialRequestId++;
        cancelInterstitialTimeout();
        // adShowing is reset only when the mediation release returns true; otherwise a showing ad
        // keeps banners blocked.
        if (mediation != null && mediation.release()) {
            adShowing = false;
        }
        bannerLoading = false;
        interstitialPending = false;
        if (yandexSession != null) {
            yandexSession.reset();
        }
        interstitialSessionGeneration++;
        interstitialLoading = false;
        interstitialAd = null;
        appOpenLoading = false;
        appOpenAd = null;
        destroyBanner(activity);
        updateBannerVisibility(AdPlacementState.currentScreen);
    }

    /**
     * Requests an app-open ad only while the window is open and no app-open ad is loading, loaded
     * or showing. If one was shown less than 180,000 ms ago, or the window has already ended, the
     * window is closed instead.
     */
    public static void loadAppOpenAd(RootActivity activity) {
        if (!appOpenReady || !ready || !isAppOpenEligible(activity)
                || appOpenLoading || appOpenAd != null || adShowing) {
            return;
        }

        if (lastAppOpenTime != 0L
                && SystemClock.elapsedRealtime() - lastAppOpenTime < APP_OPEN_RENEWAL_COOLDOWN_MS) {
            closeAppOpen();
            return;
        }
        if (SystemClock.elapsedRealtime() >= appOpenWindowEnd) {
            closeAppOpen();
            return;
        }

        // The load callback is built with interstitialSessionGeneration, which cancelAllAds and
        // resetSession increment.
        appOpenRequestId++;
        logAdEvent(activity, "app_open", "request", "");
        appOpenLoading = true;
        AppOpenAd.load(
                activity,
                APP_OPEN_UNIT_ID,
                new AdRequest.Builder().build(),
                new AppOpenLoadCallback(interstitialSessionGeneration, activity)
        );
    }

    /**
     * Drops a cached Google interstitial that is an hour old or older: loaded at 1,000,000 and
     * checked at 4,700,000, it is 3,700,000 ms old and is discarded. A new load starts only when
     * the activity is eligible, the mediation interstitial is not loading, the app-open window has
     * passed, and no ad is showing, loaded, loading or pending.
     */
    public static void loadInterstitial(RootActivity activity) {
        if (interstitialAd != null) {
            long now = SystemClock.elapsedRealtime();
            if (interstitialLoadedAt <= 0L
                    || now < interstitialLoadedAt
                    || now - interstitialLoadedAt >= INTERSTITIAL_FRESHNESS_MS) {
                interstitialAd = null;
                interstitialLoadedAt = 0L;
            }
        }
        if (!isAppOpenEligible(activity) || adShowing || interstitialAd != null
                || interstitialLoading || interstitialPending) {
            return;
        }
        // waitForAppOpenWindow is evaluated last, so a wait task is posted only after every other
        // check has passed.
        if ((mediation != null && mediation.interstitialCap.loading) || !waitForAppOpenWindow(activity)) {
            return;
        }

        interstitialLoading = true;
        int generation = ++interstitialRequestId;
        logAdEvent(activity, "interstitial", "request", "");
        // The 60,000 ms timeout is posted before the load call and carries the same request id as
        // the load callback.
        interstitialTimeout = new DelayedAdTask(activity, generation, (byte) 0);
        mainHandler.postDelayed(interstitialTimeout, LOAD_DEADLINE_MS);
        int targetSessionGeneration = interstitialSessionGeneration;
        InterstitialAd.load(
                activity,
                INTERSTITIAL_UNIT_ID,
                new AdRequest.Builder().build(),
                new InterstitialLoadCallback(activity, targetSessionGeneration, generation)
        );
    }

    /**
     * Restarts the 60,000 ms deadline for either the banner or the interstitial and reschedules
     * the fallback from the new value.
     */
    public static void extendDeadline(boolean isBanner) {
        long deadline = SystemClock.elapsedRealtime() + LOAD_DEADLINE_MS;
        if (isBanner) {
            currentBannerDeadline = deadline;
        } else {
            currentInterstitialDeadline = deadline;
        }
        scheduleFallback();
    }

    /**
     * The passed state is replaced by AdPlacementState.currentScreen whenever the two differ, so
     * the current screen always decides. A recorded purchase tears down banners and cached
     * full-screen ads first.
     */
    public static void updateBannerVisibility(int visibleState) {
        Activity activity = (RootActivity) currentActivity.get();
        if (!isActivityCurrent(activity)) {
            return;
        }
        int currentState = AdPlacementState.currentScreen;
        if (visibleState != currentState) {
            visibleState = currentState;
        }
        if (MyBillingManager.isPurchased(activity)) {
            destroyBanner(activity);
            interstitialAd = null;
            appOpenAd = null;
            closeAppOpen();
        }

        View container = activity.findViewById(ResourceIds.id(activity, "app_root_add"));
        // A banner counts as ready in this order: the loaded mediation banner, then the Yandex
        // banner but only when the country result is allowed, then a Google AdView that is not
        // loading and has response info.
        boolean mediationBannerReady = mediation != null
                && mediation.isBannerLoaded()
                && canShowBanner(activity);
        boolean yandexBannerReady = yandexSession != null
                && yandexSession.bannerView != null
                && yandexSession.bannerCap.isReady(SystemClock.elapsedRealtime())
                && countryState.allowed;
        boolean hasAdWaitingForDeadline = bannerAd != null
                && !bannerLoading
                && bannerAd.getResponseInfo() != null;
        // The container is shown only if some banner is ready, nothing blocks banners and the
        // screen state is visible; mediation auto-refresh follows the same decision.
        boolean shouldShow = (!appOpenReady && !adShowing
                && (hasAdWaitingForDeadline || mediationBannerReady || yandexBannerReady))
                && canShowBanner(activity)
                && isVisibleState(visibleState);
        if (container != null) {
            container.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }

        if (mediation != null) {
            if (shouldShow) {
                if (mediation.bannerView != null && mediation.controller.isActive()) {
                    mediation.bannerView.resumeAutoRefresh();
                }
            } else {
                mediation.pauseRefresh();
            }
        }

        // The content view's bottom margin becomes the shown banner's height in pixels, or 0 when
        // the banner is hidden. Layout params are reapplied only when the margin changes.
        View content = activity.findViewById(ResourceIds.id(activity, "container"));
        if (content == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
        int height = 0;
        if (shouldShow) {
            // Example: a 50 dp mediation banner at density 2.75 gives a bottom margin of
            // Math.round(137.5) = 138 pixels.
            if (mediationBannerReady) {
                if (mediation.isBannerLoaded()) {
                    // LevelPlay reports the banner height in dp.
                    height = Math.round(mediation.bannerView.getAdSize().getHeight()
                            * mediation.controller.activity.getResources().getDisplayMetrics().density);
                }
            } else if (yandexBannerReady) {
                BannerAdView yandexBanner = yandexSession.bannerView;
                if (yandexBanner != null) {
                    height = yandexBanner.getAdSize().getHeightInPixels(yandexSession.controller.activity);
                }
            } else {
                height = bannerAd.getAdSize().getHeightInPixels(activity);
            }
        }
        if (params.bottomMargin != height) {
            params.bottomMargin = height;
            content.setLayoutParams(params);
        }
    }

    /**
     * Starts mediation banner and interstitial loads when their flags ask for them. Neither
     * request starts while the other cap is loading, and a negative id from beginRequest skips the
     * load.
     */
    public static void refreshMediationAds(RootActivity activity) {
        if (mediation == null || !canShowBanner(activity)) {
            return;
        }

        if (bannerLoading && isVisibleState(AdPlacementState.currentScreen)) {
            RelativeLayout container = activity.findViewById(ResourceIds.id(activity, "app_root_add"));
            if (container != null && bannerWidth > 0) {
                MediationSession session = mediation;
                // Width in dp, at least 1: 1080 px at density 2.75 gives 392 dp after truncation.
                int widthDp = Math.max(1, (int) (bannerWidth / activity.getResources().getDisplayMetrics().density));
                if (session.controller.isActive() && !session.interstitialCap.loading) {
                    long requestId = session.bannerCap.beginRequest(SystemClock.elapsedRealtime());
                    if (requestId >= 0L) {
                        LevelPlayBannerAdView oldBanner = session.bannerView;
                        if (oldBanner != null) {
                            oldBanner.destroy();
                            session.bannerView = null;
                        }
                        int generation = session.generation;
                        // The 60,000 ms timeout is posted before the load is queued with
                        // runWhenInitialized, which also receives a second timeout task built for
                        // the same request id.
                        session.bannerTimeout = new MediationTimeoutTask(session, requestId, (byte) 2);
                        MediationSession.handler.postDelayed(session.bannerTimeout, LOAD_DEADLINE_MS);
                        session.runWhenInitialized(
                                new BannerLoadTask(session, generation, requestId, widthDp, container, (byte) 1),
                                new MediationTimeoutTask(session, requestId, (byte) 3)
                        );
                    }
                }
            }
        }

        // When the country result is allowed, waitForAppOpenWindow is not evaluated, so no wait
        // task is posted and the app-open window does not hold back this load.
        if (interstitialPending
                && (countryState.allowed || waitForAppOpenWindow(activity))) {
            MediationSession session = mediation;
            if (session.controller.isActive() && !session.bannerCap.loading) {
                long requestId = session.interstitialCap.beginRequest(SystemClock.elapsedRealtime());
                if (requestId >= 0L) {
                    session.destroyInterstitial();
                    int generation = session.generation;
                    session.interstitialTimeout = new MediationTimeoutTask(session, requestId, (byte) 0);
                    MediationSession.handler.postDelayed(session.interstitialTimeout, LOAD_DEADLINE_MS);
                    session.runWhenInitialized(
                            new InterstitialLoadTask(session, generation, requestId, (byte) 1),
                            new MediationTimeoutTask(session, requestId, (byte) 1)
                    );
                }
            }
        }
    }

    /**
     * Compares only the language of the configuration locale, so Russian in any region matches.
     */
    public static boolean isRussianLocale(Activity activity) {
        return activity.getResources().getConfiguration().locale.getLanguage().equals("ru");
    }

    /**
     * After cancelling the previous task, posts one task for the earliest pending banner or
     * interstitial deadline. The banner deadline counts only while the screen state is visible.
     * The delay is never below 60,000 ms, so a deadline 20,000 ms away still gives 60,000.
     */
    public static void scheduleFallback() {
        cancelFallbackTask();
        RootActivity activity = (RootActivity) currentActivity.get();
        if (!canShowBanner(activity) || adShowing || (!bannerLoading && !interstitialPending)) {
            return;
        }

        long next = Long.MAX_VALUE;
        if (bannerLoading && isVisibleState(AdPlacementState.currentScreen)) {
            next = currentBannerDeadline;
        }
        if (interstitialPending) {
            next = Math.min(next, currentInterstitialDeadline);
        }
        if (next == Long.MAX_VALUE) {
            return;
        }

        fallbackTask = new DelayedAdTask(sessionGeneration, activity, (byte) 1);
        long delay = Math.max(LOAD_DEADLINE_MS, next - SystemClock.elapsedRealtime());
        mainHandler.postDelayed(fallbackTask, delay);
    }

    /**
     * Shows the loaded app-open ad only inside an open window while the activity stays eligible;
     * otherwise the ad is dropped and the window closed.
     */
    public static void showAppOpenAd(RootActivity activity) {
        if (appOpenAd == null || adShowing || !isActivityCurrent(activity)) {
            return;
        }

        if (!appOpenReady
                || !adsAllowed
                || SystemClock.elapsedRealtime() >= appOpenWindowEnd
                || !isAppOpenEligible(activity)) {
            logAdEvent(activity, "app_open", "skipped", "loading_ended_or_ineligible");
            appOpenAd = null;
            closeAppOpen();
            return;
        }

        if (!activity.hasWindowFocus()) {
            // The loaded ad is kept until the window regains focus.
            logAdEvent(activity, "app_open", "deferred", "window_focus");
            return;
        }

        // appOpenAd is cleared and adShowing set before show, so no second show starts, and
        // banners and other loads stay blocked while adShowing is true.
        AppOpenAd adToShow = appOpenAd;
        appOpenAd = null;
        adShowing = true;
        if (mediation != null) {
            mediation.pauseRefresh();
        }
        adToShow.setFullScreenContentCallback(
                new AppOpenAdCallback(activity, sessionGeneration, (byte) 0)
        );
        logAdEvent(activity, "app_open", "show_attempt", "");
        adToShow.show(activity);
    }

    /**
     * Builds a privacy list in Russian or English with the policy, an ad-choices entry only when
     * the consent status is 3, and the usage analytics state from shared preferences, shown as off
     * when never set.
     */
    public static void showPrivacyDialog(RootActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || blocked || adShowing) {
            return;
        }

        boolean privacyOptionsRequired = consent != null
                && consent.getConsentStatus() == 3;
        boolean russian = isRussianLocale(activity);
        boolean usageAnalyticsEnabled = activity.getSharedPreferences("usage_analytics_consent", 0)
                .getBoolean("explicit_opt_in_v1", false);
        String usageAnalyticsStatus = (russian ? "Аналитика использования: " : "Usage analytics: ")
                + (usageAnalyticsEnabled
                ? (russian ? "Вкл." : "On")
                : (russian ? "Выкл." : "Off"));
        String privacyPolicy = activity.getString(ResourceIds.string(activity, "info_privacy"));
        String[] options = privacyOptionsRequired
                ? new String[]{
                privacyPolicy,
                russian ? "Согласие на рекламу" : "Ad privacy choices",
                usageAnalyticsStatus
        } : new String[]{
                privacyPolicy,
                usageAnalyticsStatus
        };
        new AlertDialog.Builder(activity)
                .setTitle(russian ? "Конфиденциальность" : "Privacy settings")
                .setItems(options, new PrivacyDialogListener(activity, privacyOptionsRequired))
                .setNegativeButton(russian ? "Отмена" : "Cancel", null)
                .show();
    }

    /**
     * Each early return starts nothing; a later call continues from the stored static state.
     */
    public static void refreshAds(RootActivity activity) {
        if (!isActivityCurrent(activity)) {
            return;
        }
        flushPendingRunnables();
        // If ads may not run, only the banner is re-evaluated, and every condition here makes
        // canShowBanner fail, so the container is hidden.
        if (!isActivityCurrent(activity) || !adsAllowed || blocked || adShowing
                || MyBillingManager.isPurchased(activity)) {
            updateBannerVisibility(AdPlacementState.currentScreen);
            return;
        }

        CountryCheckTask countryCallback = new CountryCheckTask(activity, (byte) 1);
        // Objects.equals below treats two null networks as equal, so being offline on consecutive
        // calls does not trigger a new lookup.
        Network activeNetwork = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetwork();
        // A lookup starts only if none is running and the cached result is missing, came from
        // another network, or has reached validUntil. The background thread and a fast-timeout
        // runnable posted 3,500 ms out share the new generation.
        if (!countryState.refreshing
                && (!countryState.allowedKnown
                || !Objects.equals(countryState.network, activeNetwork)
                || SystemClock.elapsedRealtime() >= countryState.validUntil)) {
            countryState.network = activeNetwork;
            countryState.refreshing = true;
            countryState.allowedKnown = false;
            int generation = ++countryState.generation;
            Handler handler = new Handler(Looper.getMainLooper());
            CountryLookup resultHandler = new CountryLookup(countryState, generation, countryCallback);
            handler.postDelayed(new MultiTaskRunnable(resultHandler, (byte) 7), COUNTRY_FAST_TIMEOUT_MS);
            new Thread(new TaskRunner(handler, resultHandler, (byte) 5), "FreeAdCountry").start();
        }
        // Until a country result is known nothing loads; only the banner is re-evaluated.
        if (!countryState.allowedKnown) {
            updateBannerVisibility(AdPlacementState.currentScreen);
            return;
        }

        RelativeLayout container = activity.findViewById(ResourceIds.id(activity, "app_root_add"));
        RelativeLayout root = activity.findViewById(ResourceIds.id(activity, "root_container"));
        if (container == null || root == null) {
            return;
        }

        // Before root_container has been laid out its width is 0, and nothing loads.
        int rootWidth = root.getWidth() - root.getPaddingLeft() - root.getPaddingRight();
        if (rootWidth <= 0) {
            return;
        }
        bannerWidth = rootWidth;

        // Moves app_root_add under root_container, aligned to the bottom, whenever it sits under
        // another parent.
        if (container.getParent() != root) {
            ((ViewGroup) container.getParent()).removeView(container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(container, params);
        }
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // When the country result is allowed, loads go to the Yandex loader with 15,000 ms
        // timeouts. Pending flags whose deadline has passed are cleared first, unless the matching
        // mediation cap is still loading.
        if (countryState.allowed) {
            long now = SystemClock.elapsedRealtime();
            boolean bannerPending = bannerLoading;
            if (bannerPending
                    && now >= currentBannerDeadline
                    && !mediation.bannerCap.loading) {
                bannerLoading = false;
                bannerPending = false;
            }
            if (interstitialPending
                    && now >= currentInterstitialDeadline
                    && !mediation.interstitialCap.loading) {
                interstitialPending = false;
            }

            // A Yandex banner is requested only when no mediation banner is pending, loading or
            // ready.
            if (!bannerPending) {
                FrequencyCap bannerCap = mediation.bannerCap;
                if (!bannerCap.loading && !bannerCap.isReady(SystemClock.elapsedRealtime())) {
                    AdLoader session = yandexSession;
                    int widthDp = Math.max(1, (int) (bannerWidth / activity.getResources().getDisplayMetrics().density));
                    long requestId = session.bannerCap.beginRequest(SystemClock.elapsedRealtime());
                    if (requestId >= 0L) {
                        int generation = session.generation;
                        session.bannerTimeout = new YandexTimeoutTask(session, requestId, (byte) 0);
                        session.handler.postDelayed(session.bannerTimeout, 15000L);
                        // The previous Yandex banner is destroyed before the new load, so the
                        // loader holds at most one banner view.
                        BannerAdView oldBanner = session.bannerView;
                        if (oldBanner != null) {
                            oldBanner.destroy();
                            session.bannerView = null;
                        }
                        session.runWhenInitialized(
                                new BannerLoadTask(session, generation, requestId, widthDp, container, (byte) 0)
                        );
                    }
                }
            }
            // Likewise, a Yandex interstitial is requested only when the mediation interstitial is
            // neither pending, loading nor ready.
            if (!interstitialPending) {
                FrequencyCap interstitialCap = mediation.interstitialCap;
                if (!interstitialCap.loading && !interstitialCap.isReady(SystemClock.elapsedRealtime())) {
                    AdLoader session = yandexSession;
                    long requestId = session.interstitialCap.beginRequest(SystemClock.elapsedRealtime());
                    if (requestId >= 0L) {
                        int generation = session.generation;
                        session.interstitialTimeout = new YandexTimeoutTask(session, requestId, (byte) 1);
                        session.handler.postDelayed(session.interstitialTimeout, 15000L);
                        session.runWhenInitialized(
                                new InterstitialLoadTask(session, generation, requestId, (byte) 0)
                        );
                    }
                }
            }
            refreshMediationAds(activity);
            updateBannerVisibility(AdPlacementState.currentScreen);
            scheduleFallback();
            return;
        }

        // Consent is requested once per ad session: resetSession clears ready, and
        // RootActivity.onCreate clears consentRequested for the new session.
        if (!consentRequested) {
            int targetGeneration = sessionGeneration;
            consentRequested = true;
            blocked = false;
            consent.requestConsentUpdate(
                    activity,
                    new ConsentOptions((byte) 17),
                    new ConsentCallback(activity, targetGeneration),
                    new ConsentCallback(activity, targetGeneration)
            );
        }
        // Mediation fills in while the Google path is not eligible or not initialised, but only if
        // mediationAvailable is set. Each flag is raised once, together with a fresh 60,000 ms
        // deadline.
        if ((!isAppOpenEligible(activity) || !initDone) && mediationAvailable) {
            if (!bannerLoading) {
                bannerLoading = true;
                extendDeadline(true);
            }
            if (!interstitialPending) {
                interstitialPending = true;
                extendDeadline(false);
            }
            refreshMediationAds(activity);
            updateBannerVisibility(AdPlacementState.currentScreen);
            scheduleFallback();
        }

        // Google path. SDK initialisation starts once on a background thread, and until initDone
        // every call returns here. During the app-open window only the app-open ad is loaded.
        if (isAppOpenEligible(activity)) {
            if (!initDone) {
                if (!initStarted) {
                    initStarted = true;
                    new Thread(new CountryCheckTask(activity, (byte) 2), "FreeAdsInit").start();
                    return;
                }
                return;
            }

            if (appOpenReady) {
                loadAppOpenAd(activity);
                return;
            }

            long now = SystemClock.elapsedRealtime();
            boolean deadlineBackoffExpired = false;
            // Pending flags past their deadline are cleared unless the mediation cap is still
            // loading. An expired banner deadline also lets a Google banner be created below.
            if (bannerLoading
                    && now >= currentBannerDeadline
                    && isVisibleState(AdPlacementState.currentScreen)
                    && (mediation == null || !mediation.bannerCap.loading)) {
                deadlineBackoffExpired = true;
            }
            if (deadlineBackoffExpired) {
                bannerLoading = false;
            }

            if (interstitialPending
                    && now >= currentInterstitialDeadline
                    && (mediation == null || !mediation.interstitialCap.loading)) {
                interstitialPending = false;
            }

            // A Google banner is created only on a visible screen with no Google banner existing
            // or loading. Mediation must also have timed out, be absent, or have a banner that is
            // neither loading nor ready.
            if (isVisibleState(AdPlacementState.currentScreen)
                    && bannerAd == null
                    && !bannerLoading
                    && (deadlineBackoffExpired
                    || mediation == null
                    || (!mediation.bannerCap.loading
                    && !mediation.bannerCap.isReady(SystemClock.elapsedRealtime())))) {
                RelativeLayout bannerContainer = activity.findViewById(ResourceIds.id(activity, "app_root_add"));
                if (bannerContainer == null) {
                    return;
                }
                RelativeLayout bannerRoot = activity.findViewById(ResourceIds.id(activity, "root_container"));
                if (bannerContainer.getParent() != bannerRoot) {
                    ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bannerRoot.addView(bannerContainer, params);
                }
                int bannerRootWidth = bannerRoot.getWidth() - bannerRoot.getPaddingLeft() - bannerRoot.getPaddingRight();
                if (bannerRootWidth <= 0) {
                    return;
                }
                bannerWidth = bannerRootWidth;
                bannerContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // bannerAd and adView name the same new view. The listener and timeout get adView
                // and the new bannerRequestId, so a later destroyBanner increment makes that id
                // outdated.
                AdView adView = bannerAd = new AdView(activity);
                int generation = ++bannerRequestId;
                int widthDp = Math.max(1, (int) (bannerRootWidth / activity.getResources().getDisplayMetrics().density));
                bannerAd.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp));
                bannerAd.setAdUnitId(BANNER_UNIT_ID);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The AdView replaces the container contents only when no mediation banner is
                // loaded; otherwise the mediation banner stays in place.
                if (mediation == null || !mediation.isBannerLoaded()) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerAd, adParams);
                }
                bannerAd.setAdListener(
                        new BannerListener(activity, adView, generation, bannerContainer, adParams)
                );
                bannerTimeout = new DeferredTask(activity, adView, generation, (byte) 1);
                mainHandler.postDelayed(bannerTimeout, LOAD_DEADLINE_MS);
                bannerAd.loadAd(new AdRequest.Builder().build());
            }

            // The remaining loaders, visibility and fallback then run in a fixed order, each
            // checking its own gates.
            loadAppOpenAd(activity);
            loadInterstitial(activity);
            refreshMediationAds(activity);
            updateBannerVisibility(AdPlacementState.currentScreen);
            scheduleFallback();
        }
    }

    /**
     * Posts the runnable at once, wrapped with the key and the current sessionGeneration; it is
     * not added to pendingRunnables here.
     */
    public static void postKeyedTask(Runnable runnable, String key) {
        DeferredTask task = new DeferredTask(sessionGeneration, key, runnable);
        mainHandler.post(task);
    }

    /**
     * Re-evaluates banners and loads, then tries one interstitial, in the order Yandex, cached
     * Google, then LevelPlay. It tries a show only when the state equals the current screen and is
     * 3, banners may show, and nothing is showing. The app-open window must also be closed, with
     * 180,000 ms passed since the last app-open show or process start.
     */
    public static void onAdStateChanged(int state) {
        // This activity is read before refreshAds runs and is the one canShowBanner checks below,
        // so a change of current activity in between blocks showing.
        RootActivity activity = (RootActivity) currentActivity.get();
        updateBannerVisibility(state);
        RootActivity currentRootActivity = (RootActivity) currentActivity.get();
        if (isActivityCurrent(currentRootActivity)) {
            refreshAds(currentRootActivity);
        }

        if (state != AdPlacementState.currentScreen
                || state != 3
                || !canShowBanner(activity)
                || adShowing
                || appOpenReady
                || SystemClock.elapsedRealtime() - Math.max(lastAppOpenTime, PROCESS_START_TIME) < APP_OPEN_RENEWAL_COOLDOWN_MS) {
            return;
        }

        // The Yandex cap is marked shown and adShowing set before show. If show throws, the
        // listener is removed and the controller is told of both the failure and the close.
        if (countryState.allowed && yandexSession != null) {
            AdLoader session = yandexSession;
            AdCallback controller = session.controller;
            if (controller.isActive() && session.interstitialAd != null) {
                FrequencyCap interstitialCap = session.interstitialCap;
                if (interstitialCap.isReady(SystemClock.elapsedRealtime())) {
                    interstitialCap.loaded = false;
                    interstitialCap.shownCount += 1L;
                    com.yandex.mobile.ads.interstitial.InterstitialAd yandexAd = session.interstitialAd;
                    int placementGeneration = session.generation;
                    adShowing = true;
                    cancelFallbackTask();
                    if (mediation != null) {
                        mediation.pauseRefresh();
                    }
                    updateBannerVisibility(AdPlacementState.currentScreen);
                    yandexAd.setAdEventListener(new YandexTransactionalFullscreenListener(
                            session,
                            placementGeneration,
                            yandexAd
                    ));
                    try {
                        yandexAd.show(controller.activity);
                        return;
                    } catch (RuntimeException e) {
                        yandexAd.setAdEventListener(null);
                        session.interstitialAd = null;
                        controller.onInterstitialFailed();
                        controller.onFullscreenClosed(false);
                    }
                }
            }
        }

        if (interstitialAd != null) {
            long now = SystemClock.elapsedRealtime();
            if (interstitialLoadedAt <= 0L
                    || now < interstitialLoadedAt
                    || now - interstitialLoadedAt >= INTERSTITIAL_FRESHNESS_MS) {
                interstitialAd = null;
                interstitialLoadedAt = 0L;
            }
        }
        InterstitialAd adToShow = interstitialAd;
        if (adToShow == null) {
            loadInterstitial(activity);
            // When no Google interstitial started loading, a LevelPlay interstitial that is
            // already ready is shown instead, with the same bookkeeping as the Yandex path.
            if (!interstitialLoading && mediation != null) {
                MediationSession session = mediation;
                AdCallback controller = session.controller;
                if (controller.isActive()) {
                    LevelPlayInterstitialAd readyAd = session.interstitialAd;
                    if (readyAd != null && readyAd.isAdReady()) {
                        FrequencyCap interstitialCap = session.interstitialCap;
                        if (interstitialCap.isReady(SystemClock.elapsedRealtime())) {
                            interstitialCap.loaded = false;
                            interstitialCap.shownCount += 1L;
                            LevelPlayInterstitialAd levelPlayAd = session.interstitialAd;
                            int placementGeneration = session.generation;
                            session.interstitialShowing = true;
                            adShowing = true;
                            cancelFallbackTask();
                            if (mediation != null) {
                                mediation.pauseRefresh();
                            }
                            updateBannerVisibility(AdPlacementState.currentScreen);
                            try {
                                levelPlayAd.showAd(controller.activity);
                            } catch (RuntimeException e) {
                                session.onInterstitialShowFailed(levelPlayAd, placementGeneration);
                            }
                        }
                    }
                }
            }
            return;
        }

        // The cached ad is consumed before show, and any pending app-open wait is cancelled
        // because an interstitial is now showing.
        interstitialAd = null;
        interstitialLoadedAt = 0L;
        cancelAppOpenWait();
        adShowing = true;
        cancelFallbackTask();
        if (mediation != null) {
            mediation.pauseRefresh();
        }
        // The interstitial reuses the AppOpenAdCallback type with a different tag and the current
        // sessionGeneration.
        adToShow.setFullScreenContentCallback(
                new AppOpenAdCallback(activity, sessionGeneration, (byte) 1)
        );
        logAdEvent(activity, "interstitial", "show_attempt", "");
        adToShow.show(activity);
    }
}
