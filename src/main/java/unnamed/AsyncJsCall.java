/*
 * Runs a JavaScript bridge call for an ad web view, either through the zzb base behaviour or, when
 * a flag allows, on a shared executor.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class AsyncJsCall extends zzb {
    public final AdWebView config;
    public final JsBridge backend;
    public final String tag;
    public final String[] args;

    public AsyncJsCall(AdWebView adWebView, JsBridge bridge, String tag, String[] args) {
        this.config = adWebView;
        this.backend = bridge;
        this.tag = tag;
        this.args = args;
        // The constructor adds this instance to the c collection returned by zzt.zzB().
        zzt.zzB().c.add(this);
    }

    /**
     * The finally block posts a ServiceRunnable to zzs.zza even if dispatch throws, so the
     * follow-up step is not skipped by a failed call.
     */
    public final void zza() {
        try {
            this.backend.dispatch(this.tag, this.args);
        } finally {
            zzs.zza.post(new ServiceRunnable(this, (byte) 25));
        }
    }

    /**
     * Uses the executor only when the ASYNC_BRIDGE_CALLS flag is true and the bridge is a
     * JsBridgeWithCallback; in every other case it falls back to super.zzb().
     */
    public final PendingFuture zzb() {
        if (((Boolean) zzba.zzc().a(AdFlags.ASYNC_BRIDGE_CALLS)).booleanValue()) {
            JsBridge bridge = this.backend;
            if (bridge instanceof JsBridgeWithCallback) {
                return ExecutorHolder.executor.submit(new ListenableTask(this, (byte) 2));
            }
        }
        return super.zzb();
    }

}
