/*
 * Orders accessible nodes by their screen bounds for traversal: by top edge, then left edge, then
 * bottom edge, then right edge. When rightToLeft is set, both horizontal comparisons are reversed,
 * so the node further right comes first. Two scratch Rects are reused on every call, so one
 * instance must not be shared by concurrent sorts.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class FocusOrderComparator implements Comparator
{
    public final BoundsAdapter adapter;
    public final boolean rightToLeft;
    public final Rect firstBounds;
    public final Rect secondBounds;
    
    public FocusOrderComparator(final boolean rightToLeft, final BoundsAdapter adapter) {
        this.firstBounds = new Rect();
        this.secondBounds = new Rect();
        this.rightToLeft = rightToLeft;
        this.adapter = adapter;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final NodeBoundsAdapter adapter = (NodeBoundsAdapter)this.adapter;
        // getClass only forces a null check on the adapter; the bounds are read from the nodes
        // themselves.
        adapter.getClass();
        ((AccessibleNode)o).getBounds(this.firstBounds);
        adapter.getClass();
        ((AccessibleNode)o2).getBounds(this.secondBounds);
        final int top = this.firstBounds.top;
        final int top2 = this.secondBounds.top;
        if (top < top2) {
            return -1;
        }
        if (top > top2) {
            return 1;
        }
        // Equal tops: compare left edges. For example lefts 10 and 40 give -1 normally, and 1 when
        // rightToLeft because control drops to the final return 1.
        final int left = this.firstBounds.left;
        final int left2 = this.secondBounds.left;
        if (left < left2) {
            if (!this.rightToLeft) {
                return -1;
            }
        }
        else if (left > left2) {
            if (this.rightToLeft) {
                return -1;
            }
        }
        else {
            // Equal top and left: the node with the smaller bottom sorts first in either
            // direction.
            final int bottom = this.firstBounds.bottom;
            final int bottom2 = this.secondBounds.bottom;
            if (bottom < bottom2) {
                return -1;
            }
            if (bottom <= bottom2) {
                final int right = this.firstBounds.right;
                final int right2 = this.secondBounds.right;
                if (right < right2) {
                    if (!this.rightToLeft) {
                        return -1;
                    }
                }
                else {
                    // All four edges equal gives 0; every other remaining case falls through to
                    // return 1.
                    if (right <= right2) {
                        return 0;
                    }
                    if (this.rightToLeft) {
                        return -1;
                    }
                }
            }
        }
        return 1;
    }
}
