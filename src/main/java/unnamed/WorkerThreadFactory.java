/*
 * Makes named daemon threads for executors, with the kind in the name (kind 4 gives map-worker-4)
 * so workers can be told apart in a thread dump.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Daemon worker threads for the map downloads, so they never keep the process alive. */
public final class WorkerThreadFactory implements ThreadFactory {
    public final byte kind;

    public WorkerThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "map-worker-" + kind);
        thread.setDaemon(true);
        return thread;
    }
}
