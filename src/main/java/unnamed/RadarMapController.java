/*
 * Shows weather over a Google map in one of two ways. When `mode` is null (radar), it keeps one
 * tile overlay per frame and switches between them, using a map snapshot to cross-fade. Otherwise
 * it renders frames on two single-thread executors into a texture view laid over the map. It also
 * hosts a snowfall particle view and a location marker above the map view, and keeps all hosted
 * views aligned with it. `attach` creates the map fragment, `onMapReady` resets state, builds
 * layers and selects a frame, and `destroy` tears everything down. Generation counters
 * (`loadGeneration`, `tileRequestId`, `frameRequestId`, `layerVersion`, `requestId`) are bumped so
 * that results of cancelled async work can be recognised as stale.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.RootActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Radar mode and texture playback are told apart only by `mode`: `loadLayers` sets it just for
 * non-radar modes, and `setActiveFrame`, `hasPendingWork` and the frame loaders branch on it.
 */
public final class RadarMapController implements OnMapReadyCallback {

    public LocationMarkerView locationMarker;                       // current-location marker overlay
    public LocationManager locationManager;                         // optional current-location provider
    public LatLng lastLatLng;                                       // latest current-location position
    public WindLoader windLoader;                                    // lazy wind live-data loader
    /**
     * Along with the other transition fields below, cleared only by `resetState` when the last
     * shown state is not kept.
     */
    public GoogleMap overlayMap;
    public GoogleMap secondaryOverlayMap;
    public FrameTransition transition;                              // from/to frame transition
    public FrameTransition secondaryTransition;
    public boolean windEnabled;                                     // user wind/snow toggle
    public boolean windLoading;
    public boolean windDisabled;                                    // wind live data unavailable
    public long windStartTime;                                      // earliest time wind data may be requested
    public PlayerMode mode;                                         // current animation mode
    public PlayerMode lastMode;                                     // mode of the last shown frame
    public NativeZoomRange lastFrame;                               // last shown frame
    public int lastFrameCount;
    /**
     * Bumped by `showCurrentFrame` for each load and by `resetState`; `retryLoad` ignores any
     * generation that is not the current one.
     */
    public volatile long loadGeneration;                            // generation of the in-flight frame load
    public long seekTime;                                           // target time for sub-frame seek
    public boolean pendingFrame;                                    // a frame result is awaited
    public boolean destroyed;
    public boolean frameLoadFailed;                                 // the last frame load failed
    public boolean suspended;                                       // paused for lifecycle
    public boolean interpolate;                                     // interpolate this frame from previous
    public int retryCount;                                          // current retry attempt count
    public long requestId;                                          // generation of the current map refresh request
    public long retryAt;                                            // SystemClock time of next frame retry
    public boolean initialized;
    public Future frameFuture;                                      // future of the in-flight frame load
    public int overlayCount;
    public AtomicReference recycledBitmap;                          // bitmap handed to the upload in flight
    public DelegatingListener projection;                           // decoded texture frame batch
    public volatile long tileRequestId;                             // generation of the frame-batch load
    public boolean loadingFrame;                                    // a frame batch is decoding
    public int loadAttempts;                                        // batch-load attempts (backoff)
    public long lastFrameTime;
    public OverlayLayer activeLayer;                                // fully shown
    public Future loadFuture;                                       // future of the in-flight frame-batch load
    public OverlayLayer targetLayer;                                // transitioning to
    public OverlayLayer transitioningLayer;                         // tiles loading for
    public Bitmap cachedBitmap;                                     // prefetched bitmap for the next frame
    public OverlayLayer pendingLayer;                               // added to map but not in 'layers'
    public long layerVersion;                                       // incremented on each new transition
    public volatile long frameRequestId;                            // guards the prefetch render task
    public long layerRetryAt;                                       // SystemClock time of next layer transition attempt
    public Future prefetchFuture;                                   // future of the in-flight prefetch render
    public Runnable pendingRunnable;                                // pending layer transition runnable
    public WeatherTextureView weatherTexture;
    public TextureCache textureCache;
    public SnowfallView snowfall;                                   // snow/wind particle overlay
    public boolean active = true;                                   // map overlays drawing enabled
    public MapFragment mapFragment = null;
    public GoogleMap map = null;
    public Context context = null;
    public RadarView presenter = null;
    /**
     * Indexed by frame number in radar mode; `promoteTargetLayer` may replace an entry in place,
     * which leaves the replaced layer outside this list.
     */
    public final ArrayList<OverlayLayer> layers = new ArrayList<>();   // overlays added to the map
    /**
     * -1 means no wait is running; `finishLayerSwitch` starts it, and `switchLayer` or a target
     * change resets it.
     */
    public long layerWaitStart = -1L;                               // when waiting for a non-active layer began
    public final ImageLoadRequest imageRequest = new ImageLoadRequest();
    /**
     * Both handlers post to the main looper; transition runnables use this one.
     */
    public final Handler mainHandler;
    public final FrameAdvanceTask frameRunnable;
    public final Handler uiHandler;
    public final LocationListenerAdapter locationListener;
    /**
     * Starts as an empty list and is what a newly created snowfall view receives through
     * `setFields`.
     */
    public List frames;
    public final ArrayList<NativeZoomRange> frameList;              // active playback frames
    public int frameIndex;                                          // active frame in 'frameList'
    public int lastFrameIndex;                                      // index of the last shown frame
    public long lastSampleTime;
    public float lastProgress;
    /**
     * One worker with a one-slot queue and DiscardOldestPolicy, so a new submission replaces a
     * task still waiting in the queue instead of piling up.
     */
    public final ThreadPoolExecutor loaderExecutor;
    public int cachedFrameIndex;                                    // frame index the prefetched bitmap is for, or -1
    public final ThreadPoolExecutor renderExecutor;
    /**
     * Range 0 to 1; overlays get a transparency of 1 minus this value.
     */
    public float weatherAlpha;                                      // weather overlay opacity
    public boolean layersLoaded;                                    // map overlays exist
    public boolean cameraMoving;                                    // the map camera is moving
    public boolean movingByCode;                                    // the current camera move was started by code
    public int offset;                                              // map bottom padding for the playback controls
    public final LayoutChangeDispatcher layoutListener;

