/*
 * Allocates and draws the day panel of the large widgets. It reuses
 * WeatherPanelRenderer.drawWeatherDetails, scaled up and shifted, rather than laying the details
 * out again. createBitmap comes first; draw only checks that the bitmap exists and then draws on
 * the canvas it is given. parseWindSpeed turns a speed in mph into a Beaufort number from fixed
 * limits.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.Data.CityItem;

/**
 * The 336 x 83 day panel of the large widgets (W6, W7): the eight details of the current weather
 * (feels like, wind, visibility, sunrise; pressure, humidity, dew point, sunset) in two rows, as
 * the details panel of W4 draws them, widened from 294 to 336 units.
 */
public abstract class ClockBitmapRenderer {

    /** Null when the bitmap cannot be allocated. */
    public static Bitmap createBitmap(float scale) {
        try {
            return Bitmap.createBitmap((int) (336.0f * scale), (int) (83.0f * scale), Bitmap.Config.ARGB_4444);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Draws the panel with its top at y units. The details grid spans 82 to 142 of its own units,
     * so it is moved up to the panel and centred in its 83-unit height. A null bitmap draws
     * nothing.
     */
    public static void draw(Context context, Bitmap bitmap, Canvas canvas, float scale, CityItem city, float y) {
        if (bitmap == null) {
            return;
        }
        float gridScale = scale * 336.0f / 294.0f;
        canvas.save();
        try {
            // At scale 1, gridScale ≈ 1.143 makes the grid 68.6 pixels tall, leaving a 7.2-pixel
            // top margin. Moving the grid's y = 82 there is a total shift of y − 86.5.
            canvas.translate(0.0f, y * scale + (83.0f * scale - 60.0f * gridScale) / 2.0f - 82.0f * gridScale);
            WeatherPanelRenderer.drawWeatherDetails(context, canvas, gridScale, city);
        } finally {
            // Restoring in finally removes the translate even if drawing throws, so later drawing
            // on the same canvas is not shifted.
            canvas.restore();
        }
    }

    /**
     * The Beaufort number, 0 to 12, of a wind speed of the data (mph); a speed that does not parse
     * throws.
     */
    public static int parseWindSpeed(String speed) {
        float mph = Float.parseFloat(speed.trim());
        float[] limits = {1f, 4f, 8f, 13f, 19f, 25f, 32f, 39f, 47f, 55f, 64f, 73f};
        int level = 0;
        // Counts the limits the speed reaches. 20 mph reaches 1, 4, 8, 13 and 19 but not 25,
        // giving 5. A speed below 1 gives 0, and 73 or more gives 12.
        while (level < limits.length && mph >= limits[level]) {
            level++;
        }
        return level;
    }
}
