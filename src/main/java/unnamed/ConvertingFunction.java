/*
 * Maps a one-byte selector, fixed at construction, to one of thirty static conversion calls, so
 * one class can stand in for many one-argument functions. Each invoke call casts the argument to
 * the type the chosen target expects and returns that target's result unchanged.
 */
package unnamed;

public final class ConvertingFunction implements UnaryFunction {
    /**
     * Read on every invoke call; 0 to 28 pick a specific target, and any other value, negative
     * ones included, falls to the default branch.
     */
    public final byte kind;

    public ConvertingFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return yads.ph1.a(obj);
            case 1:
                return yads.ph1.b(obj);
            case 2:
                // Cases 2 and 3 call the same method name with different casts, so Java overload
                // resolution picks the String or the byte[] version; an argument of another type
                // fails with ClassCastException.
                return io.appmetrica.analytics.impl.po.a((String) obj);
            case 3:
                return io.appmetrica.analytics.impl.po.a((byte[]) obj);
            case 4:
                return yads.po1.a(obj);
            case 5:
                return yads.po1.b(obj);
            case 6:
                return yads.po1.c(obj);
            case 7:
                return yads.pw1.a((String) obj);
            case 8:
                return yads.py0.a(obj);
            case 9: {
                // Only a null argument is converted here; any non-null input goes to
                // Failures.fail, and on that path the variable stays null.
                CharSequence sequence = null;
                if (obj == null) {
                    sequence = yads.q5.a((yads.hm4) null);
                } else {
                    Failures.fail();
                }
                return sequence;
            }
            case 10:
                return yads.q50.a((yads.g50) obj);
            case 11:
                return yads.q83.a((ConfigPayload) obj);
            case 12:
                return yads.qa1.a(obj);
            case 13:
                return yads.qa1.e(obj);
            case 14:
                return yads.qa1.g(obj);
            case 15:
                return yads.qa1.b(obj);
            case 16:
                return yads.qa1.c(obj);
            case 17:
                return yads.qa1.d(obj);
            case 18:
                return yads.qa1.f(obj);
            case 19:
                // Unboxing a null Float throws NullPointerException before the call is made.
                return yads.qk.a(((Float) obj).floatValue());
            case 20:
                return yads.qt1.a((String) obj);
            case 21:
                return yads.qv0.a((String) obj);
            case 22:
                return yads.r01.a((String) obj);
            case 23:
                return yads.r31.a(obj);
            case 24:
                return yads.rb4.c(obj);
            case 25:
                return yads.rb4.b(obj);
            case 26:
                return yads.rb4.a(obj);
            case 27:
                return yads.rb4.a((Number) obj);
            case 28:
                return yads.rb4.b((Number) obj);
            default:
                return yads.rc1.a((String) obj);
        }
    }
}
