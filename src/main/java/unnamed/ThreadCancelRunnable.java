/*
 * Finishes and then releases a worker handle, but only when run on the thread stored in that
 * handle; on any other thread it does nothing. Both kind branches perform the same steps.
 */
package unnamed;

public final class ThreadCancelRunnable implements Runnable
{
    public final byte kind;
    public final WorkerHandle handle;
    
    public ThreadCancelRunnable(final WorkerHandle handle, final byte kind) {
        this.kind = kind;
        this.handle = handle;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final WorkerHandle handle = this.handle;
                // getClass acts as a null check, throwing NullPointerException before the handle's
                // thread is read.
                handle.getClass();
                if (Thread.currentThread() == handle.thread) {
                    // The handle is finished with -1 and an empty message, and only then released.
                    handle.finish(-1, MessageInfo.EMPTY);
                    handle.release();
                }
                return;
            }
            default: {
                final WorkerHandle handle2 = this.handle;
                handle2.getClass();
                if (Thread.currentThread() == handle2.thread) {
                    handle2.finish(-1, MessageInfo.EMPTY);
                    handle2.release();
                }
                return;
            }
        }
    }
}
