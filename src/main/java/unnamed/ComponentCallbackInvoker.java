/*
 * Function-reference object that takes no arguments, calls d() on its bound receiver cast to
 * androidx.activity.b, and returns the shared UnitResult instance.
 */
package unnamed;

public final class ComponentCallbackInvoker extends BoundFunctionReference implements Supplier2 {
    /**
     * Stored at construction; each value leads to the same call.
     */
    public final byte mode;

    public ComponentCallbackInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags, byte mode) {
        super(arity, receiver, owner, name, signature, flags);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        UnitResult result = UnitResult.INSTANCE;
        switch (this.mode) {
            case 0:
                ((androidx.activity.b) receiver).d();
                return result;
            default:
                ((androidx.activity.b) receiver).d();
                return result;
        }
    }
}
