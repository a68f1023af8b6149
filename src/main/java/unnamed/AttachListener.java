/*
 * Routes a view's attach and detach to the object it was made for, cast according to kind, so one
 * listener class serves three radar parts. Kind 2 does nothing on attach.
 */
package unnamed;

import android.view.View;

/**
 * Attach and detach of radar views, chosen by kind: 0 the player controls (their "now" marker is
 * refreshed every minute while attached), 1 the map container (its blur panes are redrawn when it
 * comes back and released when it leaves), 2 the layer sheet's anchor (the sheet closes when it
 * leaves the window).
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final Object target;
    public final byte kind;

    public AttachListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (kind) {
            case 0: {
                TimelineControl controls = (TimelineControl) target;
                // Removing first keeps a single pending refresh however often the view is
                // attached. The first refresh comes 60000 ms, one minute, after attaching.
                view.removeCallbacks(controls.seekHandler);
                view.postDelayed(controls.seekHandler, 60000L);
                return;
            }
            case 1:
                ((BlurController) target).redraw();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (kind) {
            case 0:
                // The pending refresh is dropped, so nothing runs for a view that is off screen.
                view.removeCallbacks(((TimelineControl) target).seekHandler);
                return;
            case 1:
                ((BlurController) target).overlay.releaseBlur();
                return;
            default: {
                OverlayPresenter presenter = (OverlayPresenter) target;
                // Only a showing sheet is collapsed, so a detach with the sheet closed changes
                // nothing.
                if (presenter.showing) {
                    presenter.collapse();
                }
                return;
            }
        }
    }
}
