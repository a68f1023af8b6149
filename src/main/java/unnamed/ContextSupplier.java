/*
 * Supplier2 that, on each invoke, passes the stored Context and a64 to one of three static a64
 * methods chosen by kind.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements Supplier2 {
    public final byte kind;
    public final Context context;
    public final yads.a64 factory;

    public ContextSupplier(Context context, yads.a64 factory) {
        // This constructor always selects the default branch of invoke.
        this.kind = 2;
        this.context = context;
        this.factory = factory;
    }

    public ContextSupplier(yads.a64 factory, Context context, byte kind) {
        this.kind = kind;
        this.factory = factory;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        yads.a64 factory = this.factory;
        Context context = this.context;
        switch(this.kind) {
            case 0: {
                return yads.a64.a(factory, context);
            }
            case 1: {
                return yads.a64.b(factory, context);
            }
            default: {
                // Kinds other than 0 and 1 land here; this call takes the Context first, unlike
                // the two calls above.
                return yads.a64.a(context, factory);
            }
        }
    }
}
