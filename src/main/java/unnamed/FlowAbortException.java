/*
 * Cancellation that stops a flow early and carries a value. fillInStackTrace sets an empty trace
 * and returns itself, so no stack is captured when it is created.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException
{

    public final transient Object value;

    public FlowAbortException(Object obj)
    {
        super("Flow was aborted, no more elements needed");
        value = obj;
    }

    @Override
    public final Throwable fillInStackTrace()
    {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
