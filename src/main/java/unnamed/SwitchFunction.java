/*
 * Maps a byte fixed at construction to one static one-argument function and applies it to the
 * input in invoke. Kinds 0 to 28 each map to one function, and any other value uses the default
 * one. Kinds 6, 24 and 25 cast the input to String, 17 and 18 to JSONObject, and 26 to byte[]. An
 * input of the wrong type throws ClassCastException before any function runs.
 */
package unnamed;

import org.json.JSONObject;

public final class SwitchFunction implements Transform {
    public final byte kind;

    public SwitchFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Example: kind 24 with a String calls tc1.a, while kind 24 with a byte[] fails at the
        // cast.
        switch (this.kind) {
            case 0:
                return yads.rm1.a(obj);
            case 1:
                return yads.rm1.b(obj);
            case 2:
                return yads.rm1.c(obj);
            case 3:
                return yads.rm1.d(obj);
            case 4:
                return yads.rm1.e(obj);
            case 5:
                return yads.s81.a(obj);
            case 6:
                return yads.s91.a((String) obj);
            case 7:
                return yads.sb1.a(obj);
            case 8:
                return yads.sb1.b(obj);
            case 9:
                return yads.sb1.c(obj);
            case 10:
                return yads.sb1.d(obj);
            case 11:
                return yads.sb1.e(obj);
            case 12:
                return yads.sb1.f(obj);
            case 13:
                return yads.sb1.g(obj);
            case 14:
                return yads.so1.a(obj);
            case 15:
                return yads.so1.b(obj);
            case 16:
                return yads.sp1.a(obj);
            case 17:
                // Kinds 17 and 18 both need a JSONObject and call different methods of t.
                return com.ironsource.t.d((JSONObject) obj);
            case 18:
                return com.ironsource.t.c((JSONObject) obj);
            case 19:
                return yads.t01.a(obj);
            case 20:
                return yads.t01.b(obj);
            case 21:
                return yads.t61.a(obj);
            case 22:
                return yads.t61.b(obj);
            case 23:
                return yads.t61.c(obj);
            case 24:
                return yads.tc1.a((String) obj);
            case 25:
                return io.appmetrica.analytics.impl.tf.a((String) obj);
            case 26:
                // Kind 26 shares a method name with kind 25 but takes the byte[] overload.
                return io.appmetrica.analytics.impl.tf.a((byte[]) obj);
            case 27:
                return yads.ti1.a(obj);
            case 28:
                return yads.ti1.b(obj);
            default:
                return yads.ti1.c(obj);
        }
    }
}
