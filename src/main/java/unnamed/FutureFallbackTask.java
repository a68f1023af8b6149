/*
 * Reacts to a failed future by falling back to the next node in a chain kept by an
 * AsyncCoordinator. On failure it asks the coordinator for the node after source and tries to
 * await it. If there is no such node, or the await is refused, it closes the request's listeners
 * with a Failure2 of code 2. It then tries the following node once more, and otherwise completes
 * the coordinator with its final state for the request and key.
 */
package unnamed;

public final class FutureFallbackTask extends AbstractFuture
{
    public final AsyncCoordinator owner;
    public final TaskRequest request;
    public final FutureNode source;
    public final Object key;

    public FutureFallbackTask(final AsyncCoordinator owner, final TaskRequest taskRequest, final FutureNode futureNode, final Object obj) {
        this.owner = owner;
        this.request = taskRequest;
        this.source = futureNode;
        this.key = obj;
    }

    @Override
    public final boolean isInterruptible() {
        return false;
    }

    @Override
    public final void onFailure(final Throwable t) {
        final FutureNode source = this.source;
        final FutureNode nextNode = AsyncCoordinator.nextNode(source);
        // The short-circuit skips tryAwait when there is no next node; a true result from tryAwait
        // ends handling here.
        if (nextNode == null || !this.owner.tryAwait(this.request, nextNode, this.key)) {
            this.request.listeners.close(new Failure2(2), 2);
            // The next node is looked up again from the same source after the listeners are
            // closed, giving one more chance before the final state is used.
            final FutureNode retryNode = AsyncCoordinator.nextNode(source);
            if (retryNode != null && this.owner.tryAwait(this.request, retryNode, this.key)) {
                return;
            }
            else {
                this.owner.complete(this.owner.finalState(this.request, this.key));
            }
        }
    }
}
