/*
 * Static helpers with no shared state: SQLite reads and writes for the offline_signal_contents and
 * offline_signal_statistics tables, bitmap rendering for a widget preview and its text-only error
 * image, a chart segment path, bounded BigDecimal parsing, dp-to-pixel conversion, Bundle value
 * storing and a modular power. A few methods build on others: readStatistic uses the cursor from
 * queryStatistic and closes it, parseBigDecimal checks length before parsing, createWidgetBitmap
 * falls back to createErrorBitmap, and screenHeightPx goes through dpToPx.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import app.Data.CityItem;
import app.Widget.Widgets.W6.W6;
import app.Widget.Widgets.W6.W6_Config;

import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DurationConverter {
    public DurationConverter() {}

    public DurationConverter(int value) {}

    /**
     * Upsert keyed on timestamp: the update is tried first, and a row is inserted only when no
     * existing row matched, so a repeated timestamp replaces its data rather than adding a second
     * row.
     */
    public static void upsertSignalContent(SQLiteDatabase db, long timestamp, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("serialized_proto_data", data);

        int rowsUpdated = db.update(
                "offline_signal_contents",
                values,
                "timestamp = ?",
                new String[]{String.valueOf(timestamp)}
        );

        if (rowsUpdated == 0) {
            db.insert("offline_signal_contents", null, values);
        }
    }

    /**
     * Maps 0, 1 and 2 to fixed statistic names and any other value to completed_requests; the
     * returned cursor must be closed by the caller.
     */
    public static Cursor queryStatistic(SQLiteDatabase db, int prefType) {
        String selection = "statistic_name = ?";
        String[] selectionArgs = new String[1];
        switch (prefType) {
            case 0:
                selectionArgs[0] = "failed_requests";
                break;
            case 1:
                selectionArgs[0] = "total_requests";
                break;
            case 2:
                selectionArgs[0] = "last_successful_request_time";
                break;
            default:
                selectionArgs[0] = "completed_requests";
                break;
        }

        return db.query(
                "offline_signal_statistics",
                new String[]{"value"},
                selection,
                selectionArgs,
                null,
                null,
                null
        );
    }

    /**
     * Zeroes the value of an existing statistic row; if no row has that name, nothing is created.
     */
    public static void resetStatistic(SQLiteDatabase db, String column) {
        ContentValues values = new ContentValues();
        values.put("value", 0);

        db.update(
                "offline_signal_statistics",
                values,
                "statistic_name = ?",
                new String[]{column}
        );
    }

    public static void insertStatistic(SQLiteDatabase db, String column) {
        ContentValues values = new ContentValues();
        values.put("statistic_name", column);
        values.put("value", 0);
        db.insert("offline_signal_statistics", null, values);
    }

    /**
     * Draws white centred text on a transparent bitmap 336 scaled units wide, square when
     * fullHeight is set and 82 units tall otherwise. Any exception or OutOfMemoryError gives null
     * instead of a bitmap.
     */
    public static Bitmap createErrorBitmap(Context context,
                                           boolean updating,
                                           boolean showSubscribe,
                                           boolean showReload,
                                           boolean fullHeight) {
        try {
            float dp  = WidgetProviderBase.getWidgetScale(context, 336.0F);

            int bmpWidth = (int) (dp * 336.0F);
            int bmpHeight = fullHeight ? bmpWidth : (int) (dp * 82.0F);
            Bitmap bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bmp);

            Typeface typeface = FontLoader.loadTypeface(context, 0);
            TextPaint paint = new TextPaint(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(typeface);
            paint.setColor(Color.parseColor("#FFFFFF"));

            String text = context.getResources().getString(
                    ResourceIds.getStringId(context, "widget_error_text")
            );
            float textSize = dp * 13.0F;
            paint.setTextSize(textSize);

            // The flags are checked in order and each one replaces the text, so when several are
            // set the last true one (showReload) decides the message.
            if (updating) {
                int formatRes = ResourceIds.getStringId(context, "widget_update_text");
                text = ArrowState.formatText(context, context.getResources().getString(formatRes));
                paint.setTextSize(textSize);
            }
            if (showSubscribe) {
                int formatRes = ResourceIds.getStringId(context, "key_widget_sub");
                text = ArrowState.formatText(context, context.getResources().getString(formatRes));
                paint.setTextSize(textSize);
            }
            if (showReload) {
                int formatRes = ResourceIds.getStringId(context, "key_reload");
                text = ArrowState.formatText(context, context.getResources().getString(formatRes));
                paint.setTextSize(textSize);
            }

            // Leaves 5 scaled units of margin on each side for wrapping.
            int wrapWidth = bmpWidth - (int) (10.0F * dp);
            StaticLayout staticLayout = new StaticLayout(
                    text,
                    paint,
                    wrapWidth,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    1.0f,
                    false
            );

            int widthUsed  = staticLayout.getWidth();
            int heightUsed = staticLayout.getHeight();

            canvas.save();
            // Integer division centres the laid-out block; with a width of 336 and a used width of
            // 321 the offset is 7.
            canvas.translate(
                    (bmpWidth  - widthUsed) / 2,
                    (bmpHeight - heightUsed) / 2
            );
            staticLayout.draw(canvas);
            canvas.restore();

            return bmp;
        }
        catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }


    /**
     * With no selected city this returns the full-height error bitmap; only OutOfMemoryError is
     * caught here, so other exceptions reach the caller.
     */
    public static Bitmap createWidgetBitmap(W6_Config configContext) {
        try {
            CityItem city = configContext.findSelectedCity();
            if (city == null) {
                return createErrorBitmap(configContext, false, false, false, true);
            }

            float density = WidgetProviderBase.getWidgetScale(configContext, 336.0F);
            int dim = (int) (density * 336.0F);
            Bitmap result = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            W6.drawWidget(false, false, configContext, -1, result, canvas, density, city);
            return result;
        } catch (OutOfMemoryError oom) {
            return null;
        }
    }

    /**
     * Inputs longer than 10000 characters are rejected before parsing, and the message quotes only
     * the first 30 characters.
     */
    public static void checkNumberLength(String input) {
        int MAX_PRECISION = 10000;
        if (input.length() > MAX_PRECISION) {
            throw new NumberFormatException("Number string too large: " + input.substring(0, 30) + "...");
        }
    }

    /**
     * Builds one chart segment through the previous, current and next points, each shifted down by
     * h times 5. Without a previous point it starts at x = 0; without a next point it ends at x =
     * 2f. The next point counts only while index is below both size - 1 and the list size.
     */
    public static Path buildLinePath(
            float f,
            float h,
            int index,
            int size,
            CopyOnWriteArrayList<ChartPoint> points) {
        Path path = new Path();
        float yOffset = h * 10.0F / 2.0F;

        ChartPoint pointCur = points.get(index);
        ChartPoint pointPrev = null;
        if (index > 0) {
            pointPrev = points.get(index - 1);
        }

        ChartPoint pointNext = null;
        if (index < size - 1 && index + 1 < points.size()) {
            pointNext = points.get(index + 1);
        }

        if (pointPrev == null) {
            path.moveTo(0.0F, pointCur.y + yOffset);
        } else {
            path.moveTo(pointPrev.x - f, pointPrev.y + yOffset);
        }

        float curX = pointCur.x - 0.0F;
        path.lineTo(curX, pointCur.y + yOffset);

        if (pointNext == null) {
            float lastX = f + f;
            path.lineTo(lastX, pointCur.y + yOffset);
        } else {
            float nextX = pointNext.x - 0.0F;
            path.lineTo(nextX + f, pointNext.y + yOffset);
        }

        return path;
    }

    /**
     * A short string can still have a huge exponent, so the scale is checked too: "1E-10000" has
     * scale 10000 and is rejected. Widening to long before abs keeps Integer.MIN_VALUE from
     * staying negative.
     */
    public static BigDecimal parseBigDecimal(String input) {
        checkNumberLength(input);
        BigDecimal decimal = new BigDecimal(input);
        if (Math.abs((long) decimal.scale()) >= 10000L) {
            throw new NumberFormatException("Number has unsupported scale: ".concat(input));
        }
        return decimal;
    }

    public static int screenHeightPx(Activity activity) {
        int heightDp = activity.getResources().getConfiguration().screenHeightDp;
        return dpToPx(activity, heightDp);
    }

    /**
     * Adding 0.5 before truncation rounds non-negative results to nearest: 100 dp at density 2.625
     * gives 262.5 + 0.5, so 263 px.
     */
    public static int dpToPx(Activity activity, int dp) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return (int) ((float) dp * displayMetrics.density + 0.5f);
    }

    /**
     * Double and Long keep their types under the key "value"; anything else, Integer included, is
     * stored as its toString text.
     */
    public static void putValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", (Double) value);
            return;
        }
        if (value instanceof Long) {
            bundle.putLong("value", (Long) value);
            return;
        }
        bundle.putString("value", value.toString());
    }

    /**
     * Type 2 returns 0 without touching the database. For other types the first row's value is
     * read, an empty result gives 0, and the cursor is always closed.
     */
    public static int readStatistic(SQLiteDatabase db, int type) {
        if (type == 2) {
            return 0;
        }
        int result = 0;
        Cursor cursor = queryStatistic(db, type);
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            result = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        return result;
    }

    /**
     * Zero passes; only negative sizes throw.
     */
    public static void requireNonNegative(int size, String sizeName) {
        if (size < 0) {
            throw new IllegalArgumentException(sizeName + " cannot be negative but was: " + size);
        }
    }

    /**
     * Computes x to the power y modulo 1073807359 by recursive squaring: y = 5, x = 3 becomes
     * modPow(2, 9) * 3, modPow(2, 9) becomes modPow(1, 81) = 81, and 81 * 3 = 243. Recursion stops
     * only at y == 1, so y must be at least 1.
     */
    public static long modPow(int y, long x) {
        if (y == 1) {
            return x;
        } else {
            int y2 = y >> 1;
            long x2 = (x * x) % 1073807359L;
            if ((y & 1) == 0) {
                return modPow(y2, x2) % 1073807359L;
            } else {
                return (modPow(y2, x2) % 1073807359L * x) % 1073807359L;
            }
        }
    }
}
