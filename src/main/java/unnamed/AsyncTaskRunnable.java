/*
 * Runs one of three actions on a SyncTask, chosen by the kind byte. Kind 0 calls execute directly.
 * Kind 1 registers a default listener at most once and starts a handler registration at most once,
 * using double-checked locking for both. Any other kind loads the sync config, builds and sends a
 * request, and attaches a fallback for SyncException.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AsyncTaskRunnable implements Runnable {
    public final byte kind;
    public final SyncTask task;

    public AsyncTaskRunnable(SyncTask task, byte kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        // i stays 0 unless the user is found to be locked on API 24 or later.
        byte kind = this.kind;
        int i = 0;
        SyncTask task = this.task;
        switch (kind) {
            case 0:
                task.execute();
                return;
            case 1:
                // Adds the default listener once and starts the handler registration if none is pending.
                ListenerRegistry registry = task.client.listenerRegistry;
                boolean forced = task.forced;
                DefaultListener defaultListener = DefaultListener.INSTANCE;
                SyncHandler handler = (SyncHandler) registry.handlerRef.get();
                // The task runs only when a handler is present or the task is forced. Otherwise no
                // listener is added and no registration starts.
                if (handler != null || forced) {
                    // Bit 64 of flags marks the default listener as added. It is checked again
                    // inside the lock on the listener list so that two threads cannot both add it.
                    // Example: flags 0 leads to an add and flags becomes 64, so a later call skips
                    // the add.
                    if ((registry.flags & 64) == 0) {
                        CopyOnWriteArrayList listeners = registry.listeners;
                        synchronized (listeners) {
                            int flags = registry.flags;
                            if ((flags & 64) == 0) {
                                listeners.add(defaultListener);
                                registry.flags = flags | 64;
                            }
                        }
                    }
                    // pendingTask is checked outside and again inside registry.lock, so a
                    // registration starts at most once per registry.
                    if (registry.pendingTask == null) {
                        synchronized (registry.lock) {
                            if (registry.pendingTask == null) {
                                if (handler == null) {
                                    // A missing handler is only possible here on the forced path,
                                    // so the shared default handler is used instead.
                                    handler = DefaultSyncHandler.INSTANCE;
                                }
                                Context context = registry.context;
                                // On API 24 and later, a user who is not yet unlocked sets i to 1.
                                // Below API 24, i stays 0 and registration goes straight to the
                                // service.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    if (!UserUnlockHelper.isUserUnlocked(context)) {
                                        i = 1;
                                    }
                                } else {
                                    UserManager userManager = UserUnlockHelper.userManager;
                                }
                                if (i != 0) {
                                    PendingRunnable pendingRunnable = PendingRunnable.INSTANCE;
                                    LazyValue executorProvider = registry.executorProvider;
                                    // While locked, registration waits for runWhenUnlocked to
                                    // complete and then maps the result through
                                    // HandlerRegistration. Both steps use the executor from
                                    // executorProvider.
                                    registry.pendingTask = FutureChains.transform(UserUnlockHelper.runWhenUnlocked(context, Executors.callable(pendingRunnable, null), (Executor) executorProvider.get()), new HandlerRegistration(registry, handler), (Executor) executorProvider.get());
                                } else {
                                    registry.pendingTask = ((SyncService) registry.serviceRef.get()).register(new ServiceRegistration(registry, handler));
                                }
                                ListenerFuture pendingTask = registry.pendingTask;
                                // FailureLogger is attached to whichever future was stored,
                                // whether it came from the locked path or the direct path.
                                pendingTask.addListener(new FailureLogger(pendingTask, (byte) 1), (Executor) registry.executorProvider.get());
                            }
                        }
                        return;
                    }
                    return;
                }
                SyncOutcome outcome = SyncOutcome.SKIPPED;
                return;
            default: {
                SyncState state = task.currentState();
                String token = (String) state.token;
                SyncClient client = task.client;
                ConfigStore configStore = client.configStore;
                LazyValue serviceProvider = client.serviceProvider;
                SyncConfig config = configStore.load();
                boolean sendClientId = config.sendClientId;
                SyncFuture future;
                // On the detailed path, the request is skipped only when there is neither a token
                // nor a client id. Example: an empty token with sendClientId true still sends a
                // request that carries the version and client id but no token.
                if (config.detailed) {
                    int mode = SyncFlags.MODE;
                    if ((token == null || token.isEmpty()) && !sendClientId) {
                        SyncOutcome skipped = SyncOutcome.SKIPPED;
                        return;
                    }
                    MessageBuilder requestBuilder = SyncRequest.newBuilder();
                    SyncVersion version = (SyncVersion) state.version;
                    byte type = version.type;
                    MessageBuilder versionBuilder = VersionMessage.newBuilder();
                    versionBuilder.prepare();
                    ((VersionMessage) versionBuilder.message).setType(type);
                    int number = version.number;
                    versionBuilder.prepare();
                    ((VersionMessage) versionBuilder.message).setNumber(number);
                    VersionMessage versionMessage = (VersionMessage) versionBuilder.build();
                    requestBuilder.prepare();
                    ((SyncRequest) requestBuilder.message).setVersion(versionMessage);
                    // The token and client id are each optional fields and are set only when
                    // present or enabled.
                    if (token != null && !token.isEmpty()) {
                        requestBuilder.prepare();
                        ((SyncRequest) requestBuilder.message).setToken(token);
                    }
                    if (sendClientId) {
                        String clientId = task.clientId;
                        requestBuilder.prepare();
                        ((SyncRequest) requestBuilder.message).setClientId(clientId);
                    }
                    SyncService service = (SyncService) serviceProvider.get();
                    SyncRequest request = (SyncRequest) requestBuilder.build();
                    SyncApi api = service.api;
                    CallBuilder callBuilder = CallBuilder.create();
                    callBuilder.call = new RequestCall(request);
                    // The call declares the SYNC_REQUEST feature with autoResolve off. Its result
                    // continues through RequestContinuation on the inline executor.
                    callBuilder.features = new ApiFeature[]{ApiFeatures.SYNC_REQUEST};
                    callBuilder.autoResolve = false;
                    future = SyncService.wrap(api.doCall(0, callBuilder.build()).continueWithTask(InlineExecutor.INSTANCE, new RequestContinuation(api, request, false)));
                } else {
                    int mode = SyncFlags.MODE;
                    // The simple path needs a token and never sends the client id.
                    if (token == null || token.isEmpty()) {
                        SyncOutcome skipped = SyncOutcome.SKIPPED;
                        return;
                    }
                    SyncService service = (SyncService) serviceProvider.get();
                    // These getClass calls act as null checks: they throw NullPointerException if
                    // the provider returned null.
                    service.getClass();
                    token.getClass();
                    future = SyncService.wrap(service.api.request(token));
                }
                SyncFallback fallback = new SyncFallback(task, (byte) 0);
                TaskExecutor taskExecutor = client.executor();
                int catchingFlags = CatchingBase.FLAGS;
                CatchingTask catching = new CatchingTask(future, SyncException.class, fallback);
                // CatchingTask hands any SyncException from the future to SyncFallback. It runs on
                // the client executor, wrapped by ExecutorUtils.wrap.
                future.addListener(catching, ExecutorUtils.wrap(taskExecutor, catching));
                return;
            }
        }
    }
}
