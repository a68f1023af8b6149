/*
 * Configure screen for the 336 by 420 dp widget drawn by W7. Choosing a city saves the widget's
 * settings, redraws the widget through W7.refreshWidgetStatic and asks for new data for that city.
 * The preview methods fill image views capped at 336 dp wide and 420 dp tall. They prefer a full
 * drawing from W7.loadPreview and fall back to the widget_image_tr_4_5 drawable decoded at that
 * size.
 */
package app.Widget.Widgets.W7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.Data.CityItem;

import unnamed.AppHelpers;
import unnamed.CanvasDrawer;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WeatherAppUtils;
import unnamed.WeatherRenderer;
import unnamed.WidgetConfigActivity;
import unnamed.WidgetUpdater;
import unnamed.WidgetProviderBase;

public class W7_Config extends WidgetConfigActivity {
    @Override
    public final boolean selectCity(Context context, int appWidgetId, String cityName, int cityIndex, CityItem city) {
        // Saving comes first because refreshWidgetStatic reads the settings back; without them it
        // would take its no-settings path. A failed save returns false and does nothing else.
        if (!SettingsStore.saveWidgetSettings(context, appWidgetId, cityName, cityIndex, 8)) {
            return false;
        }
        W7.refreshWidgetStatic(context, appWidgetId, false);
        // Sent after the redraw, together with whether the city is the location city.
        WidgetUpdater.sendCityUpdate(context, city.get_CityID(), WeatherAppUtils.isLocationCity(city));
        return true;
    }

    @Override
    public final void setPreviewImage(ImageView imageView) {
        imageView.setMaxHeight((int) WeatherRenderer.dpToPx(this, 420.0f));
        imageView.setMaxWidth((int) WeatherRenderer.dpToPx(this, 336.0f));

        // A preview bitmap from loadPreview is used first. The 4:5 drawable is only
        // the fallback.
        Bitmap bitmap = W7.loadPreview(this);
        // loadPreview returns null only on OutOfMemoryError; its status image for a missing city
        // is shown like any drawing.
        if (bitmap == null) {
            try {
                bitmap = AppHelpers.decodeSampledResource(getResources(), ResourceIds.drawable(this, "widget_image_tr_4_5"), (int) WeatherRenderer.dpToPx(this, 336.0f), (int) WeatherRenderer.dpToPx(this, 420.0f));
            } catch (OutOfMemoryError e) {
                bitmap = null;
            }
        }

        Bitmap previewBitmap = bitmap;
        imageView.setImageBitmap(previewBitmap);
    }

    @Override
    public final Bitmap renderPreview() {
        Bitmap bitmap = W7.loadPreview(this);
        if (bitmap == null) {
            try {
                return AppHelpers.decodeSampledResource(getResources(), ResourceIds.drawable(this, "widget_image_tr_4_5"), (int) WeatherRenderer.dpToPx(this, 336.0f), (int) WeatherRenderer.dpToPx(this, 420.0f));
            } catch (OutOfMemoryError e) {
                // If decoding also runs out of memory, the null from loadPreview is returned.
                return bitmap;
            }
        }
        return bitmap;
    }

    @Override
    public final void loadPreviewImage(ImageView previewImage) {
        final int WIDTH_PREVIEW_SIZE_DP = 336;
        final int HEIGHT_PREVIEW_SIZE_DP = 420;

        Bitmap canvasBitmap = null;
        try {
            // The scale comes from the width alone and both sides use it: at scale 2 the bitmap is
            // 672 by 840, and drawBackground gets 36 as its third size.
            float scale = WidgetProviderBase.getWidgetScale(this, WIDTH_PREVIEW_SIZE_DP);
            int rightCornerWidth = (int) (WIDTH_PREVIEW_SIZE_DP * scale);
            int rightCornerHeight = (int) (HEIGHT_PREVIEW_SIZE_DP * scale);

            canvasBitmap = Bitmap.createBitmap(rightCornerWidth, rightCornerHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(canvasBitmap);

            // Only the cleared buffer and the background at alpha 255 are drawn; no city content
            // is drawn here.
            canvas.drawColor(Color.TRANSPARENT,  PorterDuff.Mode.CLEAR);
            CanvasDrawer.drawBackground(canvas, rightCornerWidth, rightCornerHeight, (int) (scale * 18.0f), 255);
        } catch (OutOfMemoryError ignored) {
            // On OutOfMemoryError the view gets null, but the size caps below still apply.
            canvasBitmap = null;
        }

        previewImage.setImageBitmap(canvasBitmap);
        previewImage.setMaxHeight((int) WeatherRenderer.dpToPx(this, HEIGHT_PREVIEW_SIZE_DP));
        previewImage.setMaxWidth((int) WeatherRenderer.dpToPx(this, WIDTH_PREVIEW_SIZE_DP));
    }

    @Override public final void applyImageSize() {
        // Shows the static drawable as is, under the same 336 by 420 dp caps.
        int imageResId = ResourceIds.drawable(this, "widget_image_tr_4_5");
        ImageView imagePreview = findViewById(ResourceIds.id(this, "wdg_image_size"));

        imagePreview.setImageResource(imageResId);
        imagePreview.setMaxHeight((int) WeatherRenderer.dpToPx(this, 420.0f));
        imagePreview.setMaxWidth((int) WeatherRenderer.dpToPx(this, 336.0f));
    }
}
