/*
 * Single-argument Producer whose invoke() forwards its argument to one of thirty static functions.
 * The function is chosen by a byte fixed at construction, and the argument is cast first where the
 * target needs a String, Runnable or other specific type.
 */
package unnamed;

public final class StaticInvoker implements Producer {
    public StaticInvoker(byte type) {
        selector = type;
    }

    @Override
    public Object invoke(Object o) {
        // A wrong argument type for the chosen case throws ClassCastException. Selectors outside 0
        // to 28, negative bytes included, use the default branch, which casts to String.
        switch (selector) {
            case 0: return yads.ti1.d(o);
            case 1: return yads.ti1.e(o);
            case 2: return yads.ti1.f(o);
            case 3: return yads.tj1.a((String) o);
            case 4: return yads.u41.a(o);
            case 5: return yads.u41.b(o);
            case 6: return yads.v50.a((yads.g50) o);
            case 7: return yads.vc1.a((String) o);
            case 8: return yads.vm1.a((String) o);
            case 9: return yads.vq1.a(o);
            case 10: return yads.vq1.b(o);
            case 11: return yads.vq1.c(o);
            case 12: return yads.vv0.a(o);
            case 13: return yads.w51.a(o);
            case 14: return yads.w51.b(o);
            case 15: return yads.w51.c(o);
            case 16: return yads.w51.d(o);
            case 17: return yads.w51.e(o);
            case 18: return yads.w51.f(o);
            case 19: return yads.w51.g(o);
            case 20: return yads.w71.a(o);
            case 21: return yads.wn1.a((String) o);
            case 22: return com.ironsource.x1.d((Runnable) o);
            case 23: return yads.x34.a((yads.bk3) o);
            case 24: return yads.x34.a((yads.wu5) o);
            case 25: return yads.x34.a((yads.ov5) o);
            case 26: return yads.x34.b((yads.wu5) o);
            case 27: return yads.x83.a((SettingsState) o);
            case 28: {
                // Only a null argument reaches yads.xy4.a, passed as a typed null. Any other
                // argument goes to ArgumentChecks.rejectNonNull, and if that returns, null is the
                // result.
                CharSequence text = null;
                if (o == null) {
                    text = yads.xy4.a((yads.hm4) null);
                } else {
                    ArgumentChecks.rejectNonNull();
                }
                return text;
            }
            default: return yads.y21.a((String) o);
        }
    }

    public final byte selector;
}
