/*
 * Static helpers that build MediaCodec crypto patterns and that shut down executors, blocking
 * until they finish. Every shutdownExecutor overload follows one sequence: it returns at once for
 * the ForkJoinPool common pool on API levels above 23, otherwise it requests an orderly shutdown
 * and waits in one-day slices until termination is reported. The first interrupt during the wait
 * escalates to shutdownNow, later interrupts are ignored, and the thread's interrupt status is
 * restored once the loop ends. The overloads differ in the executor type and, for the two wrapper
 * types, in which object is asked about termination.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorUtils
{
    /**
     * @return A new {@link android.media.MediaCodec.CryptoInfo.Pattern} with no encrypted and no skipped blocks
     */
    public static MediaCodec.CryptoInfo.Pattern createDefaultCryptoPattern()
    {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
    
    /**
     * Returns a new {@link android.media.MediaCodec.CryptoInfo.Pattern}
     * @param encryptedBlocks The encrypted blocks
     * @param clearBlocks The skipped blocks
     * @return The created object
     */
    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(final int encryptedBlocks, final int clearBlocks)
    {
        return new MediaCodec.CryptoInfo.Pattern(encryptedBlocks, clearBlocks);
    }
    
    /**
     * Termination is checked and awaited on the wrapped inner executor, while shutdown and
     * shutdownNow go through the wrapper itself.
     */
    public static void shutdownExecutor(final WrappedExecutorService executor)
    {
        // The common pool is shared by the whole process, so it is left running. The identity
        // check can only match when the argument is that very pool object.
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated;
        // An executor that has already terminated is left untouched, and the method returns
        // without waiting.
        if (!(terminated = executor.inner.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            // The caller blocks here until termination. If running tasks ignore interruption, the
            // wait goes on indefinitely in one-day steps.
            while (!terminated) {
                try {
                    // awaitTermination returns false when a one-day slice expires, which keeps the
                    // loop going.
                    terminated = executor.inner.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    // Only the first interrupt forces shutdownNow. Further interrupts just resume
                    // waiting, so the executor still ends before the method returns.
                    if (interrupted) {
                        continue;
                    }
                    // shutdownNow interrupts running workers and discards tasks still queued, per
                    // the ExecutorService contract.
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            // The swallowed interrupt is re-asserted so code further up the stack still sees the
            // thread as interrupted.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Same sequence as the other overloads, calling isTerminated, shutdown and awaitTermination on
     * the argument directly.
     */
    public static void shutdownExecutor(final TaskExecutorService executor)
    {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated;
        if (!(terminated = executor.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    if (interrupted) {
                        continue;
                    }
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Identical sequence for this executor type, with every call made directly on the argument.
     */
    public static void shutdownExecutor(final com.ironsource.environment.thread.b executor)
    {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated;
        if (!(terminated = executor.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    if (interrupted) {
                        continue;
                    }
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Identical sequence again. With every call made on the argument, the outcome depends only on
     * how this type implements shutdown and awaitTermination.
     */
    public static void shutdownExecutor(final com.ironsource.we executor)
    {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated;
        if (!(terminated = executor.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    if (interrupted) {
                        continue;
                    }
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Plain ExecutorService version. For example, an idle pool returns after a single
     * awaitTermination call that succeeds.
     */
    public static void shutdownExecutor(final ExecutorService executor)
    {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated;
        if (!(terminated = executor.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    if (interrupted) {
                        continue;
                    }
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Same sequence for WorkerExecutorService, with each call made on the argument.
     */
    public static void shutdownExecutor(final WorkerExecutorService executor)
    {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated;
        if (!(terminated = executor.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    if (interrupted) {
                        continue;
                    }
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Same sequence for BackgroundExecutorService, with each call made on the argument.
     */
    public static void shutdownExecutor(final BackgroundExecutorService executor)
    {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated;
        if (!(terminated = executor.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    if (interrupted) {
                        continue;
                    }
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    public static void shutdownExecutor(final ForwardingExecutorService executor)
    {
        // The delegate field is cast to ExecutorService, so a delegate of another type fails here
        // with ClassCastException before any shutdown happens.
        final ExecutorService executor2 = (ExecutorService) executor.delegate;
        // The common-pool check compares the wrapper, not the delegate, with the common pool.
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated;
        // Termination is read from the delegate, while shutdown and shutdownNow are sent through
        // the wrapper, so the wait sees the delegate's own state.
        if (!(terminated = executor2.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor2.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    if (interrupted) {
                        continue;
                    }
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Empty method; calling it has no effect.
     */
    public static void doNothing() {
    }
    
    /**
     * Behaves the same as the ExecutorService overload, with the version and common-pool tests
     * nested instead of combined.
     */
    public static void shutdownExecutor2(final ExecutorService executor)
    {
        if (Build.VERSION.SDK_INT > 23) {
            if (executor == ForkJoinPool.commonPool()) {
                return;
            }
        }
        boolean terminated;
        if (!(terminated = executor.isTerminated())) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (InterruptedException ex) {
                    if (interrupted) {
                        continue;
                    }
                    executor.shutdownNow();
                    interrupted = true;
                    continue;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
