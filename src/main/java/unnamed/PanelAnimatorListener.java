/*
 * Listener attached to one panel animation that, once the animation finishes, writes the configure
 * screen's launchMode. The closing flag alone decides the new value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a panel animation of the widget configure screen: a panel that closed leaves the city list
 * open (state 2), one that opened leaves it closed (state 1). Until then the state stays at 3 or
 * 4, which blocks the other buttons.
 */
public final class PanelAnimatorListener extends AnimatorListenerAdapter {
    public final WidgetConfigActivity activity;
    public final boolean closing;
    public final byte kind;

    public PanelAnimatorListener(WidgetConfigActivity activity, boolean closing, byte kind) {
        this.activity = activity;
        this.closing = closing;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // closing true gives 2 and false gives 1. Because this is onAnimationEnd, a cancelled
        // animation also ends here and leaves the state at 2 or 1.
        this.activity.launchMode = this.closing ? 2 : 1;
    }
}
