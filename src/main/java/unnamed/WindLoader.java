/*
 * Runs each wind load on a single daemon worker and posts its result to the main thread. Every
 * load carries the generation current at its start; cancel and close raise it, so isCurrent
 * rejects each step and result of an older load. buildFrame turns a texture's pixels into per-cell
 * east and north speeds, checking for cancellation after the costly pixel read.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

/**
 * Loads the wind fields for the radar's particles on its own worker (TaskRunnable2 kind 4) and
 * hands them to the main thread (DispatchRunnable2 kind 10) for the load they belong to. A newer
 * load or cancel makes older results stale (generation). Fields are kept under the loader's lock.
 */
public final class WindLoader {
    /** Largest wind speed a texture channel encodes, in m/s. */
    public static final float MAX_SPEED = 50.0f;

    public final WindFrameSource frameSource;
    /**
     * With a single thread, loads run strictly one after another; factory kind 4 names the thread
     * map-worker-4 and makes it a daemon.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory((byte) 4));
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only under this object's lock; a token taken before a cancel no longer
     * matches after it.
     */
    public long generation;
    public WindLoadListener callback;
    public Future task;
    public boolean closed;

    public WindLoader(Context context, MapTileDownloader client) {
        frameSource = new WindFrameSource(new TileCache(client, context.getCacheDir(), (byte) 18),
                new TextureCache(client, context.getCacheDir()));
    }

    public final synchronized boolean isCurrent(long token) {
        // A load is stale when the loader is closed, a newer generation has started, or
        // cancel(true) has interrupted the worker.
        return !closed && token == generation && !Thread.currentThread().isInterrupted();
    }

    /** Makes the load in flight stale and stops it. */
    public final synchronized void cancel() {
        // The bump comes first, so even a load that ends before the interrupt arrives fails
        // isCurrent.
        generation++;
        callback = null;
        Future running = task;
        task = null;
        if (running != null) {
            // true interrupts the worker thread, and isCurrent sees that through isInterrupted.
            running.cancel(true);
        }
    }

    public final synchronized void close() {
        cancel();
        closed = true;
        // shutdownNow interrupts any running load, and the executor takes no new task after it.
        executor.shutdownNow();
    }

    /** Hands the load's fields (null when it failed) to the main thread. */
    public final void deliverFrames(long token, List frames) {
        // The token is not checked here; it travels with the posted task so the result can be
        // matched to the generation.
        handler.post(new DispatchRunnable2(this, token, frames, (byte) 10));
    }

    public static void throwIfCancelled(BooleanSupplier check) throws CancelledException {
        if (!check.getAsBoolean()) {
            throw new CancelledException();
        }
    }

    /**
     * A wind field from a wind texture: red is the east speed and green the north speed, each
     * 0..255 for -MAX_SPEED..MAX_SPEED.
     */
    public static FrameData buildFrame(long time, Bitmap bitmap, BooleanSupplier check) throws CancelledException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        throwIfCancelled(check);
        float[] u = new float[pixels.length];
        float[] v = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Example: a red byte of 255 gives (255 − 127.5) / 127.5 × 50 = 50 m/s east, 0 gives
            // −50, and 128 about 0.2; no byte gives exactly zero.
            u[i] = (((pixels[i] >> 16) & 255) - 127.5f) / 127.5f * MAX_SPEED;
            v[i] = (((pixels[i] >> 8) & 255) - 127.5f) / 127.5f * MAX_SPEED;
        }
        return new FrameData(time, width, height, u, v);
    }
}
