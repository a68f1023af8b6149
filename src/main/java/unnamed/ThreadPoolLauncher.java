/*
 * Runs a LaunchTask on a background executor when a flag read from zzba.zzc() allows it. launch
 * returns at once if launching is disabled. Otherwise it uses ExecutorHolder's shared executor,
 * unless a second flag asks for a fixed-size pool whose size and rejection policy also come from
 * flags.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolLauncher {
    public final AdSettings settings;
    public final AdCallback callback;

    public ThreadPoolLauncher(AdSettings adSettings, AdCallback adCallback) {
        this.settings = adSettings;
        this.callback = adCallback;
    }

    public final void launch(Context context, VersionInfoParcel versionInfoParcel) {
        if (!((Boolean) zzba.zzc().get(AdFlags.LAUNCH_ENABLED)).booleanValue()) {
            return;
        }
        Executor executor = ExecutorHolder.executor;
        if (((Boolean) zzba.zzc().get(AdFlags.CUSTOM_POOL_ENABLED)).booleanValue()) {
            RejectedTaskPolicy rejectedTaskPolicy = new RejectedTaskPolicy(((Integer) zzba.zzc().get(AdFlags.REJECTION_POLICY_VALUE)).intValue());
            int poolSize = ((Integer) zzba.zzc().get(AdFlags.POOL_SIZE)).intValue();
            // Core and maximum sizes are equal and the queue is unbounded. The pool therefore
            // never grows past poolSize, and the 10-second keep-alive affects no thread because no
            // core timeout is enabled.
            executor = new ThreadPoolExecutor(poolSize, poolSize, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), rejectedTaskPolicy);
        }
        executor.execute(new LaunchTask(this, context, versionInfoParcel, (byte) 15));
    }
}
