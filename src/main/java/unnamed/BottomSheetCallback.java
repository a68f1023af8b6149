/*
 * Updates the radar screen's shared MapStateHolder as the sheet moves: mode 3 once it has opened
 * and mode 1 once it has closed. A mode of 5 makes onClosed return at once and leaves mode and
 * pendingClose as they are.
 */
package unnamed;

import android.widget.RelativeLayout;

/** Tells the radar screen when its layer sheet was built, has opened and has closed. */
public final class BottomSheetCallback {
    public final RadarView owner;

    public BottomSheetCallback(RadarView owner) {
        this.owner = owner;
    }

    /** The settings were built into content; taps on it stay in the sheet. */
    public final void onAttach(RelativeLayout content) {
        content.setClickable(true);
    }

    public final void onOpened() {
        MapStateHolder holder = owner.state;
        holder.mode = 3;
        // A close requested while the sheet was still opening is carried out here. The flag is
        // cleared before hidePanel, so the close acts only once.
        if (holder.pendingClose) {
            holder.pendingClose = false;
            owner.hidePanel();
        }
    }

    public final void onClosed() {
        RadarView view = owner;
        MapStateHolder holder = view.state;
        if (holder.mode == 5) {
            return;
        }
        holder.mode = 1;
        holder.pendingClose = false;
        // A destroyed screen still gets its state reset, but no view is touched.
        if (view.destroyed) {
            return;
        }
        BlurController frame = view.mapView;
        frame.dimmed = false;
        frame.redraw();
        view.updateLayerUi();
        view.updateLoadingState();
    }
}
