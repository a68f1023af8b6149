/*
 * Defers a single two-argument SDK callback so it can be handed off as a Runnable. The constructor
 * stores two untyped objects and a variant byte. run casts them to the types that variant expects,
 * makes exactly one call, and returns. Each variant from 0 to 26 maps to its own call and any
 * other value takes the default case, so the byte must match the objects supplied or the casts
 * throw ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.ironsource.B1;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;

import io.appmetrica.analytics.impl.Y;

import java.util.Map;

public final class CallbackDispatchRunnable implements Runnable {
    public final byte variant;
    public final Object first;
    public final Object second;

    public CallbackDispatchRunnable(final Object first, final Object second, final byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Both fields are read into locals once, and every case uses only these.
        final Object second = this.second;
        final Object first = this.first;
        switch (this.variant) {
            // Cases 26, 21, 19 and 16 call an instance method on first with second as the
            // argument; the other cases call a static method that takes both objects.
            case 26: {
                ((yads.z32) first).a((yads.d42) second);
                return;
            }
            case 25: {
                // Here first is a ViewGroup and second a View, both platform types.
                yads.x16.a((ViewGroup) first, (View) second);
                return;
            }
            case 24: {
                com.ironsource.x1.c((com.ironsource.x1) first, (B1) second);
                return;
            }
            case 23: {
                // second is a plain String here; cases 19 and 14 also take a String.
                com.ironsource.sdk.controller.v.e((com.ironsource.sdk.controller.v) first, (String) second);
                return;
            }
            case 22: {
                com.ironsource.u6.b((com.ironsource.u6) first, (LevelPlayAdInfo) second);
                return;
            }
            case 21: {
                ((yads.tk4) first).b((yads.r15) second);
                return;
            }
            case 20: {
                yads.te1.a((yads.te1) first, (yads.hp) second);
                return;
            }
            case 19: {
                ((yads.sn) first).b((String) second);
                return;
            }
            case 18: {
                // second is passed as a raw Map with no check on its entries.
                com.ironsource.sb.e((com.ironsource.sb) first, (Map) second);
                return;
            }
            case 17: {
                com.ironsource.s6.b((com.ironsource.s6) first, (LevelPlayAdInfo) second);
                return;
            }
            case 16: {
                ((yads.s54) first).a((yads.q54) second);
                return;
            }
            case 15: {
                com.ironsource.pb.g((com.ironsource.pb) first, (com.ironsource.rb) second);
                return;
            }
            case 14: {
                com.ironsource.pb.k((com.ironsource.pb) first, (String) second);
                return;
            }
            case 13: {
                com.ironsource.pb.j((com.ironsource.pb) first, (LevelPlayAdError) second);
                return;
            }
            case 12: {
                // second is the app's own EventStream type.
                com.ironsource.p6.P((com.ironsource.p6) first, (EventStream) second);
                return;
            }
            case 11: {
                // Argument order is reversed here: the Throwable comes first and the receiving
                // object second, unlike case 12 on the same class.
                com.ironsource.p6.M((Throwable) first, (com.ironsource.p6) second);
                return;
            }
            case 10: {
                // Cases 10 and 9 call the same static name on one class and differ only in the
                // second argument's type, so the variant picks the overload; cases 6 and 5, 4 and
                // 3, and 8 and 7 pair up the same way.
                yads.ol4.a((yads.ol4) first, (yads.pt4) second);
                return;
            }
            case 9: {
                yads.ol4.a((yads.ol4) first, (yads.x5) second);
                return;
            }
            case 8: {
                yads.nl4.a((yads.nl4) first, (yads.gu4) second);
                return;
            }
            case 7: {
                // The roles swap here: the class's own instance is the second argument, as it is
                // in case 2.
                yads.nl4.a((yads.w4) first, (yads.nl4) second);
                return;
            }
            case 6: {
                yads.mx3.a((yads.mx3) first, (yads.kw3) second);
                return;
            }
            case 5: {
                yads.mx3.a((yads.mx3) first, (yads.x5) second);
                return;
            }
            case 4: {
                yads.mp.a((yads.mp) first, (yads.w4) second);
                return;
            }
            case 3: {
                yads.mp.a((yads.mp) first, (yads.x5) second);
                return;
            }
            case 2: {
                yads.ml4.a((yads.l7) first, (yads.ml4) second);
                return;
            }
            case 1: {
                yads.ml4.a((yads.ml4) first, (yads.x5) second);
                return;
            }
            case 0: {
                // Case 0 is the only one calling into the io.appmetrica package; all other cases
                // target the yads or ironsource packages.
                io.appmetrica.analytics.impl.mb.a((io.appmetrica.analytics.impl.mb) first, (Y) second);
                return;
            }
            default: {
                // Any unlisted value, including 27 and above or a negative byte, reaches this call
                // instead of being ignored.
                com.ironsource.zb.d((LevelPlayInitListener) first, (com.ironsource.db) second);
            }
        }
    }
}
