/*
 * Static helpers for a home-screen widget and its drawing: small value utilities (null check,
 * surrogate check, parallel-array lookup, varint decode, null-aware equality, Parcel and XML
 * attribute reads), a refresh/render path, and Canvas routines for stripes, a percentage and a
 * temperature. Both refreshWidget and renderWidget load the widget's stored item and its city. A
 * stored message or a missing city sends an error bitmap through setWidgetBitmap. Otherwise
 * refreshWidget saves the city and renderWidget hands it to W6 for drawing. The drawing methods
 * change the caller's Paint in place, so later drawing with the same Paint inherits those
 * settings.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable.Creator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.RootActivity;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W6.W6;

import java.nio.ByteBuffer;

import org.xmlpull.v1.XmlPullParser;

public abstract class WidgetUtils2 {
    public static float scale = 1.0F;
    public static float density = 1.0F;
    public static float textScale = 1.0F;

    public static boolean initialized;

    /**
     * Built once at class load with the byte argument 1 and shared by all users of this class.
     */
    public static final TouchHandler defaultQueue = new TouchHandler((byte) 1);

    public abstract void onFailure(Throwable cause);

    /**
     * The message is built only when value is null, so expression may be null as long as value is
     * not; a non-null value does nothing.
     */
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            TypeCheckAdapter.failNullPointer(expression.concat(" must not be null"));
        }

    }

    // True when every surrogate in the text is part of a high/low pair.
    public static boolean hasValidSurrogates(String text) {
        int length = text.length();

        int next;
        // A lone char advances index by one and a valid pair by two; a pair is taken only when
        // next < length, so index never jumps past length. Tracing "a" followed by a high and a
        // low surrogate: 0 to 1, then 1 to 3, which equals length, so the result is true. A lone
        // low surrogate, a trailing high one, or a high one before a non-low char returns false.
        // An empty string returns true.
        for (int index = 0; index != length; ) {
            char ch = text.charAt(index);
            next = index + 1;
            if (Character.isSurrogate(ch)) {
                if (Character.isLowSurrogate(ch) || next == length || !Character.isLowSurrogate(text.charAt(next))) {
                    return false;
                }

                index += 2;
            } else {
                index = next;
            }
        }

        return true;
    }

    public static String findMapped(String key, String[] keys, String[] values) {
        // Only the overlap of the two arrays is searched, and the first matching key wins if keys
        // repeat. A null key matches a null entry. No match gives null, as does a match whose
        // value is null.
        int count = Math.min(keys.length, values.length);

        for (int index = 0; index < count; ++index) {
            String candidate = keys[index];
            if ((key == null && candidate == null) || (key != null && key.equals(candidate))) {
                return values[index];
            }
        }

        return null;
    }

    // Reads a little-endian base-128 variable-length integer of at most 8 bytes.
    public static int readVarInt(ByteBuffer byteBuffer) {
        int result = 0;

        // Each byte adds its low seven bits at shift 7 × index, and a clear high bit ends the
        // read. For example, bytes 0xAC 0x02 give 44 | (2 << 7) = 300, and the buffer's position
        // moves past both bytes.
        for (int index = 0; index < 8; ++index) {
            byte current = byteBuffer.get();
            result |= (current & 127) << index * 7;
            if ((current & 128) == 0) {
                break;
            }
        }

        return result;
    }

    /**
     * Does nothing when the id is -1 or no item is stored. An item with a message gets the error
     * bitmap with its first flag true, and a missing city gets one with every flag false. Any
     * Exception or OutOfMemoryError is swallowed, so failures leave the widget as it was.
     */
    public static void refreshWidget(Context context, int appWidgetId) {
        try {
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_6");
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, appWidgetId);
            if (appWidgetId != -1 && item != null) {
                if (item.getMessage() != null) {
                    setWidgetBitmap(DurationConverter.createErrorBitmap(context, true, false, false, false), context, appWidgetId, layoutId);
                    return;
                }

                CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
                if (city == null) {
                    setWidgetBitmap(DurationConverter.createErrorBitmap(context, false, false, false, false), context, appWidgetId, layoutId);
                    return;
                }

                WidgetProviderBase.saveWidgetCity(context, city);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * A null bitmap is ignored. After a successful push the bitmap is recycled, so callers hand
     * over ownership and must not draw it again.
     */
    public static void setWidgetBitmap(Bitmap bitmap, Context context, int appWidgetId, int widgetLayoutID) {
        if (bitmap != null) {
            try {
                int viewID0 = ResourceIds.getViewId(context, "data_0");
                int viewID1 = ResourceIds.getViewId(context, "data_1");
                int viewID2 = ResourceIds.getViewId(context, "data_2");
                if (AppWidgetManager.getInstance(context) != null) {
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), widgetLayoutID);
                    // All three image slots are cleared before the bitmap goes into data_1, so the
                    // bitmap is the last action recorded for that slot and the other two show
                    // nothing.
                    remoteViews.setViewVisibility(ResourceIds.getViewId(context, "widget_clock"), View.GONE);
                    remoteViews.setImageViewBitmap(viewID0, null);
                    remoteViews.setImageViewBitmap(viewID1, null);
                    remoteViews.setImageViewBitmap(viewID2, null);
                    remoteViews.setImageViewBitmap(viewID1, bitmap);
                    W6.applyRemoteViews(context, appWidgetId, remoteViews);
                    bitmap.recycle();
                }
            } catch (OutOfMemoryError outOfMemoryError) {
            } catch (Exception e) {
            }
        }

    }

    public static void renderWidget(Context context, int appWidgetId, boolean force) {
        try {
            // Unlike refreshWidget, this does not check the id or the item first; a missing item
            // ends in the catch blocks below, and nothing is drawn.
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_6");
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, appWidgetId);
            if (item.getMessage() != null) {
                setWidgetBitmap(DurationConverter.createErrorBitmap(context, true, false, false, false), context, appWidgetId, layoutId);
                return;
            }

            CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
            if (city == null) {
                setWidgetBitmap(DurationConverter.createErrorBitmap(context, false, false, false, false), context, appWidgetId, layoutId);
                return;
            }

            // force is passed through unchanged, and the scale comes from getWidgetScale with
            // 336.0F as its argument.
            W6.drawWidget(force, true, context, appWidgetId, null, null, WidgetProviderBase.getWidgetScale(context, 336.0F), city);
        } catch (OutOfMemoryError outOfMemoryError) {
        } catch (Exception e) {
        }
    }

    /**
     * The same reference, including both null, gives true. Otherwise the result is
     * first.equals(second), and a null first with a non-null second gives false.
     */
    public static boolean equal(Object first, Object second) {
        boolean result = true;
        if (first != second) {
            if (first != null && first.equals(second)) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    public static String getNamedString(TypedArray array, XmlPullParser parser, String name, int index) {
        // Looks up the attribute in the Android namespace of the parser's current tag; when it is
        // absent, the result is null without reading the array.
        return !hasAttribute(parser, name) ? null : array.getString(index);
    }

    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    public static TypedArray obtainAttributes(Resources resources, Theme theme, AttributeSet set, int[] attrs) {
        // With a theme, theme references in the attributes resolve; without one, only the raw
        // resource values are read. Both default-style arguments are 0.
        return theme == null ? resources.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static Object readNullable(Parcel parcel, Creator<?> creator) {
        // A leading int of 0 marks null; any other value means an object follows and creator reads
        // it.
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    // Fills the area with a dark vertical gradient, then draws two light stripes over it.
    public static void drawStripes(float height, float stripeWidth, float width, Canvas canvas) {
        Paint paint = new Paint(1);
        paint.setStyle(Style.FILL);
        paint.setAntiAlias(true);
        // Negative offset for the second stripe. With width 100 and stripeWidth 20, start is -5,
        // so the stripes cover 0 to 20 and 15 to 35 and overlap.
        float start = width / -stripeWidth;
        Path path = new Path();
        path.moveTo(0.0F, 0.0F);
        path.lineTo(0.0F, height);
        path.lineTo(width, height);
        path.lineTo(width, 0.0F);
        Shader.TileMode mode = Shader.TileMode.CLAMP;
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, height, 0, 419430400, mode));
        canvas.drawPath(path, paint);
        path.reset();
        // Both stripes are subpaths of one path, filled together by the single drawPath below.
        path.moveTo(0.0F, 0.0F);
        path.lineTo(0.0F, height);
        path.lineTo(stripeWidth, height);
        path.lineTo(stripeWidth, 0.0F);
        path.lineTo(0.0F, 0.0F);
        float left = start + stripeWidth;
        path.moveTo(left, 0.0F);
        path.lineTo(left, height);
        float right = left + stripeWidth;
        path.lineTo(right, height);
        path.lineTo(right, 0.0F);
        path.lineTo(left, 0.0F);
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, height, 16777215, 436207615, mode));
        canvas.drawPath(path, paint);
    }

    public static void drawPercent(Canvas canvas, float factor, Paint paint, int value, int trend, float centerX, float baselineY, RootActivity activity) {
        // Both the icon size and the gap scale with factor; at factor 1 they are 30 and 4 pixels.
        float iconSize = 30.0F * factor;
        if (value <= 0) {
            return;
        }

        Typeface typeface = FontLoader.loadTypeface(activity, 0);
        paint.setStyle(Style.FILL);
        paint.setTypeface(typeface);
        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(36.0F * factor);
        paint.setColor(Color.parseColor("#cdf3ff"));
        Rect percentBounds = new Rect();
        paint.getTextBounds("%", 0, 1, percentBounds);
        int percentLeft = percentBounds.left;
        int percentTextLength = percentBounds.width() + percentLeft;
        float iconOffset = 4.0F * factor;
        String text = StringFormat.formatInt(value, "");
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int textLeft = textBounds.left;
        int perTextLength = textBounds.width() + textLeft + (int) (factor * 0.0F);
        int iconWidth = (int) iconSize;
        // The block is centered on centerX using icon width, number width, percent width and the
        // gap, computed before the gap is zeroed below. The icon width stays in this sum even when
        // no icon is drawn.
        int left = (int) centerX - (iconWidth + perTextLength + (percentTextLength + (int) iconOffset)) / 2;
        int baseline = (int) baselineY;
        Drawable icon;
        // Trend -1 keeps the gap, trend 1 draws with the gap zeroed, and any other trend draws no
        // icon. At factor 1 and baseline 100, the -1 icon spans 74 to 100 and the 1 icon spans 70
        // to 100.
        if (trend == -1) {
            icon = WeatherRenderer.getDrawable(activity, ResourceIds.getDrawableId(activity, "___48s"));
        } else {
            icon = null;
            iconOffset = 0.0F;
        }

        if (trend == 1) {
            icon = WeatherRenderer.getDrawable(activity, ResourceIds.getDrawableId(activity, "___48r"));
        }

        if (icon != null) {
            icon.setBounds(left, (int) (baseline - iconWidth + iconOffset), left + iconWidth, baseline);
            icon.draw(canvas);
        }

        // The number always starts after the icon's space, and the percent sign follows at the
        // number's measured width.
        int textX = left + iconWidth;
        float textY = baseline;
        canvas.drawText(text, textX, textY, paint);
        canvas.drawText("%", textX + perTextLength, textY, paint);
    }

    /**
     * Only the Paint's color and alpha are restored at the end; its typeface, size and shadow stay
     * changed for the caller.
     */
    public static void drawTemperature(Canvas canvas, float factor, Paint paint, int tempMax, int colorMax, float xOffset, float yOffset, RootActivity activity) {
        Rect bounds = new Rect();
        String text = "" + Math.abs(tempMax);
        paint.setTypeface(FontLoader.loadTypeface(activity, 0));
        paint.clearShadowLayer();
        paint.setTextSize(54.0F * factor);
        paint.getTextBounds(text, 0, text.length(), bounds);
        applyTextShadow(paint, factor);
        int color = paint.getColor();
        int alpha = paint.getAlpha();
        paint.setColor(colorMax);
        // Subtracting half the width and bounds.left centers the digits on xOffset, and
        // subtracting bounds.top places the glyph tops at yOffset. The integer halving truncates
        // odd widths.
        canvas.drawText(text, xOffset - (float) (bounds.width() / 2) - (float) bounds.left, yOffset - (float) bounds.top, paint);
        canvas.drawText("°", 1.0F * factor + (bounds.width() / 2 + xOffset), yOffset - (float) bounds.top, paint);
        if (tempMax < 0) {
            // For -7 only "7" is measured, and the minus is placed 20 × factor left of the digits'
            // left edge.
            canvas.drawText("-", xOffset - (float) (bounds.width() / 2) - factor * 20.0F, yOffset - (float) bounds.top, paint);
        }

        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    public static void applyTextShadow(Paint paint, float factor) {
        // The blur radius and the downward offset both scale with factor; there is no horizontal
        // offset.
        paint.setShadowLayer(factor * 8.0F, factor * 0.0F, factor * 4.0F, Color.parseColor("#88000000"));
    }
}
