/*
 * Reacts to layout changes according to the target's type. A TimelineControl target re-places its
 * markers, and the owner's map view is redrawn unless the owner is gone. Any other target is taken
 * as an OverlayPresenter, whose update is rescheduled.
 */
package unnamed;

import android.view.View;

/**
 * Layout changes of radar views: the player controls re-place their track and markers and the blur
 * panes follow them; the layer-sheet overlay re-fits its insets.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final RadarView owner;

    public LayoutChangeListener(Object target, RadarView owner) {
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (target instanceof TimelineControl) {
            ((TimelineControl) target).updateMarkers();
            if (owner != null && !owner.destroyed) {
                owner.mapView.redraw();
            }
            return;
        }
        OverlayPresenter presenter = (OverlayPresenter) target;
        if (presenter.showing && !presenter.dismissed) {
            // Removing before posting keeps at most one update queued, however many layout passes
            // arrive. Nothing is posted while the overlay is hidden or dismissed.
            presenter.handler.removeCallbacks(presenter.updateRunnable);
            presenter.handler.post(presenter.updateRunnable);
        }
    }
}
