/*
 * Detects a tap within one gesture by remembering where and when the first finger went down and
 * whether anything since has ruled the tap out. Events must come in order, from one down to its
 * up, because the state from the down is what the up is checked against.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Finds taps in a stream of touch events: process gives 1 when a finger lifts where it went down
 * (within the touch slop, within the tap timeout), 0 otherwise; position is the tap's x.
 */
public final class ScrollTracker {
    public double position;
    private float downX;
    private float downY;
    private long downTime;
    private boolean moved;

    public int process(MotionEvent event) {
        // The slop is in pixels and compared separately on x and y, not as a distance.
        int slop = ViewConfiguration.getTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Event times are in the uptime milliseconds of MotionEvent, so the down and up
                // times can be subtracted directly.
                downTime = event.getEventTime();
                moved = false;
                return 0;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    moved = true;
                }
                return 0;
            // A second finger turns the gesture into a multi-touch one, which never counts as a
            // tap.
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                return 0;
            case MotionEvent.ACTION_UP:
                // The limit used is the long-press timeout: a finger held longer than that still
                // returns 0, even if it never moved.
                if (!moved && event.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout()) {
                    position = event.getX();
                    return 1;
                }
                return 0;
            default:
                // Cancel and any other action rule the tap out until the next down.
                moved = true;
                return 0;
        }
    }
}
