/*
 * Runs one of two static A methods on the stored source and map, chosen by kind: 0 calls A.c, any
 * other value calls A.q.
 */
package unnamed;

import com.ironsource.A;

import java.util.Map;

public final class MapDispatcher implements Runnable {
    public final byte kind;
    public final A source;
    public final Map values;

    public MapDispatcher(A source, Map values, byte kind) {
        this.kind = kind;
        this.source = source;
        this.values = values;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Map values = this.values;
        A source = this.source;
        switch (kind) {
            case 0:
                A.c(source, values);
                return;
            default:
                A.q(source, values);
                return;
        }
    }
}
