/*
 * A runnable that puts an already drawn bitmap into its ImageView when it runs. It does no drawing
 * itself and replaces whatever image the view showed before.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Puts a drawn hour (kind 1) into its cell of the 48-hour strip.
 */
public final class LayoutPostTask implements Runnable {
    public final ForecastChart chart;
    public final ImageView image;
    public final Bitmap bitmap;
    public final LinearLayout selector;
    public final byte kind;

    public LayoutPostTask(ForecastChart chart, ImageView image, Bitmap bitmap, LinearLayout selector, byte kind) {
        this.chart = chart;
        this.image = image;
        this.bitmap = bitmap;
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public final void run() {
        image.setImageBitmap(bitmap);
    }
}
