/*
 * Adapts a stored Supplier by passing it to one of five static functions, chosen by mode, each
 * time invoke is called. Modes 0 to 3 each pick a fixed function, and every other mode value falls
 * to the default one. The delegate is passed along here, never called directly.
 */
package unnamed;

import com.ironsource.A;

public final class FunctionDispatcher2 implements Supplier
{
    public final byte mode;
    public final Supplier delegate;

    public FunctionDispatcher2(final Supplier delegate, final byte mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        final byte mode = this.mode;
        final Supplier delegate = this.delegate;
        switch (mode) {
            case 0: {
                return A.d(delegate);
            }
            case 1: {
                return yads.n8.a(delegate);
            }
            case 2: {
                return yads.rr2.a(delegate);
            }
            case 3: {
                return yads.tq3.a(delegate);
            }
            default: {
                return yads.vg5.a(delegate);
            }
        }
    }
}
