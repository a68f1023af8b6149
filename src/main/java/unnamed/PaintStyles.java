/*
 * Static paint set-ups; each call overwrites the paint's style, stroke width, colour and dash.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * Paint set-ups shared by the forecast strips.
 */
public final class PaintStyles {

    /**
     * The freezing line across a strip cell: a thin dashed stroke. The dash period divides the
     * cell width, so the dashes run on across neighbouring cells.
     */
    public static void applyFreezingLineStyle(Paint paint, int cellWidth, float scale) {
        // Example: a 100-pixel cell gives 10-pixel dashes and gaps, five periods per cell. The
        // stroke is translucent white and 2 * scale pixels wide.
        float dash = cellWidth / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scale * 2f);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#4dffffff"));
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0f));
    }
}
