/*
 * Static touch state for turning the globe. It is shared between the touch handling that feeds
 * finger positions in and the renderer thread that reads the inertia axes once per frame.
 */
package unnamed;

import android.graphics.PointF;

import ada.Info.InfoLib;

/**
 * The globe's drag (TouchHandler 1): the first finger turns it (primaryTracker), a second finger
 * (secondaryTracker, a pinch) stops the turning; lastX and lastY are the finger's last position in
 * dp. The two axes carry the turn, and renderData hands them to the renderer once a frame.
 */
public final class PointChecker {
    public static final InertiaAxis latitudeAxis = new InertiaAxis();
    public static final InertiaAxis longitudeAxis = new InertiaAxis();
    public static final ReentrantLockHolder primaryTracker = new ReentrantLockHolder(0);
    public static final ReentrantLockHolder secondaryTracker = new ReentrantLockHolder(1);
    public static volatile boolean dragging;
    public static float lastX;
    public static float lastY;

    /**
     * A location the caller goes on with; throws NullPointerException for none.
     */
    public static PointF check(PointF point) {
        // Fails fast on a missing point, so later code can use it without its own null check.
        if (point == null) {
            throw new NullPointerException();
        }
        return point;
    }

    /**
     * Called by the renderer thread before each frame: latitude and longitude of the view (after
     * this frame's inertia) and the pinch zoom.
     */
    public static void renderData() {
        // Each frame calls advance() on both axes, which lets the turn continue after the finger
        // lifts. The zoom argument comes from WidgetUtils.pinchStartY, and the four zeros and the
        // 1.0 are passed as fixed values.
        InfoLib.renderdata(latitudeAxis.advance(), longitudeAxis.advance(), WidgetUtils.pinchStartY, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
    }
}
