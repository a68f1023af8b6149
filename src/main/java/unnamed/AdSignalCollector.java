/*
 * Builds a signals configuration from flag values and installs a process-wide DelegatingListener,
 * or reuses the one already installed. It then sends touch input, synthesized taps and signal
 * requests to that listener. Touch, click and query calls go through the listener's own methods.
 * View signals and stack traces reach into its SignalsEngine delegate directly. Every method
 * except registerView uses coreService, so construction must finish first, and only the
 * configuration built by the first constructor to install the listener ever takes effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzf;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * {@link AdSignalSource} implementation for ad signal collection.
 *
 * Builds a {@link SignalsConfig} protobuf from {@link AdFlags} and hands it to the
 * shared {@link DelegatingListener}, which receives touch events and produces the
 * signal strings.
 *
 * {@code onTouchEvent(MotionEvent)} forwards real touch events;
 * {@code reportTap(int, int, int)} synthesizes a tap (DOWN → MOVE → UP) at the given coordinates.
 */
public final class AdSignalCollector implements AdSignalSource {

    /**
     * Listener shared by every collector created in the process; assigned once in the constructor,
     * whether newly created or reused.
     */
    public final DelegatingListener coreService;
    /**
     * Used only by reportTap to convert coordinates through zzf.zzE; the signal methods use their
     * own Context parameters.
     */
    public final Context context;

    public AdSignalCollector(Context context, VersionInfoParcel versionInfo) {
        this.context = context;

        // Map the mode flag to the config's mode value.
        int mode = (Integer) zzba.zzc().get(AdFlags.SIGNALS_MODE);
        // Mode mapping: flag 1 gives 2, flag 3 gives 4, and any other value, including 0 or 2,
        // gives 3.
        int modeEnum;
        if (mode != 1) {
            if (mode == 3) modeEnum = 4;
            else modeEnum = 3;
        } else {
            modeEnum = 2;
        }

        // Float field: gesture threshold value.
        MessageBuilder gestureThreshold = GestureParams.newBuilder();
        float threshold = (Float) zzba.zzc().get(AdFlags.GESTURE_THRESHOLD);
        gestureThreshold.ensureMutable();
        ((GestureParams) gestureThreshold.instance).setThreshold(threshold);
        // The nested GestureParams and OptionParams messages are finished first so they can be set
        // into the main builder further down.
        GestureParams gestureProto = (GestureParams) gestureThreshold.build();

        // Option parameters.
        MessageBuilder configBuilder = OptionParams.newBuilder();
        boolean optionEnabled = (Boolean) zzba.zzc().get(AdFlags.OPTION_ENABLED);
        configBuilder.ensureMutable();
        ((OptionParams) configBuilder.instance).setEnabled(optionEnabled);
        long optionLimit = (Long) zzba.zzc().get(AdFlags.OPTION_LIMIT);
        configBuilder.ensureMutable();
        ((OptionParams) configBuilder.instance).setLimit(optionLimit);
        OptionParams configProto = (OptionParams) configBuilder.build();

        // Main config record.
        MessageBuilder mainBuilder = SignalsConfig.newBuilder();
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setMode(modeEnum);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setAfmaVersion(versionInfo.afmaVersion);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setDefaultOption();
        boolean trackingEnabled = (Boolean) zzba.zzc().get(AdFlags.TRACKING_ENABLED);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setTrackingEnabled(trackingEnabled);
        boolean cachingEnabled = (Boolean) zzba.zzc().get(AdFlags.CACHING_ENABLED);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setCachingEnabled(cachingEnabled);
        boolean loggingEnabled = (Boolean) zzba.zzc().get(AdFlags.LOGGING_ENABLED);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setLoggingEnabled(loggingEnabled);
        int limit = (Integer) zzba.zzc().get(AdFlags.SIGNALS_LIMIT);
        // Only an exact -1 marks the config unlimited; any other value, such as 0 or 50, gives
        // false, and the number itself is never stored.
        boolean unlimited = (limit == -1);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setUnlimited(unlimited);
        int interval = (Integer) zzba.zzc().get(AdFlags.SIGNALS_INTERVAL);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setInterval(interval);
        long timeout = (Long) zzba.zzc().get(AdFlags.SIGNALS_TIMEOUT);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setTimeout(timeout);
        int delay = (Integer) zzba.zzc().get(AdFlags.SIGNALS_DELAY);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setDelay(delay);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setGestureParams(gestureProto);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setOptionParams(configProto);
        boolean extendedEnabled = (Boolean) zzba.zzc().get(AdFlags.EXTENDED_ENABLED);
        mainBuilder.ensureMutable();
        ((SignalsConfig) mainBuilder.instance).setExtendedEnabled(extendedEnabled);

        // This message is used only if no shared listener exists yet; otherwise it is built and
        // then dropped.
        SignalsConfig mainProto = (SignalsConfig) mainBuilder.build();

        // DelegatingListener is a shared instance; the first call creates it with this config.
        DelegatingListener existing;
        // The check and the assignment both happen under LOCK, so two constructors running at once
        // cannot each create a listener.
        synchronized (DelegatingListener.LOCK) {
            existing = DelegatingListener.sharedInstance;
            if (existing == null) {
                DelegatingListener newInstance = new DelegatingListener(context, ExecutorHolder.executor, mainProto);
                DelegatingListener.sharedInstance = newInstance;
                existing = newInstance;
            }
        }
        this.coreService = existing;
        // start() runs on every construction, including when the listener was reused from an
        // earlier collector.
        coreService.start();
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // A null event is ignored instead of being passed to recordTouch.
        if (event == null) return;
        coreService.recordTouch(event);
    }

