/*
 * Produces an asynchronous result from a set of signal tasks chosen once, by source type, from
 * three providers. resolveResult fails at once when config is disabled. While state is not
 * initialized, it hands the work to a single Base64EncodeTask on scope. Otherwise it schedules
 * every task and combines their futures with another Base64EncodeTask run on the completing
 * thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class ResultSetResolver {
    public final ListeningExecutor scope;
    public final Argument session;
    public final Set futures;
    public final EventDispatcher dispatcher;
    public final MessageCipher config;
    public final ClassLookup state;
    public final String name;

    public final AsyncResult resolveResult() {
        if (!this.config.isEnabled()) {
            return AppUtils.immediateFailedFuture(Integer.toString(7));
        }
        final ClassLookup state = this.state;
        final boolean initialized;
        // initialized is read under state's monitor, so this sees the last value written by any
        // thread that set it while holding that lock.
        synchronized (state) {
            initialized = state.initialized;
        }
        if (!initialized) {
            return AppUtils.submitAsync(this.scope, new Base64EncodeTask(this, (byte) 1));
        }
        final Set futures = this.futures;
        final ListeningExecutor scope = this.scope;
        final ArrayList list = new ArrayList(futures.size());
        // scope must be a SignalExecutor here, or the cast throws ClassCastException. An empty set
        // yields an empty list for the combiner.
        for (final SignalTask task : (Set<SignalTask>) futures) {
            list.add(((SignalExecutor) scope).schedule(task));
        }
        final ImmutableList2 all = ImmutableList2.copyOf(list);
        final Base64EncodeTask combiner = new Base64EncodeTask(this, (byte) 0);
        final CombiningFuture combined = new CombiningFuture(all, false, false);
        combined.task = new CombinerTask(combined, combiner, SameThreadExecutor.INSTANCE);
        combined.init();
        return combined;
    }

    public ResultSetResolver(final ListeningExecutor scope, final MessageCipher config, final ClassLookup state, final SourceType sourceType, final String name, final Argument session, final ValueProvider pw5, final ValueProvider pw6, final ValueProvider pw7, final EventDispatcher dispatcher) {
        this.scope = scope;
        this.config = config;
        this.name = name;
        this.state = state;
        this.session = session;
        this.dispatcher = dispatcher;
        // Ordinals 0, 1 and 2 take pw5, pw6 and pw7 respectively; any later constant throws.
        final int ordinal = sourceType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    Exceptions.unexpectedValue();
                    throw null;
                }
                this.futures = pw7.get();
            }
            else {
                this.futures = pw6.get();
            }
        }
        else {
            this.futures = pw5.get();
        }
    }
}
