/*
 * Intent test that forwards to one of three static checks on an r1 receiver chosen by kind: a for
 * 0, c for 1, and b for any other value. It returns that check's result unchanged.
 */
package unnamed;

import android.content.Intent;

public final class IntentPredicate implements io.appmetrica.analytics.impl.p1 {
    public final byte kind;
    public final io.appmetrica.analytics.impl.r1 receiver;

    public IntentPredicate(io.appmetrica.analytics.impl.r1 receiver, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final boolean a(Intent intent) {
        byte kind = this.kind;
        io.appmetrica.analytics.impl.r1 receiver = this.receiver;
        switch (kind) {
            case 0:
                return io.appmetrica.analytics.impl.r1.a(receiver, intent);
            case 1:
                return io.appmetrica.analytics.impl.r1.c(receiver, intent);
            default:
                return io.appmetrica.analytics.impl.r1.b(receiver, intent);
        }
    }
}
