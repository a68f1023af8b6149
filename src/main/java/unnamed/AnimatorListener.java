/*
 * End listener shared by several fades. Kinds 2 and 3 detach the faded view from its parent; kind
 * 4 detaches the owner view and then runs the target as a Runnable; every other kind does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of a fade, selected by kind. owner is the activity or view that started it, target what
 * was faded.
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public AnimatorListener(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 2:
            // Any exception or OutOfMemoryError during removal is caught and ignored, so a view
            // without a parent ends the fade without an error.
            case 3:
                // The splash (2) and the first-run page (3) leave the activity once faded out.
                try {
                    ((android.view.ViewManager) ((View) target).getParent()).removeView((View) target);
                } catch (Exception | OutOfMemoryError e) {
                }
                return;
            case 4:
                // A forecast popup has slid out: it leaves the layout, then its caller's action runs.
                android.view.ViewManager parent = (android.view.ViewManager) ((View) owner).getParent();
                // Here a missing parent is checked instead of caught, and the target still runs.
                if (parent != null) {
                    parent.removeView((View) owner);
                }
                ((Runnable) target).run();
                return;
            default:
        }
    }
}
