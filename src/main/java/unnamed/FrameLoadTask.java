/*
 * Runnable posted to the controller's main handler; kind 3 first runs on a worker. Kind 3 runs
 * twice. Off the main looper it decodes the batch and reposts itself. On the main thread it
 * installs the frames only while the controller lives and tileRequestId still equals version.
 * Kinds 1 and 2 re-check isCurrentTransition on every pass, so a newer switch abandons them.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Radar frame work chosen by kind. 1 and 2 finish a tile layer switch (1 fading the target in
 * without a snapshot, 2 once the snapshot covers the map): the target is shown, and once its tiles
 * have loaded (or after 2 s) it replaces the old layer. 3 decodes the whole texture frame batch on
 * the loader worker and hands it to the controller on the main thread.
 */
public final class FrameLoadTask implements ViewHandler {
    public final RadarMapController controller;
    public final long version;
    public final OverlayLayer target;
    public final OverlayLayer old;
    public final TextureCache cache;
    public final ArrayList batch;
    public final byte kind;
    /**
     * The value -1 means not started. It is set on the first main-thread pass and kept across the
     * 100 ms reposts, so the 2 s limit counts from that pass.
     */
    public long startedAt = -1L;
    /**
     * Carries the decoded batch from the worker pass to the main pass; it is null when decoding
     * failed.
     */
    public DelegatingListener frames;

    public FrameLoadTask(RadarMapController controller, long version, OverlayLayer target, OverlayLayer old, byte kind) {
        this.controller = controller;
        this.version = version;
        this.target = target;
        this.old = old;
        this.cache = null;
        this.batch = null;
        this.kind = kind;
    }

    public FrameLoadTask(RadarMapController controller, TextureCache cache, ArrayList batch, long generation) {
        this.controller = controller;
        this.version = generation;
        this.target = null;
        this.old = null;
        this.cache = cache;
        this.batch = batch;
        this.kind = 3;
    }

    @Override
    public final void run() {
        RadarMapController c = controller;
        if (kind == 3) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    frames = cache.loadTextures(batch, new ThresholdCondition(c, version, (byte) 2));
                } catch (CancelledException e) {
                    return;
                } catch (Exception | OutOfMemoryError e) {
                    // Other failures, out-of-memory included, still post back so the main pass
                    // clears loadingFrame. Because frames stays null, the old projection stays and
                    // loadAttempts is not reset.
                    frames = null;
                }
                c.mainHandler.post(this);
                return;
            }
            // A destroyed controller or a newer request (tileRequestId moved on) discards this
            // result.
            if (c.destroyed || version != c.tileRequestId) {
                return;
            }
            c.loadingFrame = false;
            c.loadFuture = null;
            if (frames != null) {
                c.projection = frames;
                c.loadAttempts = 0;
                c.prefetchNextFrame();
            }
            // Posted whether or not decoding succeeded, so the presenter redraws its current frame
            // either way.
            c.presenter.postFrame(c.presenter.updateCount, c.presenter.getCurrentFrame());
            return;
        }
        if (!c.isCurrentTransition(version, target, old)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (startedAt < 0L) {
            startedAt = now;
        }
        // While its tiles load, the target is active and drawn above the old layer (z 2) at the
        // controller's weatherAlpha.
        target.tiles.setActive(true);
        target.overlay.setZIndex(2f);
        target.overlay.setTransparency(1f - c.weatherAlpha);
        target.overlay.setVisible(true);
        // Example: if tiles are still loading 600 ms after the first pass, the task reposts in 100
        // ms; at 2000 ms it switches whether or not they are idle.
        if (!target.tiles.isIdle(now) && now - startedAt < 2000L) {
            c.pendingRunnable = this;
            c.mainHandler.postDelayed(this, 100L);
            return;
        }
        // The old overlay is hidden and the target drops back to z 1 before switchLayer is called.
        old.overlay.setVisible(false);
        target.overlay.setZIndex(1f);
        c.switchLayer(target, old);
    }
}
