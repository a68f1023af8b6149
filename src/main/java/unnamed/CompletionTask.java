/*
 * Completes the owner future from another future. It acts only while the owner's value is still
 * this task, and swaps in the resolved value by compare-and-set. Only a successful swap triggers
 * completion, so a task that has been replaced or has already run does nothing.
 */
package unnamed;

public final class CompletionTask implements Runnable {
    public final PendingFuture owner;
    public final jl0 future;

    public CompletionTask(PendingFuture owner, jl0 future) {
        this.owner = owner;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.value == this) {
            Object resolved = AtomicNode.resolveValue(this.future);
            if (AtomicNode.helper.compareAndSetValue(this.owner, this, resolved)) {
                AtomicNode.complete(this.owner);
            }
        }
    }
}
