/*
 * Produces the app set id signal (code 11) as a future, choosing its path from flags read on every
 * call. When the signal is off or suppressed it returns a placeholder with no id and -1. Otherwise
 * it maps either the client's task directly or, on the guarded path, a task taken from a shared
 * holder or the client, optionally bounds it with a timeout and routes any exception to
 * ExceptionHandler.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AppSetIdSignal implements SignalSource {
    public AppSetIdClient appSetIdClient;
    public final Context context;
    public final ScheduledExecutorService scheduler;
    public final TaskExecutor taskExecutor;
    public final ListeningExecutor listeningExecutor;

    public AppSetIdSignal(Context context, TaskExecutor taskExecutor, ScheduledExecutorService scheduler, ListeningExecutor listeningExecutor) {
        // The client is created only when the shared-task flag is off; with it on, the field stays
        // null and the guarded path reads the shared task instead.
        if (!((Boolean) zzba.zzc().get(AdFlags.appSetIdSharedTask)).booleanValue()) {
            this.appSetIdClient = AppSet.getClient(context);
        }
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.scheduler = scheduler;
        this.listeningExecutor = listeningExecutor;
    }

    @Override
    public final int getSignalCode() {
        return 11;
    }

    @Override
    public final ListenableFuture produce() {
        if (!((Boolean) zzba.zzc().get(AdFlags.appSetIdSignalEnabled)).booleanValue() || ((Boolean) zzba.zzc().get(AdFlags.appSetIdSignalSuppressed)).booleanValue()) {
            return AppUtils.wrapNullable(new AppSetSignal((String) null, -1, (byte) 0));
        }
        if (!((Boolean) zzba.zzc().get(AdFlags.appSetIdGuardedFetch)).booleanValue()) {
            return AppUtils.catchingSafe(AppUtils.wrapTask(this.appSetIdClient.getAppSetIdInfo()), ResultMapper.appSetIdMapper, ExecutorHolder.appSetExecutor);
        }
        Task task;
        if (((Boolean) zzba.zzc().get(AdFlags.appSetIdSharedTask)).booleanValue()) {
            WidgetHelper3.initAppSetId(this.context, false);
            // The shared task field is read under its lock and can still be null, which the next
            // check turns into the placeholder.
            synchronized (WidgetHelper3.appSetLock) {
                task = WidgetHelper3.appSetIdTask;
            }
        } else {
            task = this.appSetIdClient.getAppSetIdInfo();
        }
        if (task == null) {
            return AppUtils.wrapNullable(new AppSetSignal((String) null, -1, (byte) 0));
        }
        ListenableFuture catchingSimple = AppUtils.catchingSimple(AppUtils.wrapTask(task), Transformer.appSetIdInfoMapper, ExecutorHolder.appSetExecutor);
        if (((Boolean) zzba.zzc().get(AdFlags.appSetIdTimeoutEnabled)).booleanValue()) {
            // Applied after mapping so the timeout covers the mapped result, and before the
            // exception handler so failures of the timed future also reach it.
            catchingSimple = AppUtils.withTimeout(catchingSimple, ((Long) zzba.zzc().get(AdFlags.appSetIdTimeoutMs)).longValue(), TimeUnit.MILLISECONDS, this.scheduler);
        }
        return AppUtils.catchingTyped(catchingSimple, Exception.class, new ExceptionHandler(this, (byte) 4), this.listeningExecutor);
    }
}
