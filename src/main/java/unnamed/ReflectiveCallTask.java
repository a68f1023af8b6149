/*
 * Callable that, inside a trace span, finds a method from the stored name and method name through
 * the class lookup and hands it, with the stored argument, to the subclass's invokeMethod. The
 * span begins before the lookup and ends in every outcome, and any throwable is recorded on it
 * before being rethrown.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveCallTask implements TracedCallable {
    public final String name;
    public final String methodName;
    public final Argument args;
    public final ClassLookup lookup;
    public final TraceSpan tracer;





    public ReflectiveCallTask(String name, String methodName, Argument args, ClassLookup lookup, TraceSpan tracer) {
        this.name = name;
        this.methodName = methodName;
        this.args = args;
        this.lookup = lookup;
        this.tracer = tracer;
    }

    @Override
    public final Object call() throws IllegalAccessException, InvocationTargetException {
        TraceSpan traceSpan = tracer;
        try {
            traceSpan.begin();
            Method meth = lookup.findMethod(name, methodName);
            // A method the lookup can't find is skipped and the call still completes normally.
            if (meth != null) {
                invokeMethod(meth, args);
            }
        } catch (Throwable th) {
            traceSpan.recordError(th);
            throw th;
        } finally {
            traceSpan.end();
        }
        // The result is null in every case; nothing the invoked method produces is kept.
        return null;
    }

    public abstract void invokeMethod(Method method, Argument argument) throws IllegalAccessException, InvocationTargetException;
}
