// Members moved unchanged from src/main/java/unnamed/TypeCheckAdapter.java: unreached library internals (see README)
package unnamed;

import android.app.ActivityManager;
import android.os.Bundle;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.util.List;
import java.util.NoSuchElementException;

// implements clause moved with the members that implement it
final class TypeCheckAdapter implements FunctionWithThrowable, yads.er5, yads.nb3, yads.d81, yads.mx, yads.tk1, yads.em2 {
    /**
     * Never returns normally. Callers use it to abort with a RendererWrapException built from code
     * 4.
     */
    public static void failWithCode() {
        throw new RendererWrapException((byte) 4);
    }

    /**
     * The branch is picked by this.kind, and each branch expects a specific box type. Kinds 3 and
     * 22 to 24 pass the Double itself, kinds 4, 21 and 28 unbox a Double, and the rest unbox a
     * Long. Any kind not listed, including unknown ones, takes the Long default, so a Double there
     * throws ClassCastException.
     */
    public boolean a(Object obj) {
        switch (this.kind) {
            case 3:
                return yads.ch1.a((Double) obj);
            case 4:
                return yads.cn1.a(((Double) obj).doubleValue());
            case 5:
                return yads.cn1.a(((Long) obj).longValue());
            case 6:
                return yads.cn1.b(((Long) obj).longValue());
            case 11:
                return yads.cw0.a(((Long) obj).longValue());
            case 12:
                return yads.cw0.b(((Long) obj).longValue());
            case 21:
                return yads.di1.a(((Double) obj).doubleValue());
            case 22:
                return yads.di1.b((Double) obj);
            case 23:
                return yads.di1.c((Double) obj);
            case 24:
                return yads.di1.d((Double) obj);
            case 28:
                return yads.dp1.a(((Double) obj).doubleValue());
            default:
                return yads.dp1.a(((Long) obj).longValue());
        }
    }

    @Override
    public Object apply(Object obj) {
        // obj must be an ActivityManager. Any other type throws ClassCastException before c2.c
        // runs.
        return io.appmetrica.analytics.impl.c2.c((ActivityManager) obj);
    }

    /**
     * All three arguments are ignored and the method always throws, so no wb3 is ever returned.
     */
    public yads.wb3 b(yads.dv0 source, String url, yads.a81 callback) {
        throw new AssertionError("To load patch you must provide implementation of DivDownloader to your DivConfiguration. ");
    }

    @Override
    public yads.nx a(Bundle bundle) {
        return yads.db5.b(bundle);
    }

    @Override
    public boolean a(String original) {
        // Only kind 26 uses dm2.b. Every other kind, whatever its value, uses dm2.a.
        switch (this.kind) {
            case 26:
                return yads.dm2.b(original);
            default:
                return yads.dm2.a(original);
        }
    }

    @Override
    public boolean a(List original) {
        // Only kind 7 uses cn1.a. All other kinds check the list with cu1.a.
        switch (this.kind) {
            case 7:
                return yads.cn1.a(original);
            default:
                return yads.cu1.a(original);
        }
    }
}
