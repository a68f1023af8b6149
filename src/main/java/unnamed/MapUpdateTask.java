package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.EnumMap;

public final class MapUpdateTask implements Runnable {
    public final RadarView controller;
    public final byte type;

    public MapUpdateTask(RadarView radarView, byte b) {
        this.type = b;
        this.controller = radarView;
    }

    @Override
    public final void run() {
        boolean z;
        switch(this.type) {
            case 0:
                RadarView radarView = this.controller;
                if (!radarView.destroyed && radarView.hasFrames()) {
                    RadarView radarView2 = this.controller;
                    if (radarView2.playbackControl.enabled && radarView2.layerState.getCurrentSegment().segments.size() >= 2) {
                        RadarView radarView3 = this.controller;
                        ByteConstantHolderSeven playback = radarView3.playbackControl;
                        RadarMapController radarMap = radarView3.radarLayer;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        PlayerMode playerState = radarMap.mode;
                        z = false;
                        if (playerState != null) {
                            if (!radarMap.stopped && !radarMap.hidden && !radarMap.fetching && !radarMap.hasMoreToFetch && radarMap.activeFrame != null && radarMap.requestedTime == radarMap.displayedTime) {
                                int i = radarMap.displayedIndex;
                                int nextFrameToLoad = radarMap.nextFrameIndex;
                                if (i == nextFrameToLoad) {
                                    PlayerMode playerState2 = radarMap.renderedMode;
                                    PlayerMode playerMode = radarMap.mode;
                                    if (playerState2 == playerMode) {
                                        boolean currentTileDisplayed = nextFrameToLoad >= 0 && nextFrameToLoad < radarMap.frameTimestamps.size();
                                        if (currentTileDisplayed && radarMap.pendingTimestamp == radarMap.frameTimestamps.get(radarMap.nextFrameIndex)) {
                                            WeatherTextureView weatherTileView = radarMap.tileView;
                                            if (weatherTileView != null) {
                                            long activeFuture = radarMap.displayedTime;
                                            if (weatherTileView.released || weatherTileView.pendingTimestamp != activeFuture) {
                                                    z = false;
                                                } else {
                                                    z = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!radarMap.stopped && !radarMap.hidden && radarMap.pendingOverlay == null) {
                            OverlayLayer activeOverlay = radarMap.activeOverlay;
                            if (activeOverlay != null && activeOverlay == radarMap.baseOverlay) {
                                if (radarMap.fadeProgress <= 0.0F || activeOverlay.loader.isReady(elapsedRealtime)) {
                                    z = true;
                                }
                            }
                        }
                        if (z) {
                            z = !this.controller.radarLayer.isBusy();
                        }
                        if (playback.enabled && z) {
                            if ((PlayerMode) this.controller.layerState.mode != PlayerMode.RADAR) {
                                SegmentInfo radarFrames = this.controller.layerState.getCurrentSegment();
                                if (radarFrames.index == this.controller.layerState.getCurrentSegment().segments.size() - 1) {
                                    this.controller.pause();
                                    return;
                                }
                            }
                            // Step to the next frame, wrapping around at the end
                            LayerState layerState = this.controller.layerState;
                            if (!layerState.getCurrentSegment().segments.isEmpty()) {
                                layerState.setFrameIndex((layerState.getCurrentSegment().index + 1) % layerState.getCurrentSegment().segments.size());
                            }
                            this.controller.applyFrameIndex();
                            this.controller.updateLoadingState();
                        }
                        this.controller.handler.postDelayed(this, 350);
                        return;
                    }
                }
                return;

            default:
                RadarView radarView4 = this.controller;
                if (!radarView4.destroyed && radarView4.attached) {
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    this.controller.updateWindParticles();
                    this.controller.radarLayer.advanceTo(elapsedRealtime2);
                    if (this.controller.hasFrames()) {
                        RadarMapController radarMap2 = this.controller.radarLayer;
                        if (radarMap2.mode != null) {
                            radarMap2.tick();
                            if (radarMap2.activeFrame == null && !radarMap2.retryScheduled && elapsedRealtime2 >= radarMap2.retryAt) {
                                radarMap2.retryLoad();
                            }
                            if (radarMap2.hasMoreToFetch && !radarMap2.fetching && radarMap2.fetchAttempts < 4 && elapsedRealtime2 >= radarMap2.nextFetchAt) {
                                radarMap2.loadNext();
                            }
                        } else {
                            TileLoader animationBuffer = null;
                            if (!radarMap2.stopped) {
                                OverlayLayer activeOverlay2 = radarMap2.activeOverlay;
                                if (activeOverlay2 != null) {
                                    animationBuffer = activeOverlay2.loader;
                                }
                            }
                            if (animationBuffer != null) {
                                RequestState tileFetcher = animationBuffer.state;
                                boolean retryDue = false;
                                synchronized (tileFetcher) {
                                    if (!tileFetcher.cancelled && tileFetcher.active && !tileFetcher.queue.isEmpty()) {
                                        if (tileFetcher.inFlight.isEmpty() && elapsedRealtime2 >= tileFetcher.retryAt) {
                                            // Double the retry delay, capped at 30 seconds
                                            tileFetcher.backoff = Math.min(30000, tileFetcher.backoff * 2);
                                            tileFetcher.retryAt = tileFetcher.backoff + elapsedRealtime2;
                                            retryDue = true;
                                        }
                                    }
                                }
                                if (retryDue) {
                                    OverlayLayer activeOverlay3 = radarMap2.activeOverlay;
                                    activeOverlay3.ready = false;
                                    if (activeOverlay3 == radarMap2.baseOverlay) {
                                        radarMap2.reload();
                                    } else {
                                        TileOverlayHandle tileOverlay = activeOverlay3.tileOverlay;
                                        try {
                                            TileOverlayProxy overlayImpl = (TileOverlayProxy) tileOverlay.remote;
                                            Parcel parcel = overlayImpl.obtainRequest();
                                            overlayImpl.transact(parcel, 2);
                                        } catch (RemoteException runtimeRemoteException) {
                                            NumberLogger.report(runtimeRemoteException);
                                            return;
                                        }
                                    }
                                }
                            }
                            radarMap2.finishTick();
                        }
                    }
                    SegmentInfo currentFrames = this.controller.layerState.getCurrentSegment();
                    if (!this.controller.hasFrames() || this.controller.dataChanged || currentFrames.pending || this.controller.radarLayer.isPendingFrame() || currentFrames.status == 5 || currentFrames.segments.isEmpty()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    RadarView radarView5 = this.controller;
                    if ((!radarView5.playbackControl.enabled || radarView5.radarLayer.activeFrame == null) && currentFrames.status != 2) {
                        FrameLoader satelliteFetcher = radarView5.frameLoader;
                        PlayerMode mode = (PlayerMode) radarView5.layerState.mode;
                        LoadState loadState = (LoadState) ((EnumMap) satelliteFetcher.states).get(mode);
                        if (!satelliteFetcher.frozen && loadState.task == null && ((z || mode == PlayerMode.RADAR) && elapsedRealtime2 >= loadState.nextAt)) {
                            this.controller.loadFrames(true);
                        }
                    }
                    this.controller.updateLoadingState();
                    this.controller.handler.postDelayed(this, 500);
                    return;
                }
                return;
        }
    }
}
