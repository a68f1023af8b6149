/*
 * Builds a fresh SdkConstantsSource on each call from the provided context, a ClientConfig from
 * the deferred supplier and the shared ExecutorHolder executor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzt;

public final class SdkConstantsProvider implements Supplier {
    public final ContextProvider contextSupplier;
    public final DeferredSupplier clientSupplier;

    public SdkConstantsProvider(ContextProvider contextProvider, DeferredSupplier deferredSupplier) {
        this.contextSupplier = contextProvider;
        this.clientSupplier = deferredSupplier;
    }

    @Override // unnamed.Supplier
    public final SdkConstantsSource createSdkConstants() {
        Context contextA = this.contextSupplier.getContext();
        ClientConfig clientConfig = (ClientConfig) this.clientSupplier.get();
        TaskExecutor executor = ExecutorHolder.executor;
        // Runs before the engine lookups, so the executor is checked first.
        SettingsStore.requireProvided(executor);
        zzt.zzr().getEngine(contextA, VersionInfoParcel.forPackage(), clientConfig);
        // The engine's function named google.afma.sdkConstants.getSdkConstants uses
        // Clock2.defaultConverter for both converters and is wrapped with the context, version
        // info and executor.
        return new SdkConstantsSource(contextA, zzt.zzr().getEngine(contextA, VersionInfoParcel.forPackage(), clientConfig).createFunction("google.afma.sdkConstants.getSdkConstants", Clock2.defaultConverter, Clock2.defaultConverter), VersionInfoParcel.forPackage(), executor);
    }
}
