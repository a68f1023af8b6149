/*
 * Bundles six captured arguments with a case number and, when invoked, forwards them plus the
 * incoming value to one of ten static functions chosen by that number. Each case casts the
 * captured arguments to the parameter types its target expects, so the constructor's argument
 * order has to match the case id it is given. Ids 0 through 8 each select their own target, and
 * every other id falls through to the last one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

public final class DispatchFunction implements ObjectFunction {
    /**
     * Read only in invoke; any value outside 0 to 8 reaches the default branch.
     */
    public final byte caseId;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    public DispatchFunction(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, byte caseId) {
        this.caseId = caseId;
        this.arg0 = first;
        this.arg1 = second;
        this.arg2 = third;
        this.arg3 = fourth;
        this.arg4 = fifth;
        this.arg5 = sixth;
    }

    @Override
    public final Object invoke(Object value) {
        byte caseId = this.caseId;
        Object arg5 = this.arg5;
        Object arg4 = this.arg4;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        // A mismatch between the captured arguments and the chosen case shows up only here, as a
        // ClassCastException on invoke, not at construction.
        switch (caseId) {
            case 0:
                // Cases 0, 2 and the default also cast the incoming value, while the other cases
                // pass it on as a plain Object.
                return com.monetization.ads.mediation.banner.c.a((yads.pp) arg0, (yads.sp) arg1, (yads.n8) arg2,
                        (com.monetization.ads.mediation.banner.c) arg3, (yads.ul3) arg4, (yads.sd3) arg5, (yads.np3) value);
            case 1:
                return yads.m21.a((yads.m21) arg0, (View) arg1, (yads.uv) arg2, (Drawable) arg3, (List) arg4, (List) arg5, value);
            case 2:
                return yads.no1.a((yads.to1) arg0, (yads.s52) arg1, (yads.s52) arg2, (yads.b85) arg3, (yads.w52) arg4,
                        (DisplayMetrics) arg5, (yads.wn1) value);
            case 3:
                return yads.pb1.a((yads.dc1) arg0, (yads.pb1) arg1, (yads.uv) arg2, (yads.jb1) arg3, (yads.w52) arg4,
                        (yads.o12) arg5, value);
            case 4:
                return yads.qi1.a((yads.qi1) arg0, (yads.jj1) arg1, (yads.ii1) arg2, (yads.w52) arg3, (SparseArray) arg4,
                        (yads.ki1) arg5, value);
            case 5:
                return yads.qr1.a((yads.qr1) arg0, (yads.wg1) arg1, (yads.en1) arg2, (yads.w52) arg3, (DisplayMetrics) arg4,
                        (yads.lr1) arg5, value);
            case 6:
                return yads.tv0.a((yads.tv0) arg0, (View) arg1, (yads.s52) arg2, (yads.w52) arg3, (yads.s52) arg4,
                        (yads.p21) arg5, value);
            case 7:
                // Case 7 unboxes the value as a Boolean, so a null value throws
                // NullPointerException here.
                return yads.u45.a((yads.u45) arg0, (yads.dv0) arg1, (yads.w52) arg2, (View) arg3, (yads.jv0) arg4,
                        (yads.nn1) arg5, ((Boolean) value).booleanValue());
            case 8:
                return yads.u51.a((yads.u51) arg0, (View) arg1, (yads.d51) arg2, (yads.p21) arg3, (yads.w52) arg4,
                        (yads.w52) arg5, value);
            // Reached for every case id other than 0 to 8, with the incoming value cast to Uri.
            default:
                return yads.xa1.a((yads.xa1) arg0, (yads.ab1) arg1, (yads.dv0) arg2, (yads.w52) arg3, (yads.ua1) arg4,
                        (yads.o12) arg5, (Uri) value);
        }
    }
}
