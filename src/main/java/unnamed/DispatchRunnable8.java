/*
 * Defers a call on a WorkDispatcher to a later run. The parameter order of the constructor chooses
 * the kind, and run switches on it.
 */
package unnamed;

public final class DispatchRunnable8 implements Runnable {
    public final byte kind;
    public final WorkItem payload;
    public final int count;
    public final WorkDispatcher target;

    /**
     * Kind 1 dispatches only when count is positive, then always calls reschedule(0). With count
     * 0, for example, only reschedule(0) runs.
     */
    public DispatchRunnable8(WorkDispatcher target, int count, WorkItem payload) {
        this.kind = (byte) 1;
        this.target = target;
        this.count = count;
        this.payload = payload;
    }

    /**
     * Kind 0 makes a single dispatch(payload, count) call with no reschedule.
     */
    public DispatchRunnable8(WorkDispatcher target, WorkItem payload, int count) {
        this.kind = (byte) 0;
        this.target = target;
        this.payload = payload;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case (byte) 0:
                this.target.dispatch(this.payload, this.count);
                return;
            default:
                WorkDispatcher dispatcher;
                int i = this.count;
                if (i > 0) {
                    dispatcher = this.target;
                    dispatcher.dispatch(this.payload, i);
                    dispatcher.reschedule(0);
                    return;
                }
                dispatcher = this.target;
                dispatcher.reschedule(0);
                return;
        }
    }
}
