/*
 * Draws a round-capped 270-degree arc whose start angle comes from the uptime clock, and requests
 * another frame while visible and shown, so it turns without an animator or a stored angle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/** Small turning arc shown in the radar's loading indicator while it is visible. */
public final class SpinnerView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public SpinnerView(float strokeWidth, Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(-14566930);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Insetting the bounds by half the stroke width keeps the stroke from being clipped at the
        // view's edges.
        float inset = paint.getStrokeWidth() / 2.0f;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // One turn per second.
        float start = (SystemClock.uptimeMillis() % 1000L) * 0.36f;
        canvas.drawArc(arcBounds, start, 270.0f, false, paint);
        if (getVisibility() == View.VISIBLE && isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
