/*
 * Runtime exception that carries an optional wrapped Exception in its own field. Every
 * printStackTrace overload is routed through a StackTracePrinter built around the exception
 * itself.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public class WrappedException extends RuntimeException {
    /**
     * Kept here rather than passed to RuntimeException, so getCause reads this field.
     */
    public java.lang.Exception cause;
    public StackTracePrinter printer;

    public WrappedException(String message) {
        super(message);
        printer = new StackTracePrinter(this);
    }

    /**
     * The message stays null, so getMessage falls back to the cause: wrapping an IOException whose
     * message is x yields "java.io.IOException: x".
     */
    public WrappedException(java.lang.Exception cause) {
        printer = new StackTracePrinter(this);
        this.cause = cause;
    }

    /**
     * Reaches Throwable's own writer-based printing, which printStackTrace(PrintWriter) no longer
     * does itself.
     */
    public final void printStackTraceInternal(PrintWriter printWriter) {
        super.printStackTrace(printWriter);
    }

    @Override
    public final java.lang.Throwable getCause() {
        return this.cause;
    }

    /**
     * Returns the own detail message, else the wrapped cause's string form.
     */
    @Override
    public final String getMessage() {
        if (super.getMessage() != null) {
            return super.getMessage();
        } else {
            return cause != null ? cause.toString() : null;
        }
    }

    @Override
    public final void printStackTrace() {
        printer.printToStream(System.err);
    }

    @Override
    public final void printStackTrace(PrintStream printStream) {
        printer.printToStream(printStream);
    }

    @Override
    public final void printStackTrace(PrintWriter printWriter) {
        printer.printToWriter(printWriter);
    }
}
