/*
 * Binds one segment's index to its SegmentedControl, so a tap selects that segment and then
 * notifies the control's listener.
 */
package unnamed;

import android.view.View;

/** A tap on one segment of a SegmentedControl selects it and tells the control's listener. */
public final class SegmentClickListener implements View.OnClickListener {
    public final SegmentedControl control;
    public final int index;

    public SegmentClickListener(SegmentedControl control, int index) {
        this.control = control;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        SegmentedControl c = control;
        // A disabled control neither changes its selection nor tells its listener.
        if (!c.isEnabled()) {
            return;
        }
        // The selection is set before the listener is told, so the listener already sees the new
        // index.
        c.setSelectedIndex(index);
        SegmentSelectionListener listener = c.listener;
        if (listener != null) {
            listener.onSegmentSelected(index);
        }
    }
}
