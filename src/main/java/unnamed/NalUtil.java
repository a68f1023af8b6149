/*
 * Draws the app name, centred in white with a black shadow, just above row bottom of the share
 * image canvas. Nothing is drawn when no activity is available to read the string from.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.RootActivity;
import app.WeatherApp;

/**
 * Marks the share image: the app's name, in the space just above the bars.
 */
public final class NalUtil {

    public static void drawOverlay(Canvas canvas, int bottom) {
        RootActivity activity = WeatherApp.activity();
        if (activity == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size scales with the image: a 1080-pixel-wide canvas gives 45-pixel text, a
        // 7.5-pixel shadow and a baseline 45 pixels above bottom.
        paint.setTextSize(canvas.getWidth() / 24.0f);
        paint.setShadowLayer(paint.getTextSize() / 6.0f, 0.0f, 0.0f, Color.BLACK);
        canvas.drawText(activity.getString(ResourceIds.getStringId(activity, "app_name")), canvas.getWidth() / 2.0f, bottom - paint.getTextSize(), paint);
    }
}
