/*
 * Gathers static helpers for a weather app and its home-screen widget: reading precipitation
 * fields from forecast maps, picking icon resources and temperature colors, converting and
 * formatting temperatures and day names, querying display, task and network state, and drawing a
 * 336 by 95 unit widget image. drawWidget pulls text from CityItem and the name, date and time
 * helpers, measures each piece with one Paint, then places it at fixed scaled offsets. Beside
 * these sits arithmetic on numbers held as ten alternating 26- and 25-bit limbs modulo 2^255 − 19.
 * In that arithmetic, expand unpacks 32 bytes, sum, sub, mult and square combine limbs, reduce and
 * reduceCoefficients carry and fold, and contract packs a canonical 32-byte result. Many helpers
 * swallow exceptions and return a neutral default instead.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Holds only static members; being abstract, it is never instantiated itself.
 */
public abstract class WeatherRenderer {
    public static UiModeManager uiModeManager;

    // Layout of a field element stored as ten limbs of alternating 26 and 25 bits.
    public static final int[] LIMB_BYTE_OFFSETS = {0, 3, 6, 9, 12, 16, 19, 22, 25, 28};
    /**
     * Bit offset of each limb inside the four bytes read from LIMB_BYTE_OFFSETS, so limb 1 starts
     * at bit 3*8+2 = 26 and limb 2 at bit 6*8+3 = 51.
     */
    public static final int[] LIMB_SHIFTS = {0, 2, 3, 5, 6, 0, 1, 3, 4, 6};
    /**
     * Indexed by limb parity: 2^26 − 1 for even limbs and 2^25 − 1 for odd limbs.
     */
    public static final int[] LIMB_MASKS = {67108863, 33554431};
    /**
     * Indexed by limb parity like LIMB_MASKS; the ten widths add up to 255 bits.
     */
    public static final int[] LIMB_WIDTHS = {26, 25};

