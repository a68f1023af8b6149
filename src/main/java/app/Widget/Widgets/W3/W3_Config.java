/*
 * Configuration screen for the W3 widget: it supplies preview images and saves the chosen city.
 * Previews are capped to a 294 by 146 dp box. setPreviewImage and renderPreview first try a live
 * render from WidgetHelper3, then fall back to a bundled drawable. loadPreviewImage draws only a
 * background through CanvasDrawer. selectCity stores the choice through SettingsStore, redraws
 * with W3.refresh, and then notifies WidgetUpdater about the city.
 */
package app.Widget.Widgets.W3;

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
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WidgetConfigActivity;
import unnamed.WidgetProviderBase;
import unnamed.WidgetUpdater;
import unnamed.WidgetHelper3;

public class W3_Config extends WidgetConfigActivity
{
    @Override
    public final void setPreviewImage(ImageView iv)
    {
        // The cap is 294 by 146 dp converted by WeatherRenderer.dpToPx, the same box the fallback
        // decode below targets.
        iv.setMaxHeight((int)WeatherRenderer.dpToPx(this, 146));
        iv.setMaxWidth((int)WeatherRenderer.dpToPx(this, 294));
        Bitmap widgetImage = WidgetHelper3.createWidgetBitmap(this);

        // Falls back to the static drawable decoded at that box. If decoding also runs out of
        // memory, the view receives null and shows nothing.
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
        // Same render-then-fallback as setPreviewImage, but the bitmap is returned rather than
        // shown, so callers may receive null.
        Bitmap previewImage = WidgetHelper3.createWidgetBitmap(this);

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
            // Width and height are scale times 294 and 146, truncated. For example, scale 1.5
            // gives 441 by 219 and a radius of 13.
            float scale = WidgetProviderBase.getWidgetScale(this, 294);
            int width = (int) ((float) scale * 294);
            int height = (int) ((float) scale * 146);
            wrImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(wrImage);
            // Clears the new bitmap to fully transparent before the background is drawn at alpha
            // 255.
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int radius = (int) (9 * scale);
            int alpha = 255;
            CanvasDrawer.drawBackground(c, width, height, radius, alpha);
        }
        catch (OutOfMemoryError err)
        {
            // Out of memory leaves the view without an image; the max size is still applied below.
            wrImage = null;
        }
        imageView.setImageBitmap(wrImage);
        imageView.setMaxHeight((int) WeatherRenderer.dpToPx(this, 146));
        imageView.setMaxWidth((int) WeatherRenderer.dpToPx(this, 294));
    }

    @Override
    public final void applyImageSize()
    {
        // Shows the static drawable, not a render, in the size sample view.
        int resId = ResourceIds.getDrawableId(this, "widget_image_tr_4_2");
        ImageView iv = (ImageView) findViewById(ResourceIds.getViewId(this, "wdg_image_size"));
        iv.setImageResource(resId);
        iv.setMaxHeight((int) WeatherRenderer.dpToPx(this, 146));
        iv.setMaxWidth((int) WeatherRenderer.dpToPx(this, 294));
    }

    @Override
    public final boolean selectCity(Context context, int widgetID, String currProvIDSelected, int position, CityItem city)
    {
        // When saving fails, nothing is refreshed or sent and the caller gets false. The last
        // argument is 4 here and 5 in W4_Config.
        boolean isSave = SettingsStore.saveWidgetSettings(context, widgetID, currProvIDSelected, position, 4);
        if(!isSave) return false;
        // Redraws with all status flags false, then sends a city update flagged by
        // WeatherAppUtils.isLocationCity.
        W3.refresh(context, widgetID, false, false, false, false);
        WidgetUpdater.sendCityUpdate(context, city.get_CityID(), WeatherAppUtils.isLocationCity(city));
        return true;
    }
}
