/*
 * Submits heartbeat collection work to a background executor. fetchHeartbeat and triggerHeartbeat
 * both skip the work on API 24 and above when PowerUtils.isInteractive is false for the context.
 * Otherwise they run a HeartbeatCollector with kind 0 or kind 1. triggerHeartbeat also does
 * nothing when there are no user-agent providers. The delegate is built from the context and
 * application id through a StorageConfig of kind 1.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatService implements HeartbeatProvider, HeartbeatCleaner {

    public final Context context;

    public final Executor executor;

    public final HeartbeatDelegate delegate;

    public final HeartbeatStorage storage;

    public final Set userAgents;

    public HeartbeatService(Context context, String applicationId, Set providers, HeartbeatStorage heartbeatStorage,
                                      Executor backgroundExecutor) {
        Context applicationContext = context;
        String applicationId2 = applicationId;
        this.delegate = new HeartbeatDelegate(new StorageConfig(applicationContext, applicationId2, (byte)1));
        this.userAgents = providers;
        this.executor = backgroundExecutor;
        this.storage = heartbeatStorage;
        this.context = context;
    }

    public final Task fetchHeartbeat() {
        // On API 24+ the work is skipped while the context check fails.
        boolean skip = true;if(Build.VERSION.SDK_INT < 24) {
        // Below API 24 the interactivity check is never made, so the work always runs.
        skip = false;
    }else {
        skip = !PowerUtils.isInteractive(this.context);
    }
        if (skip) {
            // When skipped, an already completed task is returned and no collector runs.
            return Tasks.forResult("");
        }

         // Tasks.call runs the collector on the executor, and the returned task completes with its
         // result or its exception.
         return Tasks.call(
                this.executor, new HeartbeatCollector(this, (byte)0));
    }

    public final void triggerHeartbeat() {
        // With no providers, no collector is submitted.
        if (this.userAgents.size() <= 0) {
           Tasks.forResult(null);
        }else {

            boolean skip = true;if(Build.VERSION.SDK_INT < 24) {
                skip = false;
            }else {
                skip = !PowerUtils.isInteractive(this.context);
            }
            if (skip) {
                Tasks.forResult(null);
            }else {
               // The task is not returned, so callers cannot observe when the kind-1 collector
               // finishes.
               Tasks.call(
                        this.executor, new HeartbeatCollector(this, (byte)1));
            }
        }
    }

}
