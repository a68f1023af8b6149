/*
 * Configuration screen for the 336 by 229 dp widget: it saves the chosen city and supplies preview
 * images. selectCity saves the settings, refreshes that single widget through W5.refreshWidget,
 * and then sends a city update. The preview methods first try a bitmap from BitmapUtils and fall
 * back to the "widget_image_tr_4_3" drawable, decoded to fit the size in pixels.
 */
package app.Widget.Widgets.W5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import unnamed.BitmapUtils;
import unnamed.WidgetUpdater;

public class W5_Config extends WidgetConfigActivity
{
    @Override
    public final boolean selectCity(Context context, int appWidgetId, String sCityID, int position, CityItem widgetCity)
    {
        // If the save fails, nothing is refreshed or sent, and false goes back to the caller.
        if(!SettingsStore.saveWidgetSettings(context, appWidgetId, sCityID, position, 6))
        {
            return false;
        }

        // All flags are false, so the widget takes the normal render path unless it has no
        // settings, has no city or the network is unusable.
        W5.refreshWidget(context, appWidgetId, false, false, false, false);
        // widgetCity is dereferenced here, so the caller must pass a non-null city.
        WidgetUpdater.sendCityUpdate(context, widgetCity.get_CityID(), WeatherAppUtils.isLocationCity(widgetCity));

        return true;
    }

    @Override
    public final void setPreviewImage(ImageView imageView)
    {
        // The 229 and 336 dp limits are converted to pixels and cap the ImageView; the same values
        // are the decode target for the fallback drawable.
        int maxHeight = (int) WeatherRenderer.dpToPx(this, 229);
        int maxWidth = (int) WeatherRenderer.dpToPx(this, 336);

        imageView.setMaxHeight(maxHeight);
        imageView.setMaxWidth(maxWidth);

        Bitmap bitMap = BitmapUtils.renderWidgetBitmap(this);

        // The fallback runs only when the render returns null. An OutOfMemoryError while decoding
        // leaves null, and the ImageView is then cleared.
        if (bitMap == null)
        {
            try
            {
                int resid = ResourceIds.getDrawableId(this, "widget_image_tr_4_3");
                bitMap = AppHelpers.decodeSampledResource(getResources(), resid, maxWidth, maxHeight);
            }
            catch (OutOfMemoryError ignored) {}
        }
        imageView.setImageBitmap(bitMap);
    }

    @Override
    public final Bitmap renderPreview()
    {
        int maxHeight = (int) WeatherRenderer.dpToPx(this, 229);
        int maxWidth = (int) WeatherRenderer.dpToPx(this, 336);

        // Same fallback as setPreviewImage, but the result, possibly null, is returned instead of
        // shown.
        Bitmap previewImage = BitmapUtils.renderWidgetBitmap(this);

        if (previewImage == null)
        {
            try
            {
                int resid = ResourceIds.getDrawableId(this, "widget_image_tr_4_3");
                previewImage = AppHelpers.decodeSampledResource(getResources(), resid, maxWidth, maxHeight);
            }
            catch (OutOfMemoryError ignored) {}
        }

        return previewImage;
    }

    @Override
    public final void loadPreviewImage(ImageView img)
    {
        Bitmap widgetImage = null;

        try
        {
            // Builds a blank rounded background at the widget's scaled size. For example, scale 2
            // gives 672 by 458 with a corner radius of 36. ARGB_4444 uses 2 bytes per pixel, half
            // of ARGB_8888.
            float currentScale = WidgetProviderBase.getWidgetScale(this, 336);
            int widgetWidth = (int) (336 * currentScale);
            int widgetHeight = (int) (229 * currentScale);
            widgetImage = Bitmap.createBitmap(widgetWidth, widgetHeight,  Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(widgetImage);
            canvas.drawColor(W5.NONE, PorterDuff.Mode.CLEAR);

            int cornerRadius = (int) (18  * currentScale);
            // Alpha 255 draws the background fully opaque, whatever alpha is saved.
            CanvasDrawer.drawBackground(canvas, widgetWidth, widgetHeight, cornerRadius, 255);
        }
        catch (OutOfMemoryError ignored)
        {
            // When the allocation fails, the ImageView is given null, which clears it, but the
            // size limits below are still applied.
            widgetImage = null;
        }
        img.setImageBitmap(widgetImage);

        int maxHeight = (int) WeatherRenderer.dpToPx(this, 229);
        int maxWidth = (int) WeatherRenderer.dpToPx(this, 336);

        img.setMaxHeight(maxHeight);
        img.setMaxWidth(maxWidth);
    }

    @Override
    public final void applyImageSize()
    {
        // Uses the static drawable directly and ignores any rendered preview.
        int resId = ResourceIds.getDrawableId(W5_Config.this, "widget_image_tr_4_3");
        int maxHeight = (int) WeatherRenderer.dpToPx(W5_Config.this, 229);
        int maxWidth = (int) WeatherRenderer.dpToPx(W5_Config.this, 336);
        ImageView wdgImage = W5_Config.this.findViewById(ResourceIds.getViewId(W5_Config.this, "wdg_image_size"));
        wdgImage.setImageResource(resId);
        wdgImage.setMaxHeight(maxHeight);
        wdgImage.setMaxWidth(maxWidth);
    }
}
