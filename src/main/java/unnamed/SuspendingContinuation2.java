/*
 * Continuation that, on resumption, stores the incoming result, sets the top bit of label, and
 * passes itself back into the owner's runSuspend with a null first argument.
 */
package unnamed;

public final class SuspendingContinuation2 extends BaseContinuation {
    public Object result;
    public Object lastResult;
    public FlowCollector flow;
    public int label;
    public final CoroutineRunner owner;

    public SuspendingContinuation2(CoroutineRunner collectCoroutine, BaseContinuation completion) {
        super(completion);
        this.owner = collectCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.label |= 0x80000000;
        return this.owner.runSuspend(null, this);
    }
}
