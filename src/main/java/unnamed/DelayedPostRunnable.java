/*
 * Runs a MultiTaskRunnable through PostScheduler.handler under a token guard: kind 0 only reposts
 * a kind 1 copy, adding one more pass through the handler queue, and any other kind runs the task.
 */
package unnamed;

public final class DelayedPostRunnable implements Runnable {
    public final byte kind;
    /**
     * Compared for equality only, so any change to PostScheduler.currentToken, not just an
     * increase, cancels the run.
     */
    public final long token;
    public final MultiTaskRunnable task;

    public DelayedPostRunnable(long token, MultiTaskRunnable multiTaskRunnable, byte b) {
        this.kind = b;
        this.token = token;
        this.task = multiTaskRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        MultiTaskRunnable multiTaskRunnable = this.task;
        long token = this.token;
        switch (b) {
            case 0:
                PostScheduler.handler.post(new DelayedPostRunnable(token, multiTaskRunnable, (byte) 1));
                break;
            default:
                // Runs only if no newer token has been issued meanwhile.
                if (PostScheduler.currentToken.get() == token) {
                    multiTaskRunnable.run();
                    break;
                }
                break;
        }
    }
}
