/*
 * Per-finger tracker fed each MotionEvent in turn. process updates the down flag and the stored
 * position, and getPosition reads them, so the position is always from the last event process saw.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows one finger of a touch: pointer 0 is the first finger, pointer 1 a second one. process
 * gives 1 when the finger goes down, 2 when it moves and 4 when it lifts (or the gesture is
 * cancelled), 0 for events of other fingers; getPosition gives where it is while it is down.
 */
public final class ReentrantLockHolder {
    public final int pointer;
    private boolean down;
    private float x;
    private float y;

    public ReentrantLockHolder(int pointer) {
        this.pointer = pointer;
    }

    public int process(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a down whose action index equals pointer starts tracking. Example: tracker
                // 1 ignores the first finger's ACTION_DOWN (index 0) and starts on the second
                // finger's ACTION_POINTER_DOWN (index 1).
                if (event.getActionIndex() == pointer && event.getPointerCount() > pointer) {
                    down = true;
                    read(event);
                    return 1;
                }
                return 0;
            case MotionEvent.ACTION_MOVE:
                // Moves are reported only while down. The pointer index is used directly rather
                // than a pointer id, so the tracker reads whichever finger sits at that index in
                // the event.
                if (down && event.getPointerCount() > pointer) {
                    read(event);
                    return 2;
                }
                return 0;
            case MotionEvent.ACTION_POINTER_UP:
                // Only the tracked index lifting ends tracking; another finger lifting leaves this
                // one down and reports 0.
                if (down && event.getActionIndex() == pointer) {
                    down = false;
                    return 4;
                }
                return 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last finger up, or a cancel, ends tracking whatever the index.
                if (down) {
                    down = false;
                    return 4;
                }
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Fills the caller's point and returns true only while down; when the finger is up, the point
     * is left untouched.
     */
    public boolean getPosition(PointF point) {
        if (!down) {
            return false;
        }
        point.set(x, y);
        return true;
    }

    private void read(MotionEvent event) {
        x = event.getX(pointer);
        y = event.getY(pointer);
    }
}
