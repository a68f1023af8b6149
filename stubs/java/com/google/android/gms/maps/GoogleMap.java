// Stand-in for the Google Maps SDK's GoogleMap: a map that draws nothing. It records its map type,
// camera, UI settings, flags and listeners, gives a Web-Mercator projection over its view's size, and
// asks each visible tile overlay's provider (on a background thread, as the real map does) for the
// tiles that cover the view at the camera's zoom. Camera moves are applied at once and reported to
// the move-started, move and idle listeners on the main thread.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** At most this many tiles are asked for per overlay and pass. */
    private static final int MAX_TILES_PER_PASS = 64;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService tileExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "map-stand-in-tiles");
        thread.setDaemon(true);
        return thread;
    });
    private final UiSettings uiSettings = new UiSettings();
    private final List<TileOverlay> overlays = new ArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0.0d, 0.0d), 2.0f);
    private int mapType;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private volatile int[] padding = new int[4];

    GoogleMap(View view, GoogleMapOptions options) {
        this.view = view;
        this.mapType = options == null ? MAP_TYPE_NORMAL : options.getMapType();
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Only recorded; nothing is drawn, so unlike the SDK the map type changes nothing on screen.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only recorded; nothing is drawn, so no 3D buildings appear or vanish as they do in the SDK.
     */
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    /**
     * Only recorded here, with no permission check; the SDK throws a SecurityException without
     * location permission and otherwise shows the location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    /** The callback runs once, on the main thread, after the tiles of the visible overlays were asked for. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (callback == null) {
            return;
        }
        List<TileOverlay> visible = visibleOverlays();
        CameraPosition position = camera;
        tileExecutor.execute(() -> {
            for (TileOverlay overlay : visible) {
                fetchTiles(overlay, position);
            }
            handler.post(() -> {
                if (mapLoadedCallback == callback) {
                    mapLoadedCallback = null;
                    callback.onMapLoaded();
                }
            });
        });
    }

    /** The camera target sits in the middle of the view less the padding. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density, padding);
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * Jumps at once like moveCamera and reports a single move; the SDK animates over time and
     * calls onCameraMove repeatedly before idle.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        handler.post(() -> {
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            }
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
        for (TileOverlay overlay : visibleOverlays()) {
            requestTiles(overlay);
        }
    }

    /** The snapshot is a blank image of the view's size (the stand-in draws no map), or null when it has none. */
    public void snapshot(SnapshotReadyCallback callback) {
        handler.post(() -> {
            int width = view.getWidth();
            int height = view.getHeight();
            Bitmap bitmap = null;
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            }
            callback.onSnapshotReady(bitmap);
        });
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay[] added = new TileOverlay[1];
        TileOverlay overlay = new TileOverlay(options, () -> requestTiles(added[0]));
        added[0] = overlay;
        synchronized (overlays) {
            overlays.add(overlay);
        }
        if (overlay.isVisible()) {
            requestTiles(overlay);
        }
        return overlay;
    }

    private List<TileOverlay> visibleOverlays() {
        List<TileOverlay> visible = new ArrayList<>();
        synchronized (overlays) {
            overlays.removeIf(TileOverlay::isRemoved);
            for (TileOverlay overlay : overlays) {
                if (overlay.isVisible()) {
                    visible.add(overlay);
                }
            }
        }
        return visible;
    }

    /**
     * Each pass asks the provider again for every tile in view, at most MAX_TILES_PER_PASS per
     * overlay, with nothing cached between passes; the SDK keeps the tiles it has fetched.
     */
    private void requestTiles(TileOverlay overlay) {
        CameraPosition position = camera;
        tileExecutor.execute(() -> fetchTiles(overlay, position));
    }

    /** Asks the overlay's provider for every tile the view covers at the camera's whole zoom level. */
    private void fetchTiles(TileOverlay overlay, CameraPosition position) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (!overlay.isVisible() || width <= 0 || height <= 0) {
            return;
        }
        int zoom = Math.max(0, Math.min(22, (int) Math.floor(position.zoom)));
        int tilesAcross = 1 << zoom;
        Projection projection = new Projection(position, width, height, view.getResources().getDisplayMetrics().density, padding);
        LatLng topLeft = projection.fromScreenLocation(new android.graphics.Point(0, 0));
        LatLng bottomRight = projection.fromScreenLocation(new android.graphics.Point(width, height));
        int x0 = tileX(topLeft.longitude, tilesAcross);
        int x1 = tileX(bottomRight.longitude, tilesAcross);
        if (x1 < x0) {
            x1 += tilesAcross;
        }
        int y0 = tileY(topLeft.latitude, tilesAcross);
        int y1 = tileY(bottomRight.latitude, tilesAcross);
        TileProvider provider = overlay.getTileProvider();
        int asked = 0;
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1 && asked < MAX_TILES_PER_PASS; x++) {
                if (!overlay.isVisible()) {
                    return;
                }
                provider.getTile(x % tilesAcross, y, zoom);
                asked++;
            }
        }
    }

    private static int tileX(double longitude, int tilesAcross) {
        return Math.max(0, Math.min(tilesAcross - 1, (int) Math.floor((longitude + 180.0d) / 360.0d * tilesAcross)));
    }

    private static int tileY(double latitude, int tilesAcross) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878d, Math.min(85.05112878d, latitude))));
        double y = 0.5d - Math.log((1.0d + sin) / (1.0d - sin)) / (4.0d * Math.PI);
        return Math.max(0, Math.min(tilesAcross - 1, (int) Math.floor(y * tilesAcross)));
    }
}
