/*
 * Keeps one current map controller per start call and drives an embedded map from creation to
 * reveal. start tears down the previous controller's presenter, loader and pending attach, resets
 * shared state, hides the map's parent view and builds a new presenter. Until onMapReady stores
 * the map, reveal only hands its progress to that presenter, which starts map creation at most
 * once. Once the map exists, reveal runs a 300 ms fade animation instead. onMapReady configures
 * the map, lays it out and flushes the presenter, and tryAttach runs the queued attach task only
 * when the activity has focus and its state is not saved.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.FragmentManager;
import android.graphics.PointF;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

public final class MapController implements OnMapReadyCallback {

    /**
     * The current controller; onMapReady and tryAttach compare themselves against it, so callbacks
     * that reach a superseded controller do nothing.
     */
    public static volatile MapController instance;
    /**
     * Null from each start until the current controller's onMapReady, and reveal and moveCamera
     * branch on it.
     */
    public static volatile GoogleMap map;

    public static volatile boolean mapReady;
    public static volatile boolean animating;

    public RootActivity activity;
    public DeferredScaleDispatcher presenter;
    public LoadRequest mapLoader;
    public ActivityTaskRunnable pendingAttach;
    /**
     * Set true by start; tryAttach waits while it is false.
     */
    public boolean focusPending;

    public static volatile RelativeLayout mapParent;

    public static void start(RootActivity activity, RelativeLayout container) {
        // Pause the old presenter and drop its pending scale, so a late reveal on the replaced
        // controller cannot start another map creation.
        if (instance != null && instance.presenter != null) {
            DeferredScaleDispatcher p = instance.presenter;
            p.paused = true;
            p.pending = false;
        }
        if (instance != null && instance.mapLoader != null) {
            instance.mapLoader.close();
        }
        if (instance != null) {
            instance.pendingAttach = null;
        }
        EarthMapState.reset();
        MapLifecycle.reset();

        MapController c = new MapController();
        c.focusPending = true;
        c.activity = activity;
        instance = c;

        // Clearing the map sends reveal back to the presenter path, and the -1 bounds make the
        // first updateLayout always post a relayout.
        map = null;
        lastTop = lastBottom = lastLeft = lastRight = -1;
        mapReady = false;
        animating = false;

        final int mapParentId = ResourceIds.getId(activity, "gl_map_parent");
        mapParent = container.findViewById(mapParentId);
        // Stays invisible until the reveal path makes it visible.
        mapParent.setVisibility(View.INVISIBLE);

        c.presenter = new DeferredScaleDispatcher(
            new ActivityTaskRunnable(c, activity, mapParentId, (byte) 0),
            new ScaleTarget(activity, (byte) 12)
        );
    }

    /**
     * Returns a copy of base, replaced only when the current city is a location city and a
     * location is known; x receives latitude and y receives longitude, so a fix at 48.1, 11.5
     * gives PointF(48.1, 11.5).
     */
    public static PointF adjustCenter(PointF base, RootActivity activity) {
        PointF result = new PointF(base.x, base.y);
        CityItem current = WeatherAppUtils.getCurrentCity(activity);
        if (current == null || !WeatherAppUtils.isLocationCity(current)) return result;
        Location loc = AppUtils.getBestLocation(activity);
        if (loc != null) {
            result.x = (float) loc.getLatitude();
            result.y = (float) loc.getLongitude();
        }
        return result;
    }

    public static long startTime = 0;
    public static int mapTop, mapBottom, lastTop = -1, lastBottom = -1, lastLeft = -1, lastRight = -1;

    public static final UiTaskRunner layoutRunnable = new UiTaskRunner((byte) 12);

    public static void reveal(float progress, RootActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (map == null) {
            final MapController c = instance;
            // Only the controller created for this same activity may queue work; an unpaused
            // presenter keeps the latest scale even before creation starts.
            if (c != null && c.activity == activity) {
                DeferredScaleDispatcher p = c.presenter;
                if (p != null && !p.paused) {
                    // Map not created yet: keep the scale and start creation once
                    p.scale = progress;
                    // Once creation has started, the scale goes straight to the dispatcher.
                    if (p.started) {
                        p.dispatcher.setScale(progress);
                        return;
                    }
                    p.pending = true;
                    // The sent flag makes the creation task run once; it is cleared on a
                    // RuntimeException so a later reveal can retry before rethrowing.
                    if (!p.sent) {
                        p.sent = true;
                        try {
                            p.taskRunnable.run();
                        } catch (RuntimeException e) {
                            p.sent = false;
                            throw e;
                        }
                    }
                }
            }
            return;
        }
        animating = true;

        final RootActivity host = activity;
        final PermissionRequester completion = new PermissionRequester(host, (byte) 0);
        final RootActivity target = WeatherApp.activity();
        if (target == null) return;

        // The animation runs 0 to 1 over 300 ms; each update value goes to the listener holding
        // frame, and the end listener receives completion.
        RelativeLayout frame = WidgetUtils.createFadeLayout(0, 0.0F);
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.addListener(new AnimatorEndListener(completion, (byte) 1));
        anim.addUpdateListener(new AlphaAnimatorListener(frame, (byte) 1));
        anim.setDuration(300L);
        anim.start();
    }

    /**
     * Lays the map's parent out between the two edges, in pixels from the top of the screen.
     */
    public static void moveTo(int top, int bottom) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapParent.getLayoutParams();
        params.topMargin = top;
        // A bottom above top yields zero height rather than a negative one, e.g. top 300 and
        // bottom 200 give height 0.
        params.height = Math.max(0, bottom - top);
        mapParent.setLayoutParams(params);
    }

    public static void moveCamera(float lat, float lng, float zoom, boolean animate) {
        try {
            // Clamps keep the target inside valid degrees, e.g. lat 95 becomes 90 and lng -200
            // becomes -180.
            updateLayout(0f);
            if (lat < -90f) lat = -90f;
            if (lat > 90f) lat = 90f;
            if (lng < -180f) lng = -180f;
            if (lng > 180f) lng = 180f;
            LatLng target = new LatLng(lat, lng);
            // The animated branch uses newLatLng, so the zoom argument is used only when moving
            // without animation.
            if (animate) map.animateCamera(CameraUpdateFactory.newLatLng(target));
            else map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        } catch (Exception e) {
        }
    }

    public static void updateLayout(float progress) {
        try {
            // The bottom edge sits 65.5dp plus 64dp down; at a density where these are 131px and
            // 128px, bottom is 259px.
            int topDp = LayoutScaler.dpToPx(65.5f);
            int bottomDp = topDp + LayoutScaler.dpToPx(64f);
            Objects.requireNonNull(WeatherApp.activity());
            RootActivity root = WeatherApp.activity();
            // The top rises by twice the scene height in dp times progress, converted back to px;
            // progress 0 gives top equal to bottom, a zero-height map.
            int scaled = LayoutScaler.dpToPx(
                WeatherRenderer.pxToDp(SceneRenderer.viewHeight, root) * progress * 2f
            );
            int hiddenTop = bottomDp - scaled;

            mapTop = hiddenTop;
            mapBottom = bottomDp;

            // Only relayout when the bounds differ from the last applied ones
            if (lastTop != hiddenTop || lastBottom != bottomDp || lastLeft != 0 || lastRight != 0) {
                mapParent.post(layoutRunnable);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        final MapController instanceRef = instance;
        // Ignores the map when this controller was superseded or its activity is ending.
        if (instanceRef != this || activity.isFinishing() || activity.isDestroyed()) return;
        try {
            map = googleMap;
            // Type 2 is GoogleMap.MAP_TYPE_SATELLITE.
            map.setMapType(2);
            // Toolbar, compass, indoor level picker, my-location button and rotate gestures are off.
            UiSettings ui = googleMap.getUiSettings();
            ui.setMapToolbarEnabled(false);
            ui.setCompassEnabled(false);
            ui.setIndoorLevelPickerEnabled(false);
            ui.setMyLocationButtonEnabled(false);
            ui.setRotateGesturesEnabled(false);
            map.setOnCameraIdleListener(new MultiTypeHolder(this, (byte) 7)::animateCameraZoom);

            // Lifecycle is notified before the first layout and before the presenter flush.
            MapLifecycle.onMapReady();

            updateLayout(0);
            // Wrapped on its own because setMyLocationEnabled throws a SecurityException without
            // location permission, which must not skip the flush below.
            try { map.setMyLocationEnabled(false); } catch (Exception e) { }

            // Delivers the scale the presenter held while the map was still null.
            if (presenter != null) presenter.flush();
        } catch (Exception e) { }
    }

    public final void tryAttach() {
        // The task is consumed once; a superseded controller or dead activity discards it for
        // good.
        if (pendingAttach == null) return;
        final MapController controller = instance;
        if (controller != this || activity.isFinishing() || activity.isDestroyed()) {
            pendingAttach = null;
            return;
        }
        if (!focusPending || !activity.hasWindowFocus()) return;
        FragmentManager fm = activity.getFragmentManager();
        // On API 26 and later, fragment transactions after state saving throw, so the task waits
        // for a later call.
        if (Build.VERSION.SDK_INT >= 26 && fm.isStateSaved()) return;
        ActivityTaskRunnable task = pendingAttach;
        // Cleared before running so a reentrant tryAttach cannot run it twice; an
        // IllegalStateException puts it back for a retry.
        pendingAttach = null;
        try {
            task.run();
        } catch (IllegalStateException ise) {
            pendingAttach = task;
            Log.w("EarthMap", "attachment_deferred", ise);
        }
    }

}
