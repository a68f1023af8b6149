// Members moved unchanged from src/main/java/unnamed/DispatchRunnable.java: unreached library internals (see README)
package unnamed;

import ada.Addons.MyBillingManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.ironsource.Ae;
import com.ironsource.C2;
import com.ironsource.F2;
import com.ironsource.K2;
import com.ironsource.Ka;
import com.ironsource.U9;
import com.ironsource.Y9;
import com.ironsource.a2$c;
import com.ironsource.ac$a;
import com.ironsource.f3$a;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.services.core.properties.SdkProperties;
import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.impl.Q0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

/**
 * run() acts as a deferred task whose kind byte picks what it does with one target and two stored
 * arguments. Kinds 0, 1 and 4 hold app logic. Kind 0 schedules an event through a named backend
 * and a guard. Kind 1 loads emoji metadata on an executor. Kind 4 decodes bitmaps and posts them
 * to a handler. Every other kind casts the three stored objects to the types that kind expects and
 * passes them on to an ad or analytics library method. Each kind relies on the constructor that
 * set it having stored matching types, because a mismatch throws ClassCastException in run().
 */
final class DispatchRunnable {
    /**
     * Builds a kind 0 event-scheduling task; the logger argument is not stored.
     */
    public DispatchRunnable(ExecutorBundle bundle, EventContext event, NumberLogger logger, EventPayload transport) {
        // This stores event as firstArg and transport as secondArg, the order that the kind 0
        // branch of run() casts them back in.
        this.kind = 0;
        this.target = bundle;
        this.firstArg = event;
        this.secondArg = transport;
    }

