/*
 * close() runs the action only if the captured thread is interrupted at that moment, and it never
 * clears the flag. As an AutoCloseable, the handle fits try-with-resources.
 */
package unnamed;

/**
 * What CancellationChecker.register returns.
 */
public final class CancellationHandle implements AutoCloseable {

    private final Thread thread;
    private final Runnable onCancel;

    CancellationHandle(Thread thread, Runnable onCancel) {
        this.thread = thread;
        this.onCancel = onCancel;
    }

    @Override
    public void close() {
        if (thread.isInterrupted()) {
            onCancel.run();
        }
    }
}
