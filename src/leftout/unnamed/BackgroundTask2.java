// Members moved unchanged from src/main/java/unnamed/BackgroundTask2.java: unreached library internals (see README)
package unnamed;

import ada.Addons.MyFabric;
import ada.Info.InfoLib;
import android.content.Context;
import app.Widget.MyManagerWidget.MyWidgetItem;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import java.util.Objects;
import java.util.ArrayList;

final class BackgroundTask2 {
    /**
     * This constructor always sets taskType to 4, so run takes the measurement branch and payload
     * must be a MeasurementComponent. requireNonNull throws NullPointerException on a null
     * component before anything is stored.
     */
    public BackgroundTask2(MeasurementComponent component, boolean value) {
        taskType = 4;
        flag = value;
        Objects.requireNonNull(component);
        payload = component;
    }

    @Override
    public final void run() {
        byte type = taskType;
        // Each case casts the shared payload to the type it expects, so taskType and payload must
        // agree or run throws ClassCastException. Any type other than 2, 3 or 4 goes to the
        // default player branch.
        switch (type) {
            case 2:
                ((SwitchableTarget) payload).setEnabled(flag);
                return;
            case 3:
                {
                    NativeAdEngine engine = (NativeAdEngine) payload;
                    boolean clickFlag = flag;
                    NativeAdViewHolder holder = engine.adViewHolder;
                    // With no view holder, only the message call runs and no click is recorded.
                    // The click path needs a holder to supply the container view.
                    if (holder == null) {
                        int i = zze.zza;
                        zzo.zzd("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                    } else {
                        engine.clickRecorder.recordClick(null, holder.getContainerView(), engine.adViewHolder.zzh(), engine.adViewHolder.zzi(), clickFlag, engine.clickOptions(), 0);
                    }
                    return;
                }
            case 4:
                {
                    MeasurementComponent component = (MeasurementComponent) payload;
                    MeasurementState state = (MeasurementState) component.state;
                    // The status is captured before the default changes, so the check further down
                    // can tell whether setting the default moved it.
                    boolean wasEnabled = state.isDataCollectionEnabled();
                    Boolean bool = state.defaultDataCollection;
                    boolean collectionDefault = false;
                    // A null default counts as false. For example, calling with false on a state
                    // whose default was never set still writes the "already set" debug line.
                    boolean previousDefault = bool != null && state.defaultDataCollection.booleanValue();
                    boolean enabled = flag;
                    state.defaultDataCollection = Boolean.valueOf(enabled);
                    // This is only a debug line. The new default has already been stored above,
                    // and execution continues either way.
                    if (previousDefault == enabled) {
                        MeasurementLogger logger = state.logger;
                        MeasurementState.checkInitialized(logger);
                        logger.debugLog.logValue(Boolean.valueOf(enabled), "Default data collection state already set to");
                    }
                    // This re-reads the default that was just stored from enabled, so
                    // collectionDefault ends up equal to enabled.
                    Boolean bool2 = state.defaultDataCollection;
                    if (bool2 != null && bool2.booleanValue()) {
                        collectionDefault = true;
                    }
                    // The warning fires when the status did not change or disagrees with the new
                    // default. With enabled true, wasEnabled false and the status still false,
                    // both tests hold and it warns. If the status has become true, neither holds
                    // and nothing is logged.
                    if (state.isDataCollectionEnabled() == wasEnabled || state.isDataCollectionEnabled() != collectionDefault) {
                        MeasurementLogger logger2 = state.logger;
                        MeasurementState.checkInitialized(logger2);
                        logger2.warnLog.logValues(Boolean.valueOf(enabled), Boolean.valueOf(wasEnabled), "Default data collection is different than actual status");
                    }
                    // refresh runs on every pass through this branch, whether or not a log line
                    // was written.
                    component.refresh();
                    return;
                }
            default:
                {
                    PlayerTask task = (PlayerTask) payload;
                    boolean enabled = flag;
                    String tag = Constants3.TAG;
                    Constants player = ((PlayerHolder) task.target).player;
                    // When the stored flag already matches, nothing is queued, so repeated calls
                    // with the same value have no effect.
                    if (player.enabledFlag != enabled) {
                        player.enabledFlag = enabled;
                        EventDispatcher dispatcher = player.listeners;
                        // The field is updated before the event is queued, and queueEvent and
                        // flushEvents both run within this call.
                        dispatcher.queueEvent(23, new BooleanChangeEvent(enabled));
                        dispatcher.flushEvents();
                    }
                    return;
                }
        }
    }
}