    @Override
    public final void run() {
        // Cases follow no numeric order, but switch matches by value, so where the default sits
        // among the cases has no effect.
        byte kind = this.kind;
        // Only kind 4 uses i, as the index of the next resource id, and it starts at 0 on every
        // run.
        int i = 0;
        switch (kind) {
            case 0:
                // Looks up the backend named by the event. An unknown name is only logged, and the
                // event is dropped.
                ExecutorBundle bundle = (ExecutorBundle) this.target;
                EventContext event = (EventContext) this.firstArg;
                // The same name serves as the registry key and in the warning text.
                String backendName = event.backendName;
                EventPayload transport = (EventPayload) this.secondArg;
                // Both the unregistered-backend warning and any caught exception go to the static
                // logger of ExecutorBundle.
                Logger logger = ExecutorBundle.LOGGER;
                try {
                    // A name missing from the registry yields null here and takes the warning
                    // branch.
                    EventBackend backend = bundle.backendRegistry.get(backendName);
                    if (backend == null) {
                        String errorMsg = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(errorMsg);
                        new IllegalArgumentException(errorMsg);
                    } else {
                        // The backend decorates the payload before it goes to the guard, which
                        // runs the GuardedTask under its synchronization.
                        EventPayload decorated = ((EventBackendImpl) backend).decorate(transport);
                        // The GuardedTask carries the bundle, the original event and the decorated
                        // payload, not the raw transport.
                        bundle.guard.runSynchronized(new GuardedTask(bundle, event, decorated, (byte) 0));
                    }
                    // Both branches return here, and any Exception from the lookup, decorate or
                    // guard is caught below, so kind 0 never propagates an exception out of run().
                    return;
                } catch (Exception ex) {
                    // Only the exception message is logged, and the event is lost.
                    logger.warning("Error scheduling event " + ex.getMessage());
                    return;
                }
            case 1:
                // Kind 1 loads emoji metadata on the given executor. Any failure, including a
                // missing font provider, goes to the callback's onFailure and shuts the executor
                // down.
                EmojiLoadTask delegate = (EmojiLoadTask) this.target;
                WidgetUtils2 emojiCallback = (WidgetUtils2) this.firstArg;
                ThreadPoolExecutor execService = (ThreadPoolExecutor) this.secondArg;
                try {
                    // A null config is turned into a thrown RuntimeException, so it shares the
                    // single failure path below.
                    EmojiConfig emojiProvider = SettingsStore.createEmojiConfig(delegate.context);
                    if (emojiProvider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // A metadata loader of any other type throws ClassCastException here, which
                    // the catch below also handles.
                    FontMetadataLoader providerImpl = (FontMetadataLoader) emojiProvider.metadataLoader;
                    // The executor is set under the loader's lock before load() starts.
                    synchronized (providerImpl.lock) {
                        providerImpl.executor = execService;
                    }
                    // The observer receives the same callback and executor that this branch was
                    // built with.
                    emojiProvider.metadataLoader.load(new ExecutorShutdownObserver(emojiCallback, execService));
                } catch (Throwable error) {
                    // Catching Throwable also routes Errors to the callback. The callback is told
                    // first, then the executor stops taking new tasks.
                    emojiCallback.onFailure(error);
                    execService.shutdown();
                }
                // Both success and failure return here, because load reports its outcome through
                // the observer.
                return;
            case 2:
                // From here on each kind passes target, firstArg and secondArg in a fixed order
                // set per kind. Kind 3, for example, passes LevelPlayAdInfo first and Ka last.
                K2.N((K2) this.target, (View) this.firstArg, (FrameLayout.LayoutParams) this.secondArg);
                return;
            case 3:
                Ka.s((LevelPlayAdInfo) this.target, (LevelPlayAdError) this.firstArg, (Ka) this.secondArg);
                return;
            case 7:
                // Kinds 8, 9 and 10 call overloads of Q0.a, and the casts' static types pick which
                // overload runs.
                O0.a((O0) this.target, (PluginErrorDetails) this.firstArg, (String) this.secondArg);
                return;
            case 8:
                Q0.a((Q0) this.target, (String) this.firstArg, (Throwable) this.secondArg);
                return;
            case 9:
                Q0.a((Q0) this.target, (Context) this.firstArg, (AppMetricaConfig) this.secondArg);
                return;
            case 10:
                Q0.a((Q0) this.target, (String) this.firstArg, (List) this.secondArg);
                return;
            case 11:
                // Kinds 11 to 13 pass a Unity Ads listener first, with an error or throwable and a
                // String.
                SdkProperties.a((IUnityAdsInitializationListener) this.target, (UnityAds.UnityAdsInitializationError) this.firstArg, (String) this.secondArg);
                return;
            case 12:
                UnityAds.a((IUnityAdsShowListener) this.target, (String) this.firstArg, (Throwable) this.secondArg);
                return;
            case 13:
                UnityAds.c((IUnityAdsLoadListener) this.target, (String) this.firstArg, (Throwable) this.secondArg);
                return;
            case 16:
                // Kinds 16 and 17 both call Y9, but 17 takes Ae for both target and secondArg.
                Y9.d((InitRequest) this.target, (Context) this.firstArg, (InitListener) this.secondArg);
                return;
            case 17:
                Y9.b((Ae) this.target, (InitListener) this.firstArg, (Ae) this.secondArg);
                return;
            case 18:
                a2$c.c((com.ironsource.a2) this.target, (String) this.firstArg, (com.ironsource.a2.d) this.secondArg);
                return;
            case 19:
                ac$a.c((com.ironsource.ac) this.target, (F2) this.firstArg, (C2) this.secondArg);
                return;
            case 20:
                com.ironsource.b9.c((com.ironsource.b9) this.target, (String) this.firstArg, (LevelPlayImpressionDataListener) this.secondArg);
                return;
            case 21:
                ((yads.c06) this.target).b(
                        (yads.hc2) this.firstArg,
                        (yads.en0) this.secondArg
                );
                return;
            case 22:
                // Kind 22 hands a context and an AppMetricaLibraryAdapterConfig to the e0 instance
                // in target.
                io.appmetrica.analytics.impl.e0.a(
                        (io.appmetrica.analytics.impl.e0) this.target,
                        (Context) this.firstArg,
                        (AppMetricaLibraryAdapterConfig) this.secondArg
                );
                return;
            case 23:
                f3$a.h((com.ironsource.f3) this.target, (View) this.firstArg, (View) this.secondArg);
                return;
            case 24:
                com.ironsource.fb.f(
                        (com.ironsource.fb) this.target,
                        (LevelPlayReward) this.firstArg,
                        (LevelPlayAdInfo) this.secondArg
                );
                return;
            case 25:
                com.ironsource.fb.n(
                        (com.ironsource.fb) this.target,
                        (LevelPlayAdError) this.firstArg,
                        (LevelPlayAdInfo) this.secondArg
                );
                return;
            case 26:
                com.ironsource.fb.q(
                        (com.ironsource.gd) this.target,
                        (LevelPlayReward) this.firstArg,
                        (String) this.secondArg
                );
                return;
            case 27:
                com.ironsource.fb.i(
                        (Activity) this.target,
                        (com.ironsource.fb) this.firstArg,
                        (String) this.secondArg
                );
                return;
            case 28:
                com.ironsource.j3.c(
                        (com.ironsource.j3) this.target,
                        (U9) this.firstArg,
                        (com.ironsource.n8) this.secondArg
                );
                // Kinds 5, 6, 14 and 15 have no case either, so they also reach the default branch
                // below, not only kinds above 28.
                return;
            // Every kind above 28 lands here.
            default:
                ((yads.jj3) this.target).a(
                        (yads.ju2) this.firstArg,
                        (yads.nj3) this.secondArg
                );
                return;
            case 4:
                // Kind 4 decodes the resources in order and posts each bitmap with its index to
                // the worker's handler. It stops early once the worker is cancelled.
                BitmapPreloader worker = (BitmapPreloader) this.target;
                int[] resIds = (int[]) this.firstArg;
                Resources resources = (Resources) this.secondArg;
                // cancelled is checked before every decode. With three ids and cancelled seen true
                // after the first post, only index 0 is posted.
                while (i < resIds.length && !worker.cancelled) {
                    Bitmap bitmap;
                    try {
                        // A decode error or out-of-memory ends the whole preload. Bitmaps already
                        // posted stay posted, and later ids are never tried.
                        bitmap = BitmapFactory.decodeResource(resources, resIds[i]);
                    } catch (RuntimeException | OutOfMemoryError ignore) {
                        return;
                    }
                    // Each task carries index i with its bitmap, so ids 0, 1 and 2 post tasks for
                    // 0, 1 and 2 in that order. A null returned by decodeResource is posted
                    // unchanged.
                    worker.handler.post(new DeferredTask(worker, i, bitmap, (byte) 3));
                    ++i;
                }
                // Reached when every id has been tried or cancellation was seen, with nothing more
                // posted.
                return;
        }
    }
}
