/*
 * Runnable that retries work on a TaskHost in two steps. Variant 0 queues a variant 1 copy with
 * the same arguments on the host's executor. Any other variant calls retry with arg1 lowered by
 * one and arg2 unchanged, so the actual retry runs on the executor.
 */
package unnamed;

public final class RetryTask implements Runnable {
    public final byte variant;
    public final int arg1;
    public final int arg2;
    public final TaskHost owner;

    public RetryTask(TaskHost taskExecutor, int i, int i2, byte b) {
        this.variant = b;
        this.owner = taskExecutor;
        this.arg1 = i;
        this.arg2 = i2;
    }

    @Override
    public final void run() {
        TaskHost taskHost = this.owner;
        switch (this.variant) {
            case 0:
                RetryTask retryTask = new RetryTask(taskHost, this.arg1, this.arg2, (byte) 1);
                taskHost.executor.execute(retryTask);
                return;
            default:
                taskHost.retry(this.arg1 - 1, this.arg2);
                return;
        }
    }
}
