/*
 * Static drawing helpers with no state; each call creates its own Paint objects. Both strips read
 * city.get_forecast_15() starting at the entry CityNames.getTodayIndex gives, and split 324 scaled
 * units, after a 6-unit left margin, into eight columns. Each day is parsed on its own, so a
 * missing, unparseable or absent entry only marks that column as having no value (-1). Any other
 * exception or OutOfMemoryError ends the strip silently, and columns already drawn stay.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import app.Data.CityItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Canvas pieces shared by the widgets: the rounded background every widget image sits on, and two
 * strips of the tall widget (W7) that hold eight daily columns, one under the other: the UV bar
 * and the bottom row with the chance of precipitation.
 */
public abstract class CanvasDrawer {

    /**
     * Fills a w x h rounded rectangle with corner radius r in black at the given alpha (0-255).
     */
    public static void drawBackground(Canvas canvas, int w, int h, int r, int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(alpha, 0, 0, 0));
        // w and h are in pixels, and r is used for both corner radii.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, w, h), r, r, paint);
    }

    /**
     * The background of the status images, at the alpha a widget gets when it has no settings
     * (128).
     */
    public static void drawBackground(Canvas canvas, int w, int h, int r) {
        drawBackground(canvas, w, h, r, 128);
    }

    /**
     * Eight 12-unit columns of the daily UV index, starting at today's entry, at vertical offset y.
     * Each column is a rounded bar in the colour of its UV band; a day without a value gets a
     * faint bar. Columns follow the 6 + 324 / 8 unit grid of the other daily strips.
     */
    public static void drawUvStrip(Context context, Bitmap bitmap, Canvas canvas, float scale, CityItem city, float y) {
        // Without a bitmap nothing is drawn, even though the drawing goes to canvas and never
        // touches bitmap itself.
        if (bitmap == null) {
            return;
        }
        try {
            ArrayList<HashMap<String, String>> days = city.get_forecast_15();
            int first = CityNames.getTodayIndex(context, city, true);
            // Example: scale 2 gives a colW of 648 / 8 = 81 px.
            float colW = (324.0f * scale) / 8.0f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 8; i++) {
                int uv = -1;
                int index = first + i;
                if (days != null && index < days.size()) {
                    try {
                        // A missing key yields null, on which trim throws. That case, and a
                        // non-integer such as "3.5", are caught here and leave uv at -1.
                        uv = Integer.parseInt(days.get(index).get("uv_index").trim());
                    } catch (Exception ignored) {
                    }
                }
                paint.setColor(uvColor(uv));
                // Each bar is inset 4 units from both column edges. At scale 2, column 0 runs from
                // 20 to 85 px and column 1 from 101 to 166 px.
                float left = 6.0f * scale + i * colW + 4.0f * scale;
                float right = 6.0f * scale + (i + 1) * colW - 4.0f * scale;
                // The bar is 6 units tall with 3-unit corners, half its height, so its ends are
                // fully round.
                RectF bar = new RectF(left, (y + 3.0f) * scale, right, (y + 9.0f) * scale);
                canvas.drawRoundRect(bar, 3.0f * scale, 3.0f * scale, paint);
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    /**
     * Colour of a UV index: 0-2 green, 3-5 yellow, 6-7 orange, 8-10 red, 11 and up violet. A
     * negative index (no value) gives translucent white.
     */
    public static int uvColor(int uv) {
        if (uv < 0) {
            return Color.argb(40, 255, 255, 255);
        }
        // Bounds are inclusive: 2 is still green, 3 is the first yellow and 11 the first violet.
        if (uv <= 2) {
            return Color.parseColor("#289500");
        }
        if (uv <= 5) {
            return Color.parseColor("#F7E400");
        }
        if (uv <= 7) {
            return Color.parseColor("#F85900");
        }
        if (uv <= 10) {
            return Color.parseColor("#D80010");
        }
        return Color.parseColor("#6B49C8");
    }

    /**
     * Eight 37-unit columns, starting at today's entry, at vertical offset y: the chance of
     * precipitation as text ("40%", or "--" without a value) and under it a bar whose length
     * follows that chance.
     */
    public static void drawBottomRow(Context context, Bitmap bitmap, Canvas canvas, float scale, CityItem city, float y) {
        if (bitmap == null) {
            return;
        }
        try {
            ArrayList<HashMap<String, String>> days = city.get_forecast_15();
            int first = CityNames.getTodayIndex(context, city, true);
            float colW = (324.0f * scale) / 8.0f;
            Typeface typeface = FontLoader.getCachedTypeface(context, 0);
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setTypeface(typeface);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(11.0f * scale);
            text.setColor(Color.WHITE);
            text.setShadowLayer(2.0f * scale, 0.0f, 1.0f * scale, Color.parseColor("#7f000000"));
            Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
            track.setStyle(Paint.Style.FILL);
            track.setColor(Color.argb(40, 255, 255, 255));
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(Color.parseColor("#4990E2"));
            for (int i = 0; i < 8; i++) {
                int chance = -1;
                int index = first + i;
                if (days != null && index < days.size()) {
                    try {
                        // The value is parsed as a float, then rounded and clamped to 0-100. For
                        // example, "37.6" gives 38, "120" gives 100 and "-5" gives 0.
                        chance = Math.max(0, Math.min(100, Math.round(Float.parseFloat(days.get(index).get("precip_prob").trim()))));
                    } catch (Exception ignored) {
                    }
                }
                float left = 6.0f * scale + i * colW;
                float center = left + colW / 2.0f;
                // The text is centred on the column, with its baseline 17 units below y.
                canvas.drawText(chance < 0 ? "--" : chance + "%", center, (y + 17.0f) * scale, text);
                float barLeft = left + 6.0f * scale;
                float barRight = left + colW - 6.0f * scale;
                float top = (y + 25.0f) * scale;
                float bottom = (y + 29.0f) * scale;
                canvas.drawRoundRect(new RectF(barLeft, top, barRight, bottom), 2.0f * scale, 2.0f * scale, track);
                // A chance of 0 shows "0%" with only the empty track.
                if (chance > 0) {
                    // Example at scale 2: barLeft is 12 px into the column and the bar is 57 px
                    // wide, so a chance of 40 % ends 22.8 px past barLeft.
                    float end = barLeft + (barRight - barLeft) * chance / 100.0f;
                    canvas.drawRoundRect(new RectF(barLeft, top, end, bottom), 2.0f * scale, 2.0f * scale, fill);
                }
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }
}
