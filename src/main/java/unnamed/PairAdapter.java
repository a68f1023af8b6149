/*
 * BaseContinuation that only passes its continuation and context to the superclass.
 */
package unnamed;

public final class PairAdapter extends BaseContinuation {
    public PairAdapter(Resumable continuation, TaskContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
