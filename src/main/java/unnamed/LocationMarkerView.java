/*
 * Draws one location marker at a point, in view pixels, set through setPosition; a null point
 * clears the marker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

/** The user's position over the radar map: a blue dot with a white ring, or nothing without one. */
public final class LocationMarkerView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Point position;

    public LocationMarkerView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
        // The view takes no clicks, focus or accessibility, so it acts only as a drawing layer
        // over the map.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public final void setPosition(Point point) {
        // The point is copied, so later changes to the caller's Point do not move the marker until
        // setPosition is called again.
        position = point == null ? null : new Point(point);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Point point = position;
        if (point == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(-1);
        // The 8 dp circle is drawn first and the 6 dp one over it, which leaves a 2 dp ring. At
        // density 3 the radii are 24 px and 18 px.
        canvas.drawCircle(point.x, point.y, 8.0f * density, paint);
        paint.setColor(-14566930);
        canvas.drawCircle(point.x, point.y, 6.0f * density, paint);
    }
}
