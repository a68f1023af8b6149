/*
 * Resumption state for a suspended CollectingFlow.collect call. When resumed, it stores the
 * result, sets the top bit of label and calls collect again, passing itself.
 */
package unnamed;

public final class CollectContinuation extends BaseContinuation {
    public final CollectingFlow flow;
    public CollectState state;
    public Object result;
    public int label;

    public CollectContinuation(CollectingFlow flow, cn continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
