/*
 * Runnable that drives a radar view's periodic work and picks its job from the type byte given at
 * construction. Type 0 is the playback tick. While the view is live, has frames and plays a layer
 * with at least two frames, it advances the frame index once the current frame is fully shown,
 * pauses at the last frame outside RADAR mode, and reposts itself every 350 ms. Any other type is
 * the maintenance tick, which runs every 500 ms while the view is attached. It updates wind,
 * prefetches or retries texture frames, retries failed tile requests with a doubling backoff, and
 * starts a frame load when data is missing or pending. Both loops repost this same instance
 * through the view's handler, so they end only when a guard fails and the task returns without
 * posting.
 */
package unnamed;

import android.os.SystemClock;

import java.util.EnumMap;

public final class MapUpdateTask implements Runnable {
    public final RadarView controller;
    /**
     * Selects the job: 0 runs the playback tick, and any other value runs the maintenance tick.
     */
    public final byte type;

    public MapUpdateTask(RadarView radarView, byte b) {
        this.type = b;
        this.controller = radarView;
    }

    @Override
    public final void run() {
        // Reused flag. In the playback tick it means the shown frame is settled enough to advance.
        // In the maintenance tick it means a reload is wanted.
        boolean z;
        switch(this.type) {
            case 0:
                RadarView radarView = this.controller;
                // If the view is destroyed, has no frames, is paused, or its layer has fewer than
                // two frames, the task returns without reposting, which ends the playback loop.
                if (!radarView.destroyed && radarView.hasFrames()) {
                    RadarView radarView2 = this.controller;
                    if (radarView2.playbackControl.playing && radarView2.layerState.current().frames.size() >= 2) {
                        RadarView radarView3 = this.controller;
                        PlaybackControl playback = radarView3.playbackControl;
                        RadarMapController radarMap = radarView3.radarLayer;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        PlayerMode playerState = radarMap.mode;
                        z = false;
                        // A non-null mode selects the texture-frame check, and a null mode selects
                        // the tile-overlay check.
                        if (playerState != null) {
                            // Texture frames: the frame asked for is the one shown, with no frame or
                            // batch still loading and no blended seek under way.
                            if (!radarMap.destroyed && !radarMap.suspended && !radarMap.pendingFrame && !radarMap.loadingFrame && radarMap.lastFrame != null && radarMap.seekTime == 0L) {
                                int i = radarMap.lastFrameIndex;
                                int nextFrameToLoad = radarMap.frameIndex;
                                if (i == nextFrameToLoad) {
                                    PlayerMode playerState2 = radarMap.lastMode;
                                    PlayerMode playerMode = radarMap.mode;
                                    if (playerState2 == playerMode) {
                                        // The bounds check guards the get below, so an index of -1
                                        // or one past a shrunken list leaves z false.
                                        boolean currentTileDisplayed = nextFrameToLoad >= 0 && nextFrameToLoad < radarMap.frameList.size();
                                        // Comparing ids as well as indexes catches a frame list
                                        // that was replaced while the index stayed the same.
                                        if (currentTileDisplayed && radarMap.lastFrame.id == radarMap.frameList.get(radarMap.frameIndex).id) {
                                            WeatherTextureView weatherTileView = radarMap.weatherTexture;
                                            // A missing or released texture view leaves z false,
                                            // so playback holds the current frame.
                                            if (weatherTileView != null) {
                                            if (weatherTileView.released) {
                                                    z = false;
                                                } else {
                                                    z = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!radarMap.destroyed && !radarMap.suspended && radarMap.transitioningLayer == null) {
                            // Tile layers: the target layer is the one shown and its tiles have
                            // loaded (or nothing is visible at zero opacity).
                            OverlayLayer activeOverlay = radarMap.targetLayer;
                            if (activeOverlay != null && activeOverlay == radarMap.activeLayer) {
                                // At zero or negative opacity nothing is visible, so unfinished
                                // tiles do not block advancing.
                                if (radarMap.weatherAlpha <= 0.0F || activeOverlay.tiles.isIdle(elapsedRealtime)) {
                                    z = true;
                                }
                            }
                        }
                        // Even a settled frame waits while the map controller still reports
                        // pending work.
                        if (z) {
                            z = !this.controller.radarLayer.hasPendingWork();
                        }
                        // When the frame is not ready, the index stays put and the tick only
                        // reposts, so playback stalls rather than skipping frames.
                        if (playback.playing && z) {
                            // Outside RADAR mode playback stops at the last frame instead of
                            // looping. With 6 frames, index 5 pauses the view and returns without
                            // reposting.
                            if ((PlayerMode) this.controller.layerState.value != PlayerMode.RADAR) {
                                LayerInfo radarFrames = this.controller.layerState.current();
                                if (radarFrames.index == this.controller.layerState.current().frames.size() - 1) {
                                    this.controller.pause();
                                    return;
                                }
                            }
                            // Step to the next frame, wrapping around at the end
                            LayerState layerState = this.controller.layerState;
                            if (!layerState.current().frames.isEmpty()) {
                                // The isEmpty check keeps the modulo from dividing by zero. In
                                // RADAR mode with 6 frames, index 5 becomes (5 + 1) % 6 = 0.
                                layerState.setIndex((layerState.current().index + 1) % layerState.current().frames.size());
                            }
                            this.controller.applyFrameIndex();
                            this.controller.updateLoadingState();
                        }
                        // Reposting this instance keeps the 350 ms playback loop going, whether or
                        // not the frame advanced.
                        this.controller.handler.postDelayed(this, 350);
                        return;
                    }
                }
                return;

            default:
                RadarView radarView4 = this.controller;
                // Once the view is destroyed or detached, the maintenance loop stops reposting.
                if (!radarView4.destroyed && radarView4.attached) {
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    this.controller.updateWindParticles();
                    this.controller.radarLayer.updateWindOverlay(elapsedRealtime2);
                    if (this.controller.hasFrames()) {
                        RadarMapController radarMap2 = this.controller.radarLayer;
                        if (radarMap2.mode != null) {
                            // Texture path: the next frame is prefetched on every tick, before the
                            // retry checks.
                            radarMap2.prefetchNextFrame();
                            // A failed frame is shown again once its backoff has passed.
                            if (radarMap2.frameLoadFailed && !radarMap2.pendingFrame && elapsedRealtime2 >= radarMap2.retryAt) {
                                radarMap2.showCurrentFrame();
                            }
                            // A failed frame batch is decoded again, at most 4 attempts.
                            if (radarMap2.projection == null && !radarMap2.loadingFrame && radarMap2.loadAttempts > 0 && radarMap2.loadAttempts < 4) {
                                radarMap2.prefetchFrames();
                            }
                        } else {
                            // Tile path: this uses the target layer's loader, or null when the map
                            // is destroyed or has no target layer.
                            TileLoader animationBuffer = null;
                            if (!radarMap2.destroyed) {
                                OverlayLayer activeOverlay2 = radarMap2.targetLayer;
                                if (activeOverlay2 != null) {
                                    animationBuffer = activeOverlay2.tiles;
                                }
                            }
                            if (animationBuffer != null) {
                                RequestState tileFetcher = animationBuffer.state;
                                boolean retryDue = false;
                                // The check and the backoff update happen together under the
                                // request state's lock, and the layer changes run only after the
                                // lock is released.
                                synchronized (tileFetcher) {
                                    if (!tileFetcher.cancelled && tileFetcher.active && !tileFetcher.retrying.isEmpty()) {
                                        // A retry is due only when nothing is in flight, some
                                        // requests wait to retry, and the scheduled time has come.
                                        if (tileFetcher.requests.isEmpty() && elapsedRealtime2 >= tileFetcher.nextRetryMillis) {
                                            // Double the retry delay, capped at 30 seconds
                                            tileFetcher.backoffMillis = Math.min(30000, tileFetcher.backoffMillis * 2);
                                            // Worked values: a backoff of 4000 becomes 8000 and
                                            // the next retry falls 8000 ms from now, while a
                                            // backoff of 20000 is capped at 30000.
                                            tileFetcher.nextRetryMillis = tileFetcher.backoffMillis + elapsedRealtime2;
                                            retryDue = true;
                                        }
                                    }
                                }
                                if (retryDue) {
                                    OverlayLayer activeOverlay3 = radarMap2.targetLayer;
                                    // The target is marked as not displayed before either retry
                                    // path runs.
                                    activeOverlay3.displayed = false;
                                    if (activeOverlay3 == radarMap2.activeLayer) {
                                        // When the failing target is already the active layer, it
                                        // is promoted again instead of having its cache cleared.
                                        radarMap2.promoteTargetLayer();
                                    } else {
                                        // The map asks the overlay's tile provider for its tiles again.
                                        activeOverlay3.overlay.clearTileCache();
                                    }
                                }
                            }
                            // Transitions advance on every tile-path tick, whether or not a retry
                            // happened.
                            radarMap2.updateTransitions();
                        }
                    }
                    LayerInfo currentFrames = this.controller.layerState.current();
                    // z now means a reload is wanted: no frames, changed data, a pending layer,
                    // outstanding map work, status 5, or an empty frame list.
                    if (!this.controller.hasFrames() || this.controller.dataChanged || currentFrames.pending || this.controller.radarLayer.hasPendingWork() || currentFrames.status == 5 || currentFrames.frames.isEmpty()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    RadarView radarView5 = this.controller;
                    // Loading is skipped while playback has a current frame on screen, and
                    // whenever the layer's status is 2.
                    if ((!radarView5.playbackControl.playing || radarView5.radarLayer.currentFrame() == null) && currentFrames.status != 2) {
                        FrameLoader satelliteFetcher = radarView5.frameLoader;
                        PlayerMode mode = (PlayerMode) radarView5.layerState.value;
                        // The loader state is looked up per mode, keyed by the view's current
                        // mode.
                        LoaderState loadState = (LoaderState) ((EnumMap) satelliteFetcher.loaders).get(mode);
                        // A load starts only if the loader is enabled, has no open session and its
                        // next allowed time has passed. In RADAR mode it loads on that schedule
                        // even when z is false.
                        if (!satelliteFetcher.disabled && loadState.session == null && ((z || mode == PlayerMode.RADAR) && elapsedRealtime2 >= loadState.nextAt)) {
                            this.controller.loadFrames(true);
                        }
                    }
                    this.controller.updateLoadingState();
                    // Unlike the playback tick, this loop reposts every 500 ms while the view
                    // stays attached, whether or not a load started.
                    this.controller.handler.postDelayed(this, 500);
                    return;
                }
                return;
        }
    }
}
