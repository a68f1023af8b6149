/*
 * Configuration screen for the W4 widget: it supplies preview images and saves the selected city.
 * Previews are capped to a 294 by 146 dp box. setPreviewImage and renderPreview try
 * WidgetUtils.createConfigBitmap first, then a bundled drawable. loadPreviewImage paints only a
 * CanvasDrawer background. selectCity saves through SettingsStore, redraws with W4.refresh, and
 * then sends a city update through WidgetUpdater.
 */
package app.Widget.Widgets.W4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.Data.CityItem;

import unnamed.WeatherRenderer;
import unnamed.CanvasDrawer;
import unnamed.AppHelpers;
import unnamed.WidgetUtils;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WidgetConfigActivity;
import unnamed.WidgetProviderBase;
import unnamed.WidgetUpdater;

public class W4_Config extends WidgetConfigActivity
{
    @Override
    public final void setPreviewImage(ImageView iv)
    {
        // The cap is 294 by 146 dp converted by WeatherRenderer.dpToPx, matching the fallback
        // decode size below.
        iv.setMaxHeight((int)WeatherRenderer.dpToPx(this, 146));
        iv.setMaxWidth((int)WeatherRenderer.dpToPx(this, 294));
        Bitmap widgetImage = WidgetUtils.createConfigBitmap(this);

        // When no render is available, the static drawable is decoded to that box. If that runs
        // out of memory too, the view receives null.
        if(widgetImage == null)
        {
            try
            {
                int resId = ResourceIds.getDrawableId(this, "widget_image_tr_4_2");
                widgetImage = AppHelpers.decodeSampledResource(getResources(), resId, (int) WeatherRenderer.dpToPx(this, 294), (int) WeatherRenderer.dpToPx(this, 146));
            }
            catch (OutOfMemoryError err){}
        }
        iv.setImageBitmap(widgetImage);
    }

    @Override
    public final Bitmap renderPreview()
    {
        // Same render-then-fallback as setPreviewImage, but the bitmap is returned, so callers can
        // receive null.
        Bitmap previewImage = WidgetUtils.createConfigBitmap(this);

        if(previewImage == null)
        {
            try
            {
                int resId = ResourceIds.getDrawableId(this, "widget_image_tr_4_2");
                previewImage = AppHelpers.decodeSampledResource(getResources(), resId, (int) WeatherRenderer.dpToPx(this, 294), (int) WeatherRenderer.dpToPx(this, 146));
            }
            catch (OutOfMemoryError err){}
        }
        return previewImage;
    }

    @Override
    public final void loadPreviewImage(ImageView imageView)
    {
        Bitmap wrImage = null;
        try
        {
            // The bitmap is scale times 294 by 146, truncated, and the radius is 9 times scale.
            // For example, scale 2.0 gives 588 by 292 with radius 18.
            float scale = WidgetProviderBase.getWidgetScale(this, 294);
            int width = (int) ((float) scale * 294);
            int height = (int) ((float) scale * 146);
            wrImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(wrImage);
            // Clears to fully transparent before drawing the background at alpha 255.
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int radius = (int) (9 * scale);
            int alpha = 255;
            CanvasDrawer.drawBackground(c, width, height, radius, alpha);
        }
        catch (OutOfMemoryError err)
        {
            // Out of memory leaves the view without an image, while the max size is still set.
            wrImage = null;
        }
        imageView.setImageBitmap(wrImage);
        imageView.setMaxHeight((int) WeatherRenderer.dpToPx(this, 146));
        imageView.setMaxWidth((int) WeatherRenderer.dpToPx(this, 294));
    }

    @Override
    public final void applyImageSize()
    {
        // Puts the static drawable, not a render, into the size sample view.
        int resId = ResourceIds.getDrawableId(this, "widget_image_tr_4_2");
        ImageView iv = (ImageView) findViewById(ResourceIds.getViewId(this, "wdg_image_size"));
        iv.setImageResource(resId);
        iv.setMaxHeight((int) WeatherRenderer.dpToPx(this, 146));
        iv.setMaxWidth((int) WeatherRenderer.dpToPx(this, 294));
    }

    @Override
    public final boolean selectCity(Context context, int widgetID, String currProvIDSelected, int position, CityItem city)
    {
        // A failed save returns false without refreshing or notifying. The last argument is 5 here
        // and 4 in W3_Config.
        boolean isSave = SettingsStore.saveWidgetSettings(context, widgetID, currProvIDSelected, position, 5);
        if(!isSave) return false;
        // Redraws with all status flags false, then sends a city update flagged by
        // WeatherAppUtils.isLocationCity.
        W4.refresh(context, widgetID, false, false, false, false);
        WidgetUpdater.sendCityUpdate(context, city.get_CityID(), WeatherAppUtils.isLocationCity(city));
        return true;
    }
}
