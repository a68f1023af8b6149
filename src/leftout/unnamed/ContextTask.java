// Members moved unchanged from src/main/java/unnamed/ContextTask.java: unreached library internals (see README)
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzj;

import java.util.Set;

/**
 * Builds a signal whose behaviour depends on a one-byte kind that is fixed at construction, and
 * both createSignal and getSignalType switch on that kind. Three typed constructors fix kinds 5, 4
 * and 3. The general constructor accepts any kind and untyped fields. For most kinds, createSignal
 * wraps this object in a ListenableTask tagged with a kind-specific byte and submits it to the
 * stored executor. That executor is cast to TaskExecutorService, so it must be one. Kind 1 can
 * instead return a cached bundle or an empty one without submitting any work.
 */
final class ContextTask implements SignalSource {
    /**
     * Both switches branch on this value. Any value outside 0 to 5 falls to their default
     * branches.
     */
    public final byte kind;
    /**
     * These fields are held as Object and cast per kind in createSignal, for example to Context
     * for kind 0. A value of the wrong type fails there with a ClassCastException.
     */
    public final Object context;
    public final ListeningExecutor requestSource;
    public final Object settings;
    public final Object versionInfo;

    public ContextTask(Context context, ListeningExecutor requestSource, ConsentState settings,
            VersionInfoParcel versionInfo) {
        this.kind = 5;
        this.context = context;
        this.requestSource = requestSource;
        this.settings = settings;
        this.versionInfo = versionInfo;
    }

    public ContextTask(ListeningExecutor requestSource, ConsentState settings,
            PackageInfo context, zzj versionInfo) {
        this.kind = 4;
        this.requestSource = requestSource;
        this.settings = settings;
        this.context = context;
        this.versionInfo = versionInfo;
    }

    public ContextTask(ListeningExecutor requestSource, ViewGroup viewGroup,
            Context context, Set settings) {
        this.kind = 3;
        this.requestSource = requestSource;
        this.settings = settings;
        // For kind 3 the ViewGroup is stored in versionInfo and the Set in settings, so the field
        // names do not describe what these fields hold.
        this.versionInfo = viewGroup;
        this.context = context;
    }

    /**
     * This is the only way to get kinds 0, 1, 2 or an out-of-range kind. The caller must pass
     * objects that match the casts createSignal makes for that kind.
     */
    public ContextTask(ListeningExecutor requestSource, Object context,
            Object settings, Object versionInfo, byte kind) {
        this.kind = kind;
        this.requestSource = requestSource;
        this.context = context;
        this.settings = settings;
        this.versionInfo = versionInfo;
    }

    @Override
    public final FutureResult createSignal() {
        byte kind = this.kind;
        ListeningExecutor requestSource = this.requestSource;
        switch (kind) {
            case 0: {
                // The flags are initialised with the context before the task is created and
                // submitted.
                AdFlags.init((Context) context);
                ListenableTask task = new ListenableTask(this, (byte) 7);
                return ((TaskExecutorService) requestSource).submit(task);
            }
            case 1: {
                // For kind 1, versionInfo must be a SignalCache and settings must be a
                // SignalOptions.
                SignalCache signal = (SignalCache) versionInfo;
                FlagKey flagKey = AdFlags.signalCacheEnabled;
                // When the cache flag is on, a bundle already stored in the cache is returned at
                // once and nothing is submitted.
                if (((Boolean) zzba.zzc().a(flagKey)).booleanValue()) {
                    BundleSignal bundle = signal.cached;
                    if (bundle != null) {
                        return AppUtils.wrapNullable(bundle);
                    }
                }
                FlagKey settingKey = AdFlags.signalConfig;
                FutureResult future;
                // An empty bundle is returned when the config string is null or empty, or when
                // caching is off and either a fetch has already started or fetching is not
                // allowed. For example, with caching off and fetchStarted already true, the result
                // is empty even when the config is non-empty.
                if (WidgetUpdater.isNullOrEmpty((String) zzba.zzc().a(settingKey))
                        || (!((Boolean) zzba.zzc().a(flagKey)).booleanValue()
                                && (signal.fetchStarted.get() || !((SignalOptions) settings).fetchAllowed))) {
                    future = AppUtils.wrapNullable(new BundleSignal(new Bundle(), (byte) 0));
                } else {
                    // The fetch is marked as started before submitting, so later calls made with
                    // caching off return the empty bundle instead of submitting again.
                    signal.fetchStarted.set(true);
                    ListenableTask task = new ListenableTask(this, (byte) 9);
                    future = ((TaskExecutorService) requestSource).submit(task);
                }
                return future;
            }
            case 2: {
                ListenableTask task = new ListenableTask(this, (byte) 15);
                return ((TaskExecutorService) requestSource).submit(task);
            }
            case 3: {
                ListenableTask task = new ListenableTask(this, (byte) 19);
                return ((TaskExecutorService) requestSource).submit(task);
            }
            case 4: {
                ListenableTask task = new ListenableTask(this, (byte) 21);
                return ((TaskExecutorService) requestSource).submit(task);
            }
            case 5: {
                ListenableTask task = new ListenableTask(this, (byte) 23);
                return ((TaskExecutorService) requestSource).submit(task);
            }
            default: {
                ListenableTask task = new ListenableTask(this, (byte) 25);
                return ((TaskExecutorService) requestSource).submit(task);
            }
        }
    }

    @Override
    public final int getSignalType() {
        // The number depends only on kind and never on the other fields.
        switch (kind) {
            case 0: return 3;
            case 1: return 1;
            case 2: return 17;
            case 3: return 22;
            case 4: return 26;
            case 5: return 53;
            default: return 35;
        }
    }
}
