// Members moved unchanged from src/main/java/unnamed/NotificationSettingsPanel.java: unreached library internals (see README)
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenSettings;
import app.Screens.ScreenSettingsContext;
import app.WeatherApp;
import com.google.android.gms.ads.internal.client.zzba;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads ads for one request: start takes the request's response list, hands it to the tracker, and
 * pulls responses one at a time from a ResponseQueue into processRequest. processRequest picks an
 * adapter for each response, starts a load capped by that response's timeout, reports the future
 * to the tracker and attaches a ResultCallback to it. All collaborators live in fields that are
 * cast at each use. start rewrites notifyIconView and barColorView before its loop, so every
 * processRequest call made from start reads the request being started. The shared SettableResult
 * in notifyStyleView is what start hands back to callers.
 */
final class NotificationSettingsPanel {
    /**
     * Only the first call does any work, because getAndSet flips the flag stored in colorRowView.
     * Later calls return the same result object unchanged. An empty response list fails that
     * result with code 3. Otherwise every response is drained from a new ResponseQueue.
     */
    public synchronized SettableResult start(AdRequest2 request) {
        if (!((AtomicBoolean) colorRowView).getAndSet(true)) {
            List list = (List) request.payload.adResponses;
            if (list.isEmpty()) {
                ((SettableResult) notifyStyleView).setException(new RequestException(3, RequestInfo.of(request)));
            } else {
                // processRequest passes this field to canHandle, load and track, so it must hold
                // the new request before the loop below runs.
                notifyIconView = request;
                AdapterTracker tracker = (AdapterTracker) cityNameView;
                SettableResult result = (SettableResult) notifyStyleView;
                // The queue replaces whatever the constructor put in barColorView, and the loop
                // below keeps asking it for responses until next returns null.
                barColorView = new ResponseQueue(request, tracker, result);
                // The tracker receives the whole list before the first response is processed and
                // tracked.
                tracker.begin(list);
                // processRequest also locks on this. Java monitors are reentrant, so calling it
                // while start still holds the lock does not block.
                for (AdResponse nextResponse = ((ResponseQueue) barColorView).next(); nextResponse != null; nextResponse = ((ResponseQueue) barColorView).next()) {
                    processRequest(nextResponse);
                }
            }
        }
        // The same object comes back on every call, whether this call loaded, failed on an empty
        // list, or found the flag already set.
        return (SettableResult) notifyStyleView;
    }

    /**
     * Picks the first adapter name whose interactor is created and accepts the response. If none
     * qualifies, a failed future with code 3 is used. Tracking and listener setup run outside the
     * lock.
     */
    public void processRequest(AdResponse adResponse) {
        AdInteractor interactor;
        PendingResult future;
        synchronized (this) {
            Iterator iterator = adResponse.adapterNames.iterator();
            // Use the first adapter that can be created and accepts this response
            do {
                if (!iterator.hasNext()) {
                    // Running out of names leaves interactor null, which selects the failed future
                    // below.
                    interactor = null;
                    break;
                }
                String adapterName = (String) iterator.next();
                // A null interactor and a refusal from canHandle both move on to the next name;
                // with names [a, b] where create returns null for a, b is tried next.
                interactor = ((ResultFactory) this.cityHeaderView).create(adResponse.config, adapterName);
                if (interactor != null && interactor.canHandle((AdRequest2) this.notifyIconView, adResponse)) {
                    break;
                }
            } while (true);
            if (interactor == null) {
                // The failed future still goes through tracking and the listener below, the same
                // as a real load.
                future = AppUtils.failedFuture(new AdLoadError(3));
            } else {
                PendingResult loaded = interactor.load((AdRequest2) this.notifyIconView, adResponse);
                // The load is bounded by the response's own timeout in milliseconds and is
                // scheduled on the executor held in eveningTimeView.
                future = AppUtils.withTimeout(loaded, adResponse.timeoutMs, TimeUnit.MILLISECONDS, (ScheduledExecutorService) this.eveningTimeView);
                // A trace is attached only while this flag is on. The load itself does not depend
                // on it.
                if (((Boolean) zzba.zzc().get(AdFlags.traceAdapterLoads)).booleanValue()) {
                    AdBuilder trace = ListUtils.newTrace((Context) this.zeroAtmosphereView, 12);
                    trace.zzi(adResponse.traceLabel);
                    trace.zza();
                    TraceHelper.attach(future, (TraceSink) this.extremeAtmosphereView, trace, false);
                }
            }
        }
        // From here on the monitor is released; future is never null at this point, because it is
        // either the failed future or the timed load.
        AdMetrics metrics = (AdMetrics) this.cityRowView;
        ((AdapterTracker) this.cityNameView).track((AdRequest2) this.notifyIconView, adResponse, future, metrics);
        ResultCallback callback = new ResultCallback(this, adResponse, false, (byte) 19);
        // The callback runs on the executor held in morningTimeView, not on the thread that
        // finished the future.
        future.addListener(new ListenerRunnable(future, callback, (byte) 0), (AdExecutor) this.morningTimeView);
    }

    /**
     * Each argument goes into a field by position. The field names do not describe what these
     * values are.
     */
    public NotificationSettingsPanel(AdRequest2 request, AdResponse response, ExecutorProvider executor, SchedulerProvider scheduler, LoaderFactoryProvider loaderFactory, TrackerProvider tracker, MetricsProvider metrics, ResultProvider result, FlagProvider flag, QueueProvider queue, RequestProvider requestSource) {
        // start and processRequest cast these fields to AtomicBoolean, SettableResult,
        // AdapterTracker, ResultFactory, ScheduledExecutorService and AdExecutor, so arguments of
        // other types make those casts throw ClassCastException.
        this.zeroAtmosphereView = request;
        this.extremeAtmosphereView = response;
        this.morningTimeView = executor;
        this.eveningTimeView = scheduler;
        this.cityHeaderView = loaderFactory;
        this.cityNameView = tracker;
        this.cityRowView = metrics;
        this.notifyStyleView = result;
        this.colorRowView = flag;
        this.barColorView = queue;
        this.notifyIconView = requestSource;
    }

}
