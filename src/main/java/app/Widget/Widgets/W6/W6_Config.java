/*
 * Configure screen for a square widget. Picking a city saves the widget's settings, calls
 * W6.refreshWidget for the id and asks for fresh data for that city. The preview methods fill
 * image views capped at 336 dp on each side. Each preview first tries a bitmap from
 * DurationConverter and falls back to the widget_image_tr_4_4 drawable decoded at that size.
 */
package app.Widget.Widgets.W6;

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
import unnamed.DurationConverter;

public class W6_Config extends WidgetConfigActivity {
    @Override
    public final boolean selectCity(Context context, int appWidgetId, String cityName, int cityIndex, CityItem city) {
        // Settings are written before W6.refreshWidget and the city update are called, and those
        // calls run only when the save succeeds; on failure the method returns false and does
        // nothing else.
        if (!SettingsStore.saveWidgetSettings(context, appWidgetId, cityName, cityIndex, 7)) {
            return false;
        }
        W6.refreshWidget(context, appWidgetId, false, false, false, false);
        // Sends the city id together with whether the city is the location city, after the
        // settings already exist.
        WidgetUpdater.sendCityUpdate(context, city.get_CityID(), WeatherAppUtils.isLocationCity(city));
        return true;
    }

    @Override
    public final void setPreviewImage(ImageView imageView) {
        imageView.setMaxHeight((int) WeatherRenderer.dpToPx(this, 336.0f));
        imageView.setMaxWidth((int) WeatherRenderer.dpToPx(this, 336.0f));

        // Only a null result here falls through to the drawable decode.
        Bitmap bitmap = DurationConverter.createWidgetBitmap(this);
        if (bitmap == null) {
            try {
                // The drawable is decoded sampled to fit 336 by 336 dp in pixels; an
                // OutOfMemoryError leaves the view with a null bitmap.
                bitmap = AppHelpers.decodeSampledResource(getResources(), ResourceIds.drawable(this, "widget_image_tr_4_4"), (int) WeatherRenderer.dpToPx(this, 336.0f), (int) WeatherRenderer.dpToPx(this, 336.0f));
            } catch (OutOfMemoryError e) {
                bitmap = null;
            }
        }

        Bitmap previewBitmap = bitmap;
        imageView.setImageBitmap(previewBitmap);
    }

    @Override
    public final Bitmap renderPreview() {
        Bitmap bitmap = DurationConverter.createWidgetBitmap(this);
        if (bitmap == null) {
            try {
                // Same fallback as setPreviewImage, but the bitmap is returned; on
                // OutOfMemoryError the null from the first attempt is returned.
                return AppHelpers.decodeSampledResource(getResources(), ResourceIds.drawable(this, "widget_image_tr_4_4"), (int) WeatherRenderer.dpToPx(this, 336.0f), (int) WeatherRenderer.dpToPx(this, 336.0f));
            } catch (OutOfMemoryError e) {
                return bitmap;
            }
        }
        return bitmap;
    }

    @Override
    public final void loadPreviewImage(ImageView previewImage) {
        final int PREVIEW_SIZE_DP = 336;

        Bitmap canvasBitmap = null;
        try {
            // Pixel size is 336 times the widget scale. For example, a scale of 2 gives a 672 by
            // 672 bitmap, and 18 times the scale, here 36, is passed to drawBackground.
            float scale = WidgetProviderBase.getWidgetScale(this, PREVIEW_SIZE_DP);
            int rightCorner = (int) (PREVIEW_SIZE_DP * scale);

            canvasBitmap = Bitmap.createBitmap(rightCorner, rightCorner, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(canvasBitmap);

            // The buffer is cleared to transparent and then only the background is drawn, at full
            // alpha 255; no city content is drawn here.
            canvas.drawColor(Color.TRANSPARENT,  PorterDuff.Mode.CLEAR);
            CanvasDrawer.drawBackground(canvas, rightCorner, rightCorner, (int) (scale * 18.0f), 255);
        } catch (OutOfMemoryError ignored) {
            // On OutOfMemoryError the view gets a null bitmap, but the size caps below are still
            // applied.
            canvasBitmap = null;
        }

        previewImage.setImageBitmap(canvasBitmap);
        previewImage.setMaxHeight((int) WeatherRenderer.dpToPx(this, 336));
        previewImage.setMaxWidth((int) WeatherRenderer.dpToPx(this, 336));
    }

    @Override public final void applyImageSize() {
        // Shows the static drawable directly, with no scaling or drawing of its own.
        int imageResId = ResourceIds.drawable(this, "widget_image_tr_4_4");
        ImageView imagePreview = findViewById(ResourceIds.id(this, "wdg_image_size"));

        imagePreview.setImageResource(imageResId);
        imagePreview.setMaxHeight((int) WeatherRenderer.dpToPx(this, 336.0f));
        imagePreview.setMaxWidth((int) WeatherRenderer.dpToPx(this, 336.0f));
    }
}
