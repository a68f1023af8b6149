/*
 * Runnable that runs twice. On a worker it decodes the frame from the batch and posts itself to
 * the main handler, but only if a bitmap came back. On the main thread it recycles the bitmap when
 * the controller is destroyed or frameRequestId has changed. Otherwise it swaps the bitmap into
 * cachedBitmap together with its frameIndex.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;

/**
 * Decodes the frame after the shown one ahead of time (on the render worker) and parks it in the
 * controller for the next step, unless the prefetch was cancelled meanwhile (frameRequestId).
 */
public final class FrameRenderTask implements Runnable {
    public final RadarMapController controller;
    public final DelegatingListener batch;
    public final NativeZoomRange frame;
    public final long generation;
    public final int frameIndex;
    public Bitmap bitmap;

    public FrameRenderTask(RadarMapController controller, DelegatingListener batch, NativeZoomRange frame, long generation, int frameIndex) {
        this.controller = controller;
        this.batch = batch;
        this.frame = frame;
        this.generation = generation;
        this.frameIndex = frameIndex;
    }

    @Override
    public final void run() {
        RadarMapController c = controller;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                bitmap = batch.getFrameBitmap(frame, new ThresholdCondition(c, generation, (byte) 4));
            } catch (Exception | OutOfMemoryError e) {
                // Any failure, OutOfMemoryError included, drops the prefetch with nothing posted,
                // so the controller keeps its previous cached bitmap.
                return;
            }
            if (bitmap != null) {
                c.mainHandler.post(this);
            }
            return;
        }
        if (c.destroyed || generation != c.frameRequestId) {
            bitmap.recycle();
            return;
        }
        // The controller holds a single prefetched bitmap, so the previous one is recycled before
        // it is replaced.
        if (c.cachedBitmap != null) {
            c.cachedBitmap.recycle();
        }
        c.cachedBitmap = bitmap;
        c.cachedFrameIndex = frameIndex;
    }
}
