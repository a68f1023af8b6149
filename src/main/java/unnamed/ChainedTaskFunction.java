/*
 * Continuation step in an asynchronous load chain whose behavior is picked by the kind byte given
 * at construction. With kind 0 the input is a config response: its tags are merged into the
 * owner's shared client state under that state's lock, the response is validated, and a source
 * task is then submitted with a further chain step attached. Any other kind treats the input as a
 * failure and either submits a shared fallback task with its own chain step or passes the error on
 * as a failed future.
 */
package unnamed;

import java.util.List;

public final class ChainedTaskFunction implements TaskChain {

    public final byte kind;
    public final TaskOwner owner;







    public ChainedTaskFunction(TaskOwner owner, byte b) {

        this.kind = b;
        this.owner = owner;
    }

    @Override
    public final ListenableFuture chain(Object obj) {
        byte kind = this.kind;
        TaskOwner owner = this.owner;

        switch (kind) {
            case 0: {
                ConfigResponse response = (ConfigResponse) obj;
                // A null response skips the tag merge but still goes through validation.
                if (response != null) {
                    ClientState clientState = owner.state;
                    List tags = response.getTagList();
                    // Holding the state's lock makes the builder's copy-on-write and the tag
                    // append a single step for anyone else synchronizing on that lock.
                    synchronized (clientState.lock) {
                        ConfigBuilder builder = clientState.configBuilder;
                        builder.copyOnWrite();
                        ((ProtoMessageConfig) builder.instance).addAllExtras((TagList) tags);
                    }
                }
                // An invalid response reports code 20103 and throws, so no source task is
                // submitted and nothing is tracked.
                if (!owner.validator.isValid(response)) {
                    owner.reporter.report(20103);
                    throw new RendererWrapException(1);
                }

                TaskLoader loader = owner.loader;
                ConfigSource source = loader.source;
                SourceCallable callable = new SourceCallable(source, (byte) 4);
                SubmittedFuture submitResult = AppUtils.submitCallable(source.executor, callable);

                loader.monitor.track(20304, submitResult);

                return AppUtils.catchingSafe(submitResult, new ChainStep(owner, (byte) 0), DirectExecutor.INSTANCE);
            }
            default: {
                Throwable error = (Throwable) obj;
                // Retrying depends on the owner's flag; without it the original throwable comes
                // back unchanged as a failed future.
                if (owner.retryOnFailure) {
                    TaskLoader loader = owner.loader;
                    FallbackCallable fallback = FallbackCallable.SHARED;
                    SubmittedFuture submitResult = AppUtils.submitCallable(loader.fallbackExecutor, fallback);
                    loader.monitor.track(20312, submitResult);
                    return AppUtils.catchingSafe(submitResult, new ChainStep(owner, (byte) 1), DirectExecutor.INSTANCE);
                }
                return AppUtils.failedFuture(error);
            }
        }
    }
}
