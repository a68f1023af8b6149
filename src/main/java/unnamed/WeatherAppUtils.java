/*
 * Static helpers for a weather app. They store the city list and each city's data as JSON in
 * shared preferences, keep an in-memory city cache, draw home-screen widget bitmaps, set Firebase
 * analytics consent, and supply colour, byte-buffer, digest and duration-formatting helpers. A
 * city flows from addCity into saveCity (data plus cache) and saveCityList (ordered list plus
 * CityNames.cities). loadCity reads the cache before preferences, and getCurrentCity uses the
 * 1-based index from getSavedCityCount to pick an entry from that list. The analytics field is
 * shared state: initAnalytics must set it before setAnalyticsConsent runs, because
 * setAnalyticsConsent dereferences it.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.graphics.PointF;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.Screens.Items.BarInfo;
import app.Screens.ScreenMap;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W2.W2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.EnumMap;
import java.util.concurrent.ConcurrentHashMap;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Holds only static members; because it is abstract, it cannot be instantiated directly.
 */
public abstract class WeatherAppUtils {
    /**
     * Stays null until initAnalytics runs with the opt-in flag set, and getAnalyticsInstance
     * exposes it only while that flag is still true.
     */
    public static FirebaseAnalytics analytics;
    public static final float[][] rgbToXyzMatrix = {{0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] xyzToRgbMatrix = {{1.8620678f, -1.0112547f, 0.14918678f}, {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    public static final float[][] rgbToXyzMatrixD65 = {{0.41233894f, 0.35762063f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}};

    /**
     * Serializes a shallow clone of cityList. A null context does nothing, and any failure,
     * OutOfMemoryError included, is swallowed. The list the globe's renderer holds in memory
     * (CityNames.cities) follows the saved one.
     */
    public static void saveCityList(Context context, ArrayList<MyManagerCitys.AllCityItem> cityList) {
        if (context != null) {
            try {
                // The list goes to one key in one preferences file, and loadCityList reads the
                // same pair, so the two strings must change together.
                PreferenceWriter.putStringPref(context, "com.deluxeware.weathernow.datasallcitysv3", "com.deluxeware.weathernow.datasallcitysKv3", new Gson().toJson((ArrayList) cityList.clone(), ArrayList.class));
                // The in-memory copy is refreshed only once it has been loaded, because
                // getSavedCityCount and getCurrentCity read CityNames.cities rather than disk
                // whenever loaded is true.
                if (CityNames.loaded) {
                    CityNames.cities = (ArrayList) cityList.clone();
                }
            } catch (Exception | OutOfMemoryError e) {
            }
        }
    }

    /**
     * Caches the item and writes its JSON under its city ID, or under "location" when
     * isLocationCity is true, so the location city keeps exactly one preference entry whatever its
     * real ID is.
     */
    public static void saveCity(Context context, CityItem cityItem) {
        try {
            ConcurrentHashMap cache = CityCache.cache;
            String key = "location";
            if (cityItem != null) {
                String cityID = cityItem.get_CityID();
                // Any cache entry under the same key is dropped before the new one is added, so
                // repeated saves do not pile up copies of one city.
                CityCache.remove(isLocationCity(cityItem) ? "location" : cityID);
                CityCache.entries.add(cityItem);
            }
            String cityID = cityItem.get_CityID();
            PreferenceWriter.putStringPref(context, "com.deluxeware.weathernow.datascitysv3", !isLocationCity(cityItem) ? cityID : key,
                    new Gson().toJson((CityItem) cityItem.clone(), CityItem.class));
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    // Relative luminance (0..100) of L* = 50.
    public static float getMidGrayY() {
        return (float) Math.pow(0.5689655172413793, 3.0) * 100.0F;
    }

    /**
     * Shifts 0..3 up by one to 1..4, and maps every other input, negatives included, to 0: for
     * example 2 gives 3 and 7 gives 0.
     */
    public static int mapIndex(int i2) {
        switch (i2) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        for (Object existing : builder.getSpans(start, end, span.getClass())) {
            // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the flag used when setting, so
            // a repeated call on the same range and span class replaces the old span instead of
            // stacking another one on top.
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * IDs 257, 259, 513 and 769 map to digest code 1, and 258, 260 and 514 map to code 2;
     * getDigestAlgorithm and getDigestLength both accept these codes. Any other ID is passed in
     * hex to failIllegalArgumentWithMessage (259 would print as 0x103), and 0 is returned if that
     * call comes back.
     */
    public static int getDigestForSignature(int signatureAlgorithm) {
        switch (signatureAlgorithm) {
            case 257:
            case 259:
            case 513:
            case 769:
                return 1;
            case 258:
            case 260:
            case 514:
                return 2;
            default:
                TypeCheckAdapter.failIllegalArgumentWithMessage("Unknown signature algorithm: 0x" + Long.toHexString((long) signatureAlgorithm));
                return 0;
        }
    }

    /**
     * Code 1 gives SHA-256 and code 2 gives SHA-512, which matches the 32- and 64-byte lengths in
     * getDigestLength (256/8 and 512/8).
     */
    public static String getDigestAlgorithm(int i2) {
        switch (i2) {
            case 1:
                return "SHA-256";
            case 2:
                return "SHA-512";
            default:
                TypeCheckAdapter.failIllegalArgumentWithMessage("Unknown content digest algorthm: " + i2);
                return null;
        }
    }

    public static int getDigestLength(int i2) {
        switch (i2) {
            case 1:
                return 32;
            case 2:
                return 64;
            default:
                TypeCheckAdapter.failIllegalArgumentWithMessage("Unknown content digest algorthm: " + i2);
                return 0;
        }
    }

    /**
     * Returns a view of the next i2 bytes from the current position and moves the source's
     * position past them. The finally block puts the original limit back even if slicing throws.
     */
    public static ByteBuffer sliceBuffer(int i2, ByteBuffer byteBuffer) {
        ByteBuffer slice;
        int limit = byteBuffer.limit();
        int position = byteBuffer.position();
        int end = i2 + position;
        // Checking end >= position rejects a negative i2 and int overflow. For example, with
        // position 10, limit 100 and i2 = 50, end is 60, the slice covers bytes 10..59 and the
        // position becomes 60; with i2 = 95, end is 105, which exceeds the limit, so
        // BufferUnderflowException is thrown.
        if (end >= position && end <= limit) {
            byteBuffer.limit(end);
            try {
                slice = byteBuffer.slice();
                // A new slice always starts BIG_ENDIAN, so the source's byte order is copied onto
                // it.
                slice.order(byteBuffer.order());
                byteBuffer.position(end);
                return slice;
            } finally {
                byteBuffer.limit(limit);
            }
        } else {
            throw new BufferUnderflowException();
        }
    }

    // Writes the value little-endian into bytes 1..4, after the one-byte prefix.
    public static void setUnsignedInt32LittleEndian(int i2, byte[] bArr) {
        bArr[1] = (byte) (i2 & 255);
        bArr[2] = (byte) ((i2 >>> 8) & 255);
        bArr[3] = (byte) ((i2 >>> 16) & 255);
        // The byte cast keeps only the low 8 bits, so >> and >>> give the same result here. For
        // example, 0x01020304 writes 04 03 02 01 into bytes 1..4; the array needs at least 5
        // elements, and byte 0 is left unchanged.
        bArr[4] = (byte) (i2 >> 24);
    }

    /**
     * Acts only when widgetID is not -1 and a widget item is stored for it. If the item has a
     * message, a status bitmap is drawn with the first flag true; if its city cannot be loaded,
     * the bitmap is drawn with the flag false; otherwise the city goes to
     * WidgetProviderBase.saveWidgetCity. Every failure is swallowed.
     */
    public static void refreshWidget(Context context, int widgetID) {
        try {
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_2");
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);
            if (widgetID != -1 && item != null) {
                if (item.getMessage() != null) {
                    updateWidgetBitmap(W2.createCityBitmap(context, true, false, false), context, widgetID, layoutId);
                    return;
                }
                CityItem cityItem = loadCity(context, item.getCityID());
                if (cityItem == null) {
                    updateWidgetBitmap(W2.createCityBitmap(context, false, false, false), context, widgetID, layoutId);
                    return;
                }
                WidgetProviderBase.saveWidgetCity(context, cityItem);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * The last parameter is a layout resource ID used to build the RemoteViews, and the image goes
     * on the view named "root". A null bitmap does nothing. The bitmap is recycled at the end, so
     * callers must not use it afterwards.
     */
    public static void updateWidgetBitmap(Bitmap bmp, Context contex, int widgetID, int android_appWidgetId) {
        try {
            int w1_layoutId = ResourceIds.getId(contex, "root");
            if (bmp != null && AppWidgetManager.getInstance(contex) != null) {
                RemoteViews rv = new RemoteViews(contex.getPackageName(), android_appWidgetId);
                // Hides the clock.
                rv.setViewVisibility(ResourceIds.getId(contex, "widget_clock"), View.GONE);
                rv.setImageViewBitmap(w1_layoutId, null);
                rv.setImageViewBitmap(w1_layoutId, bmp);
                AppUtils.bindNullCityIntents(contex, widgetID, rv);
                bmp.recycle();
            }
        } catch (OutOfMemoryError | Exception e) {
        }
    }

    /**
     * getSavedCityCount returns a 1-based active index, so an active index of 2 selects list
     * element 1. A location entry is looked up under "location" to match the key saveCity writes.
     * An index outside the list throws, the exception is swallowed, and the result is null.
     */
    public static CityItem getCurrentCity(Context context) {
        if (context != null) {
            try {
                int cityCount = getSavedCityCount(context);
                if (cityCount != 0) {
                    ArrayList<MyManagerCitys.AllCityItem> all_currentCityNameList = CityNames.cities;
                    if (!CityNames.loaded) {
                        all_currentCityNameList = loadCityList(context);
                    }
                    MyManagerCitys.AllCityItem city = (MyManagerCitys.AllCityItem) all_currentCityNameList.get(cityCount - 1);
                    String cityName = city.get_CityID();
                    if (city.get_Location()) {
                        cityName = "location";
                    }
                    CityItem cityItem = loadCity(context, cityName);
                    if (cityItem != null) {
                        return cityItem;
                    }
                }
            } catch (Exception | OutOfMemoryError e) {
            }
        }
        return null;
    }

    /**
     * Falls back to ChartColors.defaultLocation unless the current city has both coordinates; x
     * holds latitude and y longitude. An unparsable coordinate string throws
     * NumberFormatException, which this method does not catch.
     */
    public static PointF getCurrentLocation(Context context) {
        PointF res = ChartColors.defaultLocation;
        CityItem cityItem = getCurrentCity(context);
        if (cityItem != null) {
            String lat = cityItem.get_Latitude();
            String lon = cityItem.get_Longitude();
            if (!(lat == null || lon == null)) {
                res = new PointF(Float.valueOf(lat).floatValue(), Float.valueOf(lon).floatValue());
            }
        }
        return res;
    }

    /**
     * Handles a message or a missing city the same way as refreshWidget, but without the widget ID
     * check. Otherwise it draws the forecast into a 294x72 ARGB_4444 bitmap multiplied by the
     * widget scale (scale 2.0 gives 588x144), pushes it to the widget and recycles it; an
     * OutOfMemoryError during allocation is swallowed.
     */
    public static void renderWidget(Context context, int widgetID, boolean forceNewLayout) {
        try {
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_2");
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);
            if (item.getMessage() != null) {
                updateWidgetBitmap(W2.createCityBitmap(context, true, false, false), context, widgetID, layoutId);
                return;
            }
            CityItem cityItem = loadCity(context, item.getCityID());
            if (cityItem == null) {
                updateWidgetBitmap(W2.createCityBitmap(context, false, false, false), context, widgetID, layoutId);
                return;
            }
            float scale = WidgetProviderBase.getWidgetScale(context, 294.0F);
            Bitmap bitmap = Bitmap.createBitmap((int) (294.0F * scale), (int) (72.0F * scale), Bitmap.Config.ARGB_4444);
            W2.drawForecastContent(forceNewLayout, true, context, widgetID, new Canvas(bitmap), scale, cityItem);
            W2.pushBitmapToForecastWidget(context, widgetID, bitmap);
            bitmap.recycle();
        } catch (OutOfMemoryError | Exception e) {
        }
    }

    /**
     * Returns the new list size, or -1 when the context is null, the list is full or the city is
     * already present. Both paths save the city data before the list and only then notify
     * WidgetUpdater.
     */
    public static int addCity(Context app, CityItem item, boolean isLocation) {
        if (app == null) {
            return -1;
        }
        ArrayList<MyManagerCitys.AllCityItem> cityList = loadCityList(app);
        if (cityList == null) {
            cityList = new ArrayList();
        }
        String str = "0";
        // Marking the item decides the key saveCity uses: "location" for a location city, its city
        // ID otherwise.
        item.put("key_city_loc", isLocation ? "1" : "0");
        if (isLocation) {
            MyManagerCitys.AllCityItem locEntry = null;
            for (MyManagerCitys.AllCityItem city : cityList) {
                if (city.get_Location()) {
                    locEntry = city;
                    break;
                }
            }
            // The location branch keeps a single location entry: it clears and reuses an existing
            // one, or inserts a new one at index 0. It skips the size limit and the duplicate
            // check.
            if (locEntry == null) {
                MyManagerCitys.AllCityItem addItem = new MyManagerCitys.AllCityItem();
                cityList.add(0, addItem);
                locEntry = addItem;
            } else {
                locEntry.clear();
            }
            locEntry.set_Location(isLocation);
            locEntry.set_CityID(item.get_CityID());
            saveCity(app, item);
            saveCityList(app, cityList);
            WidgetUpdater.sendCityUpdate(app, item.get_CityID(), isLocation);
            return cityList.size();
        }
        int size = cityList.size();
        int maxCities = ResourceIds.maxCityCount;
        // With 25 or more entries, adding a fixed city fails with an alert; a location city can
        // still replace its entry.
        if (size >= 25) {
            AppLog.showCityLimitAlert();
            return -1;
        }
        String newCityID = item.get_CityID();
        for (MyManagerCitys.AllCityItem city2 : cityList) {
            // The comparison ignores case and skips location entries, so a city held as the
            // location entry can also be added as a fixed city.
            if (!city2.get_Location() && newCityID.equalsIgnoreCase(city2.get_CityID())) {
                Context activity = WeatherApp.activity();
                // Without an activity no alert is shown, but the call still fails with -1.
                if (activity == null) {
                    return -1;
                }
                AppLog.showAlert(activity.getResources().getString(ResourceIds.getStringId("key_alert_city_exists_text")), WeatherApp.activity(), false);
                return -1;
            }
        }
        if (isLocation) {
            str = "1";
        }
        item.put("key_city_loc", str);
        MyManagerCitys.AllCityItem newItem = new MyManagerCitys.AllCityItem();
        newItem.set_Location(isLocation);
        newItem.set_CityID(item.get_CityID());
        // Fixed cities are appended, so they keep the order in which they were added after any
        // location entry.
        cityList.add(newItem);
        saveCity(app, item);
        saveCityList(app, cityList);
        WidgetUpdater.sendCityUpdate(app, item.get_CityID(), isLocation);
        return cityList.size();
    }

    public static void setAnalyticsConsent(boolean enabled) {
        // Every consent type starts as DENIED, and only ANALYTICS_STORAGE then follows the flag,
        // so the ad-related types stay denied in every case.
        EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentStatus = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        FirebaseAnalytics.ConsentType[] values = FirebaseAnalytics.ConsentType.values();
        int length = values.length;
        int i2 = 0;
        while (i2 < length) {
            consentStatus.put(values[i2], FirebaseAnalytics.ConsentStatus.DENIED);
            i2++;
        }
        consentStatus.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, enabled ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        FirebaseAnalytics firebaseAnalytics = analytics;
        Bundle bundle = new Bundle();
        FirebaseAnalytics.ConsentStatus adStorage = consentStatus.get(FirebaseAnalytics.ConsentType.AD_STORAGE);
        if (adStorage != null) {
            int ordinal = adStorage.ordinal();
            // Relies on FirebaseAnalytics.ConsentStatus declaring GRANTED at ordinal 0 and DENIED at ordinal 1.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    bundle.putString("ad_storage", "denied");
                }
            } else {
                bundle.putString("ad_storage", "granted");
            }
        }
        FirebaseAnalytics.ConsentStatus analyticsStorage = consentStatus.get(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE);
        if (analyticsStorage != null) {
            int ordinal = analyticsStorage.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    bundle.putString("analytics_storage", "denied");
                }
            } else {
                bundle.putString("analytics_storage", "granted");
            }
        }
        FirebaseAnalytics.ConsentStatus adUserData = consentStatus.get(FirebaseAnalytics.ConsentType.AD_USER_DATA);
        if (adUserData != null) {
            int ordinal = adUserData.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    bundle.putString("ad_user_data", "denied");
                }
            } else {
                bundle.putString("ad_user_data", "granted");
            }
        }
        FirebaseAnalytics.ConsentStatus adPersonalization = consentStatus.get(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION);
        if (adPersonalization != null) {
            int ordinal = adPersonalization.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    bundle.putString("ad_personalization", "denied");
                }
            } else {
                bundle.putString("ad_personalization", "granted");
            }
        }
        // analytics must already be set, or this throws NullPointerException. Consent is set
        // before the collection flag.
        firebaseAnalytics.setConsent(consentStatus);
        Boolean collectionEnabled = enabled;
        analytics.setAnalyticsCollectionEnabled(collectionEnabled);
    }

