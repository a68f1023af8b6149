/*
 * Abstract base for measuring child views along one axis of an androidx.recyclerview.widget.i
 * layout manager. Subclasses supply the start, end, measurement and padding queries for both the
 * main axis and the other axis. createHelper picks OrientationHelperImpl with byte 0 for
 * orientation 0 and byte 1 for orientation 1. lastStartOffset starts at Integer.MIN_VALUE, and
 * tmpRect is one Rect reused by the helper.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {

    public final androidx.recyclerview.widget.i layoutManager;
    public int lastStartOffset;
    public final Rect tmpRect;

    public abstract void offsetChildren(int amount);
    public abstract int getDecoratedStart(View view);
    public abstract int getDecoratedEnd(View view);
    public abstract int getDecoratedMeasurement(View view);
    public abstract int getDecoratedMeasurementInOther(View view);
    public abstract int getStartAfterPadding();
    public abstract int getEndAfterPadding();
    public abstract int getTotalSpace();
    public abstract int getStartPadding();
    public abstract int getEndPadding();
    public abstract int getTotalSpaceInOther();
    public abstract int getModeInOther();
    public abstract int getDecoratedStartInOther(View view);
    public abstract int getDecoratedEndInOther(View view);

    public OrientationHelper(androidx.recyclerview.widget.i layoutManager) {
        this.lastStartOffset = Integer.MIN_VALUE;
        this.tmpRect = new Rect();
        this.layoutManager = layoutManager;
    }

    public static OrientationHelper createHelper(androidx.recyclerview.widget.i layoutManager, int orientation) {
        if (orientation == 0) {
            return new OrientationHelperImpl(layoutManager, (byte) 0);
        }
        if (orientation == 1) {
            return new OrientationHelperImpl(layoutManager, (byte) 1);
        }
        // Reached for any orientation other than 0 or 1; if this call returns instead of throwing,
        // the caller gets null.
        TypeCheckAdapter.failIllegalArgumentWithMessage("invalid orientation");
        return null;
    }
}