    /**
     * Returns the top inset in pixels for the current activity's root container, or 0 when the
     * activity, view or insets are missing.
     */
    public static int getTopInset() {
        Activity activity = WeatherApp.activity();
        if (activity != null) {
            View view = activity.findViewById(ResourceIds.getViewId(activity, "root_container"));
            if (view != null) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
                if (insets != null) {
                    // Subtracts padding the root view already applies, clamped so a larger padding
                    // gives 0, not a negative inset. 135 is systemBars() | displayCutout().
                    return Math.max(0, insets.getInsets(135).top - view.getPaddingTop());
                }
            }
        }
        return 0;
    }

    /**
     * Maps the icon-set setting to a drawable name prefix: 0 gives the icon2 prefix, 1 the icon3
     * prefix, and any other value the plain prefix.
     */
    public static String getIconPrefix(Context context) {
        int iconSet = SettingsStore.getIcons(context);
        if (iconSet != 0) {
            if (iconSet != 1) {
                return "_weather_icon_";
            }
            return "_weather_icon3_";
        }
        return "_weather_icon2_";
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns -1 for snow, 1 for rain and 0 when the amounts give no answer.
     */
    public static int getPrecipType(HashMap map) {
        // Blank, "*" and "-" count as no value and become the -1 sentinel; any other non-numeric
        // text makes parseFloat throw out of this method.
        String snow = (String) map.get("snowfall");
        float snowfall;
        if (snow != null && !snow.equalsIgnoreCase("") && !snow.equalsIgnoreCase("*") && !snow.equalsIgnoreCase("-")) {
            snowfall = Float.parseFloat(snow);
        } else {
            snowfall = -1.0F;
        }
        String rain = (String) map.get("rainfall");
        float rainfall;
        if (rain != null && !rain.equalsIgnoreCase("") && !rain.equalsIgnoreCase("*") && !rain.equalsIgnoreCase("-")) {
            rainfall = Float.parseFloat(rain);
        } else {
            rainfall = -1.0F;
        }
        int type;
        // Snow is picked only when a snowfall value exists and rainfall is below it, so snow 2
        // with rain 0.5, or snow 2 with no rain (-1), gives -1.
        if (snowfall != -1.0F && rainfall < snowfall) {
            type = -1;
        } else {
            type = 0;
        }
        if (type != 0 && rainfall != -1.0F && rainfall >= snowfall) {
            type = 1;
        }
        // A picked type is passed as the fallback to the icon check, so the icon name can override
        // it: snow 2, rain 0.5 and icon "showers" give 1.
        if (type != 0) {
            return getPrecipIconCode(map, type);
        }
        return type;
    }

    /**
     * Classifies the map's "icon_name" case-insensitively: the rain and storm names give 1, the
     * three snow names give -1, and any other name returns the fallback. A missing icon name
     * throws NullPointerException, which is caught and also yields the fallback.
     */
    public static int getPrecipIconCode(HashMap map, int fallback) {
        try {
            String icon = (String) map.get("icon_name");
            int type = icon.equalsIgnoreCase("hail") ? 1 : 0;
            if (icon.equalsIgnoreCase("heavy_rain")) {
                type = 1;
            }
            if (icon.equalsIgnoreCase("rain")) {
                type = 1;
            }
            if (icon.equalsIgnoreCase("night_thunderstorms")) {
                type = 1;
            }
            if (icon.equalsIgnoreCase("night_sprinkles")) {
                type = 1;
            }
            if (icon.equalsIgnoreCase("severe_tstorms")) {
                type = 1;
            }
            if (icon.equalsIgnoreCase("showers")) {
                type = 1;
            }
            if (icon.equalsIgnoreCase("sprinkles")) {
                type = 1;
            }
            if (icon.equalsIgnoreCase("tstorms")) {
                type = 1;
            }
            if (icon.equalsIgnoreCase("heavy_snow")) {
                type = -1;
            }
            if (icon.equalsIgnoreCase("light_snow")) {
                type = -1;
            }
            if (icon.equalsIgnoreCase("snow")) {
                type = -1;
            }
            if (type != 0) {
                return type;
            }
        } catch (Exception | OutOfMemoryError e) {}
        return fallback;
    }

    /**
     * Sets up, when the main screen is created, the screen size and font scale that the widget and
     * screen drawing scale by.
     */
    public static void init(RootActivity activity) {
        WidgetUpdater.computeScreenDensity(activity);
        LayoutScaler.updateScreenScale(activity);
        LayoutScaler.updateFontScale(activity);
    }

    /**
     * Makes sure work started from an intent, with no screen running, has the app context.
     */
    public static void ensureInitialized(Context context) {
        WidgetUpdater.setAppContext(context);
    }

    /**
     * Each call creates a separate listener holding the given context and registers it for the
     * default sensor of type 6 at rate 2. When the device has no such sensor, nothing is
     * registered.
     */
    public static void registerPressureListener(Context context) {
        LightSensorListener listener = new LightSensorListener();
        listener.context = context;
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        Sensor sensor = sensorManager.getDefaultSensor(6);
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, 2);
        }
    }

    public static Intent buildMarketIntent(RootActivity activity, String packageName) {
        try {
            Objects.requireNonNull(activity);
            String url = null;
            try {
                activity.getPackageManager().getPackageInfo("com.android.vending", 0);
                url = "market://details?id=" + packageName;
            } catch (Exception e) {}
            if (url != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(268959744);
                return intent;
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Returns the drawable resource id named by the icon prefix plus the lower-cased text, so icon
     * set 1 and "Rain" look up "_weather_icon3_rain". getIdentifier returns 0 when no drawable has
     * that name.
     */
    public static int length(Context context, String str) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources.getIdentifier(new StringBuilder(getIconPrefix(context)).append(str.toLowerCase()).toString(),
                "drawable", packageName);
    }

    /**
     * Uses the same install check as buildMarketIntent but starts the activity directly; any
     * failure, including no handler for the intent, is ignored silently.
     */
    public static void openMarketPage(RootActivity activity, String packageName) {
        try {
            Objects.requireNonNull(activity);
            String url = null;
            try {
                activity.getPackageManager().getPackageInfo("com.android.vending", 0);
                url = "market://details?id=" + packageName;
            } catch (Exception e) {}
            if (url != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(268959744);
                activity.startActivity(intent);
            }
        } catch (Exception e) {}
    }

    /**
     * Null, "", "-", "--" and "*" all count as a missing value.
     */
    public static boolean isEmptyValue(String str) {
        if (str == null) {
            return true;
        }
        if (str.equalsIgnoreCase("") || str.equalsIgnoreCase("-") || str.equalsIgnoreCase("--") || str.equalsIgnoreCase("*")) {
            return true;
        }
        return false;
    }

    /**
     * Adds limb by limb without carrying, so results may exceed the limb widths until reduce or
     * contract runs. The output may be one of the inputs, because each index is read before it is
     * written.
     */
    public static void sum(long[] output, long[] in, long[] in2) {
        for (int i = 0; i < 10; i++) {
            output[i] = in[i] + in2[i];
        }
    }

    /**
     * True for 7 and 8 on any API level, for 26 and 27 from API 31, and for 30 from API 33.
     */
    public static boolean init(int i) {
        return i == 8 || i == 7 || (Build.VERSION.SDK_INT >= 31 && (i == 26 || i == 27)) || (Build.VERSION.SDK_INT >= 33 && i == 30);
    }

    /**
     * Subtracts limb by limb without borrowing, so limbs may go negative; contract's first passes
     * borrow these back into range.
     */
    public static void sub(long[] output, long[] in, long[] in2) {
        for (int i = 0; i < 10; i++) {
            output[i] = in[i] - in2[i];
        }
    }

    /**
     * Math.getExponent gives 1024 for NaN and infinities and at most 1023 for every finite value,
     * including zero and subnormals.
     */
    public static boolean isFinite(double d) {
        return Math.getExponent(d) <= 1023;
    }

    /**
     * Takes up to 19 product coefficients; shorter arrays are copied into a 19-slot array, because
     * reduceCoefficients writes slot 10. A 19-slot array passed in is changed in place. Slot i+10
     * weighs 2^255 times slot i, and 2^255 is 19 modulo the prime, hence the factor 19.
     */
    public static void reduce(long[] input, long[] output) {
        int length = input.length;
        if (length != 19) {
            long[] padded = new long[19];
            System.arraycopy(input, 0, padded, 0, length);
            input = padded;
        }
        // Fold limbs 10..18 into limbs 0..8 with a factor of 19 (16 + 2 + 1).
        input[8] = input[8] + (input[18] << 4) + input[18] + input[18] + input[18];
        input[7] = input[7] + (input[17] << 4) + input[17] + input[17] + input[17];
        input[6] = input[6] + (input[16] << 4) + input[16] + input[16] + input[16];
        input[5] = input[5] + (input[15] << 4) + input[15] + input[15] + input[15];
        input[4] = input[4] + (input[14] << 4) + input[14] + input[14] + input[14];
        input[3] = input[3] + (input[13] << 4) + input[13] + input[13] + input[13];
        input[2] = input[2] + (input[12] << 4) + input[12] + input[12] + input[12];
        input[1] = input[1] + (input[11] << 4) + input[11] + input[11] + input[11];
        input[0] = input[0] + (input[10] << 4) + input[10] + input[10] + input[10];
        reduceCoefficients(input);
        // The result is copied only after all inputs were read into the coefficient array, so mult
        // and square may write into one of their own inputs.
        System.arraycopy(input, 0, output, 0, 10);
    }

    /**
     * The bitmap is 336 by 95 units times scale, so scale 3 gives 1008 by 285 pixels. A zero size,
     * such as from scale 0, or a failed or out-of-memory allocation returns null.
     */
    public static Bitmap createWidgetBitmap(float scale) {
        int width = (int) (336.0F * scale);
        int height = (int) (scale * 95.0F);
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Needs at least 11 slots. Slot 10 is cleared first so the carry out of limb 9 lands in an
     * empty slot. Each pass carries an even limb at 2^26 and the odd limb after it at 2^25, so
     * limb 0 = 2^26 + 5 becomes 5, and limb 1 grows by 1. Division truncates toward zero, so
     * negative limbs keep negative remainders smaller than their width.
     */
    public static void reduceCoefficients(long[] limbs) {
        limbs[10] = 0L;
        int i = 0;
        while (i < 10) {
            long value = limbs[i];
            long carry = value / 67108864L;
            limbs[i] = value - (carry << 26);
            int next = i + 1;
            long nextValue = limbs[next] + carry;
            limbs[next] = nextValue;
            long nextCarry = nextValue / 33554432L;
            limbs[next] = nextValue - (nextCarry << 25);
            i += 2;
            limbs[i] += nextCarry;
        }
        // The carry out of the top limb weighs 2^255, so it re-enters limb 0 multiplied by 19, and
        // one more carry moves limb 0's excess into limb 1.
        long first = limbs[0];
        long overflow = limbs[10];
        long folded = first + (overflow << 4) + overflow + overflow + overflow;
        limbs[0] = folded;
        limbs[10] = 0L;
        long lastCarry = folded / 67108864L;
        limbs[0] = folded - (lastCarry << 26);
        limbs[1] += lastCarry;
    }

    /**
     * The threshold is 32 when the temperature setting is 1 and 0 otherwise. Above it gives warm
     * and below it gives cold; exactly the threshold or NaN, where both comparisons are false,
     * gives neutral. With setting 0, -3 gives cold.
     */
    public static int getTempColor(Context context, float temperature) {
        int color = ChartColors.NEUTRAL_COLOR;
        if (SettingsStore.getTemp(context) == 1) {
            if (temperature > 32.0F) {
                color = ChartColors.WARM_COLOR;
            }
            if (temperature < 32.0F) {
                return ChartColors.COLD_COLOR;
            }
            return color;
        }
        if (temperature > 0.0F) {
            color = ChartColors.WARM_COLOR;
        }
        if (temperature < 0.0F) {
            return ChartColors.COLD_COLOR;
        }
        return color;
    }

    /**
     * Schoolbook product: coefficient k sums in[i]*in2[j] over i+j = k. A term pairing two odd
     * limbs is doubled, because odd limbs start half a bit below the even spacing. For a1*b1, bits
     * 26+26 = 52 against coefficient 2's bit 51 gives the factor 2. Limbs must stay near their
     * widths so the sums fit in a long.
     */
    public static void mult(long[] output, long[] in, long[] in2) {
        long a0 = in[0];
        long b0 = in2[0];
        long t0 = a0 * b0;
        long b1 = in2[1];
        long a1 = in[1];
        long t1 = a1 * b0 + a0 * b1;
        long b2 = in2[2];
        long a2 = in[2];
        long t2 = (a1 + a1) * b1 + a0 * b2 + a2 * b0;
        long b3 = in2[3];
        long a3 = in[3];
        long t3 = a1 * b2 + a2 * b1 + a0 * b3 + a3 * b0;
        long b4 = in2[4];
        long a4 = in[4];
        long cross4 = a1 * b3 + a3 * b1;
        long t4 = cross4 + cross4 + a2 * b2 + a0 * b4 + a4 * b0;
        long b5 = in2[5];
        long a5 = in[5];
        long t5 = a2 * b3 + a3 * b2 + a1 * b4 + a4 * b1 + a0 * b5 + a5 * b0;
        long b6 = in2[6];
        long a6 = in[6];
        long cross6 = a3 * b3 + a1 * b5 + a5 * b1;
        long b7 = in2[7];
        long a7 = in[7];
        long b8 = in2[8];
        long a8 = in[8];
        long cross8 = a3 * b5 + a5 * b3 + a1 * b7 + a7 * b1;
        long b9 = in2[9];
        long a9 = in[9];
        long cross10 = a5 * b5 + a3 * b7 + a7 * b3 + a1 * b9 + b1 * a9;
        long cross12 = a5 * b7 + a7 * b5 + a3 * b9 + b3 * a9;
        long cross14 = a7 * b7 + a5 * b9 + b5 * a9;
        long cross16 = b7 * a9 + a7 * b9;
        reduce(new long[]{t0, t1, t2, t3, t4, t5, cross6 + cross6 + a2 * b4 + a4 * b2 + a0 * b6 + a6 * b0,
                a3 * b4 + a4 * b3 + a2 * b5 + a5 * b2 + a1 * b6 + a6 * b1 + a0 * b7 + a7 * b0,
                cross8 + cross8 + a4 * b4 + a2 * b6 + a6 * b2 + a0 * b8 + a8 * b0,
                a4 * b5 + a5 * b4 + a3 * b6 + a6 * b3 + a2 * b7 + a7 * b2 + a1 * b8 + a8 * b1 + a0 * b9
                + b0 * a9, cross10 + cross10 + a4 * b6 + a6 * b4 + a2 * b8 + a8 * b2,
                a5 * b6 + a6 * b5 + a4 * b7 + a7 * b4 + a3 * b8 + a8 * b3 + a2 * b9 + b2 * a9,
                cross12 + cross12 + a6 * b6 + a4 * b8 + a8 * b4,
                a6 * b7 + a7 * b6 + a5 * b8 + a8 * b5 + a4 * b9 + b4 * a9,
                cross14 + cross14 + a6 * b8 + a8 * b6, a7 * b8 + a8 * b7 + a6 * b9 + b6 * a9, cross16 + cross16 + a8 * b8,
                b8 * a9 + a8 * b9, (a9 + a9) * b9}, output);
    }

    /**
     * Unparsable text, including "--" and null, falls back to the neutral color.
     */
    public static int getTempColorFromString(Context context, String temperature) {
        try {
            return getTempColor(context, Float.parseFloat(temperature));
        } catch (Exception e) {
            return ChartColors.NEUTRAL_COLOR;
        }
    }

    /**
     * Same product as mult with both factors equal: each a_i*a_j with i ≠ j appears twice, and
     * odd-odd pairs double again. Coefficient 4 is therefore a2² + 4·a1·a3 + 2·a0·a4.
     */
    public static void square(long[] output, long[] in) {
        long a0 = in[0];
        long t0 = a0 * a0;
        long a1 = in[1];
        long t1 = (a0 + a0) * a1;
        long a2 = in[2];
        long s2 = a0 * a2 + a1 * a1;
        long t2 = s2 + s2;
        long a3 = in[3];
        long s3 = a0 * a3 + a1 * a2;
        long t3 = s3 + s3;
        long a4 = in[4];
        long t4 = a2 * a2 + a1 * 4L * a3 + (a0 + a0) * a4;
        long a5 = in[5];
        long s5 = a2 * a3 + a1 * a4 + a0 * a5;
        long t5 = s5 + s5;
        long a6 = in[6];
        long s6 = a3 * a3 + a2 * a4 + a0 * a6 + (a1 + a1) * a5;
        long t6 = s6 + s6;
        long a7 = in[7];
        long s7 = a3 * a4 + a2 * a5 + a1 * a6 + a0 * a7;
        long t7 = s7 + s7;
        long a8 = in[8];
        long pair8 = a3 * a5 + a1 * a7;
        long s8 = pair8 + pair8 + (a2 * a6 + a0 * a8);
        long a9 = in[9];
        long s9 = a4 * a5 + a3 * a6 + a2 * a7 + a1 * a8 + a0 * a9;
        long pair10 = a1 * a9 + a3 * a7;
        long s10 = pair10 + pair10 + (a5 * a5 + a4 * a6 + a2 * a8);
        long s11 = a5 * a6 + a4 * a7 + a3 * a8 + a2 * a9;
        long pair12 = a3 * a9 + a5 * a7;
        long s12 = pair12 + pair12 + a4 * a8;
        long s13 = a6 * a7 + a5 * a8 + a4 * a9;
        long s14 = a7 * a7 + a6 * a8 + (a5 + a5) * a9;
        long s15 = a6 * a9 + a7 * a8;
        reduce(new long[]{t0, t1, t2, t3, t4, t5, t6, t7, s8 + s8 + a4 * a4, s9 + s9, s10 + s10, s11 + s11,
                s12 + s12 + a6 * a6, s13 + s13, s14 + s14, s15 + s15, a7 * 4L * a9 + a8 * a8, (a8 + a8) * a9,
                (a9 + a9) * a9}, output);
    }

    /**
     * Draws the clock, location marker, city name, date, temperature, weather icon, description
     * and update time onto the canvas; bitmap is only checked for null. Positions are units of a
     * 336 by 95 layout times scale. Any exception or out-of-memory stops drawing where it happened
     * and leaves whatever was already drawn.
     */
    public static void drawWidget(Context context, int mode, Bitmap bitmap, Canvas canvas, float scale, CityItem item,
            boolean updating) {
        if (bitmap != null) {
            float height = 95.0F * scale;
            float width = 336.0F * scale;
            float lineWidth = scale * 1.0F;
            try {
                WidgetPainter.drawDivider(canvas, height, width, height, lineWidth, Color.parseColor("#38ffffff"));
                float largeSize = 54.0F * scale;
                float mediumSize = 28.0F * scale;
                float smallSize = 12.0F * scale;
                Typeface clockTypeface = SettingsStore.getTypeface(context, 3);
                Typeface minuteTypeface = SettingsStore.getTypeface(context, 1);
                Typeface labelTypeface = SettingsStore.getTypeface(context, 0);
                Rect rect = new Rect();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                Paint.Align align = Paint.Align.LEFT;
                paint.setTextAlign(align);
                Paint.Style style = Paint.Style.FILL;
                paint.setStyle(style);
                paint.setColor(-1);
                paint.clearShadowLayer();
                paint.setTypeface(clockTypeface);
                paint.setTextSize(largeSize);
                // Each time part is measured before anything is drawn so the later parts can be
                // placed after it. The bounds' left and top are subtracted when drawing, so the
                // ink's top-left corner, not the baseline origin, lands at the target point.
                String hours = ArrowState.getTimePart(0, context, item);
                paint.getTextBounds(hours, 0, hours.length(), rect);
                float hoursWidth = rect.width();
                float hoursTop = rect.top;
                float hoursLeft = rect.left;
                paint.setTypeface(clockTypeface);
                paint.setTextSize(mediumSize);
                paint.getTextBounds(":", 0, 1, rect);
                float colonWidth = rect.width();
                float colonTop = rect.top;
                float colonLeft = rect.left;
                paint.setTypeface(minuteTypeface);
                paint.setTextSize(mediumSize);
                String minutes = ArrowState.getTimePart(1, context, item);
                paint.getTextBounds(minutes, 0, minutes.length(), rect);
                float minutesWidth = rect.width();
                float minutesTop = rect.top;
                float minutesLeft = rect.left;
                paint.setTypeface(minuteTypeface);
                paint.setTextSize(smallSize);
                String amPm = ArrowState.getTimePart(2, context, item);
                paint.getTextBounds(amPm, 0, amPm.length(), rect);
                rect.width();
                float amPmTop = rect.top;
                float amPmLeft = rect.left;
                float margin = 10.0F * scale;
                WidgetDrawer.applyShadow(paint, scale);
                paint.setTypeface(clockTypeface);
                paint.setTextSize(largeSize);
                float noOffset = 0.0F;
                // The time is drawn only when mode is -1; other modes still measure it but leave
                // the clock area empty.
                if (mode == -1) {
                    canvas.drawText(hours, margin + 0.0F - hoursLeft, smallSize + 0.0F - hoursTop, paint);
                }
                // The colon starts 4 units past the hours' ink width, so at scale 2 with 60 px
                // wide hours it sits at 20 + 8 + 60 = 88 px.
                float colonOffset = 4.0F * scale + hoursWidth;
                float colonShift = 3.0F * scale;
                paint.setTypeface(minuteTypeface);
                paint.setTextSize(mediumSize);
                if (mode == -1) {
                    canvas.drawText(":", margin + colonOffset - colonLeft, colonShift + smallSize - colonTop, paint);
                }
                // Minutes follow the colon's width plus a 5.5-unit gap, and am/pm follows the
                // minutes' width plus the same gap.
                float colonX = margin + colonOffset;
                float gap = 5.5F * scale;
                float minutesOffset = colonWidth + gap;
                paint.setTypeface(minuteTypeface);
                paint.setTextSize(mediumSize);
                if (mode == -1) {
                    canvas.drawText(minutes, colonX + minutesOffset - minutesLeft, smallSize + 0.0F - minutesTop, paint);
                }
                float minutesX = colonX + minutesOffset;
                float amPmOffset = minutesWidth + gap;
                paint.setTypeface(minuteTypeface);
                paint.setTextSize(smallSize);
                if (mode == -1) {
                    canvas.drawText(amPm, minutesX + amPmOffset - amPmLeft, smallSize + 0.0F - amPmTop, paint);
                }
                paint.clearShadowLayer();
                int secondaryColor = WidgetPainter.SECONDARY_COLOR;
                paint.setColor(secondaryColor);
                float markerWidth;
                float markerLeft;
                // For a location city, an "A" marker is drawn at the left in the thin typeface.
                // Its advance width then shifts the city name right and shortens the width the
                // name may take.
                if (WeatherAppUtils.isLocationCity(item)) {
                    paint.setTypeface(FontLoader.getThinTypeface(context));
                    paint.setTextSize(smallSize);
                    paint.clearShadowLayer();
                    markerWidth = paint.measureText("A");
                    paint.getTextBounds("A", 0, "A".length(), rect);
                    WidgetDrawer.applyShadow(paint, scale);
                    markerLeft = rect.left;
                    canvas.drawText("A", margin - markerLeft, 77.8F * scale - rect.top, paint);
                } else {
                    markerWidth = 0.0F;
                    markerLeft = 0.0F;
                }
                String name = item.get_Name(context);
                paint.setTypeface(labelTypeface);
                paint.setTextSize(smallSize);
                TextPaint textPaint = new TextPaint(paint);
                textPaint.setLinearText(true);
                TextUtils.TruncateAt at = TextUtils.TruncateAt.END;
                // The name is cut with an ellipsis at its end to fit 210 units minus the marker
                // width.
                String shownName = TextUtils.ellipsize(name, textPaint, 210.0F * scale - markerWidth, at).toString();
                paint.clearShadowLayer();
                paint.getTextBounds(shownName, 0, shownName.length(), rect);
                WidgetDrawer.applyShadow(paint, scale);
                canvas.drawText(shownName, margin - rect.left + markerWidth + markerLeft, scale * 77.3F - rect.top, paint);
                // The date comes from the city's own time; for a location city with the
                // time-current setting 0 it is today's device date instead. Text that does not end
                // in "." gets one appended.
                String date = ArrowState.formatCityDate(context, item, "EEE. d MMM", 0);
                if (WeatherAppUtils.isLocationCity(item) && SettingsStore.getTimeCurrent(context) == 0) {
                    Date time = Calendar.getInstance().getTime();
                    date = new SimpleDateFormat("EEE. d MMM").format(time);
                }
                if (!date.endsWith(".")) {
                    date = date.concat(".");
                }
                paint.setTypeface(labelTypeface);
                float labelSize = 14.0F * scale;
                paint.setTextSize(labelSize);
                paint.clearShadowLayer();
                paint.getTextBounds(date, 0, date.length(), rect);
                WidgetDrawer.applyShadow(paint, scale);
                paint.setColor(-1);
                float dateX = margin - rect.left;
                float dateY = 58.6F * scale;
                canvas.drawText(date, dateX, dateY - rect.top, paint);
                paint.setTextAlign(align);
                paint.setStyle(style);
                paint.setColor(-1);
                // A temperature of "--" means no value: it is drawn white and lower, at 32.4
                // units, with no degree sign. Any other value is drawn at the top in its
                // temperature color, with a colored degree sign at 317 units.
                String temperature = CityNames.getTemperature(context, item, true);
                int temperatureColor = getTempColorFromString(context, temperature);
                paint.setTypeface(clockTypeface);
                paint.setTextSize(30.0F * scale);
                paint.clearShadowLayer();
                paint.getTextBounds("\u00b0", 0, 1, rect);
                WidgetDrawer.applyShadow(paint, scale);
                if (!temperature.equalsIgnoreCase("--")) {
                    paint.setColor(temperatureColor);
                    canvas.drawText("\u00b0", 317.0F * scale, smallSize - rect.top, paint);
                    paint.setColor(-1);
                }
                paint.setTypeface(clockTypeface);
                paint.setTextSize(largeSize);
                paint.clearShadowLayer();
                paint.getTextBounds(temperature, 0, temperature.length(), rect);
                WidgetDrawer.applyShadow(paint, scale);
                if (temperature.equalsIgnoreCase("--")) {
                    // Subtracting measureText right-aligns the temperature so it ends at 318
                    // units.
                    canvas.drawText(temperature, scale * 318.0F - paint.measureText(temperature), 32.4F * scale - rect.top,
                            paint);
                } else {
                    paint.setColor(temperatureColor);
                    canvas.drawText(temperature, scale * 318.0F - paint.measureText(temperature), smallSize - rect.top,
                            paint);
                    paint.setColor(-1);
                }
                // The icon box is 86 units wide and sits 2 units left of the temperature's start,
                // from 7 to 56 units down. A missing drawable makes getDrawable return null; the
                // resulting exception ends the drawing here.
                float iconRight = 316.0F * scale - paint.measureText(temperature);
                String iconName = CityNames.getIconName(context, item);
                String iconResource = getIconPrefix(context) + iconName.toLowerCase();
                Drawable icon = getDrawable(context,
                        context.getResources().getIdentifier(iconResource, "drawable", context.getPackageName()));
                double density = scale;
                icon.setBounds((int) (iconRight - 86.0 * density), (int) (density * 7.0), (int) iconRight,
                        (int) (56.0 * density));
                icon.draw(canvas);
                String description = CityNames.getDescription(item);
                paint.setTypeface(labelTypeface);
                paint.setTextSize(labelSize);
                paint.clearShadowLayer();
                // The description is ellipsized with textPaint, which keeps the size it had when
                // copied, and is right-aligned to 325 units on the date's row.
                String shownDescription = TextUtils.ellipsize(description, textPaint, 206.0F * scale, at).toString();
                paint.getTextBounds(shownDescription, 0, shownDescription.length(), rect);
                WidgetDrawer.applyShadow(paint, scale);
                paint.setColor(-1);
                float rightEdge = 325.0F * scale;
                canvas.drawText(shownDescription, rightEdge - rect.width(), dateY - rect.top, paint);
                paint.setColor(secondaryColor);
                String updated = CityNames.getUpdateTime(context, item);
                // A placeholder "--:--" is replaced by the current time: "hh:mm a" by default and
                // "HH:mm" when the time-format setting is 0. Clock2.nowSeconds() is scaled to
                // milliseconds, and a default zone with ID GMT adds its DST savings.
                if (updated.endsWith("--:--")) {
                    long millis = Clock2.nowSeconds() * 1000L;
                    Locale locale = new Locale(getLanguage());
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm a", locale);
                    if (SettingsStore.getTimeFormat(context) == 0) {
                        format = new SimpleDateFormat("HH:mm", locale);
                    }
                    TimeZone zone = TimeZone.getDefault();
                    format.setTimeZone(zone);
                    if (zone.getID().equalsIgnoreCase("GMT")) {
                        millis += (long) zone.getDSTSavings();
                    }
                    updated = updated.replace("--:--", format.format(Long.valueOf(millis)));
                }
                // While updating, the resource text with "..." removed replaces the update time.
                if (updating) {
                    updated = context.getResources().getString(ResourceIds.getStringId(context, "key_update_active"))
                            .replace("...", "");
                }
                paint.setTypeface(labelTypeface);
                paint.setTextSize(smallSize);
                paint.clearShadowLayer();
                paint.getTextBounds(updated, 0, updated.length(), rect);
                WidgetDrawer.applyShadow(paint, scale);
                float lineOffset = Locale.getDefault().getLanguage().equalsIgnoreCase("ru") ? -1.0F : noOffset;
                canvas.drawText(updated, rightEdge - paint.measureText(updated), (lineOffset + 77.3F) * scale - rect.top,
                        paint);
                // The round icon is a square of the 14-unit label size at half alpha (128 of 255),
                // ending 3 units left of where the update text starts.
                float roundRight = 322.0F * scale - paint.measureText(updated);
                Drawable round = getDrawable(context,
                        context.getResources().getIdentifier("wround", "drawable", context.getPackageName()));
                round.setAlpha(128);
                float roundTop = 76.5F * scale;
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
                    roundTop -= lineWidth;
                }
                round.setBounds((int) (roundRight - labelSize), (int) roundTop, (int) roundRight,
                        (int) (roundTop + labelSize));
                round.draw(canvas);
            } catch (Exception | OutOfMemoryError e) {}
        }
    }

    /**
     * Reads a 32-byte little-endian value into ten limbs. Each limb takes four bytes from its
     * offset, shifts right by its bit offset and masks to 26 or 25 bits. Limb 9 covers bits 230 to
     * 254, so the top bit of byte 31 is dropped. The input needs at least 32 bytes.
     */
    public static long[] expand(byte[] input) {
        long[] output = new long[10];
        for (int i = 0; i < 10; i++) {
            int start = LIMB_BYTE_OFFSETS[i];
            output[i] = (input[start] & 0xff | (long) (input[start + 1] & 0xff) << 8
                    | (long) (input[start + 2] & 0xff) << 16
                    | (long) (input[start + 3] & 0xff) << 24) >> LIMB_SHIFTS[i] & LIMB_MASKS[i & 1];
        }
        return output;
    }

    public static byte[] contract(long[] input) {
        // Works on a copy, so the caller's limbs are left unchanged.
        long[] limbs = Arrays.copyOf(input, 10);
        int[] widths = LIMB_WIDTHS;
        // Two borrow passes make each limb non-negative. A negative limb gains multiples of
        // 2^width and takes the same amount from the next limb; for a non-negative limb below
        // 2^31, value >> 31 is 0 and nothing moves. Limb 9's borrow weighs 2^255, so it is taken
        // from limb 0 times 19.
        for (int round = 0; round < 2; round++) {
            int j = 0;
            while (j < 9) {
                long value = limbs[j];
                int width = widths[j & 1];
                int carry = -(int) ((value >> 31 & value) >> width);
                limbs[j] = value + (carry << width);
                j++;
                limbs[j] -= (long) carry;
            }
            long last = limbs[9];
            int lastCarry = -(int) ((last >> 31 & last) >> 25);
            limbs[9] = last + (lastCarry << 25);
            limbs[0] -= lastCarry * 19L;
        }
        long first = limbs[0];
        int firstCarry = -(int) ((first >> 31 & first) >> 26);
        limbs[0] = first + (firstCarry << 26);
        limbs[1] -= (long) firstCarry;
        int[] masks = LIMB_MASKS;
        // Two carry passes mask every limb to its width and push the excess up; the excess above
        // limb 9 returns into limb 0 times 19.
        for (int round = 0; round < 2; round++) {
            int j = 0;
            while (j < 9) {
                long value = limbs[j];
                int parity = j & 1;
                int width = widths[parity];
                limbs[j] = masks[parity] & value;
                j++;
                limbs[j] += (long) (int) (value >> width);
            }
        }
        long top = limbs[9];
        limbs[9] = top & 0x1ffffffL;
        limbs[0] = (int) (top >> 25) * 19L + limbs[0];
        // All ones when the value is at least the field prime, computed without branches.
        int mask = ~((int) limbs[0] - 67108845 >> 31);
        // Apart from limb 0, every limb must equal its full mask for the value to reach the prime.
        // ~(limb ^ mask) is all ones only on equality. The shift-and chain leaves bit 31 as the
        // AND of all 32 bits, and >> 31 spreads it to all ones or zero.
        for (int j = 1; j < 10; j++) {
            int equal = ~((int) limbs[j] ^ masks[j & 1]);
            int step1 = equal & equal << 16;
            int step2 = step1 & step1 << 8;
            int step3 = step2 & step2 << 4;
            int step4 = step3 & step3 << 2;
            mask &= (step4 & step4 + step4) >> 31;
        }
        // When the mask is set, the prime is subtracted limb-wise: 2^26 − 19 from limb 0, then
        // 2^25 − 1 and 2^26 − 1 alternately.
        limbs[0] -= (long) (0x3ffffed & mask);
        long oddMask = 0x1ffffff & mask;
        limbs[1] = limbs[1] - oddMask;
        for (int j = 2; j < 10; j += 2) {
            limbs[j] -= (long) (0x3ffffff & mask);
            limbs[j + 1] -= oddMask;
        }
        // Moves each limb to its bit position inside its four-byte window.
        for (int j = 0; j < 10; j++) {
            limbs[j] <<= LIMB_SHIFTS[j];
        }
        byte[] output = new byte[32];
        // Neighbouring limbs share bytes and are ORed together: byte 3 holds limb 0's top two bits
        // and limb 1's low six.
        for (int j = 0; j < 10; j++) {
            int start = LIMB_BYTE_OFFSETS[j];
            long value = limbs[j];
            output[start] = (byte) (int) (output[start] | value & 0xffL);
            output[start + 1] = (byte) (int) (output[start + 1] | value >> 8 & 0xffL);
            output[start + 2] = (byte) (int) (output[start + 2] | value >> 16 & 0xffL);
            output[start + 3] = (byte) (int) (output[start + 3] | value >> 24 & 0xffL);
        }
        return output;
    }

    public static double toRadians(double d2) {
        return d2 * Math.PI / 180.0;
    }

    /**
     * Setting 0 converts the Fahrenheit input to Celsius before rounding, so 50 gives 10 and 33
     * gives round(0.56) = 1. Any other setting rounds the value as given.
     */
    public static int roundTemperature(float temperature, RootActivity activity) {
        if (SettingsStore.getTemp(activity) == 0) {
            return Math.round((temperature - 32.0F) * 5.0F / 9.0F);
        }
        return Math.round(temperature);
    }

    public static String formatTemp(Context context, String str) {
        return formatTemperature(str, SettingsStore.getTemp(context) == 0);
    }

    /**
     * Non-numeric or null text gives "--"; with toCelsius, "98.6" gives "37".
     */
    public static String formatTemperature(String str, boolean toCelsius) {
        try {
            if (toCelsius) {
                return "" + Math.round((Float.valueOf(str).floatValue() - 32.0F) * 5.0F / 9.0F);
            }
            return "" + Math.round(Float.valueOf(str).floatValue());
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * Upper-cases the first character and each character after a space, comma, period, hyphen or
     * semicolon, lower-cases the rest, then trims. "NEW-york city" becomes "New-York City".
     */
    public static String capitalizeWords(String str) {
        StringBuilder sb = new StringBuilder();
        boolean z = true;
        for (int i = 0; i < str.length(); i++) {
            if (z) {
                sb.append(Character.toUpperCase(str.charAt(i)));
            } else {
                sb.append(Character.toLowerCase(str.charAt(i)));
            }
            z = " ,.-;".indexOf(str.charAt(i)) >= 0;
        }
        return sb.toString().trim();
    }

    public static boolean isRussianLocale() {
        return Locale.getDefault().getLanguage().equalsIgnoreCase("ru");
    }

    /**
     * Scales by densityDpi / 160, so 10 at 480 dpi gives 30 px; pxToDp below reverses it.
     */
    public static float dpToPx(Context context, float f) {
        return context.getResources().getDisplayMetrics().densityDpi / 160.0f * f;
    }

    public static float pxToDp(float f, RootActivity rootActivity) {
        return (f * 160.0f) / rootActivity.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * After capitalizing, Russian two-letter day forms with a period map to fixed three-letter
     * forms. Otherwise, when the last space-separated word is longer than three characters,
     * earlier words are kept and the last is cut to three characters plus ".": "MONDAY" gives
     * "Mon.", while "tue" stays "Tue".
     */
    public static String abbreviateDay(String str) {
        String capitalizeFirst = capitalizeWords(str.toLowerCase());
        String[] split = capitalizeFirst.split(" ");
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
            if (capitalizeFirst.equalsIgnoreCase("ПН.")) {
                return "Пнд";
            }
            if (capitalizeFirst.equalsIgnoreCase("ВТ.")) {
                return "Втр";
            }
            if (capitalizeFirst.equalsIgnoreCase("СР.")) {
                return "Срд";
            }
            if (capitalizeFirst.equalsIgnoreCase("ЧТ.")) {
                return "Чтв";
            }
            if (capitalizeFirst.equalsIgnoreCase("ПТ.")) {
                return "Птн";
            }
            if (capitalizeFirst.equalsIgnoreCase("СБ.")) {
                return "Сбт";
            }
            if (capitalizeFirst.equalsIgnoreCase("ВС.")) {
                return "Вск";
            }
        }
        if (split[split.length - 1].length() > 3) {
            String str2 = "";
            int i = 0;
            while (i < split.length - 1) {
                str2 = new StringBuilder(str2).append(split[i]).toString().concat(" ");
                i++;
            }
            if (split[i].length() > 0) {
                str2 = new StringBuilder(str2).append(split[i].charAt(0)).toString();
            }
            if (split[i].length() > 1) {
                str2 = new StringBuilder(str2).append(split[i].charAt(1)).toString();
            }
            if (split[i].length() > 2) {
                str2 = new StringBuilder(str2).append(split[i].charAt(2)).toString();
            }
            capitalizeFirst = str2.concat(".");
        }
        return capitalizeFirst;
    }

    /**
     * First asks for the top running task: the app is in the background when that task's top
     * activity belongs to another package, and an empty list gives false. If the call throws,
     * running processes are scanned instead. One with importance 100 that lists this package gives
     * false; otherwise, or on a second failure, the result is true.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            return !runningTasks.isEmpty()
                    && !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
        } catch (Exception e) {
            try {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context
                        .getSystemService("activity")).getRunningAppProcesses()) {
                    if (runningAppProcessInfo.importance == 100) {
                        for (String packageName : runningAppProcessInfo.pkgList) {
                            if (packageName.equals(context.getPackageName())) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            } catch (Exception unused) {
                return true;
            }
        }
    }

    /**
     * Displays are checked in order and the first that decides wins: state 1 returns true, state 3
     * or 4 returns z, and other states move on. No deciding display or any exception gives false.
     */
    public static boolean isDisplayOff(Context context, boolean z) {
        try {
            Display[] displays = ((DisplayManager) context.getSystemService("display")).getDisplays();
            int length = displays.length;
            int i = 0;
            while (i < length) {
                int state = displays[i].getState();
                if (state == 1) {
                    return true;
                }
                if (state != 3 && state != 4) {
                    i++;
                    continue;
                }
                return z;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * True as soon as any network reports CONNECTED or CONNECTING; no networks or any failure give
     * false.
     */
    public static boolean hasConnectedNetwork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getState() != null && (networkInfo.getState().equals(NetworkInfo.State.CONNECTED) || networkInfo.getState().equals(NetworkInfo.State.CONNECTING))) {
                    return true;
                }
            }
        } catch (Exception | OutOfMemoryError unused) {
        }
        return false;
    }

    /**
     * The active network must be type 1 (wifi) or type 0 (mobile), else false. Wifi is always
     * enough; mobile counts only when the mobile setting is 1.
     */
    public static boolean hasUsableNetwork(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            boolean wifi;
            boolean mobile;
            if (activeNetworkInfo != null) {
                wifi = activeNetworkInfo.getType() == 1;
                mobile = activeNetworkInfo.getType() == 0;
            } else {
                mobile = false;
                wifi = false;
            }
            if (!mobile && !wifi) {
                return false;
            }
            if (SettingsStore.getMobile(context) == 1) {
                return true;
            }
            if (wifi) {
                return true;
            }
        } catch (Exception | OutOfMemoryError e) {}
        return false;
    }

    /**
     * Returns null unless the locale is Russian, context is non-null and the region or city equals
     * its fixed name. Then locale-units mode 0 and mode 1 each give their own fixed country name,
     * and any other mode gives null.
     */
    public static String getRegionName(Context context, String region, String city) {
        boolean russian = isRussianLocale();
        String country = null;
        if (!russian || context == null
                || !region.equalsIgnoreCase("\u0410\u0432\u0442\u043e\u043d\u043e\u043c\u043d\u0430\u044f \u0420\u0435\u0441\u043f\u0443\u0431\u043b\u0438\u043a\u0430 \u041a\u0440\u044b\u043c")
                && !city.equalsIgnoreCase("\u0421\u0435\u0432\u0430\u0441\u0442\u043e\u043f\u043e\u043b\u044c")) {
            return null;
        }
        int mode = SettingsStore.getLocaleUnits();
        if (mode == 0) {
            country = "\u0420\u043e\u0441\u0441\u0438\u044f";
        }
        if (mode == 1) {
            return "\u0423\u043a\u0440\u0430\u0438\u043d\u0430";
        }
        return country;
    }

    /**
     * Same rule as getRegionName with city and region in swapped parameter order; the city is
     * matched by endsWith, case-sensitively. It returns a two-letter code instead of a name.
     */
    public static String getRegionCode(Context context, String city, String region) {
        boolean russian = isRussianLocale();
        String code = null;
        if (!russian || context == null
                || !region.equalsIgnoreCase("\u0410\u0432\u0442\u043e\u043d\u043e\u043c\u043d\u0430\u044f \u0420\u0435\u0441\u043f\u0443\u0431\u043b\u0438\u043a\u0430 \u041a\u0440\u044b\u043c")
                && !city.endsWith("\u0421\u0435\u0432\u0430\u0441\u0442\u043e\u043f\u043e\u043b\u044c")) {
            return null;
        }
        int mode = SettingsStore.getLocaleUnits();
        if (mode == 0) {
            code = "RU";
        }
        if (mode == 1) {
            return "UA";
        }
        return code;
    }

    /**
     * Resolves the drawable with the application context's theme; a null context, an unknown id
     * such as 0 or an out-of-memory error gives null.
     */
    public static Drawable getDrawable(Context context, int id) {
        if (context != null) {
            try {
                return context.getResources().getDrawable(id, context.getApplicationContext().getTheme());
            } catch (Exception | OutOfMemoryError e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads "flags/s/" or "flags/b/" plus "z_flag_", the lower-cased code and ".png" from assets.
     * A missing asset or an out-of-memory error gives null.
     */
    public static Drawable loadFlagDrawable(Context context, String countryCode, boolean small) {
        if (context != null) {
            try {
                String folder = small ? "flags/s/z_flag_" : "flags/b/z_flag_";
                String code = countryCode == null ? "" : countryCode;
                return Drawable.createFromStream(context.getAssets().open(folder + code.toLowerCase() + ".png"), null);
            } catch (IOException | OutOfMemoryError e) {
                return null;
            }
        }
        return null;
    }
}