    /**
     * Acts only after explicit opt-in. The instance is created once; if FirebaseApp.initializeApp
     * returns null, nothing is created and no consent is sent. Consent is re-sent on every
     * opted-in call.
     */
    public static synchronized void initAnalytics(Context context) {
        if (context.getSharedPreferences("usage_analytics_consent", 0).getBoolean("explicit_opt_in_v1", false)) {
            if (analytics == null) {
                // Both calls use the application context, so the shared instance is tied to the
                // application rather than to the passed-in component.
                if (FirebaseApp.initializeApp(context.getApplicationContext()) == null) {
                    return;
                }
                analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
            }
            setAnalyticsConsent(true);
        }
    }

    /**
     * Returns null whenever the opt-in flag is false, even if an instance was created earlier, so
     * clearing the flag hides the instance without resetting the field.
     */
    public static synchronized FirebaseAnalytics getAnalyticsInstance(Context context) {
        return context.getSharedPreferences("usage_analytics_consent", 0).getBoolean("explicit_opt_in_v1", false) ? analytics : null;
    }

    /**
     * Compares cityID, ignoring case, with each entry's ID, or with "location" for a location
     * entry. The first match is removed from the cache, from the list and from the city-data
     * preferences under cityID as passed. The list is saved again even when nothing matched.
     */
    public static void removeCity(RootActivity app, String cityID) {
        try {
            ArrayList<MyManagerCitys.AllCityItem> cityList = loadCityList(app);
            Iterator it = cityList.iterator();
            while (it.hasNext()) {
                MyManagerCitys.AllCityItem s = (MyManagerCitys.AllCityItem) it.next();
                String citynameTmp = s.get_CityID();
                if (s.get_Location()) {
                    citynameTmp = "location";
                }
                if (cityID.equalsIgnoreCase(citynameTmp)) {
                    CityCache.remove(s.get_CityID());
                    // Removing through the list rather than the iterator is only safe because the
                    // loop breaks right away; another call to next() would throw
                    // ConcurrentModificationException.
                    cityList.remove(s);
                    try {
                        SharedPreferences sp = app.getSharedPreferences("com.deluxeware.weathernow.datascitysv3", 0);
                        if (sp.contains(cityID)) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.remove(cityID);
                            edit.commit();
                        }
                    } catch (Exception e) {
                    }
                    break;
                }
            }
            saveCityList(app, cityList);
        } catch (Exception | OutOfMemoryError e2) {
        }
    }

    /**
     * Dispatches on the ordinal of ScreenState.current. Ordinals 1 and 2 refresh unless
     * AppFlags.moving is set and update the bar info, and ordinal 1 also refreshes HomeScreen.
     * Ordinal 3 refreshes and moves the map camera to the user's location; any other value does
     * nothing.
     */
    public static void refreshCurrentScreen() {
        int screen = Enums.ordinalOf(ScreenState.current);
        if (screen != 1) {
            if (screen != 2) {
                if (screen == 3) {
                    ScreenRefresher.refresh();
                    ScreenMap map = ScreenMap.get();
                    if (map != null && map.controller != null) {
                        Location location = ScreenMap.getUserLocation();
                        if (location != null) {
                            RadarView controller = map.controller;
                            // The camera move is posted to the controller's handler, so it runs on
                            // that handler's thread rather than inside this call.
                            controller.handler.post(new MoveCameraTask(controller, location, (byte) 0));
                        }
                    }
                }
                return;
            }
            if (!AppFlags.moving) {
                ScreenRefresher.refresh();
            }
            BarInfo.setInfo(true);
            return;
        }
        if (!AppFlags.moving) {
            ScreenRefresher.refresh();
        }
        BarInfo.setInfo(true);
        HomeScreen.refresh();
    }

    /**
     * Rounds half away from zero into seconds, milliseconds or microseconds, then left-pads the
     * result to 6 characters. Thresholds at 999,500 keep rounding from producing "1000 µs":
     * 999,499 ns gives "999 µs", while 999,500 ns gives (999,500+500,000)/1,000,000 = "1 ms".
     * Negative values round down, so -1,500,000 gives "-2 ms".
     */
    public static final String formatDuration(long ns) {
        String str;
        if (ns <= -999500000) {
            // The seconds suffix ends with a space so that "s " is as wide as "ms" and "µs", which
            // keeps columns aligned.
            str = ((ns - 500000000) / 1000000000) + " s ";
        } else if (ns <= -999500) {
            str = ((ns - 500000) / 1000000) + " ms";
        } else if (ns <= 0) {
            str = ((ns - 500) / 1000) + " \u00b5s";
        } else if (ns < 999500) {
            str = ((ns + 500) / 1000) + " \u00b5s";
        } else if (ns < 999500000) {
            str = ((ns + 500000) / 1000000) + " ms";
        } else {
            str = ((ns + 500000000) / 1000000000) + " s ";
        }
        return String.format("%6s", Arrays.copyOf(new Object[]{str}, 1));
    }

    /**
     * Returns the 1-based active city index, clamped to the visible count, which is the list size
     * minus one when a location entry exists and tracking is not 1. For example, with 4 entries
     * including a location entry and tracking 0, the visible count is 3, and an active index of 5
     * is reset to 1 and stored. A failure returns 0.
     */
    public static int getSavedCityCount(Context context) {
        try {
            ArrayList<MyManagerCitys.AllCityItem> cityList = CityNames.cities;
            if (!CityNames.loaded) {
                cityList = loadCityList(context);
            }
            if (cityList == null || cityList.size() == 0) {
                return 0;
            }
            int size = cityList.size();
            int currentLocationAsWidgetCity = SettingsStore.getTracking(context);
            boolean foundLoc = false;
            Iterator it = cityList.iterator();
            while (it.hasNext()) {
                if (((MyManagerCitys.AllCityItem) it.next()).get_Location()) {
                    foundLoc = true;
                    break;
                }
            }
            if (!(!foundLoc || currentLocationAsWidgetCity == 1)) {
                size--;
            }
            if (size <= 0) {
                return 0;
            }
            int selectedCityItem = SettingsStore.getActiveCity(context);
            if (selectedCityItem > size) {
                if (size > 0) {
                    selectedCityItem = 1;
                } else {
                    selectedCityItem = 0;
                }
                SettingsStore.setActiveCity(context, selectedCityItem);
                return selectedCityItem;
            }
            // A stored 0 is treated as the first city but is not written back.
            if (selectedCityItem == 0) {
                return 1;
            }
            return selectedCityItem;
        } catch (Exception | OutOfMemoryError e) {
            return 0;
        }
    }

    /**
     * True only when key_city_loc is "1", ignoring case; an absent key gives false.
     */
    public static boolean isLocationCity(CityItem cityObj) {
        if (!cityObj.containsKey("key_city_loc")) {
            return false;
        }
        if (((String) cityObj.get("key_city_loc")).equalsIgnoreCase("1")) {
            return true;
        }
        return false;
    }

    // Linear sRGB channel scaled to 0..100.
    public static float linearized(int component) {
        // For example, 10 gives 0.0392, which is at or below 0.04045, so the linear branch yields
        // about 0.3035; 255 gives 1.0, and the power branch yields 100.
        float normalized = component / 255.0F;
        return (normalized <= 0.04045F ? normalized / 12.92F : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    /**
     * Returns null for a null context or any failure, and an empty list when nothing is stored.
     */
    public static ArrayList loadCityList(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ArrayList<MyManagerCitys.AllCityItem> arrayList = (ArrayList) new Gson().fromJson(PreferenceWriter.getStringPref(context, "com.deluxeware.weathernow.datasallcitysv3", "com.deluxeware.weathernow.datasallcitysKv3"), ArrayList.class);
            if (arrayList == null) {
                arrayList = new ArrayList();
            } else {
                int locationItem = -1;
                // Deserialized elements are LinkedTreeMap maps, so each is rebuilt as an item carrying
                // only its location flag and city ID.
                ArrayList<LinkedTreeMap> clone = (ArrayList) arrayList.clone();
                arrayList.clear();
                for (int i = 0; i < clone.size(); i++) {
                    LinkedTreeMap md2 = (LinkedTreeMap) clone.get(i);
                    MyManagerCitys.AllCityItem cityItem = new MyManagerCitys.AllCityItem();
                    if (md2.containsKey("key_location")) {
                        cityItem.put("key_location", (String) md2.get("key_location"));
                    }
                    if (md2.containsKey("key_cityID")) {
                        cityItem.put("key_cityID", (String) md2.get("key_cityID"));
                    }
                    arrayList.add(cityItem);
                    if (cityItem.get_Location()) {
                        locationItem = i;
                    }
                }
                // If tracking is on but no entry is flagged as location, tracking is switched off
                // so the two stay consistent.
                if (1 == SettingsStore.getTracking(context) && locationItem == -1) {
                    SettingsStore.setTracking(context, false);
                }
                SettingsStore.getTracking(context);
            }
            int maxCities = ResourceIds.maxCityCount;
            // Entries beyond 25 are dropped from the end, and the trimmed list is saved, which
            // also updates CityNames.cities when it has been loaded.
            if (arrayList.size() > 25) {
                while (arrayList.size() > 25) {
                    arrayList.remove(arrayList.size() - 1);
                }
                saveCityList(context, arrayList);
            }
            return arrayList;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The cache is tried with cityID as given. On a miss, the stored keys are scanned ignoring
     * case, and the first matching entry that parses is returned. Each parsed item goes through
     * the four reload calls before it is cached under "location" or its ID, so later cache hits
     * return already reloaded items. Null is returned when nothing matches or anything fails.
     */
    public static CityItem loadCity(Context context, String cityID) {
        try {
            CityItem cacheHit = CityCache.get(cityID);
            if (cacheHit != null) {
                return cacheHit;
            }
            ArrayList<String> allCitiesNames = PreferenceWriter.getPreferenceKeys(context, "com.deluxeware.weathernow.datascitysv3");
            for (String id : allCitiesNames) {
                if (id.equalsIgnoreCase(cityID)) {
                    CityItem cityData = (CityItem) new Gson().fromJson(PreferenceWriter.getStringPref(context, "com.deluxeware.weathernow.datascitysv3", id), CityItem.class);
                    if (cityData != null) {
                        cityData.reloadCurrent();
                        cityData.reloadForecas15();
                        cityData.reloadForecas48();
                        cityData.reloadAlerts();
                        String dataCityID = cityData.get_CityID();
                        CityCache.remove(isLocationCity(cityData) ? "location" : dataCityID);
                        CityCache.entries.add(cityData);
                        return cityData;
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e) {
        }
        return null;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets a caller write "throw sneakyThrow(t)", so the
        // statement still ends the caller's control path.
        throw (T) thrown;
    }
}
