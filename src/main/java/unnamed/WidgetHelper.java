/*
 * Gathers static helpers for a weather app's home-screen widgets, its purchase overlay and its
 * weather download path. parseWeatherResponse turns a JSON response into a stored CityItem,
 * realigns the daily list around today, derives a corrected UTC offset, spreads daily UV over the
 * hours through fillUvIndex, raises temperature-crossing notifications and saves the city. Widget
 * methods fill RemoteViews with TextClock formats and click broadcasts to W3. The purchase overlay
 * lives in the static purchaseView, which showPurchaseScreen creates and which bindBuyButtons,
 * updateBuyButtons and setBuyButton read, so the overlay must be shown before those run. Generic
 * collection-to-array copies and null-aware equality checks sit alongside.
 */
package unnamed;

import ada.Addons.MyBillingManager;
import ada.Info.InfoLib;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.Data.CityItem;

import com.luckycatlabs.sunrisesunset.Zenith;
import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W3.W3;

import java.util.TimeZone;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract only through handleMessage; every helper is static, so the class is used without an
 * instance and its static fields act as process-wide state.
 */
public abstract class WidgetHelper {
    public static boolean needsRefresh;
    /**
     * loadSettings sets these flags, and it forces every one except isDarkTheme to true whenever
     * an activity exists, whatever the stored settings say.
     */
    public static boolean isBuyScreenReady;
    public static boolean isAnimationEnabled;
    public static boolean isPurchaseEnabled;
    public static boolean isDarkTheme;
    public static boolean isNotificationsEnabled;
    public static boolean isCityListVisible;
    /**
     * Holds the inverse of the stored quality setting: quality 2 gives 0, 1 gives 1 and 0 gives 2.
     * Any other quality value leaves the last value in place, which starts at 0.
     */
    public static byte themeMode;
    /**
     * Background layout of the purchase screen, looked up by showPurchaseScreen and set to alpha 1
     * once the fade-in starts.
     */
    public static RelativeLayout backgroundLayout;
    /**
     * Inflated purchase overlay. It is null until showPurchaseScreen adds it to the container, and
     * it is reset to null when that fails or when hidePurchaseScreen finds no run_root view. A
     * non-null value makes showPurchaseScreen skip building.
     */
    public static RelativeLayout purchaseView;
    /**
     * Selects the custom title and benefit texts and the second set of product IDs in the purchase
     * screen and buy buttons.
     */
    public static boolean isCustomPurchase;
    /**
     * Shared zero-length result that collectionToArray returns for empty input, so empty
     * collections allocate nothing.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Copies a collection into a new Object array by walking its iterator rather than trusting
     * size(). If the element count changes between size() and iteration, the result still holds
     * exactly the elements iterated.
     */
    public static final Object[] collectionToArray(Collection collection) {
        // The receiver check makes a null collection throw NullPointerException before any other
        // call.
        collection.getClass();
        int size = collection.size();
        Object[] empty = WidgetHelper.EMPTY_ARRAY;
        // A reported size of 0 returns the shared EMPTY_ARRAY without creating an iterator.
        if (size == 0) {
            return empty;
        }
        Iterator iterator = collection.iterator();
        // A non-zero size with an iterator that yields nothing also returns the shared empty
        // array.
        if (!iterator.hasNext()) {
            return empty;
        }
        Object[] result = new Object[size];
        int index = 0;
        while (true) {
            // next counts the elements stored so far, including the one stored on the following
            // line.
            int next = index + 1;
            result[index] = iterator.next();
            // Array full: stop if the iterator is done, otherwise grow the array before the next
            // store.
            if (next >= result.length) {
                if (!iterator.hasNext()) {
                    return result;
                }
                // Grow by roughly 1.5x when the collection yields more elements than it reported
                int newSize = next * 3 + 1 >>> 1;
                // The grown size can fail to exceed next only when next is so large that the
                // arithmetic overflows. The size is then pinned to 2147483645, and an array
                // already at that size ends in OutOfMemoryError. Worked: next 4 gives (4*3+1)>>>1
                // = 6, and next 10 gives 15.
                if (newSize <= next) {
                    newSize = 2147483645;
                    if (next >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                }
                // Arrays.copyOf keeps the stored elements and pads with null; the early-end branch
                // below trims the padding away.
                result = Arrays.copyOf(result, newSize);
            } else if (!iterator.hasNext()) {
                // Fewer elements than the array holds: return a trimmed copy. For example, size()
                // reported 5 and iteration stopped after 3, so the result has length 3.
                return Arrays.copyOf(result, next);
            }
            index = next;
        }
    }

    /**
     * Follows the toArray(T[]) convention. The target is reused when it is long enough, otherwise
     * a new array of the target's component type is made, and a reused target gets null written
     * just after the last element.
     */
    public static final Object[] collectionToArrayInto(Collection collection, Object[] target) {
        // Forces NullPointerException for a null collection before size() is read.
        collection.getClass();
        int size = collection.size();
        int index = 0;
        if (size == 0) {
            // Empty collection: a non-empty target has slot 0 nulled and is returned. A
            // zero-length target falls through to the final return unchanged.
            if (target.length > 0) {
                target[0] = null;
                return target;
            }
        } else {
            Iterator iterator = collection.iterator();
            if (iterator.hasNext()) {
                Object[] result;
                // size() fits, so the elements go straight into the caller's array.
                if (size <= target.length) {
                    result = target;
                } else {
                    // Array.newInstance keeps the runtime component type, so a String[] target
                    // gives back an actual String[] rather than an Object[].
                    Object created = Array.newInstance(target.getClass().getComponentType(), size);
                    created.getClass();
                    result = (Object[]) created;
                }
                while (true) {
                    int next = index + 1;
                    result[index] = iterator.next();
                    if (next >= result.length) {
                        if (!iterator.hasNext()) {
                            return result;
                        }
                        // Same 1.5x growth and overflow cap as in collectionToArray.
                        int newSize = next * 3 + 1 >>> 1;
                        if (newSize <= next) {
                            newSize = 2147483645;
                            if (next >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        result = Arrays.copyOf(result, newSize);
                    } else if (!iterator.hasNext()) {
                        // When the elements landed in the caller's own array, the slot after the
                        // last one is nulled instead of trimming. For example, a target of length
                        // 5 with 3 elements gets target[3] set to null and is returned. A grown or
                        // newly created array is trimmed instead.
                        if (result == target) {
                            target[next] = null;
                            return target;
                        }
                        return Arrays.copyOf(result, next);
                    }
                    index = next;
                }
            }
            // size() was positive but the iterator yielded nothing, so this is handled like an
            // empty collection.
            if (target.length > 0) {
                target[0] = null;
            }
        }
        return target;
    }

    /**
     * Shifts 0 through 12 up by one, so 0 gives 1 and 12 gives 13. Any other input, including
     * negatives and 13, gives 0.
     */
    public static int toOneBasedCode(int value) {
        switch (value) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            default:
                return 0;
        }
    }

    /**
     * Fills the static flags from stored settings. When no activity is available, every field
     * keeps its previous value.
     */
    public static void loadSettings() {
        final RootActivity activity = WeatherApp.activity();

        if (activity != null) {
            // Dark theme is chosen when the stored atmosphere setting is 0.
            isDarkTheme = (SettingsStore.getAtmosphere(activity) == 0);
            // These five flags are set to true unconditionally whenever an activity exists.
            isBuyScreenReady = true;
            isPurchaseEnabled = true;
            isNotificationsEnabled = true;
            isAnimationEnabled = true;
            isCityListVisible = true;
            // The three checks each read the quality setting again and invert it into themeMode. A
            // value outside 0 to 2 matches none of them and leaves themeMode unchanged.
            if (SettingsStore.getQuality(activity) == 2) {
                themeMode = 0;
            }
            if (SettingsStore.getQuality(activity) == 1) {
                themeMode = 1;
            }
            if (SettingsStore.getQuality(activity) == 0) {
                themeMode = 2;
            }
        }
    }

    /**
     * Plays the a_b_1, a_b_2 and a_b_3 animations on view one after another through listeners, and
     * hands the runnable to the listener of the last animation. When animation is off, it runs the
     * runnable at once instead.
     */
    public static void runAnimationChain(final Runnable runnable, final View view, final RootActivity rootActivity) {
        // Without animation support the runnable still runs, synchronously and before this method
        // returns, so callers get the same completion step either way. A null runnable is skipped.
        if (!isAnimationSupported()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // All three animations are loaded before any starts, so each listener can hold a reference
        // to the animation that follows.
        final Animation loadAnimation = AnimationUtils.loadAnimation(rootActivity, ResourceIds.getAnim(rootActivity, "a_b_1"));
        final Animation loadAnimation2 = AnimationUtils.loadAnimation(rootActivity, ResourceIds.getAnim(rootActivity, "a_b_2"));
        final Animation loadAnimation3 = AnimationUtils.loadAnimation(rootActivity, ResourceIds.getAnim(rootActivity, "a_b_3"));
        // The listeners are attached before startAnimation, so the first end event already has its
        // successor wired.
        loadAnimation.setAnimationListener(new AnimationChainListener(view, loadAnimation2, (byte) 0));
        loadAnimation2.setAnimationListener(new AnimationChainListener(view, loadAnimation3, (byte) 1));
        loadAnimation3.setAnimationListener(new RunnableEndListener(runnable, (byte) 1));
        view.startAnimation(loadAnimation);
    }

    /**
     * Null-aware comparison using primitive ==, so NaN never equals NaN and 0.0 equals -0.0,
     * unlike Double.equals. Two nulls are equal, and a single null is not.
     */
    public static boolean equalsDouble(Double first, Double second) {
        if (first == null) {
            return second == null;
        }
        return second != null && first.doubleValue() == second.doubleValue();
    }

    /**
     * Same rules as equalsDouble for Float values: NaN never matches, and 0.0f matches -0.0f.
     */
    public static boolean equalsFloat(Float first, Float second) {
        if (first == null) {
            return second == null;
        }
        return second != null && first.floatValue() == second.floatValue();
    }

    /**
     * Two nulls are equal; otherwise first.equals decides, so a null second argument relies on
     * that equals returning false.
     */
    public static boolean equalsNullable(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    /**
     * Lays out the three TextClock views of a widget for its current size and the city's time
     * zone. baseWidth and baseHeight are the size at which the text sizes below apply unscaled,
     * and widgetType chooses the layout.
     */
    public static void updateClockViews(Context context, int appWidgetId, RemoteViews views, float baseWidth,
            float baseHeight, int widgetType) {
        int clockId = ResourceIds.getId(context, "widget_clock");
        // The clock is hidden first and shown again only at the end, so a missing widget item, a
        // widget item with a message or an unknown city all leave it hidden.
        views.setViewVisibility(clockId, View.GONE);
        MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);
        if (widgetItem != null && widgetItem.getMessage() == null) {
            CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
            if (city != null) {
                BaseBundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
                // Orientation value 2 is landscape. Landscape reads the max width with the min
                // height, and portrait reads the min width with the max height.
                boolean landscape = context.getResources().getConfiguration().orientation == 2;
                // Worked scale: a portrait min width of 147 and max height of 146 against a base
                // of 294 by 146 gives min(0.5, 1.0) = 0.5, and times density 2.0 that is 1.0, so
                // the hour text is 40px. A missing option reads as 0 and falls back to the base
                // size, giving a factor of 1 for that side.
                float width = options.getInt(landscape ? "appWidgetMaxWidth" : "appWidgetMinWidth");
                float height = options.getInt(landscape ? "appWidgetMinHeight" : "appWidgetMaxHeight");
                // Scale text relative to the widget's base size
                float scale = Math.min((width <= 0.0F ? baseWidth : width) / baseWidth,
                        (height <= 0.0F ? baseHeight : height) / baseHeight)
                        * context.getResources().getDisplayMetrics().density;
                // Types 3 and 4 show the bg view with the widget item's alpha; other types leave
                // bg as the layout has it.
                if (widgetType == 3 || widgetType == 4) {
                    views.setViewVisibility(ResourceIds.getId(context, "bg"), View.VISIBLE);
                    views.setInt(ResourceIds.getId(context, "bg"), "setAlpha", widgetItem.getAlpha());
                }
                // timeZoneId stays null, so the clocks get no explicit zone, for the location city
                // when the time-current setting is 0. In every other case the city's own offset is
                // used.
                String timeZoneId = null;
                if (!WeatherAppUtils.isLocationCity(city) || SettingsStore.getTimeCurrent(context) != 0) {
                    String offset = city.get_local_time_offset(context);
                    if (offset != null) {
                        // Builds a GMT custom ID: offset +0300 gives GMT+0300, which TimeZone
                        // normalizes to GMT+03:00. A null offset leaves timeZoneId null.
                        timeZoneId = TimeZone.getTimeZone("GMT".concat(offset)).getID();
                    }
                }
                // Type 1 is compact: the hour view shows the whole time ("h:mm a" or "HH:mm") at
                // 10 scaled units in plain sans-serif, and the minute and period views are hidden.
                // Other types split hour, minute and period, with a thin hour at 40 units.
                boolean compact = widgetType == 1;
                setClockFormat(context, views, "widget_clock_hour", timeZoneId, compact ? "h:mm a" : "h",
                        compact ? "HH:mm" : "HH", (compact ? 10.0F : 40.0F) * scale,
                        compact ? "sans-serif" : "sans-serif-thin");
                setClockFormat(context, views, "widget_clock_minute", timeZoneId, ":mm", ":mm", scale * 22.0F,
                        "sans-serif-light");
                // In 24-hour mode the period view gets a quoted single space as its format, so it
                // shows no AM/PM marker.
                setClockFormat(context, views, "widget_clock_period", timeZoneId, "a", "' '", scale * 10.0F,
                        "sans-serif-light");
                views.setViewVisibility(ResourceIds.getId(context, "widget_clock_minute"), compact ? View.GONE : View.VISIBLE);
                views.setViewVisibility(ResourceIds.getId(context, "widget_clock_period"), compact ? View.GONE : View.VISIBLE);
                // Shown only after every clock view has its format, zone and size.
                views.setViewVisibility(clockId, View.VISIBLE);
            }
        }
    }

    /**
     * True only when the animation setting is on and the device runs API 23 or later.
     */
    public static boolean isAnimationSupported() {
        if (!SettingsStore.isAnimationOn()) {
            return false;
        }
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Attaches click handlers to the purchase overlay's buttons, so purchaseView must already
     * exist; showPurchaseScreen calls this as its last step. Views that are not found are skipped.
     * An exception anywhere stops binding at that point and leaves the remaining buttons without
     * handlers.
     */
    public static void bindBuyButtons() {
        try {
            RootActivity activity = WeatherApp.activity();
            ImageView imageView = (ImageView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_button_bg_1"));
            if (imageView != null) {
                // Each button gets its own listener code: 8 and 9 for the two period buttons, 10
                // for exit and 11 for restore. The lifetime text instead gets a separate listener
                // built with the activity.
                imageView.setOnClickListener(new ButtonActionListener((byte) 8));
            }
            ImageView imageView2 = (ImageView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_button_bg_2"));
            if (imageView2 != null) {
                imageView2.setOnClickListener(new ButtonActionListener((byte) 9));
            }
            ImageView imageView3 = (ImageView) purchaseView.findViewById(ResourceIds.getId(activity, "new_button_exit"));
            TextView textView3 = (TextView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_lifetime"));
            if (textView3 != null) {
                textView3.setOnClickListener(new LifetimeClickListener(activity, (byte) 2));
            }
            if (imageView3 != null) {
                imageView3.setOnClickListener(new ButtonActionListener((byte) 10));
            }
            RelativeLayout relativeLayout = (RelativeLayout) purchaseView.findViewById(ResourceIds.getId(activity, "restore_root"));
            if (relativeLayout != null) {
                relativeLayout.setOnClickListener(new ButtonActionListener((byte) 11));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Three-way comparison returning -1, 0 or 1; for example, (3, 7) gives -1. It never subtracts,
     * so extreme values cannot overflow.
     */
    public static int compareInts(int i, int i2) {
        return i < i2 ? -1 : i == i2 ? 0 : 1;
    }

    /**
     * Configures one TextClock inside RemoteViews by method name: it sets the time zone, then the
     * 12-hour and 24-hour formats. Each format carries a TypefaceSpan over its full length so that
     * it carries the font family.
     */
    public static void setClockFormat(Context context, RemoteViews views, String viewName, String timeZoneId,
            String format12, String format24, float textSize, String fontFamily) {
        int viewId = ResourceIds.getId(context, viewName);
        views.setString(viewId, "setTimeZone", timeZoneId);
        SpannableString text12 = new SpannableString(format12);
        text12.setSpan(new TypefaceSpan(fontFamily), 0, text12.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        views.setCharSequence(viewId, "setFormat12Hour", text12);
        SpannableString text24 = new SpannableString(format24);
        text24.setSpan(new TypefaceSpan(fontFamily), 0, text24.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        views.setCharSequence(viewId, "setFormat24Hour", text24);
        // Text size is set only below API 26, in unit 0 (pixels), which matches the density
        // already folded into the scale. On API 26 and later this method leaves the size
        // untouched.
        if (Build.VERSION.SDK_INT < 26) {
            views.setTextViewTextSize(viewId, 0, textSize);
        }
    }

    public static String parseWeatherResponse(final Context context, final String cityId, final String response) {
        // Applies a weather JSON response to the stored city. It returns the server's "error" text
        // when present and null otherwise, including when the city is missing or the JSON is
        // malformed. BottomMarginUtil.clearTime runs before every return.
        final CityItem cityItem = WeatherAppUtils.loadCity(context, cityId);
        if (cityItem == null) {
            BottomMarginUtil.clearTime(cityId);
            return null;
        }
        // previousCity is a deep copy taken before the response touches cityItem. The old daily
        // forecast and old temperature are read from it later for day recovery and notifications.
        // A failed copy leaves it null.
        CityItem previousCity = null;
        try {
            previousCity = (CityItem) DeepCopy.copy(cityItem);
        } catch (Exception ex) {
        }
        String serverTime;
        String localTimeOffset;
        JSONObject jsonObject;
        try {
            // Malformed JSON or any missing required key (the reporting fields, local_time_offset,
            // server_time, current, hourly_48) throws JSONException. The catch below then runs
            // clearTime and returns null without saving.
            jsonObject = new JSONObject(response);
            // The error key wins over everything else: its text is returned before cityItem is
            // passed anywhere or saved.
            if (jsonObject.has("error")) {
                final String error = jsonObject.getString("error");
                BottomMarginUtil.clearTime(cityId);
                return error;
            }
            // Receives cityItem and the raw response before any required field is read, so it runs
            // even when a later read throws and the call returns null.
            InfoLib.decodeUpdate15(cityItem, response);
            final String reportingCity = jsonObject.getString("reporting_city");
            final String reportingState = jsonObject.getString("reporting_state");
            final String reportingCountry = jsonObject.getString("reporting_country_code");
            localTimeOffset = jsonObject.getString("local_time_offset");
            serverTime = jsonObject.getString("server_time");
            final JSONObject object = jsonObject.getJSONObject("current");
            // Each current-conditions key is copied under a longer name, for example t to
            // temperature and wsp to wind_speed, with "-" when the key is absent. The stored map
            // therefore always has every key.
            final HashMap<String, String> hashMap = new HashMap<>();
            String airQuality;
            if (object.has("air_quality")) {
                airQuality = object.getString("air_quality");
            } else {
                airQuality = "-";
            }
            hashMap.put("air_quality", airQuality);
            String elevation;
            if (object.has("el")) {
                elevation = object.getString("el");
            } else {
                elevation = "-";
            }
            hashMap.put("current_elevation", elevation);
            String iconName;
            if (object.has("i")) {
                iconName = object.getString("i");
            } else {
                iconName = "-";
            }
            hashMap.put("icon_name", iconName);
            String temperature;
            if (object.has("t")) {
                temperature = object.getString("t");
            } else {
                temperature = "-";
            }
            hashMap.put("temperature", temperature);
            String comfort;
            if (object.has("c")) {
                comfort = object.getString("c");
            } else {
                comfort = "-";
            }
            hashMap.put("comfort", comfort);
            String description;
            if (object.has("d")) {
                description = object.getString("d");
            } else {
                description = "-";
            }
            hashMap.put("description", description);
            String descriptionSky;
            if (object.has("s_")) {
                descriptionSky = object.getString("s_");
            } else {
                descriptionSky = "-";
            }
            hashMap.put("description_sky", descriptionSky);
            String descriptionPrecip;
            if (object.has("p_")) {
                descriptionPrecip = object.getString("p_");
            } else {
                descriptionPrecip = "-";
            }
            hashMap.put("description_precip", descriptionPrecip);
            String descriptionTemp;
            if (object.has("t_")) {
                descriptionTemp = object.getString("t_");
            } else {
                descriptionTemp = "-";
            }
            hashMap.put("description_temp", descriptionTemp);
            String descriptionAir;
            if (object.has("a_")) {
                descriptionAir = object.getString("a_");
            } else {
                descriptionAir = "-";
            }
            hashMap.put("description_air", descriptionAir);
            String windSpeed;
            if (object.has("wsp")) {
                windSpeed = object.getString("wsp");
            } else {
                windSpeed = "-";
            }
            hashMap.put("wind_speed", windSpeed);
            String windShort;
            if (object.has("wsh")) {
                windShort = object.getString("wsh");
            } else {
                windShort = "-";
            }
            hashMap.put("wind_short", windShort);
            String windLong;
            if (object.has("wl")) {
                windLong = object.getString("wl");
            } else {
                windLong = "-";
            }
            hashMap.put("wind_long", windLong);
            String humidity;
            if (object.has("h")) {
                humidity = object.getString("h");
            } else {
                humidity = "-";
            }
            hashMap.put("humidity", humidity);
            String dewPoint;
            if (object.has("dp")) {
                dewPoint = object.getString("dp");
            } else {
                dewPoint = "-";
            }
            hashMap.put("dew_point", dewPoint);
            String windDir;
            if (object.has("wd")) {
                windDir = object.getString("wd");
            } else {
                windDir = "-";
            }
            hashMap.put("wind_dir", windDir);
            String geomag;
            if (object.has("g")) {
                geomag = object.getString("g");
            } else {
                geomag = "-";
            }
            hashMap.put("geomag", geomag);
            String uv;
            if (object.has("uv")) {
                uv = object.getString("uv");
            } else {
                uv = "-";
            }
            hashMap.put("uv", uv);
            String uvIndex;
            if (object.has("uvi")) {
                uvIndex = object.getString("uvi");
            } else {
                uvIndex = "-";
            }
            hashMap.put("uv_index", uvIndex);
            String elevationPressure;
            if (object.has("ep")) {
                elevationPressure = object.getString("ep");
            } else {
                elevationPressure = "-";
            }
            hashMap.put("elevation_pressure", elevationPressure);
            String baroPressure;
            if (object.has("bp")) {
                baroPressure = object.getString("bp");
            } else {
                baroPressure = "-";
            }
            hashMap.put("baro_pressure", baroPressure);
            String visibility;
            if (object.has("v")) {
                visibility = object.getString("v");
            } else {
                visibility = "-";
            }
            hashMap.put("visibility", visibility);
            // hourly_48 is required; a missing array throws and aborts the whole update.
            final JSONArray jsonArray = jsonObject.getJSONArray("hourly_48");
            final ArrayList<HashMap<String, String>> list = new ArrayList<>();
            // Hourly entries use the same "-" default per key, but some names differ from current
            // ones: p becomes precip_prob and air becomes description_air, and wg and o add
            // wind_gust and ozone.
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject object2 = jsonArray.getJSONObject(i);
                final HashMap<String, String> hashMap2 = new HashMap<>();
                String hourlyIso;
                if (object2.has("iso8601")) {
                    hourlyIso = object2.getString("iso8601");
                } else {
                    hourlyIso = "-";
                }
                hashMap2.put("iso8601", hourlyIso);
                String hourlyDayOfWeek;
                if (object2.has("day_of_week")) {
                    hourlyDayOfWeek = object2.getString("day_of_week");
                } else {
                    hourlyDayOfWeek = "-";
                }
                hashMap2.put("day_of_week", hourlyDayOfWeek);
                String hourlySegment;
                if (object2.has("segment")) {
                    hourlySegment = object2.getString("segment");
                } else {
                    hourlySegment = "-";
                }
                hashMap2.put("segment", hourlySegment);
                String hourlyIcon;
                if (object2.has("i")) {
                    hourlyIcon = object2.getString("i");
                } else {
                    hourlyIcon = "-";
                }
                hashMap2.put("icon_name", hourlyIcon);
                String hourlyDescription;
                if (object2.has("d")) {
                    hourlyDescription = object2.getString("d");
                } else {
                    hourlyDescription = "-";
                }
                hashMap2.put("description", hourlyDescription);
                String hourlyTemperature;
                if (object2.has("t")) {
                    hourlyTemperature = object2.getString("t");
                } else {
                    hourlyTemperature = "-";
                }
                hashMap2.put("temperature", hourlyTemperature);
                String hourlyPrecip;
                if (object2.has("p")) {
                    hourlyPrecip = object2.getString("p");
                } else {
                    hourlyPrecip = "-";
                }
                hashMap2.put("precip_prob", hourlyPrecip);
                String hourlyVisibility;
                if (object2.has("v")) {
                    hourlyVisibility = object2.getString("v");
                } else {
                    hourlyVisibility = "-";
                }
                hashMap2.put("visibility", hourlyVisibility);
                String hourlyWindSpeed;
                if (object2.has("wsp")) {
                    hourlyWindSpeed = object2.getString("wsp");
                } else {
                    hourlyWindSpeed = "-";
                }
                hashMap2.put("wind_speed", hourlyWindSpeed);
                String hourlyWindShort;
                if (object2.has("wsh")) {
                    hourlyWindShort = object2.getString("wsh");
                } else {
                    hourlyWindShort = "-";
                }
                hashMap2.put("wind_short", hourlyWindShort);
                String hourlyWindLong;
                if (object2.has("wl")) {
                    hourlyWindLong = object2.getString("wl");
                } else {
                    hourlyWindLong = "-";
                }
                hashMap2.put("wind_long", hourlyWindLong);
                String hourlyWindDir;
                if (object2.has("wd")) {
                    hourlyWindDir = object2.getString("wd");
                } else {
                    hourlyWindDir = "-";
                }
                hashMap2.put("wind_dir", hourlyWindDir);
                String hourlyComfort;
                if (object2.has("c")) {
                    hourlyComfort = object2.getString("c");
                } else {
                    hourlyComfort = "-";
                }
                hashMap2.put("comfort", hourlyComfort);
                String hourlyHumidity;
                if (object2.has("h")) {
                    hourlyHumidity = object2.getString("h");
                } else {
                    hourlyHumidity = "-";
                }
                hashMap2.put("humidity", hourlyHumidity);
                String hourlyDewPoint;
                if (object2.has("dp")) {
                    hourlyDewPoint = object2.getString("dp");
                } else {
                    hourlyDewPoint = "-";
                }
                hashMap2.put("dew_point", hourlyDewPoint);
                String hourlyGeomag;
                if (object2.has("g")) {
                    hourlyGeomag = object2.getString("g");
                } else {
                    hourlyGeomag = "-";
                }
                hashMap2.put("geomag", hourlyGeomag);
                String hourlyUv;
                if (object2.has("uv")) {
                    hourlyUv = object2.getString("uv");
                } else {
                    hourlyUv = "-";
                }
                hashMap2.put("uv", hourlyUv);
                String hourlyUvIndex;
                if (object2.has("uvi")) {
                    hourlyUvIndex = object2.getString("uvi");
                } else {
                    hourlyUvIndex = "-";
                }
                hashMap2.put("uv_index", hourlyUvIndex);
                String hourlyElevationPressure;
                if (object2.has("ep")) {
                    hourlyElevationPressure = object2.getString("ep");
                } else {
                    hourlyElevationPressure = "-";
                }
                hashMap2.put("elevation_pressure", hourlyElevationPressure);
                String hourlyBaroPressure;
                if (object2.has("bp")) {
                    hourlyBaroPressure = object2.getString("bp");
                } else {
                    hourlyBaroPressure = "-";
                }
                hashMap2.put("baro_pressure", hourlyBaroPressure);
                String hourlyAir;
                if (object2.has("air")) {
                    hourlyAir = object2.getString("air");
                } else {
                    hourlyAir = "-";
                }
                hashMap2.put("description_air", hourlyAir);
                String hourlyWindGust;
                if (object2.has("wg")) {
                    hourlyWindGust = object2.getString("wg");
                } else {
                    hourlyWindGust = "-";
                }
                hashMap2.put("wind_gust", hourlyWindGust);
                String hourlyOzone;
                if (object2.has("o")) {
                    hourlyOzone = object2.getString("o");
                } else {
                    hourlyOzone = "-";
                }
                hashMap2.put("ozone", hourlyOzone);
                // A clone of the freshly built map goes into the list, so each hourly entry is its
                // own map.
                list.add((HashMap<String, String>) hashMap2.clone());
            }
            // When the alerts key is present, its entries replace the stored alerts, even if the
            // array is empty. Without the key, the stored alerts are deleted.
            if (jsonObject.has("alerts")) {
                final JSONArray alertsArray = jsonObject.getJSONArray("alerts");
                final ArrayList<HashMap<String, String>> alerts = new ArrayList<HashMap<String, String>>();
                for (int j = 0; j < alertsArray.length(); ++j) {
                    final JSONObject object3 = alertsArray.getJSONObject(j);
                    final HashMap<String, String> hashMap3 = new HashMap<String, String>();
                    String issuedBy;
                    if (object3.has("issued_by")) {
                        issuedBy = object3.getString("issued_by");
                    } else {
                        issuedBy = "-";
                    }
                    hashMap3.put("issued_by", issuedBy);
                    String issuingTime;
                    if (object3.has("issuing_time")) {
                        issuingTime = object3.getString("issuing_time");
                    } else {
                        issuingTime = "-";
                    }
                    hashMap3.put("issuing_time", issuingTime);
                    String broadcastTime;
                    if (object3.has("broadcast_time")) {
                        broadcastTime = object3.getString("broadcast_time");
                    } else {
                        broadcastTime = "-";
                    }
                    hashMap3.put("broadcast_time", broadcastTime);
                    String validUntil;
                    if (object3.has("valid_until")) {
                        validUntil = object3.getString("valid_until");
                    } else {
                        validUntil = "-";
                    }
                    hashMap3.put("valid_until", validUntil);
                    String alertDescription;
                    if (object3.has("description")) {
                        alertDescription = object3.getString("description");
                    } else {
                        alertDescription = "-";
                    }
                    hashMap3.put("description", alertDescription);
                    String alertMessage;
                    if (object3.has("message")) {
                        alertMessage = object3.getString("message");
                    } else {
                        alertMessage = "-";
                    }
                    hashMap3.put("message", alertMessage);
                    alerts.add((HashMap<String, String>) hashMap3.clone());
                }
                cityItem.set_alerts((ArrayList<HashMap<String, String>>) alerts.clone());
            } else {
                cityItem.delete_alerts();
            }
            // One timestamp from Clock2.now is stored both through setLastAllUpdateTime and on the
            // city, so the two always match.
            final String valueOf = String.valueOf(Clock2.now());
            SettingsStore.setLastAllUpdateTime(context, valueOf);
            cityItem.set_LastUpdate(valueOf);
            cityItem.set_reporting_city(reportingCity);
            cityItem.set_reporting_state(reportingState);
            cityItem.set_reporting_country(reportingCountry);
            cityItem.set_local_time_offset(localTimeOffset);
            // The city receives shallow clones of the map and list built above.
            cityItem.set_current((HashMap<String, String>) hashMap.clone());
            cityItem.set_forecast_48((ArrayList<HashMap<String, String>>) list.clone());

            // The old and new daily lists have their iso8601 values relabeled to +0000 in place.
            // Day labels from the two snapshots are therefore computed from the same form before
            // they are compared below.
            final ArrayList<HashMap<String, String>> previousForecast = previousCity.get_forecast_15();
            if (previousForecast != null) {
                for (final HashMap<String, String> hashMap4 : previousForecast) {
                    if (hashMap4.containsKey("iso8601")) {
                        hashMap4.put("iso8601", trimTrailingOffset(hashMap4.get("iso8601")));
                    }
                }
            }
            final ArrayList<HashMap<String, String>> currentForecast = cityItem.get_forecast_15();
            if (currentForecast != null) {
                for (HashMap<String, String> map : currentForecast) {
                    if (map.containsKey("iso8601")) {
                        map.put("iso8601", trimTrailingOffset(map.get("iso8601")));
                    }
                }
            }
        } catch (JSONException ex) {
            BottomMarginUtil.clearTime(cityId);
            return null;
        }

        // Derive a corrected local UTC offset from the difference between server time and device UTC time
        if (serverTime != null && !serverTime.isEmpty() && !serverTime.equalsIgnoreCase("")) {
            try {
                String nowMillis = String.valueOf(Calendar.getInstance().getTimeInMillis());
                Integer.parseInt(Clock2.formatMillis(nowMillis, localTimeOffset, "HH"));
                Integer.parseInt(Clock2.formatMillis(nowMillis, localTimeOffset, "mm"));
                // Device time in UTC comes from formatting with +0000; for example, 11:30 gives
                // 690 minutes.
                int utcHours = Integer.parseInt(Clock2.formatMillis(nowMillis, "+0000", "HH"));
                int utcMinutes = Integer.parseInt(Clock2.formatMillis(nowMillis, "+0000", "mm"));
                // Takes the hours and minutes after the T of server_time; for example, T14:30:00
                // gives 870. difference is server minutes minus device UTC minutes, here 870 - 690
                // = 180.
                final String[] splitServerTime = jsonObject.getString("server_time").split("T")[1].split(":");
                int difference = Integer.parseInt(splitServerTime[0]) * 60 + Integer.parseInt(splitServerTime[1])
                        - (utcHours * 60 + utcMinutes);
                // Out-of-range differences are folded by 780 above and 660 below, the same bounds
                // applied to the corrected offset.
                if (difference > 780) {
                    difference -= 780;
                }
                if (difference < -660) {
                    difference += 660;
                }
                Math.abs(difference % 60);
                // The offset string parses as hhmm with a sign. +0200 is 200, which gives 2 hours
                // and 0 minutes. -0330 is -330, which gives -3 hours, 30 minutes and -210 in
                // total.
                final int offsetValue = Integer.parseInt(localTimeOffset);
                final int offsetHours = offsetValue / 100;
                final int offsetMinutes = Math.abs(offsetValue % 100);
                final int offsetTotal = Math.abs(offsetHours) * 60 + offsetMinutes;
                // Worked: an offset of 120 plus a difference of 180 is 300 minutes, which the code
                // below formats as +0500.
                int corrected = (offsetHours < 0 ? -offsetTotal : offsetTotal) + difference;
                if (corrected > 780) {
                    corrected -= 780;
                }
                if (corrected < -660) {
                    corrected += 660;
                }
                int hours = Math.abs(corrected / 60);
                int minutes = Math.abs(corrected % 60);
                // Round minutes to the nearest quarter hour
                if (minutes < 8) {
                    minutes = 0;
                }
                if (minutes >= 8 && minutes < 23) {
                    minutes = 15;
                }
                if (minutes >= 23 && minutes < 37) {
                    minutes = 30;
                }
                if (minutes >= 37 && minutes < 53) {
                    minutes = 45;
                }
                // 53 minutes or more rounds up into the next hour, so 4:55 becomes 5:00, while 35
                // minutes becomes 30.
                if (minutes >= 53) {
                    hours++;
                    minutes = 0;
                }
                final String sign = corrected < 0 ? "-" : "+";
                // Builds the sign, two-digit hours, then minutes padded to two digits: 5 and 30
                // give +0530, and 5 and 0 give +0500.
                String correctedOffset = (hours < 10 ? sign + "0" : sign) + hours;
                if (minutes < 10) {
                    correctedOffset = correctedOffset + "0";
                }
                // Stored under local_time_offset_correct beside the server-supplied offset. Any
                // parse or format failure skips this key entirely.
                cityItem.put("local_time_offset_correct", correctedOffset + minutes);
            } catch (Exception | OutOfMemoryError ex) {
            }
        }

        // today is the city's date formatted as d MMMM. If formatting fails it stays empty, and
        // the day matching below then finds nothing unless a label is also empty.
        String today = "";
        try {
            today = ArrowState.formatCityDate(context, cityItem, "d MMMM", 0);
        } catch (Exception ignored) {
        }

        // First alignment step. It drops leading days of the new daily list that come before
        // today. If the list still does not start at today, it copies days from the old list from
        // today onward until the new first day, then caps the list at 16 entries.
        try {
            final ArrayList<HashMap<String, String>> forecast_15 = previousCity.get_forecast_15();
            final ArrayList<HashMap<String, String>> forecast_16 = cityItem.get_forecast_15();

            // Worked: if today's label sits at index 2, the two entries before it are removed from
            // the front. If no entry matches, nothing is removed.
            for (int counter = 0; counter < forecast_16.size(); ++counter) {
                if (CityNames.dayLabel(context, cityItem, counter, true).equalsIgnoreCase(today)) {
                    for (int remaining = counter; remaining > 0; --remaining) {
                        forecast_16.remove(0);
                    }
                    break;
                }
            }

            // date is the label of whatever entry is now first; when it is not today, today's data
            // is missing from the new list.
            final String date = CityNames.dayLabel(context, cityItem, 0, true);
            if (!date.equalsIgnoreCase(today)) {
                int index = -1;
                for (int position = 0; position < forecast_15.size(); ++position) {
                    if (CityNames.dayLabel(context, previousCity, position, true).equalsIgnoreCase(today)) {
                        index = position;
                        break;
                    }
                }
                if (index != -1) {
                    int insertPos = 0;

                    // Old entries from today forward are inserted in order at the front, stopping
                    // when the old list reaches the new list's first day. For example, an old list
                    // of today, tomorrow and the day after, with a new list starting at the day
                    // after, inserts today and tomorrow.
                    for (int e = index; e < forecast_15.size(); ++e) {
                        if (CityNames.dayLabel(context, previousCity, e, true).equalsIgnoreCase(date)) {
                            break;
                        }

                        // A deep copy is inserted, so the old snapshot and the city never share an
                        // entry map.
                        forecast_16.add(insertPos,
                            (HashMap<String, String>) DeepCopy.copy(forecast_15.get(e)));
                        ++insertPos;
                    }
                }

                // The cap at 16 applies only when days had to be filled in at the front.
                while (forecast_16.size() > 16) {
                    forecast_16.remove(forecast_16.size() - 1);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Second step: if no new entry carries the label that CityNames.dayLabel gives for index
        // -1, every old entry with that label is deep-copied to the front. Several matches end up
        // in reverse order because each goes to position 0.
        try {
            final ArrayList<HashMap<String, String>> forecast_15 = previousCity.get_forecast_15();
            final ArrayList<HashMap<String, String>> forecast_16 = cityItem.get_forecast_15();

            final String date = CityNames.dayLabel(context, cityItem, -1, true);
            boolean found = false;
            for (int counter2 = 0; counter2 < forecast_16.size(); ++counter2) {
                if (CityNames.dayLabel(context, cityItem, counter2, true).equalsIgnoreCase(date)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                for (int counter2 = 0; counter2 < forecast_15.size(); ++counter2) {
                    if (CityNames.dayLabel(context, previousCity, counter2, true).equalsIgnoreCase(date)) {
                        forecast_16.add(0, (HashMap<String, String>) DeepCopy.copy(forecast_15.get(counter2)));
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Runs after the daily list is aligned, because it matches hourly entries to daily ones by
        // date.
        fillUvIndex(cityItem);
        // Temperature notifications need the same city ID before and after the update, and the
        // notification setting must name this city, or "location" for the location city.
        try {
            final String notificationCityId = SettingsStore.getNotificationId(context);
            final String previousCityId = previousCity.get_CityID();
            final String currentCityId = cityItem.get_CityID();
            if (previousCityId.equalsIgnoreCase(currentCityId)) {
                String notifyKey;
                if (WeatherAppUtils.isLocationCity(cityItem)) {
                    notifyKey = "location";
                } else {
                    notifyKey = currentCityId;
                }
                if (notifyKey.equalsIgnoreCase(notificationCityId)) {
                    boolean notifyZero;
                    // A setting value of 0 turns that notification kind on.
                    if (SettingsStore.getNotifyZero(context) == 0) {
                        notifyZero = true;
                    }
                    else {
                        notifyZero = false;
                    }
                    boolean notifyExtremal;
                    if (SettingsStore.getNotifyExtremal(context) == 0) {
                        notifyExtremal = true;
                    }
                    else {
                        notifyExtremal = false;
                    }
                    // A temperature string that does not parse throws here. The catch then skips
                    // the notifications, but the city is still saved below.
                    final float previousTemperature = Float.parseFloat(previousCity.get_Current_Temperature());
                    final float currentTemperature = Float.parseFloat(cityItem.get_Current_Temperature());
                    final String get_Name = cityItem.get_Name(context);
                    final String zeroUpText = context.getResources().getString(ResourceIds.getStringRes(context, "settings_notification_text_zero_up"));
                    final String zeroDownText = context.getResources().getString(ResourceIds.getStringRes(context, "settings_notification_text_zero_down"));
                    final String extremalUpText = context.getResources().getString(ResourceIds.getStringRes(context, "settings_notification_text_extremal_up"));
                    final String extremalDownText = context.getResources().getString(ResourceIds.getStringRes(context, "settings_notification_text_extremal_down"));
                    if (notifyZero) {
                        // Only crossings fire, not levels: previous 30.5 and current 33 fires the
                        // upward notification with ID 12, while staying at 33 fires nothing. 32,
                        // 104 and -40 are the thresholds, and each crossing uses its own ID from
                        // 12 to 15.
                        if (previousTemperature < 32.0f && currentTemperature >= 32.0f) {
                            WeatherNotifications.showTemperatureNotification(context, get_Name, zeroUpText, 12);
                        }
                        if (previousTemperature >= 32.0f && currentTemperature < 32.0f) {
                            WeatherNotifications.showTemperatureNotification(context, get_Name, zeroDownText, 13);
                        }
                    }
                    if (notifyExtremal) {
                        if (previousTemperature < 104.0f && currentTemperature >= 104.0f) {
                            WeatherNotifications.showTemperatureNotification(context, get_Name, extremalUpText, 14);
                        }
                        if (previousTemperature >= -40.0f && currentTemperature < -40.0f) {
                            WeatherNotifications.showTemperatureNotification(context, get_Name, extremalDownText, 15);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        // The save runs on every path that reaches here, even when the offset, alignment or
        // notification steps failed.
        WeatherAppUtils.saveCity(context, cityItem);
        BottomMarginUtil.clearTime(cityId);
        return null;
    }

    /**
     * Points a widget's three tap zones at one broadcast to W3 whose action ends with the widget
     * ID, with their backgrounds cleared. It then pushes the views to AppWidgetManager straight
     * away.
     */
    public static void setNullCityClicks(Context context, int appWidgetId, RemoteViews views) {
        try {
            int leftUpId = ResourceIds.getId(context, "image_lu");
            int rightUpId = ResourceIds.getId(context, "image_ru");
            int downId = ResourceIds.getId(context, "image_d");
            ResourceIds.getLayout(context, "app_widget_3");
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null) {
                // Handlers and backgrounds are cleared before the new broadcast is attached, so
                // nothing from the previous zone setup remains.
                views.setOnClickPendingIntent(leftUpId, null);
                views.setOnClickPendingIntent(rightUpId, null);
                views.setOnClickPendingIntent(downId, null);
                views.setInt(leftUpId, "setBackgroundResource", 0);
                views.setInt(rightUpId, "setBackgroundResource", 0);
                views.setInt(downId, "setBackgroundResource", 0);
                Intent intent = new Intent(context, W3.class);
                // The widget ID in the action keeps the PendingIntents of different widgets apart,
                // even though all of them use request code 0.
                intent.setAction("com.deluxeware.weathernow.actionnullcity_" + appWidgetId);
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
                views.setOnClickPendingIntent(leftUpId, broadcast);
                views.setOnClickPendingIntent(rightUpId, broadcast);
                views.setOnClickPendingIntent(downId, broadcast);
                // Pushes the views immediately, unlike setupWidgetClicks, which leaves that to its
                // caller.
                manager.updateAppWidget(appWidgetId, views);
            }
        } catch (OutOfMemoryError | Exception e) {
        }
    }

    /**
     * Spreads each day's UV index over its hourly entries, but only when a non-default weather
     * provider is selected and the city has coordinates. Otherwise the hourly values stay as
     * received.
     */
    public static void fillUvIndex(final CityItem cityItem) {
        final Context appContext = WidgetUpdater.getAppContext();
        if (!SettingsStore.isWeatherProviderDefault(appContext) && cityItem.get_Latitude() != null && cityItem.get_Longitude() != null) {
            final Calendar instance = Calendar.getInstance();
            String offset = cityItem.get_local_time_offset(appContext);
            // For the location city with time-current 0, the device's own zone offset from the Z
            // pattern (for example +0300) replaces the city offset.
            if (WeatherAppUtils.isLocationCity(cityItem) && SettingsStore.getTimeCurrent(appContext) == 0) {
                final Date time = instance.getTime();
                offset = new SimpleDateFormat("Z").format(time);
            }
            final ArrayList<HashMap<String, String>> dailyForecast = cityItem.get_forecast_15();
            final ArrayList<HashMap<String, String>> hourlyForecast = cityItem.get_forecast_48();
            for (final HashMap<String, String> hashMap : hourlyForecast) {
                final String hourUvIndex = hashMap.get("uv_index");
                try {
                    // Each hour's iso8601 goes through Clock2.formatDate with the chosen offset
                    // and is parsed back. The calendar is then set one hour earlier and used as
                    // the date for sunrise and sunset. A parse failure leaves the calendar at the
                    // previous hour's value.
                    final String hourTime = Clock2.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSZ", hashMap.get("iso8601"), offset, 0L, null);
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.getDefault());
                    try {
                        final Date parse = simpleDateFormat.parse(hourTime);
                        parse.setHours(parse.getHours() - 1);
                        instance.setTime(parse);
                    }
                    catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                    // Sunrise and sunset for the city's coordinates in that offset. The results
                    // are split on colons into hours and minutes below.
                    final SolarEventCalculator sunBuilder = new SolarEventCalculator(new Location(cityItem.get_Latitude(), cityItem.get_Longitude()), "GMT" + offset);
                    final String sunrise = sunBuilder.computeSunriseTime(Zenith.OFFICIAL, instance);
                    final String sunset = sunBuilder.computeSunsetTime(Zenith.OFFICIAL, instance);
                    final String hourDay = Clock2.formatDate("yyyy-MM-dd", hashMap.get("iso8601"), offset, 0L, null);
                    String dailyUvIndex = null;
                    // The first daily entry on the same calendar date supplies the daily UV index.
                    // Without one, the hour keeps its value.
                    for (final HashMap<String, String> hashMap2 : dailyForecast) {
                        if (Clock2.formatDate("yyyy-MM-dd", hashMap2.get("iso8601"), offset, 0L, null).equalsIgnoreCase(hourDay)) {
                            dailyUvIndex = hashMap2.get("uv_index");
                            break;
                        }
                    }
                    if (dailyUvIndex != null) {
                        final String hourClock = Clock2.formatDate("HH:mm", hashMap.get("iso8601"), offset, 0L, null);
                        final String[] split = sunrise.split(":");
                        final String[] split2 = sunset.split(":");
                        final String[] split3 = hourClock.split(":");
                        final int sunriseMinutes = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                        final int sunsetMinutes = Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1]);
                        final int hourMinutes = Integer.parseInt(split3[0]) * 60 + Integer.parseInt(split3[1]);
                        if (hourMinutes != 6039) {
                            // Scale the daily UV index along a sine curve between sunrise and sunset
                            if (hourMinutes >= sunriseMinutes && hourMinutes <= sunsetMinutes) {
                                // Worked: daily 8, sunrise 06:00 (360) and sunset 18:00 (1080). At
                                // 12:00 (720) the fraction is 0.5 and sin(pi/2) is 1, giving 8. At
                                // 09:00 the fraction is 0.25, and 8 times 0.707 rounds to 6.
                                hashMap.put("uv_index", "" + (int) Math.round(Float.parseFloat(dailyUvIndex) * Math.sin((hourMinutes - sunriseMinutes) / (double) (sunsetMinutes - sunriseMinutes) * 3.141592653589793)));
                            }
                            else {
                                // Hours before sunrise or after sunset get 0.
                                hashMap.put("uv_index", "0");
                            }
                        }
                    }
                }
                catch (Exception ex2) {}
            }
        }
    }

    /**
     * Refreshes the three purchase buttons' labels and enabled state from current prices. It does
     * nothing until the overlay exists and an activity is available. isCustomPurchase picks which
     * set of product IDs is priced.
     */
    public static void updateBuyButtons() {
        RootActivity activity = WeatherApp.activity();
        if (purchaseView != null && activity != null) {
            setBuyButton(activity, "buy_text_button_1", "buy_text_button_bg_1", "purchase_annual", isCustomPurchase ? "2022.3dearth.customweather.annual" : "3dearthfree.year.2020.06");
            setBuyButton(activity, "buy_text_button_2", "buy_text_button_bg_2", "purchase_monthly", isCustomPurchase ? "2022.3dearth.customweather.monthly" : "3deartfree.monthly.2020.06");
            // The lifetime entry passes the same view as both text and button, so that one view
            // holds the label and is the one disabled and dimmed.
            setBuyButton(activity, "buy_lifetime", "buy_lifetime", "purchase_lifetime", isCustomPurchase ? "2022.3dearth.customweather.lifetime" : "3dearhfree.lifetime.2020.06");
        }
    }

    /**
     * Fades the purchase overlay out over 300 ms when the run_root view is on screen. Without that
     * view only the static reference is dropped. Any exception or OutOfMemoryError, including one
     * from a missing activity, is swallowed.
     */
    public static void hidePurchaseScreen() {
        try {
            final RootActivity activity = WeatherApp.activity();
            if (activity.findViewById(ResourceIds.getId(activity, "run_root")) == null) {
                purchaseView = null;
                return;
            }
            final ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
            ofFloat.addListener(new SplashAnimationListener(activity, (byte) 2));
            ofFloat.addUpdateListener(new AnimationUpdateListener((byte) 4));
            ofFloat.setDuration(300L);
            ofFloat.start();
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        }
    }

    /**
     * Removes frames from the top of the exception's stack trace up to and including the last
     * frame of className. Worked: frames A, Helper, Helper, C with className Helper keep only C.
     * With no match, lastIndex becomes 0 and the trace stays whole.
     */
    public static void sanitizeStackTrace(RuntimeException exception, String className) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int i = 0; i < length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        lastIndex++;
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
    }

    /**
     * Lays out the clock for the default 294 by 146 size as widget type 3. It then gives each of
     * the three tap zones its own broadcast action with the widget ID and a border background. It
     * only edits views; the caller still has to push them with updateAppWidget.
     */
    public static void setupWidgetClicks(Context context, int appWidgetId, RemoteViews views) {
        updateClockViews(context, appWidgetId, views, 294.0F, 146.0F, 3);
        int leftUpId = ResourceIds.getId(context, "image_lu");
        int rightUpId = ResourceIds.getId(context, "image_ru");
        int downId = ResourceIds.getId(context, "image_d");
        try {
            Intent intent = new Intent(context, W3.class);
            intent.setAction("com.deluxeware.weathernow.actionconfig_" + appWidgetId);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
            // The left zone gets the left border; the right-up and down zones both get the right
            // border drawable.
            views.setInt(leftUpId, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_left"));
            views.setOnClickPendingIntent(leftUpId, broadcast);
            Intent rightUpIntent = new Intent(context, W3.class);
            rightUpIntent.setAction("com.deluxeware.weathernow.actionrightup_" + appWidgetId);
            PendingIntent rightUpBroadcast = PendingIntent.getBroadcast(context, 0, rightUpIntent, 201326592);
            views.setInt(rightUpId, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_right"));
            views.setOnClickPendingIntent(rightUpId, rightUpBroadcast);
            Intent downIntent = new Intent(context, W3.class);
            downIntent.setAction("com.deluxeware.weathernow.actiondown_" + appWidgetId);
            PendingIntent downBroadcast = PendingIntent.getBroadcast(context, 0, downIntent, 201326592);
            views.setInt(downId, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_right"));
            views.setOnClickPendingIntent(downId, downBroadcast);
        } catch (OutOfMemoryError | Exception e) {
        }
    }

    /**
     * Writes label, separator and price into textName, or the loading text while the price is
     * still empty. The button is enabled at full alpha only once a price exists. purchaseView must
     * be non-null.
     */
    public static void setBuyButton(RootActivity rootActivity, String textName, String buttonName, String labelKey, String productId) {
        TextView textView = (TextView) purchaseView.findViewById(ResourceIds.getId(rootActivity, textName));
        View findViewById = purchaseView.findViewById(ResourceIds.getId(rootActivity, buttonName));
        if (textView != null && findViewById != null) {
            String formattedPrice2 = MyBillingManager.getFormattedPrice2(productId);
            StringBuilder sb = new StringBuilder();
            sb.append(rootActivity.getString(ResourceIds.getStringId(labelKey)));
            sb.append(ChartColors.SEPARATOR);
            // Worked: an empty price gives label, separator and the loading string, with the
            // button disabled at alpha 0.5. A non-empty price gives label, separator and price,
            // with the button at alpha 1.
            if (formattedPrice2.isEmpty()) {
                sb.append(rootActivity.getString(ResourceIds.getStringId("purchase_loading")));
            } else {
                sb.append(formattedPrice2);
            }
            textView.setText(sb.toString());
            findViewById.setEnabled(!formattedPrice2.isEmpty());
            findViewById.setAlpha(formattedPrice2.isEmpty() ? 0.5f : 1.0f);
        }
    }

    // Replaces the trailing UTC offset of a timestamp with +0000
    public static String trimTrailingOffset(String value) {
        // Only the offset text changes and the clock time in front of it is kept, so 12:00+0300
        // becomes 12:00+0000 without shifting the hour.
        boolean trimmed = false;
        if (value != null) {
            int removed = 0;
            // Strips at most 5 characters from the end, stopping at the first + or - met from the
            // right; for example, +0300 loses 0300 here.
            while (value.length() > 0 && value.charAt(value.length() - 1) != '+' && value.charAt(value.length() - 1) != '-' && removed < 5) {
                value = value.substring(0, value.length() - 1);
                removed++;
                trimmed = true;
            }
        }
        // When anything was stripped, one more character (the sign, when it was found within
        // reach) is dropped before +0000 is appended. Null, empty input and a string ending in a
        // sign come back unchanged.
        return trimmed ? value.substring(0, value.length() - 1).concat("+0000") : value;
    }

    /**
     * Builds the purchase overlay once: it hides the main content, inflates the layout into
     * container, styles texts and buttons, fades the overlay in over 300 ms and binds the buttons.
     * When purchaseView already exists, the call only sets the content alpha to 0.
     */
    public static void showPurchaseScreen() {
        try {
            ContainerHelper.setContentAlpha(0.0f);

            RootActivity activity = WeatherApp.activity();
            final ViewGroup container = (RelativeLayout) activity.findViewById(ResourceIds.getId(activity, "container"));

            if (purchaseView == null) {
                // The inflated view is stored in purchaseView inside the addView call, so every
                // later step and the other helpers read it from the static field.
                container.addView(
                        purchaseView = (RelativeLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(ResourceIds.getLayout(activity, "run_root_buy_sub"), purchaseView, false));

                purchaseView.setOnClickListener(new ButtonActionListener((byte) 7));
                purchaseView.setOnTouchListener(new TouchHandler((byte) 4));
                backgroundLayout = (RelativeLayout) activity.findViewById(ResourceIds.getId(activity, "run_root_bg"));

                backgroundLayout.setBackgroundResource(ResourceIds.getDrawable(activity, "fon_bg_buy_sub"));
                final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                // Screen width and height go into PreferenceWriter fields, and their ratio picks
                // the text block's top margin: 1080 by 1920 gives 0.5625 and 53 dp, while 1080 by
                // 2340 gives about 0.46 and 67 dp.
                PreferenceWriter.lastFrame = displayMetrics.widthPixels;
                PreferenceWriter.lastFrameCount = displayMetrics.heightPixels;
                PreferenceWriter.lastScale = (float) PreferenceWriter.lastFrame / PreferenceWriter.lastFrameCount;
                final Resources resources = activity.getResources();
                Locale.getDefault().getLanguage().equalsIgnoreCase("ru");
                FontLoader.getCachedTypeface(activity, 4);
                // Cached typefaces 6, 0 and 7 serve as the benefit, regular and title fonts for
                // the texts below.
                final Typeface benefitTypeface = FontLoader.getCachedTypeface(activity, 6);
                final Typeface regularTypeface = FontLoader.getCachedTypeface(activity, 0);
                final Typeface titleTypeface = FontLoader.getCachedTypeface(activity, 7);

                final RelativeLayout.LayoutParams purchaseLayout = (RelativeLayout.LayoutParams) ((RelativeLayout) purchaseView.findViewById(ResourceIds.getId(activity, "run_root_all_text"))).getLayoutParams();
                if (PreferenceWriter.lastScale >= 0.56f) {
                    purchaseLayout.topMargin = LayoutScaler.dpToPx(53.0f);
                } else {
                    purchaseLayout.topMargin = LayoutScaler.dpToPx(67.0f);
                }

                final float scaledDensity = LayoutScaler.getScaledDensity(activity);
                // Two bubble drawables are built from ShapeParams with every corner radius set to
                // Integer.MAX_VALUE and differ only in fill color. The first backs the annual
                // button and the second the monthly one.
                GoogleMap bubble = new GoogleMap((byte) 6);
                ShapeParams bubbleShape = (ShapeParams) bubble.params;
                bubbleShape.shape = 0;
                bubbleShape.fillColor = -1141760;
                bubbleShape.cornerRadius = Integer.MAX_VALUE;
                bubbleShape.cornerTopLeft = Integer.MAX_VALUE;
                bubbleShape.cornerTopRight = Integer.MAX_VALUE;
                bubbleShape.cornerBottomRight = Integer.MAX_VALUE;
                bubbleShape.cornerBottomLeft = Integer.MAX_VALUE;
                Drawable annualBackground = bubble.build();

                GoogleMap newBubble = new GoogleMap((byte) 6);
                ShapeParams newBubbleShape = (ShapeParams) newBubble.params;
                newBubbleShape.shape = 0;
                newBubbleShape.fillColor = -1;
                newBubbleShape.cornerRadius = Integer.MAX_VALUE;
                newBubbleShape.cornerTopLeft = Integer.MAX_VALUE;
                newBubbleShape.cornerTopRight = Integer.MAX_VALUE;
                newBubbleShape.cornerBottomRight = Integer.MAX_VALUE;
                newBubbleShape.cornerBottomLeft = Integer.MAX_VALUE;
                Drawable monthlyBackground = newBubble.build();

                final TextView textView = (TextView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_1"));
                textView.setText(resources.getString(isCustomPurchase ? ResourceIds.getStringId("purchase_custom_title") : ResourceIds.getStringId("purchase_premium_title")));
                LayoutScaler.scaleTextView(textView, titleTypeface, scaledDensity);

                final TextView textView2 = (TextView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_2"));
                textView2.setText(resources.getString(isCustomPurchase ? ResourceIds.getStringId("purchase_custom_benefit") : ResourceIds.getStringId("purchase_premium_benefit")));
                LayoutScaler.scaleTextView(textView2, benefitTypeface, scaledDensity);
                ((RelativeLayout.LayoutParams) textView2.getLayoutParams()).topMargin = LayoutScaler.dpToPx(30.0f);

                final TextView textView3 = (TextView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_3"));
                textView3.setText(resources.getString(ResourceIds.getStringId("purchase_choose_period")));
                LayoutScaler.scaleTextView(textView3, regularTypeface, scaledDensity);
                ((RelativeLayout.LayoutParams) textView3.getLayoutParams()).topMargin = LayoutScaler.dpToPx(43.0f);

                final TextView textView4 = (TextView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_4"));

                textView4.setText(resources.getString(ResourceIds.getStringId("purchase_renewal")));

                LayoutScaler.scaleTextView(textView4, regularTypeface, scaledDensity);
                ((RelativeLayout.LayoutParams) textView4.getLayoutParams()).topMargin = LayoutScaler.dpToPx(17.0f);

                final TextView textView5 = (TextView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_button_1"));
                final ImageView imageView = (ImageView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_button_bg_1"));

                // Button rows are sized in dp through LayoutScaler: 60 dp tall, with bottom
                // margins of 30 dp for the annual row and 23 dp for the monthly row.
                final RelativeLayout.LayoutParams annualParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                annualParams.height = LayoutScaler.dpToPx(60.0f);
                annualParams.bottomMargin = LayoutScaler.dpToPx(30.0f);
                textView5.setText(resources.getString(ResourceIds.getStringId("purchase_annual")));
                LayoutScaler.scaleTextView(textView5, benefitTypeface, scaledDensity);
                imageView.setBackground(annualBackground);

                final TextView textView6 = (TextView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_button_2"));
                final ImageView imageView2 = (ImageView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_text_button_bg_2"));
                final RelativeLayout.LayoutParams monthlyParams = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                monthlyParams.height = LayoutScaler.dpToPx(60.0f);
                monthlyParams.bottomMargin = LayoutScaler.dpToPx(23.0f);
                String string = resources.getString(ResourceIds.getStringId("purchase_monthly"));
                // The monthly label is first set with its price directly; updateBuyButtons below
                // then rewrites all three labels and their enabled state.
                textView6.setText(string + ChartColors.SEPARATOR + MyBillingManager.getFormattedPrice2(isCustomPurchase ? "2022.3dearth.customweather.monthly" : "3deartfree.monthly.2020.06"));
                LayoutScaler.scaleTextView(textView6, regularTypeface, scaledDensity);
                imageView2.setBackground(monthlyBackground);

                final TextView textView7 = (TextView) purchaseView.findViewById(ResourceIds.getId(activity, "buy_lifetime"));
                // The lifetime view gets a mutated copy of the monthly background, so the two
                // views keep separate drawable state instead of sharing one.
                textView7.setBackground(monthlyBackground.getConstantState().newDrawable().mutate());
                LayoutScaler.scaleTextView(textView7, regularTypeface, scaledDensity);
                ((RelativeLayout.LayoutParams) textView7.getLayoutParams()).height = LayoutScaler.dpToPx(60.0f);
                updateBuyButtons();


                final RelativeLayout restoreView = (RelativeLayout) purchaseView.findViewById(ResourceIds.getId(activity, "restore_root"));
                ((RelativeLayout.LayoutParams) restoreView.getLayoutParams()).height = LayoutScaler.dpToPx(44.0f);
                ((RelativeLayout.LayoutParams) ((ImageView) restoreView.findViewById(ResourceIds.getId(activity, "restore_image"))).getLayoutParams()).width = LayoutScaler.dpToPx(14.0f);


                final TextView textView8 = (TextView) restoreView.findViewById(ResourceIds.getId(activity, "restore_text"));
                textView8.setText(resources.getString(ResourceIds.getStringId("purchase_restore")));
                LayoutScaler.scaleTextView(textView8, regularTypeface, scaledDensity);

                final ImageView imageView3 = (ImageView) purchaseView.findViewById(ResourceIds.getId(activity, "new_button_exit"));
                imageView3.setImageResource(ResourceIds.getDrawable(activity, "new_btn_exit2"));
                final RelativeLayout.LayoutParams exitParams = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
                exitParams.width = exitParams.height = LayoutScaler.dpToPx(26.0f);
                exitParams.rightMargin = LayoutScaler.dpToPx(14.0f);
                exitParams.topMargin = LayoutScaler.dpToPx(38.0f);

                final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.addUpdateListener(new AnimationUpdateListener((byte) 3));
                ofFloat.setDuration(300L);
                ofFloat.start();
                // The background is shown at full alpha while the overlay fades in through the
                // animator's update listener.
                backgroundLayout.setAlpha(1.0f);
                // Buttons are bound last, after every view they touch has been set up.
                bindBuyButtons();
            }
        } catch (Exception e) {
            // On failure the half-built overlay is detached and cleared, and the main content is
            // made visible again, so a later call starts from scratch.
            Log.e("FreePurchaseUI", "Cannot open purchase screen", e);
            if (purchaseView != null && purchaseView.getParent() instanceof ViewGroup) {
                ((ViewGroup) purchaseView.getParent()).removeView(purchaseView);
            }
            purchaseView = null;
            ContainerHelper.setContentAlpha(1.0f);
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Always throws UnsupportedOperationException and never returns normally.
     */
    public static void throwReifiedUnsupported() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    /**
     * Always returns null in this class.
     */
    public Integer getOptionalValue() {
        return null;
    }


    /**
     * The only abstract member; each concrete subclass decides what happens with a message.
     */
    public abstract void handleMessage(String message);
}
