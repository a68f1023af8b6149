/*
 * Holds one RemoteViews for a widget together with the bitmaps set into it; updateWidget sends the
 * views to the host and close frees the bitmaps afterwards, which suits a try-with-resources
 * block.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * One update of a widget built from several bitmaps: the caller sets the bitmaps into views,
 * registers each bitmap with addBitmap, and pushes the views with updateWidget. Closing the batch
 * recycles every registered bitmap, whether or not the update was pushed.
 */
public final class WidgetBitmapBatch implements AutoCloseable {
    public final Context context;
    public final int widgetId;
    public final RemoteViews views;
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public WidgetBitmapBatch(Context context, int widgetId, int layoutId) {
        this.context = context;
        this.widgetId = widgetId;
        // The views are built for this app's package, so layoutId must name a layout of this
        // package.
        this.views = new RemoteViews(context.getPackageName(), layoutId);
    }

    /** A null bitmap (a failed allocation) is ignored. */
    public final void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmaps.add(bitmap);
        }
    }

    public final void updateWidget() {
        // When no widget manager is available the push is skipped, yet close still recycles the
        // bitmaps.
        AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
        if (manager != null) {
            manager.updateAppWidget(this.widgetId, this.views);
        }
    }

    @Override
    public final void close() {
        for (Bitmap bitmap : this.bitmaps) {
            // A recycled bitmap can no longer be drawn or sent, so updateWidget must run before
            // close.
            bitmap.recycle();
        }
        // Clearing makes a second close do nothing instead of recycling the same bitmaps again.
        this.bitmaps.clear();
    }
}
