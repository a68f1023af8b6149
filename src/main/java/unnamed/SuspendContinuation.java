/*
 * Continuation that stores a resumed result and re-enters the suspending code it was built for.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {

    public final SuspendInvoker source;

    public StreamSource channelState;
    public StreamCollector flowState;
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;
    public int label;
    public Object result;

    public SuspendContinuation(final SuspendInvoker suspendContinuationImpl, final BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.source = suspendContinuationImpl;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // Setting the sign bit keeps the lower state bits of label intact while marking the label
        // for the invoked code.
        this.label |= Integer.MIN_VALUE;
        // Passes itself as the continuation, so the invoked code can read result and label from
        // this object.
        Object value = source.invoke(null, this);
        return value;
    }
}
