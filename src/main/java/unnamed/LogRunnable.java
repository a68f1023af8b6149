/*
 * When run, passes its Q0 owner and stored string to one of four static Q0 methods picked by kind:
 * d, b and c for kinds 0, 1 and 2.
 */
package unnamed;

import io.appmetrica.analytics.impl.Q0;

public final class LogRunnable implements Runnable {
    public final byte kind;
    public final Q0 owner;
    public final String message;

    public LogRunnable(Q0 owner, String string, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = string;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        String message = this.message;
        Q0 owner = this.owner;
        switch(kind) {
            case 0: {
                Q0.d(owner, message);
                return;
            }
            case 1: {
                Q0.b(owner, message);
                return;
            }
            case 2: {
                Q0.c(owner, message);
                return;
            }
            default: {
                // Every kind other than 0, 1 and 2 falls through to a.
                Q0.a(owner, message);
            }
        }
    }
}
