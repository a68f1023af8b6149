/*
 * Runs one ad request step and answers size, delay and visibility queries for it. run() hands a
 * RequestRunnable built around this task to the executor before running the inherited step.
 * getAdSize prefers a size set in adSize and otherwise reads the inherited response.
 * getRequestDelay reads flags through zzba.zzc() and the inherited base holder.
 * notifyVisibilityChanged dispatches a fixed action on the shared event set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class AdRequestTask extends BaseAdTask {

    public final ProviderWrapper provider;
    public final AdWebView signalGenerator;
    public final Scheduler scheduler;
    public final Context context;
    public final Executor executor;
    public final AdRequestListener listener;
    public final View adView;
    public final EventSetHolder eventSet;
    public final AdSize requestedSize;
    public zzr adSize;

    public AdRequestTask(NotificationSettingsPanel parent, Context context, AdSize requestedSize, View adView, AdWebView signalGenerator, AdRequestListener listener, Scheduler scheduler, EventSetHolder eventSet, ProviderWrapper provider, Executor executor) {
        super(parent);
        this.context = context;
        this.adView = adView;
        this.signalGenerator = signalGenerator;
        this.requestedSize = requestedSize;
        this.listener = listener;
        this.scheduler = scheduler;
        this.eventSet = eventSet;
        this.provider = provider;
        this.executor = executor;
    }

    @Override
    public final void run() {
        // The runnable is queued first, so its work runs on the executor while super.run()
        // continues on the calling thread.
        RequestRunnable requestRunnable = new RequestRunnable(this, (byte) 6);
        executor.execute(requestRunnable);
        super.run();
    }

    public final AdSize getAdSize() {
        if (adSize != null) {
            zzr sizeInfo = adSize;
            // When zzi is set, the result is AdSize(-3, 0, true) whatever zze and zzb hold.
            if (sizeInfo.zzi) {
                return new AdSize(-3, 0, true);
            }
            int width = sizeInfo.zze;
            int height = sizeInfo.zzb;
            return new AdSize(width, height, false);
        }
        AdResponse info = response;
        // With first-party enabled, the loop stops at the first non-null signal containing
        // "FirstParty" and falls through to sizes.get(0); if none matches, the view's measured
        // size is used. Example: ["a", null] gives the view size, ["xFirstParty"] gives
        // sizes.get(0).
        if (info.isFirstPartyEnabled) {
            Iterator iterator = info.signals.iterator();

            String signal;
            do {
                if (!iterator.hasNext()) {
                    View view = adView;
                    // A view that has not been laid out yet reports 0 for both width and height.
                    return new AdSize(view.getWidth(), view.getHeight(), false);
                }

                signal = (String) iterator.next();
            } while (signal == null || !signal.contains("FirstParty"));
        }

        return (AdSize) info.sizes.get(0);
    }

    public final int getRequestDelay() {
        FlagKey key = AdFlags.primaryCheckFlag;
        // The result is 0 only when the primary flag is on, the response is a placeholder and the
        // secondary flag is off; every other case returns the configured delay.
        boolean enabled = (boolean) zzba.zzc().a(key);
        if (enabled) {
            AdResponse info = response;
            if (info.isPlaceholder) {
                FlagKey key2 = AdFlags.secondaryCheckFlag;
                enabled = (boolean) zzba.zzc().a(key2);
                if (!enabled) {
                    return 0;
                }
            }
        }

        RequestConfig config = (RequestConfig) base.holder.delayConfig;
        return config.delay;
    }

    public final void notifyVisibilityChanged() {
        BaseEventSet eventSet = this.eventSet;
        synchronized (eventSet) {
            // The dispatch holds the event set's own lock, so it cannot interleave with other code
            // that synchronizes on the same object.
            eventSet.dispatch(ActionDispatcher.runOnceAction2);
        }
    }
}
