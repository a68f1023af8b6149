/*
 * Adapts a yads.p86 target to Supplier2: invoke() returns p86.a applied to the target when kind is
 * 0, and p86.b for any other kind.
 */
package unnamed;

public final class DeferredCall implements Supplier2 {
    public final byte kind;
    public final yads.p86 target;

    public DeferredCall(yads.p86 target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return yads.p86.a(this.target);
            default:
                return yads.p86.b(this.target);
        }
    }
}
