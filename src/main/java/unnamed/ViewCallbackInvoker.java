/*
 * Holds a view, an item and a callback. invoke passes all three plus its argument to one of four
 * static v21 methods, chosen by kind. Kinds 0 to 2 are explicit, and any other value goes to
 * v21.c.
 */
package unnamed;

import android.view.View;

public final class ViewCallbackInvoker implements Transform {
    public final byte kind;
    public final View view;
    public final yads.p21 item;
    public final yads.w52 callback;

    public ViewCallbackInvoker(View view, yads.p21 item, yads.w52 callback, byte kind) {
        this.kind = kind;
        this.view = view;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        yads.w52 callback = this.callback;
        yads.p21 item = this.item;
        View view = this.view;
        switch (kind) {
            case 0:
                // Kind 0 calls b, not a, so the method letters do not follow kind order.
                return yads.v21.b(view, item, callback, obj);
            case 1:
                return yads.v21.a(view, item, callback, obj);
            case 2:
                return yads.v21.d(view, item, callback, obj);
            default:
                return yads.v21.c(view, item, callback, obj);
        }
    }
}
