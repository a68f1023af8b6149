/*
 * Continuation that stores a resumed result and passes itself back into its suspend function.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation
{
    public SuspendingContinuation(final SuspendTarget function, final BaseContinuation continuation) {
        super(continuation);
        this.function = function;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, then hands this continuation,
        // now carrying the result, back to function.run.
        this.label |= Integer.MIN_VALUE;
        return this.function.run(null, this);
    }
    
    public final SuspendTarget function;
    public Object result;
    public int label;
    public SuspendState parent;
    public boolean resumed;
    public SuspendTarget owner;
}
