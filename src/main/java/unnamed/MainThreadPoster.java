package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class MainThreadPoster {

    public static final ThreadLocal inExecutor = new ThreadLocal();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 6));

    public static void execute(Runnable runnable) {
        // Runs inline when this thread is flagged; otherwise queues on the single-thread executor.
        if (Boolean.TRUE.equals(inExecutor.get())) {
            runnable.run();
        } else {
            SafeRunnable safe = new SafeRunnable(runnable, (byte) 1);
            executor.execute(safe);
        }
    }

}
