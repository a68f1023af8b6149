/*
 * Runs twice as one object. On a worker thread it decodes both frames, draws the later one over a
 * mutable copy of the earlier one, and stores the result or a failure flag. It then posts itself
 * to the controller's main handler, where it either retries, drops a stale result, or resets the
 * controller's load state and shows the frame. generation ties the work to the load that started
 * it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import java.io.IOException;

/**
 * Shows the texture frames around a seek time blended: the later frame is drawn over the earlier
 * one at ratio opacity. Runs like FrameSetupTask: decodes on the render worker, shows on the main
 * thread if its load is still current, and records the blend as the radar's transition.
 */
public final class FrameBlendTask implements Runnable {
    public final RadarMapController controller;
    public final long generation;
    public final DelegatingListener batch;
    public final NativeZoomRange from;
    public final TextureCache cache;
    public final NativeZoomRange to;
    public final float ratio;
    public final PlayerMode mode;
    public final int baseIndex;
    public final long target;
    /**
     * Written on the worker before the post and read on the main thread after it; the handler post
     * orders the two.
     */
    public Bitmap bitmap;
    public boolean failed;

    public FrameBlendTask(RadarMapController controller, long generation, DelegatingListener batch, NativeZoomRange from,
                          TextureCache cache, NativeZoomRange to, float ratio, PlayerMode mode, int baseIndex, long target) {
        this.controller = controller;
        this.generation = generation;
        this.batch = batch;
        this.from = from;
        this.cache = cache;
        this.to = to;
        this.ratio = ratio;
        this.mode = mode;
        this.baseIndex = baseIndex;
        this.target = target;
    }

    public final Bitmap decode(NativeZoomRange frame, ThresholdCondition check) throws Exception {
        // The batch source is used when present; otherwise the cached texture is decoded, and
        // check is passed along.
        Bitmap decoded = batch != null ? batch.getFrameBitmap(frame, check)
                : TextureCache.decodeWebpChecked(cache.getTexture(frame, check), check);
        // A missing frame becomes an IOException, which run records as a failure and retries.
        if (decoded == null) {
            throw new IOException("Frame not available");
        }
        return decoded;
    }

    @Override
    public final void run() {
        RadarMapController c = controller;
        // The thread tells which half runs: any thread other than main does the decoding.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The check is tied to this task's generation, so a newer load can stop the decoding.
            ThresholdCondition check = new ThresholdCondition(c, generation, (byte) 1);
            try {
                Bitmap first = decode(from, check);
                Bitmap second;
                try {
                    second = decode(to, check);
                } catch (Exception | OutOfMemoryError e) {
                    // When the second decode fails, the first bitmap is recycled before the error
                    // goes on to the outer catch.
                    first.recycle();
                    throw e;
                }
                // copy makes a mutable ARGB_8888 bitmap, which a Canvas needs to draw into.
                Bitmap blended = first.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                // Ratio becomes alpha: 0.25 gives round(63.75) = 64, so the later frame covers
                // about a quarter.
                paint.setAlpha(Math.round(ratio * 255.0f));
                // The null source rectangle draws the whole second frame, scaled to the first
                // one's size.
                new Canvas(blended).drawBitmap(second, null,
                        new android.graphics.RectF(0.0f, 0.0f, blended.getWidth(), blended.getHeight()), paint);
                first.recycle();
                second.recycle();
                bitmap = blended;
            } catch (CancelledException e) {
                // Cancellation returns without posting, so nothing on the main thread sees it.
                return;
            } catch (Exception | OutOfMemoryError e) {
                failed = true;
            }
            // Posts on success and on failure, so the main-thread half can handle either.
            c.mainHandler.post(this);
            return;
        }
        if (failed) {
            // Only the generation is passed on; the controller's retryLoad handles the rest.
            c.retryLoad(generation);
            return;
        }
        // A destroyed controller, a newer load or a missing texture makes the result stale, and
        // its bitmap is recycled instead of shown.
        if (c.destroyed || generation != c.loadGeneration || c.weatherTexture == null) {
            bitmap.recycle();
            return;
        }
        // A shown frame clears the pending and failure flags and the retry count, so later
        // failures start from zero.
        c.pendingFrame = false;
        c.frameLoadFailed = false;
        c.retryCount = 0;
        c.lastProgress = ratio;
        // The blend lies between baseIndex and the frame after it, at the same ratio that set the
        // alpha.
        c.transition = new FrameTransition(from, to, baseIndex, baseIndex + 1, ratio, mode);
        c.weatherTexture.showFrame(bitmap, target);
    }
}
