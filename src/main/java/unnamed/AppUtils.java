/*
 * Static helpers shared across the app: reading base64 certificate arrays from resources, skipping
 * XML subtrees, wiring home-screen widget click broadcasts, picking the best device location with
 * a fallback to the saved city, checking location settings, and choosing map legend or palette
 * resources. The main Handler is created lazily under handlerLock with double-checked locking on
 * the volatile field, and the main thread is cached on first lookup. getBestLocation compares each
 * provider's last fix through isBetterLocation and falls back to loadSavedLocation, which parses
 * the stored city's coordinates. The record-related instance methods report that records are
 * unsupported.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.RootActivity;
import app.Widget.Widgets.W2.W2;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import debug.DebugLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AppUtils {
    public static final Object sentinel;
    /**
     * Written once under handlerLock in getMainHandler; volatile so a thread passing the unlocked
     * null check sees a fully built Handler.
     */
    public static volatile Handler mainHandler;
    public static final Object handlerLock;
    public static ExecutorService executor;
    /**
     * Filled lazily by isMainThread; a race between threads only repeats the same lookup, since
     * the main looper's thread does not change.
     */
    public static Thread mainThread;

    static {
        sentinel = new Object();
        handlerLock = new Object();
    }
    
    /**
     * Returns a list of certificate sets, each a list of decoded byte arrays. An id of 0 or an
     * empty array gives an immutable empty list. The first entry's type decides the layout for the
     * whole array: if it is a reference, every entry is read as its own string array and becomes a
     * separate set, with entries whose id is 0 skipped; otherwise the array itself is one set of
     * base64 strings.
     */
    public static List readCertificates(Resources resources, int certificatesId) {
        if (certificatesId == 0) {
            return Collections.emptyList();
        } else {
            TypedArray typedArray = resources.obtainTypedArray(certificatesId);

            ArrayList result;
            try {
                if (typedArray.length() == 0) {
                    return Collections.emptyList();
                }

                result = new ArrayList();

                // type 1 is a reference: each entry points to its own string array
                if (typedArray.getType(0) == 1) {
                    for (int index = 0; index < typedArray.length(); ++index) {
                        int arrayId = typedArray.getResourceId(index, 0);
                        if (arrayId != 0) {
                            String[] items = resources.getStringArray(arrayId);
                            ArrayList entry = new ArrayList();
                            for (String cert : items) {
                                // Flag 0 is Base64.DEFAULT; a malformed string throws
                                // IllegalArgumentException, which passes to the caller after the
                                // finally block recycles the array.
                                entry.add(Base64.decode(cert, 0));
                            }

                            result.add(entry);
                        }
                    }
                } else {
                    String[] items = resources.getStringArray(certificatesId);
                    ArrayList entry = new ArrayList();
                    for (String cert : items) {
                        entry.add(Base64.decode(cert, 0));
                    }

                    result.add(entry);
                }
            } finally {
                // Runs on every path, including the early empty return and any exception, so the
                // TypedArray is always released.
                typedArray.recycle();
            }

            return result;
        }
    }

    /**
     * Call with the parser on a start tag; it counts nesting (2 is START_TAG, 3 is END_TAG) and
     * returns once the matching end tag is consumed. Text and other events leave the depth
     * unchanged. Example: starting at a in <a><b/></a>, depth goes 1, 2, 1, 0 and the parser stops
     * on the closing a.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;

        while (true) {
            while (depth > 0) {
                switch (parser.next()) {
                    case 2:
                        ++depth;
                        break;
                    case 3:
                        --depth;
                }
            }

            return;
        }
    }

    /**
     * The long index is narrowed to int before masking, so only its low bits count. Example: with
     * a length of 8, index 10 stores at slot 2.
     */
    public static final void setAtMasked(Object[] buffer, long index, Object value) {
        // the buffer length is a power of two, so the mask wraps the index
        buffer[(int) index & buffer.length - 1] = value;
    }

    /**
     * Hex form of the identity hash, independent of any overridden hashCode; distinct objects can
     * still share a value.
     */
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Updates the clock views through WidgetHelper, then makes the left image broadcast a
     * per-widget config action to W2 and the right image a per-widget right action. The widget id
     * is part of each action string, so every widget and button gets a distinct PendingIntent even
     * though all use request code 0; intents equal in action and component would share one. Any
     * exception or OutOfMemoryError is swallowed and can leave the views partly bound; pushing the
     * views to the widget is left to the caller.
     */
    public static void bindClickIntents(Context context, int widgetID, RemoteViews views) {
        WidgetHelper.updateClockViews(context, widgetID, views, 294.0F, 72.0F, 2);

        try {
            int image_l = ResourceIds.getId(context, "image_l");
            int image_r = ResourceIds.getId(context, "image_r");
            int widgetType = W2.widgetVariant;
            Intent optionIntent = new Intent(context, W2.class);
            optionIntent.setAction("com.deluxeware.weathernow.actionconfig_" + widgetID);
            PendingIntent optionPending =
                    PendingIntent.getBroadcast(context, 0, optionIntent, 201326592);
            views.setInt(image_l, "setBackgroundResource",
                         ResourceIds.getDrawable(context, "widget_item_border_left"));
            views.setOnClickPendingIntent(image_l, optionPending);
            Intent rightIntent = new Intent(context, W2.class);
            rightIntent.setAction("com.deluxeware.weathernow.actionright_" + widgetID);
            PendingIntent rightPending =
                    PendingIntent.getBroadcast(context, 0, rightIntent, 201326592);
            views.setInt(image_r, "setBackgroundResource",
                         ResourceIds.getDrawable(context, "widget_item_border_right"));
            views.setOnClickPendingIntent(image_r, rightPending);
        } catch (OutOfMemoryError | Exception e) {

        }

    }

    /**
     * Used when the widget has no city: clears both click targets and backgrounds, then points
     * both images at one null-city broadcast for this widget id. Unlike bindClickIntents it pushes
     * the views itself through updateAppWidget; if the manager is null nothing is changed, and any
     * failure is swallowed.
     */
    public static void bindNullCityIntents(Context context, int widgetID, RemoteViews views) {
        try {
            int image_l = ResourceIds.getId(context, "image_l");
            int image_r = ResourceIds.getId(context, "image_r");
            ResourceIds.getLayout(context, "app_widget_2");
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null) {
                views.setOnClickPendingIntent(image_r, null);
                views.setOnClickPendingIntent(image_l, null);
                views.setInt(image_r, "setBackgroundResource", 0);
                views.setInt(image_l, "setBackgroundResource", 0);
                int widgetType = W2.widgetVariant;
                Intent nullCityIntent = new Intent(context, W2.class);
                nullCityIntent.setAction("com.deluxeware.weathernow.actionnullcity_" + widgetID);
                PendingIntent nullCityPending =
                        PendingIntent.getBroadcast(context, 0, nullCityIntent, 201326592);
                views.setOnClickPendingIntent(image_r, nullCityPending);
                views.setOnClickPendingIntent(image_l, nullCityPending);
                manager.updateAppWidget(widgetID, views);
            }
        } catch (OutOfMemoryError | Exception e) {

        }

    }

    // true for ASCII and UTF-8 lead bytes, false for continuation bytes (10xxxxxx)
    public static boolean isNotContinuationByte(byte b) {
        // Example: 0x41 (65) and 0xC3 (-61) return true, while 0x80 (-128) and 0xBF (-65) return
        // false.
        return b > -65;
    }

    /**
     * Logs only when the InstallReferrerClient tag is loggable at level 2 (VERBOSE); logWarning
     * below uses level 5 (WARN).
     */
    public static void logVerbose(String message) {
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logWarning(String message) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    public static boolean isMainThread(Thread thread) {
        Thread main = mainThread;
        if (main == null) {
            main = Looper.getMainLooper().getThread();
            mainThread = main;
        }
        return thread == main;
    }

    /**
     * The unlocked check skips the lock once the Handler exists, and the second check inside stops
     * two threads that both saw null from each building one.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (handlerLock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Below API 31 only a device name starting with generic counts. From 31 on, the fingerprint is
     * checked for generic or emulator, then the hardware name for ranchu. Example: on API 33 a
     * fingerprint with neither word but hardware ranchu returns true.
     */
    public static boolean isEmulator() {
        String value;
        if (Build.VERSION.SDK_INT < 31) {
            value = Build.DEVICE;
            return value.startsWith("generic");
        }

        value = Build.FINGERPRINT;
        if (value.contains("generic")) {
            return true;
        }

        if (value.contains("emulator")) {
            return true;
        }

        value = Build.HARDWARE;
        return value.contains("ranchu");
    }

    /**
     * Maps a layer's ordinal to its legend drawable: 1 clouds, 2 temperature, 3 speed, 4 pressure,
     * 5 precipitation. A null mode, ordinal 0 and any higher ordinal go through failState and
     * return 0 if it returns; the default message says radar has no scalar strip.
     */
    public static int getLegendResource(PlayerMode mode) {
        if (mode == null) {
            TypeCheckAdapter.failState("Weather layer required");
            return 0;
        }

        int legend;
        switch (mode.ordinal()) {
            case 1:
                legend = DrawableIds2.wm_vec_legend_clouds;
                break;
            case 2:
                legend = DrawableIds2.wm_vec_legend_temperature;
                break;
            case 3:
                legend = DrawableIds2.wm_vec_legend_speed;
                break;
            case 4:
                legend = DrawableIds2.wm_vec_legend_pressure;
                break;
            case 5:
                legend = DrawableIds2.wm_vec_legend_precipitation;
                break;
            default:
                TypeCheckAdapter.failState("Radar does not use scalar lookup strips");
                legend = 0;
        }

        return legend;
    }

    /**
     * Decodes at stored size with density scaling off, so a one-row image keeps height 1, and as
     * unpremultiplied ARGB_8888 so pixel values stay as stored. A failed decode or a bitmap taller
     * than one row gives null, the latter recycled first; callers must handle null.
     */
    public static Bitmap decodePalette(Context context, int cursorId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPremultiplied = false;
        Resources res = context.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, cursorId, options);
        // a palette is a single row of pixels
        if (bmp != null && bmp.getHeight() == 1) {
            return bmp;
        } else {
            if (bmp != null) {
                bmp.recycle();
            }

            DebugLog.log("Invalid developer weather palette");
            return null;
        }
    }

    /**
     * Turns the city saved under the key location into a Location with provider
     * saved-weather-city. A missing city, NaN, latitude outside -90..90 or longitude outside
     * -180..180 gives null; an unparsable or null coordinate throws a RuntimeException, which is
     * caught and also yields null. Example: latitude 91.0 returns null.
     */
    public static Location loadSavedLocation(Context context) {
        try {
            CityItem saved = WeatherAppUtils.loadCity(context, "location");
            if (saved == null) {
                return null;
            } else {
                double lat0 = Double.parseDouble(saved.get_Latitude());
                double lon = Double.parseDouble(saved.get_Longitude());
                if (!Double.isNaN(lat0) && !Double.isNaN(lon) && !(lat0 > 90.0D) &&
                        !(lat0 < -90.0D) && !(lon > 180.0D) && !(lon < -180.0D)) {
                    Location location = new Location("saved-weather-city");
                    location.setLatitude(lat0);
                    location.setLongitude(lon);
                    return location;
                } else {
                    return null;
                }
            }
        } catch (RuntimeException e) {

        }

        return null;
    }

    /**
     * Returns null only for a null context, or when no live fix exists and no valid saved city is
     * stored.
     */
    public static Location getBestLocation(Context context) {
        if (context == null) {
            return null;
        } else {
            Location best = null;
            // Live providers are queried only when fine or coarse permission is granted (0 is
            // PERMISSION_GRANTED). Otherwise only the saved city is used. Whether the device's
            // location is wanted at all is the callers' choice (the first run and the location
            // button right after the permission, updates only for a saved location city).
            if (context.checkSelfPermission(
                    "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                    context.checkSelfPermission(
                            "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                try {
                    LocationManager locManager =
                            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locManager == null) {
                        // Without a location service the saved city is the only answer.
                        return loadSavedLocation(context);
                    }

                    // Each enabled provider's last known fix is offered to isBetterLocation; a
                    // provider that throws is skipped, and any other failure keeps the best fix
                    // found so far.
                    for (String provider : locManager.getProviders(true)) {
                        try {
                            Location location = locManager.getLastKnownLocation(provider);
                            if (location != null && isBetterLocation(location, best)) {
                                best = location;
                            }
                        } catch (SecurityException | IllegalArgumentException e) {

                        }
                    }
                } catch (Exception e) {

                }

                if (best != null) {
                    Clock2.formatTime(context, "" + best.getTime(), "HH:mm");
                    best.getProvider();
                    best.getAccuracy();
                }

                return best != null ? best : loadSavedLocation(context);
            } else {
                return loadSavedLocation(context);
            }
        }
    }

    /**
     * Returns true when location should replace currentBest; any fix beats none. Elapsed realtime
     * is used so wall-clock changes do not affect the comparison. Inside the two-minute window the
     * more accurate fix wins, and on equal accuracy the newer one. Example: a fix 30 s newer with
     * accuracy 20 m against one with 10 m returns false.
     */
    public static boolean isBetterLocation(Location location, Location currentBest) {
        if (currentBest == null) {
            return true;
        }
        long timeDelta = location.getElapsedRealtimeNanos() - currentBest.getElapsedRealtimeNanos();
        // more than two minutes newer always wins, more than two minutes older never does
        if (timeDelta > 120000000000L) {
            return true;
        }
        if (timeDelta < -120000000000L) {
            return false;
        }
        // A fix without accuracy counts as the worst, so two such fixes tie and fall back to
        // recency.
        float accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.MAX_VALUE;
        float bestAccuracy = currentBest.hasAccuracy() ? currentBest.getAccuracy() : Float.MAX_VALUE;
        return accuracy < bestAccuracy || accuracy == bestAccuracy && timeDelta > 0L;
    }

    /**
     * From API 19 the location_mode setting must be 1, 2 or 3 (sensors only, battery saving, high
     * accuracy); 0 (off) or a failed read returns false. Older versions require both gps and
     * network in the allowed providers list.
     */
    public static boolean isLocationModeOn(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            int locationMode = 0;

            try {
                locationMode =
                        Settings.Secure.getInt(context.getContentResolver(), "location_mode");
            } catch (Exception e) {
                return false;
            }

            return locationMode == 1 || locationMode == 2 || locationMode == 3;
        } else {
            String locationProviders =
                    Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
            return locationProviders.contains("gps") && locationProviders.contains("network");
        }
    }

    /**
     * Needs the mode check to pass and then at least one of the gps, network or passive providers
     * to be enabled.
     */
    public static boolean isLocationEnabled(RootActivity activity) {
        if (!isLocationModeOn(activity)) {
            return false;
        } else {
            LocationManager locManager =
                    (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locManager.isProviderEnabled("gps") ||
                    locManager.isProviderEnabled("network") ||
                    locManager.isProviderEnabled("passive")) {
                return true;
            }
            return false;
        }
    }

    /**
     * These record helpers report no record support: isRecord always returns false and the other
     * three always throw UnsupportedOperationException, so callers must check isRecord first.
     */
    public Method getAccessor(Class recordClass, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public Constructor getCanonicalConstructor(Class recordClass) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public String[] getRecordComponentNames(Class recordClass) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public boolean isRecord(Class recordClass) {
        return false;
    }

}
