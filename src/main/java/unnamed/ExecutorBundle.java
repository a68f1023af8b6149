/*
 * Groups an executor, a backend lookup, a timestamp adjuster and two task stores into one
 * immutable value, so they can be handed on together. It also holds a shared static logger.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ExecutorBundle {
    public static final Logger LOGGER;
    public final Executor executor;
    public final BackendLookup backendLookup;
    public final TimestampAdjuster timestampAdjuster;
    public final TaskStore taskStore;
    public final TaskStore secondaryTaskStore;

    public ExecutorBundle(Executor executor, BackendLookup backendLookup, TimestampAdjuster timestampAdjuster,
                          TaskStore taskStore, TaskStore secondaryTaskStore) {
        this.executor = executor;
        this.backendLookup = backendLookup;
        this.timestampAdjuster = timestampAdjuster;
        this.taskStore = taskStore;
        this.secondaryTaskStore = secondaryTaskStore;
    }

    static {
        // The logger is named after RuntimeRoot rather than this class, so records logged through
        // it carry that class name.
        LOGGER = Logger.getLogger(RuntimeRoot.class.getName());
    }
}
