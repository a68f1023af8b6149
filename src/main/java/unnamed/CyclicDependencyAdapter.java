/*
 * delegate is a public field, so the cycle is resolved by assigning it after construction. Each
 * method reads it once into a local. Until it is set, every call reports through DebugLog instead
 * of throwing.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Holds an adapter and delegates all the work to it. If no delegate is set yet,
 * an error is reported and a null or no-op result is returned.
 */
public class CyclicDependencyAdapter extends ResultBase {
    /**
     * Stays null until assigned from outside.
     */
    public ValueAdapter delegate = null;

    /**
     * Checked exceptions declared here come from the delegate's read.
     */
    @Override public final Object read(ValueReader in) throws MalformedURLException, UnknownHostException, MalformedDataException {
        ValueAdapter delegate = this.delegate;
        if (delegate != null) {
            return delegate.read(in);
        } else {
            DebugLog.report(
                    "Adapter for type with cyclic dependency has been used"
                            + " before dependency has been resolved");
            return null;
        }
    }

    @Override public final void write(ValueWriter out, Object value) {
        ValueAdapter delegate = this.delegate;
        if (delegate != null) {
            delegate.write(out, value);
        } else {
            DebugLog.report(
                    "Adapter for type with cyclic dependency has been used"
                            + " before dependency has been resolved");
        }
    }

    /**
     * Callers get null back while the delegate is unresolved.
     */
    @Override public final ValueAdapter getResult() {
        ValueAdapter delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        } else {
            DebugLog.report(
                    "Adapter for type with cyclic dependency has been used"
                            + " before dependency has been resolved");
            return null;
        }
    }
}
