/*
 * Adapts a yads.tm1 target to the x50 callback. Kind 0 passes the argument to pm1.a as a String,
 * and any other kind unboxes it as an Integer first.
 */
package unnamed;

public final class TmForwarder implements x50 {
    // Selects which overload of the forwarded call is used.
    public final byte kind;
    public final yads.tm1 target;

    public TmForwarder(yads.tm1 target, byte b) {
        this.kind = b;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return yads.pm1.a(this.target, (String) obj);
            default:
                return yads.pm1.a(this.target, ((Integer) obj).intValue());
        }
    }
}
