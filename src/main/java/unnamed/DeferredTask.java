package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import app.RootActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.ironsource.F2;
import com.ironsource.ac$a;
import com.unity3d.ads.InitializationListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.concurrent.CopyOnWriteArraySet;

public final class DeferredTask implements Runnable {
    public final byte kind;
    public final int requestCode;
    public final Object arg1;
    public final Object arg2;

    public DeferredTask(
         final int requestCode,
         final String arg1,
         final Runnable arg2) {
        this.kind = 0;
        this.requestCode = requestCode;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int requestCode = this.requestCode;
                String key = (String) this.arg1;
                Runnable task = (Runnable) this.arg2;
                if (requestCode == AdsController.sessionGeneration
                        && AdsController.isActivityUsable((Activity) AdsController.activityRef.get())) {
                    if (!AdsController.isPaused && !AdsController.isLoading && !AdsController.isSuspended
                            && AdsController.isInitialized) {
                        task.run();
                    } else {
                        // Run later, once nothing blocks it any more.
                        AdsController.pendingTasks.put(key, task);
                    }
                }
                return;
            }

            case 1: {
                RootActivity activity = (RootActivity) this.arg1;
                BaseAdView adView = (AdView) this.arg2;
                int requestCode = this.requestCode;
                if (AdsController.isActivityUsable(activity) && AdsController.bannerView == adView) {
                    int token = AdsController.bannerToken;
                    if (requestCode == token) {
                        AdsController.bannerToken = token + 1;
                        adView.destroy();
                        AdsController.bannerView = null;
                        AdsController.bannerDestroyed = true;
                        AdsController.updateBannerState(true);
                        AdsController.refreshBanner(activity);
                        AdsController.dispatchState(AdState.BANNER_RESET);
                    }
                }
                return;
            }

            case 2: {
                InterstitialLoader loader = (InterstitialLoader) this.arg1;
                LevelPlayInterstitialAd ad = (LevelPlayInterstitialAd) this.arg2;
                int requestCode = this.requestCode;
                ((InterstitialHandler) loader.listener).onAdEvent(ad, requestCode);
                return;
            }

            case 3: {
                BitmapBatch batch = (BitmapBatch) this.arg1;
                int index = this.requestCode;
                Bitmap bitmap = (Bitmap) this.arg2;
                if (!batch.cancelled) {
                    batch.bitmaps[index] = bitmap;
                    if (index == batch.lastIndex) {
                        batch.onComplete.run();
                    }
                }
                return;
            }

            case 4:
                ((TaskDispatcher) this.arg1).dispatch((DispatchItem) this.arg2, this.requestCode, 2);
                return;

            case 5:
                SdkProperties.d((InitializationListener) this.arg2, this.requestCode, (String) this.arg1);
                return;

            case 6:
                ac$a.d((F2) this.arg2, this.requestCode, (String) this.arg1);
                return;

            default:
                yads.rb3.a((CopyOnWriteArraySet) this.arg1, this.requestCode, (yads.ob3) this.arg2);
                return;
        }
    }

    public DeferredTask(Object arg1, int requestCode, Object arg2, byte kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.requestCode = requestCode;
        this.arg2 = arg2;
    }

    public DeferredTask(Object arg2, int requestCode, String arg1, byte kind) {
        this.kind = kind;
        this.arg2 = arg2;
        this.requestCode = requestCode;
        this.arg1 = arg1;
    }

    public DeferredTask(Object arg1, Object arg2, int requestCode, byte kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.requestCode = requestCode;
    }
}
