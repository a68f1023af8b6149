/*
 * Forwards a callback value, cast to yads.ef, to one of two static methods on yads.rn0 along with
 * the stored target and message; kind 0 picks b and any other kind picks a.
 */
package unnamed;

public final class ForwardingCallback implements yads.ob3 {
    public final byte kind;
    public final yads.cf target;
    public final String message;

    public ForwardingCallback(yads.cf target, String str, byte b) {
        this.kind = b;
        this.target = target;
        this.message = str;
    }

    @Override
    public final void invoke(Object obj) {
        yads.ef p0 = (yads.ef) obj;
        switch (this.kind) {
            case 0:
                yads.rn0.b(this.target, this.message, p0);
                return;
            default:
                yads.rn0.a(this.target, this.message, p0);
                return;
        }
    }
}
