/*
 * Continuation state for CanvasDrawer.collect: resuming stores the result, sets the sign bit of
 * label and calls collect again with this object as its continuation.
 */
package unnamed;

public final class SuspendState extends BaseContinuation {
    public CallbackImpl collector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CanvasDrawer.collect(null, null, this);
    }

    public SuspendState(ContinuationHandle completion) {
        super(completion);
    }
}
