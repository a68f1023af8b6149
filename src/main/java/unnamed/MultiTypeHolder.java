/*
 * Holds a byte kind and an untyped payload, and can run a camera-driven handoff when the payload
 * is a MapController. animateCameraZoom proceeds only when that controller is the current
 * instance, its activity is alive, the map is ready and not already animating, and the zoom is
 * zoomed out far enough. It then projects the map centre through the screen and back, aims the
 * globe's latitude and longitude axes at the result, resets shared widget and earth state, and
 * starts a short animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Point;

import app.RootActivity;
import app.WeatherApp;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MultiTypeHolder {
    public final byte kind;
    public Object payload;

    private final void ignoreError(Throwable throwable) {
    }

    /**
     * The first argument is never stored; only the payload and kind are kept.
     */
    public MultiTypeHolder(Object type, Object ad, byte type2) {
        this.kind = type2;
        this.payload = ad;
    }

    public MultiTypeHolder(Object o, byte kind) {
        this.kind = kind;
        this.payload = o;
    }

    /**
     * Casts the payload to MapController, so any other payload type throws ClassCastException
     * here.
     */
    public void animateCameraZoom() {
        MapController instance = MapController.instance;
        MapController controller = (MapController) this.payload;
        if (instance == controller && !controller.activity.isDestroyed()) {
            if (!MapController.animating && MapController.mapReady) {
                CameraPosition position = MapController.map.getCameraPosition();
                float zoom = position.zoom;
                LatLng target = position.target;
                RootActivity activity = WeatherApp.activity();
                // A zoom of 3.5 passes and 4.2 returns. At least 3 Clock2 units must have elapsed
                // since MapController.startTime.
                if (activity != null && !(zoom > 3.9F) && Clock2.now() - MapController.startTime >= 3L) {
                    // Casting to float trims the coordinates to float precision before the LatLng
                    // is rebuilt.
                    float latitude = (float) target.latitude;
                    float longitude = (float) target.longitude;
                    LatLng center = new LatLng(latitude, longitude);
                    Projection projection = MapController.map.getProjection();
                    Point point = projection.toScreenLocation(center);
                    float screenY = point.y;
                    int top = LayoutScaler.dpToPx(65.5F);
                    // The offset is the sum of two separate dp conversions, and half of it is
                    // passed to pxToDp.
                    int offset = LayoutScaler.dpToPx(64.0F) + top;
                    WeatherRenderer.pxToDp(offset / 2, WeatherApp.activity());
                    point.y = (int) (screenY - 0.0F);
                    LatLng shifted = projection.fromScreenLocation(point);
                    float shiftedLatitude = (float) shifted.latitude;
                    float shiftedLongitude = (float) shifted.longitude;
                    InertiaAxis latitudeValue = PointChecker.latitudeAxis;
                    InertiaAxis longitudeValue = PointChecker.longitudeAxis;
                    // Longitude is stored mirrored, so 30 becomes 150.
                    float mirroredLongitude = 180.0F - shiftedLongitude;
                    // The globe stops turning and faces the map's centre.
                    PointChecker.dragging = false;
                    // Zeroing both velocities stops any inertia left from a drag from carrying the
                    // globe away from the new values.
                    latitudeValue.velocity = 0.0F;
                    longitudeValue.velocity = 0.0F;
                    latitudeValue.value = shiftedLatitude;
                    longitudeValue.value = mirroredLongitude;
                    WidgetUtils.panning = false;
                    WidgetUtils.zooming = false;
                    WidgetUtils.scaleX = 2.0F;
                    WidgetUtils.scaleY = 2.0F;
                    WidgetUtils.tracking = false;
                    EarthMapState.reset();
                    // Set before the animator starts, so repeat calls return at the animating
                    // check until a listener clears it.
                    MapController.animating = true;
                    WidgetUtils.createFadeLayout(0, 1.0F);
                    // Runs from 3.9 down to 3.6 over 300 ms, with both listeners built on the same
                    // activity.
                    ValueAnimator animator = ValueAnimator.ofFloat(3.9F, 3.6F);
                    animator.addListener(new SplashAnimationListener(activity, (byte) 0));
                    animator.addUpdateListener(new UpdateListener(activity, (byte) 3));
                    animator.setDuration(300L);
                    animator.start();
                }
            }
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause for it. The
     * RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
