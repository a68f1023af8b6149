/*
 * Records analytics events. Each event is a LogEvent carrying the package name, a time, the source
 * id and, when given, an exception, a message and a detail. The event is chained onto a Task that
 * create() starts on the executor. A different runnable starts that task depending on whether
 * logging is enabled. Every log call continues from that task on the same executor, so events are
 * handed on only after the startup work completes. When logging is disabled, no event is built and
 * a fixed continuation is used instead.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executor;

public class AnalyticsLogger {
    /**
     * Read once per event. It is volatile so a write from any thread is seen by the next event
     * built.
     */
    public static volatile byte sourceId;
    public final Context context;
    public final Executor executor;
    public final boolean isEnabled;
    public final Task task;

    static {
        sourceId = 1;
    }

    public AnalyticsLogger(Context context, Executor executor, Task task, boolean isEnabled) {
        this.context = context;
        this.executor = executor;
        this.task = task;
        this.isEnabled = isEnabled;
    }

    public static AnalyticsLogger create(Context context, Executor executor, boolean isEnabled) {
        // The source's task is stored in the logger before the runnable has necessarily run, so
        // log calls made immediately queue behind it.
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        if (isEnabled) {
            executor.execute(new ContextTaskRunnable(context, taskSource, (byte) 5));
        } else {
            executor.execute(new TaskSourceRunnable(taskSource, (byte) 9));
        }
        return new AnalyticsLogger(context, executor, taskSource.getTask(), isEnabled);
    }

    public void log(int stringId, long time) {
        logInternal(stringId, time, null, null, null);
    }

    public void logException(int stringId, long time, Exception exception) {
        logInternal(stringId, time, exception, null, null);
    }

    public void logMessage(int stringId, String message) {
        logInternal(stringId, 0L, null, null, message);
    }

    public final Task logInternal(int stringId, long time, Exception exception, String detail, String message) {
        if (!this.isEnabled) {
            return this.task.continueWith(this.executor, TaskContinuations.DISABLED_RESULT);
        }
        Context context = this.context;
        BaseWrapper builder = LogEvent.newBuilder();
        String packageName = context.getPackageName();
        // ensureMutable is called before every setter so that the builder's instance can be
        // written. The same pairing repeats for each field below.
        builder.ensureMutable();
        ((LogEvent) builder.instance).setPackageName(packageName);
        builder.ensureMutable();
        ((LogEvent) builder.instance).setTimeMillis(time);
        byte sourceIdValue = sourceId;
        builder.ensureMutable();
        ((LogEvent) builder.instance).setSourceId(sourceIdValue);
        // The full stack trace is captured as text by printing it into a StringWriter. The
        // exception's class name, such as java.io.IOException, is stored alongside it.
        if (exception != null) {
            Object traceSupport = TraceSupport.INSTANCE;
            StringWriter stringWriter = new StringWriter();
            exception.printStackTrace(new PrintWriter(stringWriter));
            String exceptionString = stringWriter.toString();
            builder.ensureMutable();
            ((LogEvent) builder.instance).setStackTrace(exceptionString);
            String exceptionName = exception.getClass().getName();
            builder.ensureMutable();
            ((LogEvent) builder.instance).setExceptionClass(exceptionName);
        }
        if (message != null) {
            builder.ensureMutable();
            ((LogEvent) builder.instance).setMessage(message);
        }
        if (detail != null) {
            builder.ensureMutable();
            ((LogEvent) builder.instance).setDetail(detail);
        }
        // The builder and stringId are handed to a continuation that runs on the executor once the
        // startup task has completed.
        return this.task.continueWith(this.executor, new BuilderContinuation(builder, stringId, (byte) 13));
    }
}
