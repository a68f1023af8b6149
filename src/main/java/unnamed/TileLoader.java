/*
 * Produces 256 by 256 map tiles from a URL template and tracks outstanding tile requests in a
 * shared RequestState. loadTile either fetches one tile and re-renders it when its zoom or size
 * differs from the target, or fetches the four child tiles one zoom deeper and draws each into a
 * quadrant. release, reset, setActive and cancel update RequestState under its own lock, and
 * isIdle reads it to decide when loading has settled. cancel also raises a volatile flag that
 * loadTile polls between steps, so a cancelled load returns EMPTY.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import com.google.android.gms.maps.model.Tile;

import java.util.Collections;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;

/**
 * Loads map tiles as 256 px PNG images, either by scaling one source tile or by
 * compositing its four child tiles, and tracks the state of pending tile requests.
 *
 * @see #loadTile(TileSpec, int, TileWaiter)
 */
public final class TileLoader {
    /**
     * Returned when a tile load is cancelled.
     */
    public static final Tile EMPTY = new Tile(-1, -1, null);

    /**
     * Supplies the URL template whose {x}, {y} and {z} placeholders loadTile fills with tile
     * coordinates.
     */
    public final NativeZoomRange source;
    public final MapTileDownloader client;
    /**
     * Run by release after each tracked waiter is settled.
     */
    public final DispatchRunnable2 callback;
    /**
     * Guarded by its own monitor; every method here that touches it does so inside synchronized
     * (state).
     */
    public final RequestState state;
    /**
     * Volatile so that loadTile, which reads it without the state lock, sees a cancel made on
     * another thread.
     */
    public volatile boolean cancelled;

    public TileLoader(NativeZoomRange source, MapTileDownloader client, DispatchRunnable2 callback) {
        this.state = new RequestState();
        Collections.synchronizedSet(new HashSet<>());
        this.source = source;
        this.client = client;
        this.callback = callback;
    }

