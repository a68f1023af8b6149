/*
 * Defers one of four static f3$a calls on a T0 target and a long value until run time. The kind
 * byte fixed at construction picks which call.
 */
package unnamed;

import com.ironsource.T0;
import com.ironsource.f3$a;

public final class DispatchTask2 implements Runnable {
    public final byte kind;
    public final T0 target;
    public final long value;

    public DispatchTask2(T0 target, long value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0, 1 and 2 map to e, f and j. Any other kind, for example 3, falls through to g.
        switch (this.kind) {
            case 0:
                f3$a.e(this.target, this.value);
                return;
            case 1:
                f3$a.f(this.target, this.value);
                return;
            case 2:
                f3$a.j(this.target, this.value);
                return;
            default:
                f3$a.g(this.target, this.value);
                return;
        }
    }
}
