// Members moved unchanged from src/main/java/unnamed/DeferredTask.java: unreached library internals (see README)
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

/**
 * Carries one deferred step: run picks a branch from kind and casts arg1, arg2 and requestCode to
 * the types that branch expects.
 */
final class DeferredTask implements Runnable {
    // cases moved from run()'s switch (this.kind); no code constructs kinds 2, 3, 5, 6 or any other
    // kind that reaches default
    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // An arg of the wrong type for the kind fails with ClassCastException at these
                // casts, before any call is made.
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
                // A cancelled batch ignores the bitmap entirely: no slot is written and onComplete
                // is not run.
                if (!batch.cancelled) {
                    batch.bitmaps[index] = bitmap;
                    // Completion depends on the index alone: with lastIndex 2, the task carrying
                    // index 2 runs onComplete whatever the other slots hold at that moment.
                    if (index == batch.lastIndex) {
                        batch.onComplete.run();
                    }
                }
                return;
            }

            case 5:
                // Kinds 5 and 6 pass the same three values, in the order arg2, requestCode, arg1.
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
}
