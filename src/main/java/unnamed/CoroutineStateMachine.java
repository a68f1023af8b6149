/*
 * Holds the saved state of a suspended collect call on function0. invokeSuspend records the
 * resumed result, sets the sign bit of stateLabel to mark a resumption, and re-enters collect with
 * itself as the continuation.
 */
package unnamed;

public final class CoroutineStateMachine extends ContinuationBase {
    public FlowSource function;
    public Object savedFirst;
    public Object savedSecond;
    public ValueCollector collector;
    public Object result;
    public final FlowSource function0;
    public int stateLabel;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.function0.collect(null, this);
    }

    public CoroutineStateMachine(final FlowSource function0, final ContinuationBase continuationBase) {
        super(continuationBase);
        this.function0 = function0;
    }
}
