/*
 * Two-argument callback that casts its arguments to a View and a yads.jv0 and forwards them, with
 * the stored owner and handler, to one of two static methods on yads.ww1.
 */
package unnamed;

import android.view.View;

public final class ViewEventAdapter implements SegmentFactory {

    public final byte kind;
    public final yads.ww1 owner;
    public final yads.uv handler;

    public ViewEventAdapter(yads.ww1 owner, yads.uv handler, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        boolean result;
        View view = (View) arg1;
        yads.jv0 value = (yads.jv0) arg2;
        // Kind 0 calls b and any other kind calls a; the boolean result is returned boxed.
        switch (this.kind) {
            case 0: {
                result = yads.ww1.b(this.owner, this.handler, view, value);
                break;
            }
            default: {
                result = yads.ww1.a(this.owner, this.handler, view, value);
            }
        }

        return result;
    }

}
