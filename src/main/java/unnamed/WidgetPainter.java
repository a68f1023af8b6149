/*
 * Static drawing helper for the clock widget image; each call builds its own Paint, so nothing
 * carries over between draws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing helpers of the clock widget image (WeatherRenderer.drawWidget).
 */
public final class WidgetPainter {

    /** The colour of the secondary texts: city name, location marker and update time. */
    public static final int SECONDARY_COLOR = 0xB3FFFFFF;

    /**
     * Draws a line of the given thickness from (0, startY) to (endX, endY).
     */
    public static void drawDivider(Canvas canvas, float startY, float endX, float endY, float thickness, int color) {
        // A new anti-aliased stroke Paint per call; thickness is the stroke width in canvas
        // pixels, and x always starts at 0.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        paint.setColor(color);
        canvas.drawLine(0.0F, startY, endX, endY, paint);
    }
}