    @Override
    public final void reportTap(int x, int y, int eventTime) {
        zzay.zza();
        // Each coordinate passes through zzf.zzE with this collector's context and is recomputed
        // before each event from the same x and y.
        float sx = zzf.zzE(context, x);
        zzay.zza();
        float sy = zzf.zzE(context, y);
        // Tap: DOWN event.
        MotionEvent down = MotionEvent.obtain(0L, eventTime, 0, sx, sy, 0);
        coreService.recordTouch(down);
        // Each synthesized event is recycled right after recordTouch returns.
        down.recycle();

        // Tap: MOVE event (same position).
        zzay.zza();
        sx = zzf.zzE(context, x);
        zzay.zza();
        sy = zzf.zzE(context, y);
        MotionEvent move = MotionEvent.obtain(0L, eventTime, 2, sx, sy, 0);
        coreService.recordTouch(move);
        move.recycle();

        // Tap: UP event.
        zzay.zza();
        sx = zzf.zzE(context, x);
        zzay.zza();
        sy = zzf.zzE(context, y);
        MotionEvent up = MotionEvent.obtain(0L, eventTime, 1, sx, sy, 0);
        coreService.recordTouch(up);
        up.recycle();
    }

    @Override
    public final String getClickSignals(Context context, String adTag, View view, Activity activity) {
        // The activity argument is not used, so this returns the same result as
        // getViewClickSignals.
        return coreService.collectClickSignals(context, adTag, view);
    }

    @Override
    public final String getViewClickSignals(Context context, String adTag, View view) {
        return coreService.collectClickSignals(context, adTag, view);
    }

    @Override
    public final void registerView(View view) {}

    @Override
    public final void setStackTrace(StackTraceElement[] trace) {
        // Replace the stored stack trace elements.
        List<StackTraceElement> elements = Arrays.asList(trace);
        SignalsEngine adSignals = (SignalsEngine) coreService.delegate;
        StackTraceBuffer tracker = adSignals.reporter.stackTraces;
        // Clear and refill run under the buffer's monitor, so code locking the same buffer sees
        // either the whole old list or the whole new one.
        synchronized (tracker) {
            tracker.elements.clear();
            tracker.elements.addAll(elements);
        }
    }

    @Override
    public final String getViewSignals(Context context, View view, Activity activity) {
        SignalsEngine adSignals = (SignalsEngine) coreService.delegate;

        CompletionListener tracker = adSignals.completionListener;
        EventLogger scope = adSignals.eventLogger;
        // Span kind 4 wraps the whole wait; the finally block ends it on every exit.
        TraceSpan span = scope.newSpan(4);
        try {
            String result;
            try {
                span.begin();
                SignalsState config = adSignals.state;
                ResultFuture signalTask;
                // The pending signals future is read under the state's monitor.
                synchronized (config) {
                    signalTask = config.signalsFuture;
                    if (signalTask == null) {
                        throw null;
                    }
                }
                // The future's result is chained through SignalFunction, and get waits at most
                // timeoutMillis for the final string.
                ResultFuture chain = AppUtils.catchingSimple(
                    signalTask,
                    new SignalFunction(adSignals, context, view, activity, (byte) 6),
                    InlineExecutor.INSTANCE);
                result = (String) chain.get(adSignals.timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // On timeout, event 57 is logged and the string "17" is returned instead of
                // signals.
                scope.logEvent(57);
                result = Integer.toString(17);
            } catch (ExecutionException e) {
                // The failure is recorded with the underlying cause when one exists, otherwise
                // with the wrapper, and "3" is returned.
                span.recordFailure(e.getCause() != null ? e.getCause() : e);
                result = Integer.toString(3);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so callers can still see the interruption; an
                // empty string is returned.
                Thread.currentThread().interrupt();
                span.recordFailure(e);
                result = "";
            } catch (Throwable t) {
                span.recordFailure(t);
                // Any other failure is recorded on the span and rethrown after the finally block
                // runs.
                throw t;
            }
            return result;
        } finally {
            span.end();
            // Both calls run on every path, including the rethrow path.
            tracker.onComplete();
        }
    }

    @Override
    public final String getQuerySignals(Context context) {
        return coreService.collectQuerySignals(context);
    }

    @Override
    public final String getDefaultQuerySignals(Context context) {
        // Delegates exactly as getQuerySignals does.
        return coreService.collectQuerySignals(context);
    }
}
