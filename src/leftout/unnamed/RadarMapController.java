// Members moved unchanged from src/main/java/unnamed/RadarMapController.java: unreached library internals (see README)
// handleTap takes string coordinates from the WebView map variant (app/JsInterface, not built); nothing
// else calls it, and its TapTask exists under no name.
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.RootActivity;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.lib.ada.ADAUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Turns a tap given as string screen coordinates into a TapTask posted to a Handler, so the tap is
 * handled later and not during this call.
 */
final class RadarMapController {
    /**
     * Coordinates arrive as strings. Unparsable numbers, or a call from a thread without a Looper
     * (new Handler()), end in the swallowed exception and the tap is dropped.
     */
    public final void handleTap(String x, String y, boolean showInfo) {
        try {
            // A tap is dropped silently until both mapFragment and map are non-null.
            if (mapFragment != null && map != null) {
                // Float.valueOf accepts forms such as "12.5" or "1e2". A null string throws
                // NullPointerException and text such as "abc" throws NumberFormatException, and
                // the catch below takes both.
                PointF screenPoint = new PointF(Float.valueOf(x).floatValue(), Float.valueOf(y).floatValue());
                // new Handler() binds to the calling thread's Looper, so TapTask runs on that
                // thread after the current message finishes. This controller and showInfo travel
                // with it.
                new Handler().post(new TapTask(this, screenPoint, showInfo, (byte) 0));
            }
        } catch (Exception ignored) {
        }
    }
}
