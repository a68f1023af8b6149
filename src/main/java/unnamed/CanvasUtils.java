/*
 * Static helpers only. Both bitmap builders take their scale from
 * WidgetProviderBase.getWidgetScale for a 336-unit width. loadWidgetBitmap falls back to
 * buildWidgetBitmap when no city is selected; otherwise W9.drawWidgetImage draws the full 336 x
 * 229 image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.Data.CityItem;
import app.Widget.Widgets.W9.W9;
import app.Widget.Widgets.W9.W9_Config;

/**
 * Images of the 336 x 229 widget (W9) that stand in for its weather, and the dashed line of the
 * temperature chart.
 */
public abstract class CanvasUtils {

    /**
     * Dashes of 4 units with 4-unit gaps on the paint, for a line blockWidth long. The width only
     * has to hold one dash, so a non-positive width leaves the paint plain.
     */
    public static void applyDashEffect(Paint paint, float blockWidth, float scale) {
        if (blockWidth > 0.0f) {
            // The array alternates dash and gap lengths, and phase 0 starts the pattern with a
            // dash.
            paint.setPathEffect(new DashPathEffect(new float[]{4.0f * scale, 4.0f * scale}, 0.0f));
        }
    }

    /**
     * The 336 x 133 status image (the size of the forecast part) with one centred message: the
     * error text, or with updating the update text, replaced by the subscription text and then the
     * reload text when those flags are set. Null on any failure.
     */
    public static Bitmap buildWidgetBitmap(Context context, boolean updating, boolean subscription, boolean reload) {
        try {
            // width and height only place the text; the bitmap itself comes from
            // Clock2.createWidgetBitmap.
            float scale = WidgetProviderBase.getWidgetScale(context, 336.0f);
            int width = (int) (336.0f * scale);
            int height = (int) (133.0f * scale);
            Bitmap bitmap = Clock2.createWidgetBitmap(scale, true);
            Canvas canvas = new Canvas(bitmap);
            Typeface typeface = FontLoader.getCachedTypeface(context, 0);
            TextPaint paint = new TextPaint(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(typeface);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(13.0f * scale);
            // The error text is the default, and each later flag overrides the text before it. So
            // reload wins over subscription, which wins over updating; with all flags false, the
            // error text stays.
            String text = context.getResources().getString(ResourceIds.getStringId(context, "widget_error_text"));
            if (updating) {
                text = context.getResources().getString(ResourceIds.getStringId(context, "widget_update_text"));
            }
            if (subscription) {
                text = context.getResources().getString(ResourceIds.getStringId(context, "key_widget_sub"));
            }
            if (reload) {
                text = context.getResources().getString(ResourceIds.getStringId(context, "key_reload"));
            }
            // Lines wrap at the width less 10 units and are centred within that width.
            StaticLayout layout = new StaticLayout(text, paint, width - (int) (10.0f * scale), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
            canvas.save();
            // The layout is as wide as its wrap width, so the horizontal shift is always 5 units,
            // e.g. (672 - 652) / 2 = 10 px at scale 2. Integer division drops half a pixel when a
            // difference is odd.
            canvas.translate((width - layout.getWidth()) / 2, (height - layout.getHeight()) / 2);
            layout.draw(canvas);
            canvas.restore();
            return bitmap;
        } catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }

    /**
     * The preview of the configure screen: the whole widget drawn for the selected city, or the
     * error image when no city is selected. Only OutOfMemoryError is caught.
     */
    public static Bitmap loadWidgetBitmap(W9_Config config) {
        try {
            CityItem city = config.findSelectedCity();
            if (city == null) {
                // The config serves as the Context, and the fallback image carries none of the
                // update, subscription or reload texts.
                return buildWidgetBitmap(config, false, false, false);
            }
            float scale = WidgetProviderBase.getWidgetScale(config, 336.0f);
            // ARGB_4444 uses half the memory of ARGB_8888 at the cost of colour depth.
            Bitmap bitmap = Bitmap.createBitmap((int) (336.0f * scale), (int) (229.0f * scale), Bitmap.Config.ARGB_4444);
            W9.drawWidgetImage(false, false, config, -1, bitmap, new Canvas(bitmap), scale, city);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
