// Members moved unchanged from src/main/java/unnamed/TaskRunner.java: unreached library internals (see README)
package unnamed;

import ada.Info.InfoLib;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;

import app.RootActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.maps.model.LatLng;
import com.ironsource.Ae;
import com.ironsource.G5;
import com.ironsource.G9;
import com.ironsource.I9;
import com.ironsource.Ie;
import com.ironsource.Jg;
import com.ironsource.K2;
import com.ironsource.K9;
import com.ironsource.Ka;
import com.ironsource.Mf;
import com.ironsource.Ne;
import com.ironsource.U9;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import io.appmetrica.analytics.impl.Ic;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * A Runnable whose kind selects a branch of run. target and payload are the two objects that
 * branch casts and passes on, and their types must match the kind.
 */
final class TaskRunner implements Runnable {
    /**
     * Runs under the set's monitor. While values is null the source itself is queued in pending;
     * otherwise source.get() is called at once and its result is added. Holding the lock across
     * the check and the add keeps them from interleaving with other code synchronized on the set.
     */
    private final void addToSet() {
        ProviderSet set = (ProviderSet)this.target;
        ValueSource source = (ValueSource)this.payload;
        synchronized(set) {
            if(set.values == null) {
                set.pending.add(source);
            } else {
                set.values.add(source.get());
            }
        }
    }

    // cases moved from run()'s switch(this.kind); no code constructs these kinds
    @Override  // java.lang.Runnable
    public final void run() {
        switch(this.kind) {
            case 1: {
                DeferredValue deferred = (DeferredValue)this.target;
                ValueSource source = (ValueSource)this.payload;
                // Only the first call, while delegate still equals EMPTY, gets past this check. A
                // later one logs and returns without touching handler.
                if(deferred.delegate != DeferredValue.EMPTY) {
                    DebugLog.d("provide() can be called only once.");
                    return;
                }

                RoomOpenHelper handler;
                // Reading handler, clearing it and installing source all happen under one lock, so
                // a concurrent synchronized caller sees either the old pair or the new one.
                synchronized(deferred) {
                    handler = deferred.handler;
                    deferred.handler = null;
                    deferred.delegate = source;
                }
                handler.getClass();
                return;
            }
            case 2: {
                this.addToSet();
                return;
            }
            case 3: {
                PriorityThreadFactory factory = (PriorityThreadFactory)this.target;
                Runnable runnable = (Runnable)this.payload;
                // Priority and policy are applied to the thread running this runnable before the
                // wrapped runnable starts. With no policy configured, the thread keeps its current
                // one.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if(policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }

                runnable.run();
                return;
            }
            case 4: {
                Callable callable = (Callable)this.target;
                FutureBase future = (CallbackFuture)((CancelCallback)this.payload).future;
                // A returned value completes the future and an Exception fails it. An Error is not
                // caught and leaves run.
                try {
                    future.complete(callable.call());
                }
                catch(Exception e) {
                    future.fail(e);
                }
                return;
            }
            // This kind and most of the kinds below only forward target and payload to a static
            // method, in the order shown. A kind built with the wrong object types fails at the
            // cast.
            case 7: {
                G9.i(((G9)this.target), ((IronSourceError)this.payload));
                return;
            }
            case 8: {
                ((StateDispatcher)this.target).dispatch(((StateUpdate)this.payload));
                return;
            }
            case 9: {
                I9.c(((I9)this.target), ((IronSourceError)this.payload));
                return;
            }
            case 10: {
                I9.b(((I9)this.target), ((U9)this.payload));
                return;
            }
            case 11: {
                Ic.a(((Ic)this.target), ((List)this.payload));
                return;
            }
            case 12: {
                InlineStoreActivity.b(((Map)this.target), ((G5)this.payload));
                return;
            }
            case 13: {
                IronSourceThreadManager.o(((Runnable)this.target), ((CountDownLatch)this.payload));
                return;
            }
            case 14: {
                JobService service = (JobInfoSchedulerService)this.target;
                JobParameters parameters = (JobParameters)this.payload;
                int ignored = JobInfoSchedulerService.c;
                // Reports the job as done with false for wantsReschedule, so the system does not
                // reschedule it.
                service.jobFinished(parameters, false);
                return;
            }
            case 15: {
                K2.T(((Throwable)this.target), ((K2)this.payload));
                return;
            }
            case 16: {
                K2.S(((K2)this.target), ((Map)this.payload));
                return;
            }
            case 17: {
                K2.R(((K2)this.target), ((Jg)this.payload));
                return;
            }
            case 18: {
                K9.b(((InterstitialAd)this.target), ((K9)this.payload));
                return;
            }
            case 19: {
                K9.c(((IronSourceError)this.target), ((K9)this.payload));
                return;
            }
            case 20: {
                Ka.q(((LevelPlayAdError)this.target), ((Ka)this.payload));
                return;
            }
            case 21: {
                Ka.o(((Ka)this.target), ((LevelPlayBannerAdViewListener)this.payload));
                return;
            }
            case 22: {
                Ka.m(((Ka)this.target), ((LevelPlayImpressionDataListener)this.payload));
                return;
            }
            case 23: {
                LevelPlayNativeAd.e(((LevelPlayNativeAd)this.target), ((IronSourceError)this.payload));
                return;
            }
            case 25: {
                Mf.b(((com.ironsource.ng)this.target), ((com.ironsource.environment.thread.a)this.payload));
                return;
            }
            case 28: {
                Ne.k(((Ie)this.target), ((Ne)this.payload));
                return;
            }
            // Every kind not listed above lands here, so for those kinds target must be an Ne and
            // payload an Ae.
            default: {
                Ne.d(((Ne)this.target), ((Ae)this.payload));
                return;
            }
        }
    }

    // From run(): case 0, the location for the radar layer of the WebView map variant (RadarLayer,
    // absent with app/JsInterface); no TaskRunner of kind 0 is built.
    public final void run0() {
        // Only kind 0 has a branch. Any other kind returns without effect.
        switch(this.kind) {
            case 0: {
                RadarMapController controller = (RadarMapController)this.target;
                Location location = (Location)this.payload;
                // Once the controller is destroyed, the location is dropped.
                if(!controller.destroyed) {
                    RadarLayer layer = controller.radarLayer;
                    layer.getClass();
                    // Concatenating with an empty string gives the double's decimal text, for
                    // example a latitude of 51.5 becomes "51.5".
                    String latitude = "" + location.getLatitude();
                    String longitude = "" + location.getLongitude();
                    // useCurrentLocation is set to false before loadLocation starts, so the load
                    // runs with it off.
                    layer.useCurrentLocation = false;
                    layer.loadLocation(latitude, longitude, false);
                }

                return;
            }
        }
    }
}
