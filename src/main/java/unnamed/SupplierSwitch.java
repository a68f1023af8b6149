/*
 * One supplier class stands in for many. The byte fixed at construction picks which static
 * no-argument factory invoke calls, and that result is returned as is. Kinds 0 to 28 each map to
 * one call. Every other value, including negative bytes, reaches the default call.
 */
package unnamed;

public final class SupplierSwitch implements Supplier2 {
    public final byte kind;

    public SupplierSwitch(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Example: kind 7 calls tx2.d(), and kind 29 falls through to vu0.b().
        switch (this.kind) {
            case 0:
                return yads.sh0.a();
            case 1:
                return yads.sh0.b();
            case 2:
                return yads.sp2.a();
            case 3:
                return io.appmetrica.analytics.impl.tf.b();
            case 4:
                return yads.tx2.j();
            case 5:
                return yads.tx2.e();
            case 6:
                return yads.tx2.i();
            case 7:
                return yads.tx2.d();
            case 8:
                return yads.tx2.b();
            case 9:
                return yads.tx2.f();
            case 10:
                return yads.tx2.g();
            case 11:
                return yads.tx2.h();
            case 12:
                return yads.tx2.c();
            case 13:
                // Passing a null ConstructorMarker picks a different overload from case 14.
                return yads.ur2.a((ConstructorMarker) null);
            case 14:
                return yads.ur2.a();
            case 15:
                return yads.ur2.b();
            case 16:
                return yads.ux2.b();
            case 17:
                return yads.ux2.j();
            case 18:
                return com.ironsource.ve.d();
            case 19:
                return yads.vg5.h();
            case 20:
                return yads.vp.a();
            case 21:
                return yads.vr2.a();
            case 22:
                return yads.vu0.h();
            case 23:
                return yads.vu0.e();
            case 24:
                return yads.vu0.g();
            case 25:
                return yads.vu0.f();
            case 26:
                return yads.vu0.c();
            case 27:
                return yads.vu0.d();
            case 28:
                return yads.vu0.a();
            default:
                return yads.vu0.b();
        }
    }
}