    public RadarMapController() {
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
        frameRunnable = new FrameAdvanceTask(this, (byte) 0);
        uiHandler = new Handler(Looper.getMainLooper());
        locationListener = new LocationListenerAdapter(this);
        // Frames begin empty until the presenter supplies a list.
        List emptyFields = frames = Collections.EMPTY_LIST;
        new BandwidthTable(emptyFields);
        frameList = new ArrayList<>();
        frameIndex = -1;
        lastFrameIndex = -1;
        // Long.MIN_VALUE and -1 act as "nothing sampled yet" markers.
        lastSampleTime = Long.MIN_VALUE;
        lastProgress = -1.0F;
        loaderExecutor = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1),
                new NamedThreadFactory((byte) 0),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        cachedFrameIndex = -1;
        // Same one-slot, discard-oldest setup as the loader, used for single-frame renders, blends
        // and prefetches.
        renderExecutor = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1),
                new NamedThreadFactory((byte) 1),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        weatherAlpha = 1.0F;
        layersLoaded = false;
        layoutListener = new LayoutChangeDispatcher(this, (byte) 0);
    }

    /**
     * Safe to call twice or with null: the `released` flag makes later calls no-ops. The tile
     * loader is cancelled before its overlay is removed from the map.
     */
    public static void releaseLayer(OverlayLayer layer) {
        if (layer == null || layer.released) return;
        layer.released = true;
        layer.tiles.cancel();
        TileOverlay overlay = layer.overlay;
        overlay.remove();
    }

    /**
     * `getAndSet(null)` takes the bitmap out atomically. If another holder of the same reference
     * also takes it that way, only one of them receives it and recycles it. The field is dropped,
     * so the next load creates a fresh reference.
     */
    public final void releaseCachedBitmap() {
        AtomicReference reference = recycledBitmap;
        if (reference != null) {
            final Bitmap b = (Bitmap) reference.getAndSet(null);
            recycledBitmap = null;
            if (b != null) b.recycle();
        }
    }

    /** Seek to an absolute epoch time; renders the bracketing animation frames blended at the fractional position. */
    public final void seekToTime(long absoluteTime) {
        // The loop finds the last frame whose id is at or before the time, assuming ids ascend.
        // With ids 100, 200, 300: time 250 gives fi=1, and since 250 differs from 200 and a next
        // frame exists, it takes the blend path between 200 and 300. Time 200 or 350 gives fi=1 or
        // 2 and a plain frame seek. Time 50 keeps fi at 0 and takes the blend path, where
        // `showCurrentFrame` returns without loading because the time is not after the first
        // frame.
        if (destroyed || mode == null || this.frameList.size() < 2) return;

        int fi = 0;
        for (int i = 0; i + 1 < this.frameList.size() && this.frameList.get(i + 1).id <= absoluteTime; i++) {
            fi = i + 1;
        }

        if (fi + 1 < this.frameList.size() && absoluteTime != this.frameList.get(fi).id) {
            this.seekTime = absoluteTime;
            this.frameIndex = fi;
            this.retryCount = 0;
            showCurrentFrame();
        } else if (mode != null && fi >= 0 && fi < this.frameList.size()) {
            this.seekTime = 0;
            // Clearing `frameIndex` stops `seekToFrame` from returning early when the target
            // equals the frame already selected.
            this.frameIndex = -1;
            seekToFrame(fi);
        }
    }

    public final void updateMarkerLayout() {
        if (map == null) return;
        // 60 dp stands in for the controls height when the player layer is absent.
        int dpToPx = WidgetUpdater.dpToPx(60.0f);
        View playbackControls = presenter.playerLayer;
        int controlsHeight = playbackControls != null ? playbackControls.getMeasuredHeight() : dpToPx;
        DispatchRunnable7 markerLayoutTask = new DispatchRunnable7(this, controlsHeight, (byte) 0);
        // The layout task runs at once on the main thread and is posted there from any other
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            markerLayoutTask.run();
            return;
        }
        new Handler(Looper.getMainLooper()).post(markerLayoutTask);
    }

    public final void applyMapType() {
        if (destroyed || map == null || context == null) {
            return;
        }
        // The preference holds 0 to 3, and anything else counts as 0. Under the GoogleMap
        // constants this maps 0 to normal (1), 1 to terrain (3), 2 to satellite (2) and 3 to
        // hybrid (4).
        long nativeStyle = RadarView.getPrefLong(context, "kml", 0L);
        if (nativeStyle < 0 || nativeStyle > 3) {
            nativeStyle = 0;
        }
        int nativeMapType = (int) nativeStyle;
        int mapType = 1;
        switch (nativeMapType) {
            case 1:
                mapType = 3;
                break;
            case 2:
                mapType = 2;
                break;
            case 3:
                mapType = 4;
                break;
            default:
                mapType = 1;
                break;
        }
        int currentMapType = map.getMapType();
        if (currentMapType == mapType) {
            return;
        }
        // A type change aborts any running transition and clears `displayed`, so the next layer
        // switch starts from a fresh snapshot; the refresh then waits for the map's loaded
        // callback.
        cancelPendingFrames();
        clearHighlights();
        map.setMapType(mapType);
        requestMapRefresh();
    }

    /** Set which animation frame is active; switches its layer as needed. */
    public final void setActiveFrame(int frame) {
        if (destroyed) return;
        // In texture mode the frame number is a `frameList` index and is handled by `seekToFrame`.
        if (mode != null) {
            seekToFrame(frame);
            return;
        }
        // An out-of-range frame yields a null target, which leaves only the active layer showing.
        OverlayLayer newTarget = (frame >= 0 && frame < layers.size()) ? layers.get(frame) : null;
        if (targetLayer != newTarget) {
            // A new target aborts the current transition and resets the retry and wait timers. The
            // old target is hidden if it is still a listed frame; if it was replaced by
            // `promoteTargetLayer` it is released.
            cancelPendingFrames();
            layerRetryAt = 0L;
            layerWaitStart = -1L;
            OverlayLayer oldTarget = targetLayer;
            targetLayer = newTarget;
            if (oldTarget != null && oldTarget != activeLayer && !oldTarget.released) {
                oldTarget.tiles.setActive(false);
                if (layers.contains(oldTarget)) {
                    oldTarget.overlay.setVisible(false);
                } else {
                    releaseLayer(oldTarget);
                }
            }
        }
        // While a layer is transitioning, the transition owns layer visibility, so nothing below
        // runs.
        if (transitioningLayer != null) return; // transition already in progress

        // Set visibility on all layers
        for (OverlayLayer l : layers) {
            boolean visible = l == activeLayer || l == targetLayer;
            l.tiles.setActive(visible);
            if (!visible) {
                l.overlay.setVisible(false);
            }
        }

        // Show active layer
        if (activeLayer != null) {
            activeLayer.tiles.setActive(true);
            activeLayer.overlay.setZIndex(1f);
            activeLayer.overlay.setTransparency(1f - weatherAlpha);
            activeLayer.overlay.setVisible(true);
        }

        if (targetLayer == null) return;

        // Preload target layer
        targetLayer.tiles.setActive(true);
        targetLayer.overlay.setZIndex(targetLayer == activeLayer ? 1f : 2f);
        // A target that differs from the active layer sits above it at z 2 and at most 0.01
        // opacity, so it is nearly invisible while it preloads. For example, weatherAlpha 0.8
        // gives a transparency of 0.99.
        targetLayer.overlay.setTransparency(1f - ((activeLayer == null || targetLayer == activeLayer) ? weatherAlpha : Math.min(weatherAlpha, 0.01f)));
        targetLayer.overlay.setVisible(true);

        // Tiles of the target changed since they were shown: reload them
        RequestState state = targetLayer.tiles.state;
        boolean tilesChanged;
        synchronized (state) {
            // The flag is tested and cleared under the request state's lock, so a later call
            // cannot act on the same abandonment twice.
            tilesChanged = !state.cancelled && state.active && state.anyAbandoned;
            if (tilesChanged) {
                state.anyAbandoned = false;
            }
        }
        if (tilesChanged) {
            OverlayLayer target = targetLayer;
            // Clearing `displayed` makes `updateTransitions` go through the snapshot path again
            // for this layer.
            target.displayed = false;
            if (target == activeLayer) {
                // When the active layer itself is stale, a fresh overlay for the same frame
                // replaces it.
                promoteTargetLayer();
            } else {
                TileOverlay overlay = target.overlay;
                // The map asks the overlay's tile provider for its tiles again.
                overlay.clearTileCache();
            }
        }
        updateTransitions();
    }

    public final void seekToFrame(int fi) {
        if (fi < 0 || fi >= frameList.size()) return;
        // Overlays are realigned even when the frame has not changed.
        layoutOverlays();
        if (frameIndex == fi) return;
        // A `seekTime` left set by `seekToTime` means the user jumped, so blending from the
        // previous frame is switched off for this step.
        boolean absoluteSeek = seekTime > 0;
        seekTime = 0;
        interpolate = presenter.animate && !absoluteSeek;
        frameIndex = fi;
        retryCount = 0;
        frameLoadFailed = false;
        showCurrentFrame();
        // The full batch is decoded only before its first attempt; after that, `loadAttempts`
        // stays above zero until `resetState`.
        if (loadAttempts == 0) prefetchFrames();
    }

    public final void promoteTargetLayer() {
        OverlayLayer active = activeLayer;
        // Runs only when the active layer is also the target, that is, when its tiles must be
        // rebuilt in place.
        if (active == null || targetLayer != active || map == null || destroyed) return;
        OverlayLayer preloaded = createLayer(active.frame, active.mode, active.index, active.count);
        if (preloaded == null) return;
        TileOverlay newOverlay = preloaded.overlay;
        cancelPendingFrames();
        int activeIndex = layers.indexOf(active);
        // The new overlay takes the old one's slot, so the old active layer is no longer listed. A
        // later switch then parks it as `pendingLayer` instead of just hiding it.
        if (activeIndex >= 0) layers.set(activeIndex, preloaded);
        targetLayer = preloaded;
        preloaded.tiles.setActive(true);
        newOverlay.setZIndex(2f);
        // The new overlay preloads above the old one at no more than 0.01 opacity.
        newOverlay.setTransparency(1f - Math.min(weatherAlpha, 0.01f));
        newOverlay.setVisible(true);
        // Removing before posting keeps a single pending `frameRunnable`, now due 350 ms from now.
        mainHandler.removeCallbacks(frameRunnable);
        mainHandler.postDelayed(frameRunnable, 350);
    }

    public final void requestLocation() {
        // Runs once: after a manager is stored it returns at once, and it does nothing until fine
        // or coarse permission is granted.
        if (context == null || locationManager != null) return;
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return;
        // 600,000,000,000 ns is ten minutes; older last-known fixes are ignored.
        long maxAgeNanos = 600_000_000_000L;
        Location best = null;
        // Among the enabled providers, the newest fresh last-known fix wins. Each enabled provider
        // is also subscribed for updates every 3 s or 5 m on the main looper.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null && last.getElapsedRealtimeNanos() > 0
                            && SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos() <= maxAgeNanos
                            && (best == null || last.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                        best = last;
                    }
                    locationManager.requestLocationUpdates(provider, 3000L, 5f, locationListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        if (best != null) {
            // The best cached fix is delivered at once, so the marker can show before the first
            // update arrives.
            locationListener.onLocationChanged(best);
        }
    }

    /** Keeps the hosted overlay views aligned with the map view and updates their viewport. */
    public final void layoutOverlays() {
        if (destroyed || map == null || mapFragment == null) return;

        ensureMarker();
        // Location is requested again on every layout pass until a manager exists, for example
        // once permission has been granted.
        if (locationManager == null) requestLocation();

        // No hosted view exists yet, so there is nothing to align or feed a viewport.
        if (weatherTexture == null && snowfall == null && locationMarker == null) return;

        View renderer = mapFragment.getView();
        if (renderer == null || renderer.getWidth() <= 0 || renderer.getHeight() <= 0) return;

        int renderWidth = renderer.getWidth();
        int renderHeight = renderer.getHeight();
        View[] hostedViews = {weatherTexture, snowfall, null, locationMarker};
        for (View view : hostedViews) {
            // The null slot and any view not inside a FrameLayout are skipped. The margins below
            // are measured from the parent's padding, so each view covers the map view exactly.
            if (view == null || !(view.getParent() instanceof FrameLayout)) continue;
            FrameLayout parent = (FrameLayout) view.getParent();
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) view.getLayoutParams();
            int leftMargin = renderer.getLeft() - parent.getPaddingLeft();
            int topMargin = renderer.getTop() - parent.getPaddingTop();
            // Layout params are written only when something differs, so an unchanged layout does
            // not trigger another layout request.
            if (layout.width != renderWidth ||
                    layout.height != renderHeight ||
                    layout.leftMargin != leftMargin ||
                    layout.topMargin != topMargin) {
                layout.width = renderWidth;
                layout.height = renderHeight;
                layout.leftMargin = leftMargin;
                layout.topMargin = topMargin;
                view.setLayoutParams(layout);
            }
        }
        updateLocationMarker();

        try {
            Projection projection = map.getProjection();
            LatLng viewportCenter = projection.fromScreenLocation(new Point(
                    renderWidth / 2,
                    renderHeight / 2));
            int[] corners = new int[]{0, renderWidth, renderWidth, 0};
            int[] cornerRows = new int[]{0, 0, renderHeight, renderHeight};
            double[] lats = new double[4];
            double[] lons = new double[4];
            // at low zoom, walk to each corner in steps so the longitude unwraps correctly
            int steps = map.getCameraPosition().zoom < 3.0F ? 16 : 1;
            for (int corner = 0; corner < 4; corner++) {
                double unwrappedLon = viewportCenter.longitude;
                double previousLon = unwrappedLon;
                for (int step = 1; step <= steps; step++) {
                    int screenX = renderWidth / 2 +
                            (corners[corner] - renderWidth / 2) * step / steps;
                    int screenY = renderHeight / 2 +
                            (cornerRows[corner] - renderHeight / 2) * step / steps;
                    LatLng point = projection.fromScreenLocation(new Point(screenX, screenY));
                    double lonDelta = point.longitude - previousLon;
                    // For example, previous 170 and next -175 give a delta of -345; floor((-345 +
                    // 180) / 360) is -1, so 360 is added and the delta becomes 15, taking the
                    // unwrapped longitude from 170 to 185.
                    unwrappedLon += lonDelta - Math.floor((lonDelta + 180.0) / 360.0) * 360.0;
                    previousLon = point.longitude;
                    // The latitude comes from the last step, which is the corner itself.
                    lats[corner] = point.latitude;
                }
                lons[corner] = unwrappedLon;
            }
            // The screen corners are given as a unit square, in the order top-left, top-right,
            // bottom-right, bottom-left, matching the walk above.
            Viewport mapViewport = Viewport.fromCorners(
                    new double[]{0, 1, 1, 0},
                    new double[]{0, 0, 1, 1},
                    lats,
                    lons);
            if (weatherTexture != null) {
                weatherTexture.setViewport(mapViewport);
            }
            if (snowfall != null) {
                snowfall.setViewport(mapViewport);
            }
        } catch (RuntimeException e) {
            // If the projection throws, the small centre square is tried. If that fails as well,
            // the views receive a null viewport.
            Viewport mapViewport = null;
            try {
                mapViewport = computeViewport(renderWidth, renderHeight);
            } catch (RuntimeException ignored) {
            }
            if (weatherTexture != null) {
                weatherTexture.setViewport(mapViewport);
            }
            if (snowfall != null) {
                snowfall.setViewport(mapViewport);
            }
        }
    }

    public final void updateLocationMarker() {
        if (destroyed || map == null) return;
        ensureMarker();
        if (locationMarker == null) return;
        // A null position is passed when there is no fix or projection fails.
        Point markerPoint = null;
        if (lastLatLng != null) {
            try {
                markerPoint = map.getProjection().toScreenLocation(lastLatLng);
            } catch (RuntimeException ignored) { }
        }
        locationMarker.setPosition(markerPoint);
        // Bringing the marker to the front keeps it above overlay views added after it.
        locationMarker.bringToFront();
    }

    public final void updateSnowfallTime() {
        if (snowfall == null || !windEnabled) return;
        long playbackTime = currentTime();
        // With no displayed frame `currentTime` returns 0, and the wall clock in epoch seconds is
        // used in its place.
        if (playbackTime <= 0) {
            playbackTime = System.currentTimeMillis() / 1000L;
        }
        snowfall.setTime(playbackTime);
    }

    // --- Frame loading ---

    /** Marks the frame load of the given generation as failed and schedules a retry with backoff. */
    public final void retryLoad(long generation) {
        // A result from an older generation, or arriving after a reset, is dropped.
        if (destroyed || generation != loadGeneration || mode == null) return;
        pendingFrame = false;
        frameLoadFailed = true;
        long now = SystemClock.elapsedRealtime();
        // Backoff doubles per attempt and is capped. Because `showCurrentFrame` has already raised
        // `retryCount` before a load fails, the first failure waits 2 s, the second 4 s, and from
        // the fifth on min(30 s, 32 s) = 30 s. Only the due time is stored here.
        retryAt = Math.min(30_000L, 1_000L << Math.min(retryCount, 5)) + now;
        presenter.postFrame(presenter.updateCount, presenter.getCurrentFrame());
    }

    // --- Layer transition scheduling ---

    public final void updateTransitions() {
        if (destroyed || suspended) return;
        OverlayLayer target = targetLayer;
        if (target == null || target.released) return;
        // When the map is not visible, the transition is aborted and `displayed` flags are
        // cleared, so the next visible switch takes a fresh snapshot.
        if (!isVisibleToUser()) {
            cancelPendingFrames();
            clearHighlights();
            return;
        }
        if (transitioningLayer != null) return;
        // Nothing to do when the target is already active. When weather is visible, the switch
        // also waits until the target's tiles are idle.
        if (target == activeLayer || (weatherAlpha > 0f && !target.tiles.isIdle(SystemClock.elapsedRealtime()))) return;

        OverlayLayer old = activeLayer;
        // The snapshot path is used only when there is a layer to fade from, weather is visible
        // and this target has not yet been shown at its current tiles. Otherwise the direct switch
        // below runs.
        if (old != null && weatherAlpha > 0f && !target.displayed) {
            long now = SystemClock.elapsedRealtime();
            // `layerRetryAt` throttles attempts after a failed snapshot; `finishLayerSwitch` sets
            // it 1 s ahead.
            if (now < layerRetryAt) return;
            TileOverlay overlay = target.overlay;
            // After 2 s of failed snapshot attempts, the target is raised straight to full
            // opacity. A pending layer is dropped, and a ready check runs 400 ms later.
            if (layerWaitStart >= 0 && now - layerWaitStart >= 2000) {
                // waited long enough: fade the target in without a snapshot
                transitioningLayer = target;
                long version = ++layerVersion;
                presenter.postFrame(presenter.updateCount, presenter.getCurrentFrame());
                releaseLayer(pendingLayer);
                pendingLayer = null;
                overlay.setZIndex(2f);
                overlay.setTransparency(1f - weatherAlpha);
                overlay.setVisible(true);
                Runnable readyCheck = new FrameLoadTask(this, version, target, old, (byte) 1);
                pendingRunnable = readyCheck;
                mainHandler.postDelayed(readyCheck, 400);
                return;
            }
            // Snapshot the map before switching layers
            transitioningLayer = target;
            // The new version identifies this transition; `cancelPendingFrames` and
            // `finishLayerSwitch` compare against it.
            long version = ++layerVersion;
            presenter.postFrame(presenter.updateCount, presenter.getCurrentFrame());
            GoogleMap observedMap = map;
            View renderer = mapFragment.getView();
            FrameLoadTask readyCheck = new FrameLoadTask(this, version, target, old, (byte) 2);
            CompletionTarget0 timeoutCheck = new CompletionTarget0(this, version, (byte) 3);
            ImageLoadRequest rc = imageRequest;
            // `loaded` acts as a busy flag for the shared request. If a snapshot is already in
            // flight or the map view cannot be captured, this attempt ends through
            // `finishLayerSwitch`, which arms the retry and wait timers.
            if (rc.loaded || observedMap == null || renderer == null
                    || !renderer.isAttachedToWindow() || renderer.getWindowVisibility() != View.VISIBLE || !renderer.isShown()
                    || renderer.getWidth() <= 0 || renderer.getHeight() <= 0
                    || !(renderer.getParent() instanceof FrameLayout)) {
                finishLayerSwitch(version);
                return;
            }
            rc.clear();
            // The token ties the layout watcher, the 1.5 s timeout and the snapshot callback to
            // this one request.
            long token = ++rc.generation;
            int width = renderer.getWidth();
            int height = renderer.getHeight();
            rc.anchorView = renderer;
            rc.pendingAction = timeoutCheck;
            rc.layoutChangeListener = new LayoutWatcher(rc, token);
            renderer.addOnLayoutChangeListener(rc.layoutChangeListener);
            TaskRunnable2 timeout = rc.loadTask = new TaskRunnable2(rc, token, (byte) 3);
            rc.mainHandler.postDelayed(timeout, 1500L);
            rc.loaded = true;
            try {
                observedMap.snapshot(new BitmapLoadCallback(rc, token, renderer, width, height, readyCheck));
            } catch (RuntimeException | OutOfMemoryError e) {
                // If the snapshot call throws, the busy flag is released and the token is handed
                // to `runPending`.
                rc.loaded = false;
                rc.runPending(token);
            }
            return;
        }

        // Switch directly to the target layer
        if (!destroyed && !target.released) {
            TileOverlay overlay = target.overlay;
            target.tiles.setActive(true);
            overlay.setZIndex(2f);
            overlay.setTransparency(1f - weatherAlpha);
            overlay.setVisible(true);
            activeLayer = target;
            // `displayed` records whether the layer was actually shown with visible weather; with
            // alpha 0 it stays false, so a later switch will snapshot.
            target.displayed = weatherAlpha > 0f;
            if (old != null && old != target && !old.released) {
                old.tiles.setActive(false);
                if (layers.contains(old)) {
                    old.overlay.setVisible(false);
                } else {
                    releaseLayer(old);
                }
            }
            overlay.setZIndex(1f);
            presenter.updateLayerUi();
        }
    }

    /**
     * Pushes the current wind/snow state to the snowfall overlay; creates it on the first enable
     * and starts or stops its animation and the wind data loading.
     */
    public final void updateWindOverlay(long now) {
        if (destroyed || map == null || !presenter.hasFrames()) return;
        // Wind counts as wanted when the toggle is on or the presenter's mode is WIND; otherwise
        // any running load is cancelled.
        if (!windEnabled && (PlayerMode) presenter.layerState.value != PlayerMode.WIND) {
            if (windLoading && windLoader != null) {
                windLoader.cancel();
            }
            windLoading = false;
            return;
        }
        View renderer = mapFragment == null ? null : mapFragment.getView();
        // While the map view is hidden, the particle animation stops and loading is cancelled, so
        // it restarts once shown again.
        if (renderer == null || !renderer.isShown() || renderer.getWindowVisibility() != View.VISIBLE) {
            if (windLoading && windLoader != null) {
                windLoader.cancel();
            }
            windLoading = false;
            if (snowfall != null) {
                snowfall.setRunning(false);
            }
            return;
        }
        // The snowfall view is created only by the toggle, not by WIND mode alone. It is added
        // last, so it sits above views already in the parent.
        if (windEnabled && snowfall == null) {
            if (!(renderer.getParent() instanceof FrameLayout)) return;
            FrameLayout parent = (FrameLayout) renderer.getParent();
            snowfall = new SnowfallView(context);
            FrameLayout.LayoutParams positionSnowfall = new FrameLayout.LayoutParams(
                    renderer.getWidth(), renderer.getHeight());
            parent.addView(snowfall, positionSnowfall);
            snowfall.setFields(frames);
            renderer.removeOnLayoutChangeListener(layoutListener);
            renderer.addOnLayoutChangeListener(layoutListener);
        }
        if (windEnabled && snowfall != null) {
            snowfall.setVisibility(View.VISIBLE);
            snowfall.setRunning(true);
            layoutOverlays();
            updateSnowfallTime();
        }
        // A load starts when none is running, the start time has been reached, and wind data is
        // not both marked unavailable and being animated.
        if (!windLoading && now >= windStartTime && !(windDisabled && presenter.animate)) {
            WindLoader loader = windLoader;
            if (loader == null) {
                loader = new WindLoader(context, presenter.appVersion);
                windLoader = loader;
            }
            windLoading = true;
            WindLoadListener listener = new WindLoadListener(this, (byte) 1);
            // Under the loader's lock the previous task is cancelled before the new callback and
            // task are set. A closed loader is an error here.
            synchronized (loader) {
                if (loader.closed) {
                    throw new IllegalStateException("Wind loader closed");
                }
                loader.cancel();
                loader.callback = listener;
                long generation = loader.generation;
                loader.task = loader.executor.submit(new TaskRunnable2(loader, generation, (byte) 4));
            }
        }
    }

    public final void prefetchNextFrame() {
        // A prefetch needs a decoded batch, a selected frame, at least two frames and no render in
        // progress.
        if (destroyed || pendingFrame || projection == null || frameList.size() < 2 || frameIndex < 0) {
            return;
        }
        // Cancelling first bumps `frameRequestId`, and the generation read just after marks this
        // prefetch as the only current one.
        cancelRenderTask();
        long generation = frameRequestId;
        // The index wraps: with 5 frames, index 4 prefetches frame 0.
        int nextFrameIndex = (frameIndex + 1) % frameList.size();
        NativeZoomRange nextFrame = frameList.get(nextFrameIndex);
        DelegatingListener current = projection;
        prefetchFuture = renderExecutor.submit(new FrameRenderTask(this, current, nextFrame, generation, nextFrameIndex));
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        if (destroyed || presenter == null || presenter.activity.isDestroyed()) return;
        try {
            map = googleMap;
            // The refresh is requested before UI settings are changed.
            requestMapRefresh();
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setIndoorLevelPickerEnabled(false);
            map.setBuildingsEnabled(false);
            map.setOnCameraIdleListener(new CameraChangeListener(this));
            map.setOnCameraMoveListener(new CameraChangeListener(this));
            map.setOnCameraMoveStartedListener(new CameraChangeListener(this));

            // When the presenter already has frames, the active layer and the last shown texture
            // state are kept across the reset.
            boolean presenterWasInitialized = !destroyed && presenter != null && presenter.hasFrames();
            resetState(presenterWasInitialized);

            loadLayers();
            setActiveFrame(presenter.frameIndex);
            ensureMarker();
            requestLocation();

            // Notify presenter that the overlay is ready
            RadarView current = presenter;
            current.handler.post(new PresenterStartTask(current, (byte) 0));
        } catch (Exception | OutOfMemoryError ignored) { }
        updateMarkerLayout();
        applyMapType();
    }

    public final void loadLayers() {
        // Runs once until `resetState` clears `layersLoaded`.
        if (destroyed || layersLoaded || map == null || presenter == null) return;
        if (!presenter.hasFrames()) return;
        PlayerMode animMode = (PlayerMode) presenter.layerState.value;
        // Non-radar modes use no tile layers: any existing layers are released and the presenter's
        // frames become the playback list.
        if (animMode != PlayerMode.RADAR) {
            releaseLayer(activeLayer);
            activeLayer = null;
            releaseLayer(targetLayer);
            targetLayer = null;
            releaseLayer(pendingLayer);
            pendingLayer = null;
            this.mode = (PlayerMode) presenter.layerState.value;
            // `frameList` is not cleared here; `resetState` empties it before layers are loaded
            // again.
            frameList.addAll(presenter.getFrames());
            layersLoaded = !frameList.isEmpty();
            return;
        }

        int count = presenter.getFrames().size();
        for (int i = 0; i < count; i++) {
            OverlayLayer overlay = createLayer((NativeZoomRange) presenter.getFrames().get(i),
                    (PlayerMode) presenter.layerState.value, i, count);
            // If any frame cannot get an overlay, such as a URL frame or a refused tile overlay,
            // everything except the active layer is reset and the presenter is sent an event with
            // its current generation and frame.
            if (overlay == null) {
                resetState(true);
                long presenterGeneration = presenter.updateCount;
                NativeZoomRange requestedLayer = presenter.getCurrentFrame();
                presenter.handler.post(new PresenterEventTask(presenter, presenterGeneration, requestedLayer, (byte) 1));
                return;
            }
            layers.add(overlay);
        }
        layersLoaded = !layers.isEmpty();
    }

    public final void setWeatherOpacity(int opacity) {
        // The percentage is clamped: 150 gives 1.0, and 35 gives 0.35, which is a transparency of
        // 0.65.
        weatherAlpha = Math.max(0, Math.min(100, opacity)) / 100f;
        if (weatherTexture != null) {
            weatherTexture.setWeatherAlpha(weatherAlpha);
        }
        // A running transition has its alphas fixed at the old opacity, so it is aborted. The
        // layers are repainted, and `updateTransitions` starts over.
        cancelPendingFrames();
        if (activeLayer != null) {
            activeLayer.overlay.setTransparency(1f - weatherAlpha);
        }
        if (targetLayer != null) {
            targetLayer.overlay.setTransparency(1f - ((targetLayer == activeLayer || activeLayer == null) ? weatherAlpha : Math.min(weatherAlpha, 0.01f)));
        }
        updateTransitions();
    }

    public final void requestMapRefresh() {
        if (destroyed) return;
        GoogleMap current = map;
        if (current == null) return;
        // The loaded callback is tagged with a fresh id; `destroy` also bumps `requestId`. Setting
        // a new loaded callback on GoogleMap replaces the previous one.
        long id = ++requestId;
        active = true;
        presenter.updateLoadingState();
        MapReadyCallback setupCallback = new MapReadyCallback(this, current, id);
        current.setOnMapLoadedCallback(setupCallback);
    }

    public final boolean isVisibleToUser() {
        View view = mapFragment == null ? null : mapFragment.getView();
        // Visible means a map, a resumed fragment, and a view that is attached, shown and in a
        // visible window.
        return map != null && mapFragment != null && mapFragment.isResumed()
                && view != null && view.isAttachedToWindow() && view.isShown()
                && view.getWindowVisibility() == View.VISIBLE;
    }

    public final void cancelPendingFrames() {
        // Bumping the version makes any transition callback or `finishLayerSwitch` still holding
        // the old version see itself as stale.
        layerVersion += 1L;
        mainHandler.removeCallbacks(frameRunnable);
        Runnable pending = pendingRunnable;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        pendingRunnable = null;
        // An aborted transition restores the active layer to full weather opacity and returns the
        // transitioning layer to its near-invisible preload state.
        if (transitioningLayer != null) {
            if (activeLayer != null && !activeLayer.released) {
                activeLayer.tiles.setActive(true);
                activeLayer.overlay.setZIndex(1f);
                activeLayer.overlay.setTransparency(1f - weatherAlpha);
                activeLayer.overlay.setVisible(true);
            }
            OverlayLayer transitioning = transitioningLayer;
            if (transitioning != activeLayer && !transitioning.released) {
                transitioning.overlay.setTransparency(1f - Math.min(weatherAlpha, 0.01f));
            }
        }
        transitioningLayer = null;
        imageRequest.clear();
    }

    /** Viewport from a small square around the screen center; fallback when the corner walk fails. */
    public final Viewport computeViewport(int w, int h) {
        Projection proj = map.getProjection();
        int[] sx = new int[4];
        int[] sy = new int[4];
        int hw = w / 2, hh = h / 2;
        // The square's half-size is an eighth of the view, kept between 1 and 32 px. A 1080 px
        // width gives 135, capped to 32; a 4 px width gives 0, raised to 1.
        int dx = Math.max(1, Math.min(32, w / 8)), dy = Math.max(1, Math.min(32, h / 8));
        sx[0] = hw - dx; sy[0] = hh - dy;  // top-left
        sx[1] = hw + dx; sy[1] = hh - dy;  // top-right
        sx[2] = hw + dx; sy[2] = hh + dy;  // bottom-right
        sx[3] = hw - dx; sy[3] = hh + dy;  // bottom-left

        double[] ux = new double[4];
        double[] uy = new double[4];
        double[] uLat = new double[4];
        double[] uLng = new double[4];

        LatLng center = proj.fromScreenLocation(new Point(hw, hh));
        double centerLng = center.longitude;

        for (int i = 0; i < 4; i++) {
            LatLng ll = proj.fromScreenLocation(new Point(sx[i], sy[i]));
            ux[i] = sx[i] / (double) w;
            uy[i] = sy[i] / (double) h;
            uLat[i] = ll.latitude;
            double rawLng = ll.longitude;
            // Each longitude is wrapped into the range centre ± 180. With centre 179 and raw -179,
            // the difference -358 gains 360 to become 2, giving 181.
            uLng[i] = rawLng - centerLng - Math.floor((rawLng - centerLng + 180) / 360) * 360 + centerLng;
        }
        return Viewport.fromCorners(ux, uy, uLat, uLng);
    }

    // --- Shared state reset ---

    public final void resetState(boolean keepActiveLayer) {
        // The last shown texture state is kept only when asked to and when the presenter's mode
        // still matches the mode last shown.
        boolean hadFrames = keepActiveLayer && presenter != null && lastMode == (PlayerMode) presenter.layerState.value;
        // Bumping both generations orphans in-flight frame and batch results. Futures are
        // cancelled without interrupting, and queued tasks are purged.
        loadGeneration++;
        tileRequestId++;
        if (loadFuture != null) loadFuture.cancel(false);
        loadFuture = null;
        loaderExecutor.purge();
        projection = null;
        loadingFrame = false;
        loadAttempts = 0;
        lastFrameTime = 0;
        cancelRenderTask();
        if (frameFuture != null) frameFuture.cancel(false);
        frameFuture = null;
        renderExecutor.purge();
        releaseCachedBitmap();
        // The playback list and mode are always cleared, even when the active layer is kept.
        frameList.clear();
        mode = null;
        frameIndex = -1;
        pendingFrame = false;
        frameLoadFailed = false;
        retryCount = 0;
        interpolate = false;
        seekTime = 0;
        lastProgress = -1;
        WeatherTextureView texture = weatherTexture;
        if (texture != null) {
            // A kept state just stops playback. Otherwise the texture's frames and pending upload
            // are cleared under its lock, and the view is hidden.
            if (hadFrames) {
                texture.setPlaybackRunning(false);
            } else {
                texture.sampleTime = Long.MIN_VALUE;
                synchronized (texture.lock) {
                    texture.clearFrames();
                    texture.pendingFrame = null;
                    FrameUpload upload = texture.upload;
                    if (upload != null) {
                        upload.cancel();
                    }
                    texture.upload = null;
                }
                if (!texture.released) {
                    texture.handler.post(new WeatherViewTask(texture, (byte) 2));
                }
                weatherTexture.setVisibility(View.INVISIBLE);
            }
        }
        if (!hadFrames) {
            lastFrame = null;
            lastMode = null;
            lastFrameIndex = -1;
            lastFrameCount = 0;
            overlayMap = null;
            secondaryOverlayMap = null;
            transition = null;
            secondaryTransition = null;
        }
        cancelPendingFrames();
        // Every layer except the kept one is released, including the target. The pending layer is
        // released only on a full reset.
        OverlayLayer keep = keepActiveLayer ? activeLayer : null;
        for (OverlayLayer layer : layers) {
            if (layer != keep) releaseLayer(layer);
        }
        if (targetLayer != keep) releaseLayer(targetLayer);
        if (activeLayer != keep) releaseLayer(activeLayer);
        if (!keepActiveLayer) {
            releaseLayer(pendingLayer);
            pendingLayer = null;
        }
        layers.clear();
        layersLoaded = false;
        activeLayer = keep;
        targetLayer = null;
        // A kept active layer is shown again at z 1 and full weather opacity.
        if (activeLayer != null) {
            activeLayer.tiles.setActive(true);
            activeLayer.overlay.setTransparency(1f - weatherAlpha);
            activeLayer.overlay.setZIndex(1f);
            activeLayer.overlay.setVisible(true);
        }
    }

    public final void cancelRenderTask() {
        // The bump makes a prefetch still running stale. Its bitmap, if already cached, is
        // recycled here.
        frameRequestId++;
        if (prefetchFuture != null) prefetchFuture.cancel(false);
        prefetchFuture = null;
        if (cachedBitmap != null) cachedBitmap.recycle();
        cachedBitmap = null;
        cachedFrameIndex = -1;
        renderExecutor.purge();
    }

    public final boolean isCurrentTransition(long version, OverlayLayer target, OverlayLayer old) {
        // True only while the transition named by version, target and old is still the one in
        // progress, both layers are live, and the map is visible.
        return !destroyed && !suspended && version == layerVersion
                && transitioningLayer == target && targetLayer == target
                && activeLayer == old && !target.released && !old.released
                && isVisibleToUser();
    }

    /** Create a tile overlay wrapper for a single frame at the current opacity. */
    public final OverlayLayer createLayer(NativeZoomRange frame, PlayerMode playerMode, int frameIndex, int frameCount) {
        // Only radar frames without `useUrl` get a tile overlay; anything else returns null.
        if (playerMode != PlayerMode.RADAR || frame.useUrl) return null;
        long generation = presenter.updateCount;
        // The tile loader's callback carries the presenter's current update count.
        TileLoader tiles = new TileLoader(frame, presenter.appVersion, new DispatchRunnable2(this, generation, frame, (byte) 2));
        GoogleMap destination = map;
        TileOverlayOptions options = new TileOverlayOptions();
        options.visible(true);
        options.fadeIn(true);
        options.transparency(0f);
        options.tileProvider(new TileProviderAdapter(options, tiles));
        // These later calls override the earlier ones, so the overlay is created hidden, without
        // fade-in, at 1 minus weatherAlpha transparency.
        options.visible(false);
        options.fadeIn(false);
        float transparency = 1f - weatherAlpha;
        CommonUtils.checkArgumentState("Transparency must be in the range [0..1]",
                transparency >= 0f && transparency <= 1f);
        options.transparency(transparency);
        TileOverlay overlay = destination.addTileOverlay(options);
        // If the map refuses the overlay, the loader is cancelled and null is returned.
        if (overlay == null) {
            tiles.cancel();
            return null;
        }
        return new OverlayLayer(overlay, tiles, frame, playerMode, frameIndex, frameCount);
    }

    // --- Query ---

    public final boolean hasPendingWork() {
        if (mode != null) {
            // In texture mode, work is pending after a failed frame load, or when the batch is
            // missing after at least one attempt and none is running.
            return frameLoadFailed || (projection == null && !loadingFrame && loadAttempts > 0);
        }
        // In radar mode, work is pending while the target's tile loader holds requests.
        TileLoader tiles = destroyed || targetLayer == null ? null : targetLayer.tiles;
        if (tiles == null) return false;
        RequestState requestState = tiles.state;
        synchronized (requestState) {
            return !requestState.requests.isEmpty();
        }
    }

    // --- Lifecycle ---

    public final void destroy() {
        // Runs once; `destroyed` makes every other entry point return early.
        if (destroyed) return;
        destroyed = true;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
        if (locationMarker != null) {
            if (locationMarker.getParent() instanceof ViewGroup) {
                ((ViewGroup) locationMarker.getParent()).removeView(locationMarker);
            }
            locationMarker = null;
        }
        active = false;
        // Bumping the request id and clearing the main handler stop queued map and transition
        // callbacks.
        requestId++;
        mainHandler.removeCallbacksAndMessages(null);
        resetState(false);
        // `shutdownNow` interrupts running loader and render tasks after `resetState` has already
        // cancelled and purged them.
        renderExecutor.shutdownNow();
        loaderExecutor.shutdownNow();
        if (windLoader != null) {
            windLoader.close();
            windLoader = null;
        }
        View observedView = mapFragment == null ? null : mapFragment.getView();
        if (observedView != null) observedView.removeOnLayoutChangeListener(layoutListener);
        SnowfallView snow = snowfall;
        if (snow != null) {
            // The snowfall view is released here: animation stopped, callbacks removed, timeline
            // emptied, particles reset, and all sprite bitmaps recycled.
            if (!snow.released) {
                snow.released = true;
                snow.running = false;
                snow.removeCallbacks(snow.frameCallback);
                snow.scheduled = false;
                snow.currentFrame = (snow.timeline = new BandwidthTable(Collections.EMPTY_LIST)).interpolate(0L);
                snow.resetParticles();
                snow.invalidate();
                for (Bitmap[] bitmaps : snow.sprites) {
                    for (Bitmap bitmap : bitmaps) {
                        bitmap.recycle();
                    }
                }
            }
            if (snowfall.getParent() instanceof ViewGroup) {
                ((ViewGroup) snowfall.getParent()).removeView(snowfall);
            }
            snowfall = null;
        }
        if (weatherTexture != null) {
            View renderer = mapFragment == null ? null : mapFragment.getView();
            if (renderer != null) renderer.removeOnLayoutChangeListener(layoutListener);
            WeatherTextureView texture = weatherTexture;
            // The texture view's listener is cleared, and its frames and upload are dropped under
            // its lock before a release task is posted to its handler.
            if (!texture.released) {
                texture.released = true;
                texture.listener = null;
                texture.sampleTime = Long.MIN_VALUE;
                synchronized (texture.lock) {
                    texture.clearFrames();
                    texture.pendingFrame = null;
                    FrameUpload upload = texture.upload;
                    if (upload != null) {
                        upload.cancel();
                    }
                    texture.upload = null;
                }
                texture.handler.post(new WeatherViewTask(texture, (byte) 3));
            }
            if (weatherTexture.getParent() instanceof ViewGroup) {
                ((ViewGroup) weatherTexture.getParent()).removeView(weatherTexture);
            }
            weatherTexture = null;
        }
        layersLoaded = false;
        map = null;
        MapFragment fragment = mapFragment;
        mapFragment = null;
        if (fragment != null) {
            View view = fragment.getView();
            // `commitAllowingStateLoss` lets the removal go through even when the activity has
            // already saved its state.
            if (view != null) view.setVisibility(View.GONE);
            FragmentManager fm = fragment.getFragmentManager();
            if (fm != null && !fm.isDestroyed()) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /** Ensure the transparent weather texture overlay exists over the map and syncs to the map view rect. */
    public final boolean ensureWeatherView() {
        if (weatherTexture != null) return true;
        View renderer = mapFragment == null ? null : mapFragment.getView();
        // Returns false when the map view is not inside a FrameLayout. `showCurrentFrame` then
        // treats the frame load as failed and schedules a retry.
        if (renderer == null || !(renderer.getParent() instanceof FrameLayout)) return false;
        FrameLayout parent = (FrameLayout) renderer.getParent();
        weatherTexture = new WeatherTextureView(context);
        weatherTexture.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        weatherTexture.setWeatherAlpha(weatherAlpha);
        weatherTexture.setListener(new WeatherTextureListener(this, (byte) 2));
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(renderer.getWidth(), renderer.getHeight());
        layout.leftMargin = renderer.getLeft() - parent.getPaddingLeft();
        layout.topMargin = renderer.getTop() - parent.getPaddingTop();
        // The view is inserted directly above the map view, so the snowfall view and marker added
        // later stay on top of it.
        parent.addView(weatherTexture, parent.indexOfChild(renderer) + 1, layout);
        // Removing before adding keeps the layout listener registered only once on the map view.
        renderer.removeOnLayoutChangeListener(layoutListener);
        renderer.addOnLayoutChangeListener(layoutListener);
        textureCache = new TextureCache(presenter.appVersion, context.getCacheDir());
        layoutOverlays();
        return true;
    }

    public final void ensureMarker() {
        if (locationMarker != null || mapFragment == null) return;
        View renderer = mapFragment.getView();
        if (renderer == null || !(renderer.getParent() instanceof FrameLayout)) return;
        FrameLayout parent = (FrameLayout) renderer.getParent();
        locationMarker = new LocationMarkerView(context);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                renderer.getWidth(), renderer.getHeight());
        layout.leftMargin = renderer.getLeft() - parent.getPaddingLeft();
        layout.topMargin = renderer.getTop() - parent.getPaddingTop();
        // The marker is added last, above the map and weather views, with the same bounds as the
        // map view.
        parent.addView(locationMarker, layout);
        renderer.removeOnLayoutChangeListener(layoutListener);
        renderer.addOnLayoutChangeListener(layoutListener);
    }

    public final void finishLayerSwitch(long version) {
        // A stale version ignores the call. Otherwise the attempt is aborted and the wait clock is
        // started once. After 2 s of waiting, `updateTransitions` switches to the snapshot-free
        // fade-in.
        if (version != layerVersion) return;
        cancelPendingFrames();
        long now = SystemClock.elapsedRealtime();
        if (layerWaitStart < 0) layerWaitStart = now;
        layerRetryAt = now + 1000;
        presenter.postFrame(presenter.updateCount, presenter.getCurrentFrame());
    }

    public final void switchLayer(OverlayLayer shown, OverlayLayer previous) {
        previous.tiles.setActive(false);
        // A previous layer no longer listed stays on the map as `pendingLayer` until the next
        // fade-in or a full reset releases it.
        if (!layers.contains(previous)) {
            pendingLayer = previous;
        }
        activeLayer = shown;
        // As in the direct switch, `displayed` is set only when the layer was shown with visible
        // weather.
        shown.displayed = weatherAlpha > 0f;
        pendingRunnable = null;
        transitioningLayer = null;
        layerWaitStart = -1;
        imageRequest.clear();
        presenter.updateLayerUi();
        presenter.postFrame(presenter.updateCount, presenter.getCurrentFrame());
    }

    public final void clearHighlights() {
        // Clearing `displayed` forces the next switch to go through a snapshot.
        for (OverlayLayer l : layers) l.displayed = false;
        if (activeLayer != null) activeLayer.displayed = false;
    }

    // --- Query ---

    /** Currently displayed frame. */
    public final NativeZoomRange currentFrame() {
        // An active transition takes precedence, then the last shown texture frame, then the
        // active radar layer. Progress 1 or more counts as the "to" frame.
        if (transition != null) return transition.progress >= 1f ? transition.toFrame : transition.fromFrame;
        if (lastFrame != null) return lastFrame;
        return activeLayer == null ? null : activeLayer.frame;
    }

    public final int currentFrameIndex() {
        if (transition != null) return transition.progress >= 1f ? transition.toIndex : transition.fromIndex;
        if (lastFrame != null) return lastFrameIndex;
        return activeLayer == null ? -1 : activeLayer.index;
    }

    public final PlayerMode currentMode() {
        if (transition != null) return transition.mode;
        if (lastFrame != null) return lastMode;
        return activeLayer == null ? null : activeLayer.mode;
    }

    /** Epoch time of the currently displayed frame, interpolated during a transition. */
    public final long currentTime() {
        if (transition != null) {
            long from = transition.fromFrame.id;
            // Linear between the two frame ids: from 1000 to 1600 at progress 0.25 gives 1150.
            return Math.round((double) (transition.toFrame.id - from) * transition.progress) + from;
        }
        NativeZoomRange currentFrame = currentFrame();
        return currentFrame == null ? 0 : currentFrame.id;
    }

    // --- Lifecycle ---

    public final void attach(RadarView presenter) {
        RootActivity activity = presenter.activity;
        if (destroyed) return;
        // The application context is stored so the controller does not hold the activity.
        Context appContext = context = activity.getApplicationContext();
        this.presenter = presenter;
        if (mapFragment == null) {
            try {
                if (map == null) {
                    // The initial opacity comes from the saved percentage for the presenter's
                    // current mode.
                    weatherAlpha = (long) RadarView.getLayerOpacity(appContext,
                            (PlayerMode) presenter.layerState.value) / 100.0F;
                    FragmentManager fm = activity.getFragmentManager();
                    MapFragment mf;
                    Fragment existing = fm.findFragmentById(ViewIds.radarMap);
                    FragmentTransaction ft = fm.beginTransaction();
                    // An existing map fragment is reused when it has no view yet or its view sits
                    // in the radar container; otherwise a new one is created with the saved map
                    // type.
                    if (existing instanceof MapFragment
                            && (existing.getView() == null
                            || existing.getView().getParent() == presenter.root.findViewById(
                            ViewIds.radarMap))) {
                        mf = (MapFragment) existing;
                        if (mf.isDetached()) ft.attach(mf);
                    } else {
                        GoogleMapOptions opts = new GoogleMapOptions();
                        opts.useViewLifecycleInFragment(true);
                        long nativeStyle = RadarView.getPrefLong(context, "kml", 0L);
                        if (nativeStyle < 0 || nativeStyle > 3) {
                            nativeStyle = 0;
                        }
                        int mapType;
                        switch ((int) nativeStyle) {
                            case 1:
                                mapType = 3;
                                break;
                            case 2:
                                mapType = 2;
                                break;
                            case 3:
                                mapType = 4;
                                break;
                            default:
                                mapType = 1;
                                break;
                        }
                        opts.mapType(mapType);
                        mf = MapFragment.newInstance(opts);
                        ft.replace(ViewIds.radarMap, mf);
                    }

                    mapFragment = mf;
                    // The transaction is executed synchronously, with `commitNow` on API 24+ and
                    // commit plus `executePendingTransactions` before, so the fragment is attached
                    // before `getMapAsync`.
                    if (Build.VERSION.SDK_INT >= 24) {
                        ft.commitNow();
                    } else {
                        ft.commit();
                        fm.executePendingTransactions();
                    }

                    mf.getMapAsync(new MapSetupCallback(this, mf, presenter));
                }
            } catch (Exception ignored) { }
        }
    }

    public final boolean isWindActive() {
        // Wind counts as active only while a load is in progress and the data has not been marked
        // unavailable.
        return (windEnabled || (PlayerMode) presenter.layerState.value == PlayerMode.WIND) && windLoading && !windDisabled;
    }

    /** Renders the current frame, or the blend of the two frames around the seek time. */
    public final void showCurrentFrame() {
        if (destroyed || mode == null) return;
        if (frameIndex < 0 || frameIndex >= frameList.size()) return;
        if (seekTime > 0L) {
            int baseIndex = frameIndex;
            int nextIndex = baseIndex + 1;
            // A blend needs a following frame and a seek time strictly between the two ids. For
            // 200 and 300 with a seek to 250, the ratio is 0.5.
            if (nextIndex >= frameList.size()) return;
            NativeZoomRange from = frameList.get(baseIndex);
            NativeZoomRange to = frameList.get(nextIndex);
            long target = seekTime;
            long fromTime = from.id;
            if (target <= fromTime) return;
            long toTime = to.id;
            if (target >= toTime) return;
            float blendRatio = (float) ((double) (target - fromTime) / (toTime - fromTime));
            PlayerMode playerMode = mode;
            TextureCache cache = textureCache;
            DelegatingListener current = projection;
            long generation = loadGeneration + 1L;
            loadGeneration = generation;
            Future pendingLoad = frameFuture;
            if (pendingLoad != null) {
                pendingLoad.cancel(false);
            }
            releaseCachedBitmap();
            renderExecutor.purge();
            pendingFrame = true;
            frameLoadFailed = false;
            // `retryCount` counts attempts for this frame, and `retryLoad` uses it for backoff;
            // `seekToFrame` resets it.
            retryCount++;
            // Without a weather view the load fails at once and follows the retry path.
            if (!ensureWeatherView()) {
                retryLoad(generation);
                return;
            }
            frameFuture = renderExecutor.submit(new FrameBlendTask(this, generation, current, from, cache, to, blendRatio, playerMode, baseIndex, target));
            presenter.postFrame(presenter.updateCount, from);
            return;
        }
        lastProgress = -1.0F;
        long generation = loadGeneration + 1L;
        loadGeneration = generation;
        Future pendingLoad = frameFuture;
        if (pendingLoad != null) {
            pendingLoad.cancel(false);
        }
        releaseCachedBitmap();
        renderExecutor.purge();
        pendingFrame = true;
        frameLoadFailed = false;
        retryCount++;
        if (!ensureWeatherView()) {
            retryLoad(generation);
            return;
        }
        NativeZoomRange frame = frameList.get(frameIndex);
        PlayerMode playerMode = mode;
        // blend from the last shown frame when stepping forward by one frame
        boolean applyInterpolation = lastMode == playerMode && lastFrame != null
                && frameIndex > 0 && lastFrameIndex == frameIndex - 1
                && frameList.get(frameIndex - 1).id == lastFrame.id
                && frame.id > lastFrame.id && interpolate;
        TextureCache cache = textureCache;
        DelegatingListener current = projection;
        // A prefetched bitmap is taken only when it was rendered for this index. It is detached
        // from the cache before `cancelRenderTask`, which would otherwise recycle it.
        Bitmap prefetched = cachedFrameIndex == frameIndex ? cachedBitmap : null;
        if (prefetched != null) {
            cachedBitmap = null;
            cachedFrameIndex = -1;
        }
        cancelRenderTask();
        // The bitmap is handed to the setup task through a new shared reference, which
        // `releaseCachedBitmap` can later empty.
        AtomicReference reference = recycledBitmap = new AtomicReference<>(prefetched);
        frameFuture = renderExecutor.submit(new FrameSetupTask(this, reference, current, frame, generation, cache, playerMode, applyInterpolation));
        presenter.postFrame(presenter.updateCount, frame);
    }

    /** Starts decoding the whole frame batch in the background. */
    public final void prefetchFrames() {
        // A batch load starts only when none is running and no batch is decoded yet.
        if (destroyed || mode == null || frameList.isEmpty() || loadingFrame || projection != null || !ensureWeatherView()) {
            return;
        }
        long generation = tileRequestId;
        // The batch is a copy, so later changes to `frameList` do not reach the worker. The
        // current `tileRequestId` marks its result, and `resetState` bumps it to discard the
        // result.
        ArrayList<NativeZoomRange> batch = new ArrayList<>(frameList);
        TextureCache cache = textureCache;
        loadingFrame = true;
        // Attempts are counted up to 5. A nonzero count stops `seekToFrame` from starting another
        // batch.
        loadAttempts = Math.min(5, loadAttempts + 1);
        loadFuture = loaderExecutor.submit(new FrameLoadTask(this, cache, batch, generation));
        presenter.postFrame(presenter.updateCount, presenter.getCurrentFrame());
    }
}
