/*
 * Click listener that forwards every click to a stored Runnable, whichever view was clicked.
 */
package unnamed;

import android.view.View;

/** Runs the action on a click. */
public final class ActionClickListener implements View.OnClickListener {
    public final Runnable action;
    public final byte kind;

    public ActionClickListener(Runnable action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // action must not be null, or the click throws.
        action.run();
    }
}
