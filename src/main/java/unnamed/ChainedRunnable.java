/*
 * Runs in two steps: stage 0 hands a stage-1 copy to the worker's executor, and any nonzero stage
 * calls process, so starting at stage 0 runs process on that executor.
 */
package unnamed;

public final class ChainedRunnable implements Runnable {
    public final byte stage;
    public final TaskHost worker;

    public ChainedRunnable(TaskHost worker, byte stage) {
        this.stage = stage;
        this.worker = worker;
    }

    @Override
    public final void run() {
        TaskHost worker = this.worker;
        if (this.stage != 0) {
            worker.process();
        } else {
            worker.executor.execute(new ChainedRunnable(worker, (byte) 1));
        }
    }
}
