/*
 * Static helpers of three kinds: precondition and argument-count checks, numeric conversions, and
 * home-screen widget rendering. The check methods either throw IllegalArgumentException themselves
 * or pass a message to TypeCheckAdapter. On the widget path, the stored widget item is loaded
 * first, then its city. If the item carries a message or the city is missing, CanvasUtils builds a
 * placeholder bitmap and showBitmap puts it into RemoteViews; otherwise the city is saved or drawn
 * through W9. Every widget method catches any Exception and OutOfMemoryError, so a failure ends
 * the call silently.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.Data.CityItem;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W9.W9;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class CommonUtils {
    public static void checkEditorParents(EditorInfo editorInfo, InputConnection inputConnection, TextView editText) {
        // Returns early when there is no connection or a hint is already set; otherwise editorInfo
        // must be non-null.
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        ViewParent parent = editText.getParent();
        // Climbs the parent chain until the parent is no longer a View, meaning null or the
        // window's root.
        while (parent instanceof View) {
            parent = parent.getParent();
        }
    }

    /**
     * Collections.singleton returns an immutable one-element set, and the element may be null.
     */
    public static Set singletonSet(Object element) {
        Set set = Collections.singleton(element);
        set.getClass();
        return set;
    }

    /**
     * Example: old 10, min 12 gives 10+5+1 = 16. Old 10, min 40 gives 16, which is too small, so
     * min is rounded up to a power of two: 64. When min is no larger than old, old is returned
     * unchanged.
     */
    public static int newCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity >= 0) {
            if (minCapacity <= oldCapacity) return oldCapacity;

            // Grow by 50% + 1
            int grownCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (grownCapacity < minCapacity) {
                // Doubling highestOneBit(min-1) gives the smallest power of two at or above min;
                // for 40 that is 32*2 = 64.
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                grownCapacity = highestOneBit + highestOneBit;
            }

            // Check for overflow
            return grownCapacity < 0 ? Integer.MAX_VALUE : grownCapacity;
        }
        // A negative minCapacity means the requested size already overflowed int. The return 0 is
        // reached only if the call does not throw.
        TypeCheckAdapter.failIllegalArgumentWithMessage("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }

    /**
     * Builds a message such as "f operation requires 2 parameters found 3" when the size differs
     * in either direction.
     */
    public static void checkExactArgCount(int requiredCount, String methodSignature, List actualArgs) {
        if (actualArgs.size() != requiredCount) {
            throw new IllegalArgumentException(methodSignature + " operation requires " +
                    requiredCount + " parameters found " + actualArgs.size());
        }
    }

    /**
     * Undoes zig-zag encoding by mapping 0,1,2,3 to 0,-1,1,-2. For 3: 3>>>1 = 1, and 1 ^ -1 = -2.
     */
    public static int zigZagDecode(int n) {
        return n >>> 1 ^ -(n & 1);
    }

    public static void checkMinArgCount(int requiredCount, String methodSignature, List actualArgs) {
        if (actualArgs.size() < requiredCount) {
            throw new IllegalArgumentException(methodSignature +
                    " operation requires at least " + requiredCount +
                    " parameters found " + actualArgs.size());
        }
    }

    /**
     * Takes the signature first and the limit second, in the reverse order from the sibling
     * checks.
     */
    public static void checkMaxArgCount(String methodSignature, int maxCount, ArrayList actualArgs) {
        if (actualArgs.size() > maxCount) {
            throw new IllegalArgumentException(methodSignature +
                    " operation requires at most " + maxCount +
                    " parameters found " + actualArgs.size());
        }
    }

    /** Strips leading zero bytes and adds a zero sign byte when the highest bit is set. */
    public static byte[] toUnsignedBytes(byte[] bytes) {
        // Example: {0,0,0x80} skips two zero bytes, finds the high bit set, and returns {0,0x80}.
        // An empty array leaves start at -1 and throws ArrayIndexOutOfBoundsException.
        int signPadding = 0;
        int start = 0;
        int length;
        while (true) {
            length = bytes.length;
            if (start >= length || bytes[start] != 0) {
                break;
            }
            start++;
        }
        // An all-zero input keeps its last byte, so the result is {0} and not an empty array.
        if (start == length) {
            start = length - 1;
        }
        if ((bytes[start] & 0x80) == 128) {
            signPadding = 1;
        }
        int remaining = length - start;
        byte[] result = new byte[remaining + signPadding];
        System.arraycopy(bytes, start, result, signPadding, remaining);
        return result;
    }

    /**
     * Truncates toward zero, reduces modulo 2^32, and keeps the low 32 bits. 3e9 becomes
     * -1294967296; 4294967297.5 becomes 1; -1.7 becomes -1. NaN, infinities and zero give 0.
     */
    public static int toInt32(double value) {
        if (!Double.isNaN(value) && !Double.isInfinite(value) && value != 0.0) {
            return (int) (long) ((value > 0.0 ? 1 : -1) * Math.floor(Math.abs(value)) % 4.294967296E09);
        }
        return 0;
    }

    /**
     * NaN gives 0. Infinities and both zeros come back unchanged, so -0.0 stays -0.0. Other values
     * truncate toward zero, so -2.7 becomes -2.0.
     */
    public static double toInteger(double value) {
        if (Double.isNaN(value)) {
            return 0.0;
        }
        if (!Double.isInfinite(value) && value != 0.0 && value != 0.0) {
            return (value > 0.0 ? 1 : -1) * Math.floor(Math.abs(value));
        }
        return value;
    }

    /**
     * Does nothing for id -1 or when no item is stored. An item with a message gets the
     * placeholder with the first flag true, a missing city gets it with all flags false, and
     * otherwise the city is saved.
     */
    public static void updateWidget(Context context, int widgetId) {
        try {
            int layoutId = ResourceIds.layout(context, "app_widget_9");
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetId);
            if (widgetId != -1 && item != null) {
                if (item.getMessage() != null) {
                    showBitmap(CanvasUtils.buildWidgetBitmap(context, true, false, false), context, widgetId, layoutId);
                    return;
                }
                CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
                if (city == null) {
                    showBitmap(CanvasUtils.buildWidgetBitmap(context, false, false, false), context, widgetId, layoutId);
                    return;
                }
                WidgetProviderBase.saveWidgetCity(context, city);
            }
        } catch (Exception | OutOfMemoryError ignored) {}
    }

    /**
     * A null bitmap is ignored. The clock view is hidden, and both image views are cleared before
     * the second receives the bitmap. The bitmap is recycled at the end, so the caller must not
     * draw with it afterwards.
     */
    public static void showBitmap(Bitmap bitmap, Context context, int widgetId, int layoutId) {
        if (bitmap != null) {
            try {
                int firstImageId = ResourceIds.id(context, "data_0");
                int secondImageId = ResourceIds.id(context, "data_1");
                if (AppWidgetManager.getInstance(context) != null) {
                    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
                    views.setViewVisibility(ResourceIds.id(context, "widget_clock"), View.GONE);
                    views.setImageViewBitmap(firstImageId, null);
                    views.setImageViewBitmap(secondImageId, null);
                    views.setImageViewBitmap(secondImageId, bitmap);
                    MiscUtils.bindNullCityClicks(context, widgetId, views);
                    bitmap.recycle();
                }
            } catch (OutOfMemoryError | Exception ignored) {}
        }
    }

    /**
     * Float.valueOf throws NumberFormatException on text that is not a number. Example: "12" with
     * toPoints gives round(9.0) = 9; "2" without gives round(50.8) = 51.
     */
    public static int convertSize(String value, boolean toPoints) {
        return (int) (toPoints ? Math.round(Float.valueOf(value).floatValue() * 0.75)
                : Math.round(Float.valueOf(value).floatValue() * 25.4));
    }

    /**
     * Unlike updateWidget, it does not check for id -1 or a missing item; a null item raises
     * NullPointerException, and the catch absorbs it.
     */
    public static void drawWidget(Context context, int widgetId, boolean immediate) {
        try {
            int layoutId = ResourceIds.layout(context, "app_widget_9");
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetId);
            if (item.getMessage() != null) {
                showBitmap(CanvasUtils.buildWidgetBitmap(context, true, false, false), context, widgetId, layoutId);
                return;
            }
            CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
            if (city == null) {
                showBitmap(CanvasUtils.buildWidgetBitmap(context, false, false, false), context, widgetId, layoutId);
                return;
            }
            // The scale is the one of a widget 336 units wide.
            W9.drawWidgetImage(immediate, true, context, widgetId, null, null, WidgetProviderBase.getWidgetScale(context, 336.0F), city);
        } catch (OutOfMemoryError | Exception ignored) {}
    }

    /**
     * Maps the stored pressure setting, 0 to 7, to a label. Value 6 returns a literal double-quote
     * character. A null context or resources, or any other value, gives an empty string.
     */
    public static String pressureUnitLabel(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                switch (SettingsStore.getPressure(context)) {
                    case 0:
                        return resources.getString(ResourceIds.string(context, "key_torr"));
                    case 1:
                        return resources.getString(ResourceIds.string(context, "key_mb"));
                    case 2:
                        return resources.getString(ResourceIds.string(context, "key_kpa"));
                    case 3:
                        return resources.getString(ResourceIds.string(context, "settings_pressure_at"));
                    case 4:
                        return resources.getString(ResourceIds.string(context, "settings_pressure_atm"));
                    case 5:
                        return resources.getString(ResourceIds.string(context, "settings_pressure_psi"));
                    case 6:
                        return "\"";
                    case 7:
                        return resources.getString(ResourceIds.string(context, "settings_pressure_hpa"));
                    default:
                        break;
                }
            }
        }
        return "";
    }

    /**
     * Takes the message first and the condition second.
     */
    public static void checkArgumentState(String str, boolean condition) {
        if (!condition) {
            TypeCheckAdapter.failIllegalArgumentWithMessage(str);
        }
    }

    /**
     * String.format runs only when the condition fails, so the arguments are formatted only on
     * failure.
     */
    public static void checkArgumentFormat(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "".
     */
    public static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("Given String is empty or null");
        }
    }

    public static void checkNotEmptyWithMessage(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            TypeCheckAdapter.failIllegalArgumentWithMessage(message);
        }
    }

    /**
     * Reports a null object through TypeCheckAdapter.failNullPointer with the fixed text "null
     * reference".
     */
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            TypeCheckAdapter.failNullPointer("null reference");
        }
    }

    /**
     * Same as checkNotNull, but passes the caller's message to failNullPointer.
     */
    public static void checkNotNullWithMessage(Object obj, String s) {
        if (obj == null) {
            TypeCheckAdapter.failNullPointer(s);
        }
    }
}
