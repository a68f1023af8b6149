/*
 * Pairs a decoded bitmap with its time; the cancelled flag makes cancel recycle the bitmap at most
 * once, however often it is called.
 */
package unnamed;

import android.graphics.Bitmap;

/** A decoded weather texture frame on its way to the texture view; cancel drops it. */
public final class FrameUpload {
    public final Bitmap bitmap;
    public final long time;
    public boolean cancelled;

    public FrameUpload(Bitmap bitmap, long time) {
        this.bitmap = bitmap;
        this.time = time;
    }

    public final void cancel() {
        if (!cancelled) {
            cancelled = true;
            bitmap.recycle();
        }
    }
}
