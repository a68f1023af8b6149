/*
 * Static helpers only, built on two executors. A cached pool serves submit(), and a single worker
 * thread serves execute(), so steps run strictly in submission order while fetches overlap them
 * and each other. Cancellation means the thread's interrupt flag is set.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the app's update work on background threads. A task counts as cancelled once its thread
 * is interrupted; the work checks isCancelled() between steps. Update steps handed on with
 * execute() run one after another, so a city request never meets another one in flight
 * (WidgetUpdater.pendingCityFlag drops a request that does); fetches handed on with submit() run
 * beside them.
 */
public final class CancellationChecker {

    /** The cancellable task running on this thread, if any. */
    public static final ThreadLocal currentTask = new ThreadLocal();
    /**
     * The cached pool makes threads as needed and reuses idle ones, so the number of parallel
     * fetches is not capped here.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final ExecutorService steps = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        steps.execute(task);
    }

    public static Future submit(Runnable task) {
        return executor.submit(task);
    }

    public static boolean isCancelled() {
        // isInterrupted does not clear the flag, so once a thread is interrupted, every later
        // check on it keeps returning true.
        return Thread.currentThread().isInterrupted();
    }

    /**
     * Ties a clean-up action, such as closing a connection, to the calling task: closing the handle
     * runs it when the task was cancelled meanwhile.
     */
    public static CancellationHandle register(Runnable onCancel) {
        // The handle holds the calling thread, so close() checks that thread's flag even when
        // another thread calls it.
        return new CancellationHandle(Thread.currentThread(), onCancel);
    }
}
