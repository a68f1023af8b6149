/*
 * Dispatcher base that keeps a two-part pending count and a lazily created task queue. runNextTask
 * runs queued tasks one at a time on the caller's thread. shutdown is called once a decrement
 * brings the count to zero or below after closing has been set.
 */
package unnamed;

public abstract class RefCountedTaskQueue extends CoroutineDispatcher
{
    static {
        INITIAL = 0;
    }
    
    // true counts in the upper 32 bits, false in the lower ones
    public long pendingCount;
    public boolean closing;
    public TaskDeque taskQueue;
    
    public abstract void shutdown();
    
    public abstract long getTimeout();
    
    public final void decrementCount(final boolean b) {
        // With one true count the field holds 4294967296, so a single false decrement leaves it
        // positive and no shutdown happens.
        this.pendingCount -= (b ? 4294967296L : 1L);
        if (this.pendingCount <= 0L && this.closing) {
            this.shutdown();
        }
    }
    
    public final void enqueue(QueuedTask addLast) {
        TaskDeque taskQueue;
        if ((taskQueue = this.taskQueue) == null) {
            taskQueue = (this.taskQueue = new TaskDeque());
        }
        taskQueue.addLast(addLast);
    }
    
    public final void incrementCount(final boolean b) {
        this.pendingCount += (b ? 4294967296L : 1L);
        // Only a false increment sets closing; a true increment leaves it as it was.
        if (!b) {
            this.closing = true;
        }
    }
    
    public final boolean runNextTask() {
        final TaskDeque taskQueue = this.taskQueue;
        if (taskQueue == null) {
            return false;
        }
        // Returns false for both a missing queue and an empty one; otherwise runs exactly one
        // task.
        final QueuedTask task = (QueuedTask)(taskQueue.isEmpty() ? null : taskQueue.removeFirst());
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
    
    public static final int INITIAL;
}
