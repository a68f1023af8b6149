/*
 * Runnable that runs first on a render worker and then on the main thread through mainHandler. The
 * worker pass prefers the bitmap parked in the shared AtomicReference, falling back to the batch
 * or the texture cache. The main pass does one of three things: it schedules a retry, recycles a
 * stale bitmap, or shows the frame. Showing clears the controller's failure, retry and transition
 * state, records the frame, mode, index and list size, and starts the next prefetch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shows one texture frame. On the render worker it takes the prefetched bitmap or decodes the
 * frame (from the decoded batch, else from the texture cache); it then posts itself to the main
 * thread, where the frame is shown if its load (generation) is still the current one. A failure
 * schedules a retry (RadarMapController.retryLoad).
 */
public final class FrameSetupTask implements Runnable {
    public final RadarMapController controller;
    public final AtomicReference reference;
    public final DelegatingListener batch;
    public final NativeZoomRange frame;
    public final long generation;
    public final TextureCache cache;
    public final PlayerMode mode;
    public final boolean interpolate;
    public Bitmap bitmap;
    public boolean failed;

    public FrameSetupTask(RadarMapController controller, AtomicReference reference, DelegatingListener batch, NativeZoomRange frame,
                          long generation, TextureCache cache, PlayerMode mode, boolean interpolate) {
        this.controller = controller;
        this.reference = reference;
        this.batch = batch;
        this.frame = frame;
        this.generation = generation;
        this.cache = cache;
        this.mode = mode;
        this.interpolate = interpolate;
    }

    @Override
    public final void run() {
        RadarMapController c = controller;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThresholdCondition check = new ThresholdCondition(c, generation, (byte) 0);
            try {
                // getAndSet(null) empties the slot, so a parked bitmap is handed to one task only
                // once.
                Bitmap decoded = (Bitmap) reference.getAndSet(null);
                if (decoded == null) {
                    decoded = batch != null ? batch.getFrameBitmap(frame, check)
                            : TextureCache.decodeWebpChecked(cache.getTexture(frame, check), check);
                }
                // A null decode is turned into an exception so it takes the same path as other
                // failures and sets failed.
                if (decoded == null) {
                    throw new IOException("Frame not available");
                }
                bitmap = decoded;
            } catch (CancelledException e) {
                // A cancellation ends quietly, with no main-thread pass and no retry.
                return;
            } catch (Exception | OutOfMemoryError e) {
                // The failure is flagged and still posted, so the main pass can call retryLoad for
                // this generation.
                failed = true;
            }
            c.mainHandler.post(this);
            return;
        }
        if (failed) {
            c.retryLoad(generation);
            return;
        }
        // A bitmap for a superseded load, or for a controller with no texture view, is recycled
        // instead of shown.
        if (c.destroyed || generation != c.loadGeneration || c.weatherTexture == null) {
            bitmap.recycle();
            return;
        }
        c.pendingFrame = false;
        c.frameLoadFailed = false;
        c.retryCount = 0;
        c.transition = null;
        c.lastFrame = frame;
        c.lastMode = mode;
        // Captures the controller's index and frame-list size at the moment this frame is
        // displayed.
        c.lastFrameIndex = c.frameIndex;
        c.lastFrameCount = c.frameList.size();
        c.weatherTexture.showFrame(bitmap, frame.id);
        c.prefetchNextFrame();
    }
}