    /**
     * Decodes the image with the largest power-of-two sample size that keeps both sides
     * at least {@code requiredSize}, or returns null if it cannot be decoded.
     */
    public static Bitmap decodeSampled(byte[] bytes, BitmapFactory.Options options, int requiredSize) {
        // Doubles the sample size while halving once more would still leave both sides at least
        // requiredSize. Example: 1024 x 1024 with requiredSize 256 tries 2 (512), then 4 (256),
        // and stops at 8 (128), so sampleSize is 4 and the decode is 256 x 256.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= requiredSize
                && options.outHeight / (sampleSize * 2) >= requiredSize) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // options arrives from readBounds with inJustDecodeBounds set; clearing it makes this call
        // decode pixels, and inScaled false keeps density scaling from changing the size.
        options.inJustDecodeBounds = false;
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // A null bitmap is reported and handed back to the caller as null rather than thrown.
        if (bitmap == null) {
            Exceptions.reportMessage("Invalid map image");
            return null;
        } else {
            return bitmap;
        }
    }

    /**
     * Reads the image bounds, or returns null unless both sides are between 1 and 1024.
     */
    public static BitmapFactory.Options readBounds(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
        // check below costs no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Example: 512 x 256 passes, while 0 x 256 or 2048 x 2048 is reported and yields null.
        if (options.outWidth <= 0 || options.outWidth > 1024 || options.outHeight <= 0 || options.outHeight > 1024) {
            Exceptions.reportMessage("Invalid map image bounds");
            return null;
        } else {
            return options;
        }
    }

    /**
     * Cancels all loading and clears the pending request state.
     */
    
    public void cancel() {
        // Sets the volatile flag first so loadTile calls in progress can stop early, then marks
        // the shared state cancelled. From then on setActive returns early and isIdle reports
        // false, and reset does not clear this mark.
        cancelled = true;
        RequestState state = this.state;
        synchronized (state) {
            state.cancelled = true;
            state.active = false;
            state.generation++;
            state.requests.clear();
            state.retrying.clear();
            state.completed.clear();
        }
    }

    /**
     * Fetches one tile and returns it as a 256 px PNG.
     * <p>
     * A negative {@code targetZoom} downloads the four child tiles and composites them into one image.
     * Cancellation returns {@link #EMPTY} instead of throwing.
     */
    
    public Tile loadTile(TileSpec tile, int targetZoom, TileWaiter waiter) throws IOException {
        var source = this.source;
        
        // A non-negative targetZoom fetches this tile itself; a negative one takes the
        // child-compositing branch.
        if (targetZoom >= 0) {
            var bytes = this.client.fetchTile(
                source.url.replace("{x}", Integer.toString(tile.x))
                    .replace("{y}", Integer.toString(tile.y))
                    .replace("{z}", Integer.toString(tile.zoom)),
                2097152, true, new CollectionFactory((byte) 0), new ChunkListener(this, waiter, (byte) 0));
            // Checked right after the download so a cancelled load skips decoding.
            if (this.cancelled) return EMPTY;
            
            var options = readBounds(bytes);
            // The downloaded bytes are returned unchanged only when the tile is already at
            // targetZoom and exactly 256 x 256; otherwise they are re-rendered.
            if (tile.zoom != targetZoom || options.outWidth != 256 || options.outHeight != 256) {
                // Decodes enough pixels to cover 256 output pixels after scaling by tile.scale.
                // For scale 0.5 the required side is ceil(256 / 0.5) = 512.
                var src = decodeSampled(bytes, options, (int) Math.ceil((double) 256 / tile.scale));
                var dst = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                try {
                    var matrix = new Matrix();
                    // Maps the source region of relative size tile.scale onto 256 pixels. Example:
                    // a 512-wide source with scale 0.5 gives sx = 256 / (512 * 0.5) = 1, and
                    // offsetX 0.5 translates by -256 so the right half fills the tile.
                    var sx = (float) ((double) 256 / ((double) src.getWidth() * tile.scale));
                    var sy = (float) ((double) 256 / ((double) src.getHeight() * tile.scale));
                    matrix.setScale(sx, sy);
                    matrix.postTranslate((float) (-tile.offsetX * (double) src.getWidth() * sx),
                        (float) (-tile.offsetY * (double) src.getHeight() * sy));
                    new Canvas(dst).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                    var output = new ByteArrayOutputStream();
                    dst.compress(Bitmap.CompressFormat.PNG, 100, output);
                    // A cancel during drawing or compressing still discards the result, and the
                    // finally block recycles both bitmaps on every exit.
                    return this.cancelled ? EMPTY : new Tile(256, 256, output.toByteArray());
                } finally {
                    src.recycle();
                    dst.recycle();
                }
            }
            
            return new Tile(256, 256, bytes);
        } else {
            // The four children at zoom + 1 are drawn into 128-pixel quadrants of one 256-pixel
            // bitmap, which finally recycles however the method exits.
            final var result = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            try {
                var canvas = new Canvas(result);
                final var paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                
                var child = 128;
                for (var cy = 0; cy < 2; cy++) {
                    for (var cx = 0; cx < 2; cx++) {
                        // Polled before each child fetch, so a cancel skips the remaining
                        // downloads.
                        if (this.cancelled) return EMPTY;
                        
                        childCoords: {
                            // cx and cy stay within 0..1 in these loops, so only a tile.zoom of 22
                            // or more reaches the throw below.
                            if (cx < 0 || cx > 1 || cy < 0 || cy > 1 || tile.zoom >= 22)
                                break childCoords;
                            
                            // Child coordinates double the parent's and add the quadrant offset;
                            // tile (3, 5) at zoom 10 yields (6, 10), (7, 10), (6, 11) and (7, 11)
                            // at zoom 11.
                            var childTile = new TileSpec(tile.x * 2 + cx, tile.y * 2 + cy, tile.zoom + 1, tile.zoom + 1);
                            var bytes = this.client.fetchTile(source.url.replace("{x}", Integer.toString(childTile.x))
                                .replace("{y}", Integer.toString(childTile.y))
                                .replace("{z}", Integer.toString(childTile.zoom)), 2097152, true, new CollectionFactory((byte) 0), new ChunkListener(this, waiter, (byte) 1));
                            // Each child is sampled down toward 128 pixels, then fitted into its
                            // quadrant by drawBitmap with filtering.
                            var childBitmap = decodeSampled(bytes, readBounds(bytes), child);
                            try {
                                var dest = new Rect(cx * child, cy * child, (cx + 1) * child, (cy + 1) * child);
                                canvas.drawBitmap(childBitmap, null, dest, paint);
                            } finally {
                                childBitmap.recycle();
                            }
                            
                            // Skips the throw once a child is drawn; only leaving the labeled
                            // block by break reaches it.
                            continue;
                        }
                        
                        throw new IllegalArgumentException("Invalid child tile");
                    }
                }
                
                var output = new ByteArrayOutputStream();
                result.compress(Bitmap.CompressFormat.PNG, 100, output);
                return this.cancelled ? EMPTY : new Tile(256, 256, output.toByteArray());
            } finally {
                result.recycle();
            }
        }
    }

    /**
     * Marks a waiter as loaded (1), failed (2) or abandoned (3) and runs the callback
     * when the waiter was still tracked.
     */
    
    public boolean release(TileWaiter waiter, int outcome) {
        RequestState state = this.state;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean counting;
        synchronized (state) {
            // Only a waiter that state.track accepts changes the state and triggers the callback;
            // otherwise release returns false.
            if (!state.track(waiter)) {
                counting = false;
            } else {
                RequestEntry entry = state.requests.get(waiter.key);
                entry.waiters.remove(waiter);
                state.lastChangeMillis = elapsedRealtime;
                // Outcome 1 marks the key loaded and moves it from retrying to completed. Outcome
                // 2 is ignored once the entry has loaded, so a late failure cannot undo a success.
                if (outcome == 1) {
                    entry.loaded = true;
                    state.anySucceeded = true;
                    state.retrying.remove(waiter.key);
                    state.completed.add(waiter.key);
                } else if (outcome == 2 && !entry.loaded) {
                    // Only the first failure while nothing is retrying sets the deadline. Example:
                    // backoffMillis 1000 and a failure at 5000 ms give nextRetryMillis 6000; later
                    // failures leave it unchanged while retrying is non-empty.
                    if (state.retrying.isEmpty()) {
                        state.nextRetryMillis = elapsedRealtime + state.backoffMillis;
                    }
                    state.retrying.add(waiter.key);
                    state.completed.remove(waiter.key);
                } else if (outcome == 3) {
                    entry.abandoned = true;
                }
                
                // The entry is dropped once its last waiter leaves, and anyAbandoned is raised
                // only if the entry was abandoned and never loaded.
                if (entry.waiters.isEmpty()) {
                    state.requests.remove(waiter.key);
                    if (entry.abandoned && !entry.loaded) {
                        state.anyAbandoned = true;
                    }
                }
                // With nothing left retrying, the backoff returns to 1000 ms and the deadline to
                // 0.
                if (state.retrying.isEmpty()) {
                    state.backoffMillis = 1000L;
                    state.nextRetryMillis = 0L;
                }
                counting = true;
            }
        }
        // Runs after the synchronized block ends, so the callback never executes with the state
        // lock held.
        if (counting) {
            this.callback.run();
        }
        return counting;
    }

    /**
     * Returns true when tiles have loaded, nothing is pending and nothing changed for 350 ms.
     */
    
    public boolean isIdle(long elapsedRealtime) {
        RequestState state = this.state;
        boolean idle;
        synchronized (state) {
            // Both timestamps must be at least 350 ms old. Example: with lastChangeMillis 10000,
            // the result is false at 10300 and, if the other conditions hold, true at 10350.
            idle = !state.cancelled && state.active && state.anySucceeded
                && state.requests.isEmpty() && state.retrying.isEmpty()
                && elapsedRealtime - state.lastChangeMillis >= 350L
                && elapsedRealtime - state.lastActivityMillis >= 350L;
        }
        return idle;
    }

    /**
     * Clears all pending requests and restarts the timers.
     */
    
    public void reset() {
        RequestState state = this.state;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        synchronized (state) {
            state.generation++;
            state.requests.clear();
            state.retrying.clear();
            state.completed.clear();
            state.anySucceeded = false;
            // anyAbandoned is set to true here while anySucceeded is cleared; setActive reads both
            // when judging whether the previous state was idle.
            state.anyAbandoned = true;
            state.lastActivityMillis = elapsedRealtime;
            state.lastChangeMillis = elapsedRealtime;
            state.backoffMillis = 1000L;
            state.nextRetryMillis = 0L;
        }
    }

    /**
     * Switches the active flag and drops the pending requests of the previous generation.
     */
    
    public void setActive(boolean active) {
        RequestState state = this.state;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        synchronized (state) {
            // Does nothing after a cancel or when the flag already has the requested value, so
            // repeated calls do not bump generation.
            if (state.cancelled || state.active == active) return;
            
            // Idleness is judged before anything changes. Only a non-idle previous state restarts
            // both timers, so switching while settled keeps the 350 ms windows of isIdle already
            // elapsed.
            boolean idle = state.anySucceeded && state.requests.isEmpty() && state.retrying.isEmpty() && !state.anyAbandoned;
            state.active = active;
            state.generation++;
            // Requests or retries still pending at the switch count as abandoned. Requests are
            // then cleared, but retrying and completed are kept.
            state.anyAbandoned = state.anyAbandoned || !state.requests.isEmpty() || !state.retrying.isEmpty();
            state.requests.clear();
            if (!idle) {
                state.lastActivityMillis = elapsedRealtime;
                state.lastChangeMillis = elapsedRealtime;
            }
        }
    }
}
