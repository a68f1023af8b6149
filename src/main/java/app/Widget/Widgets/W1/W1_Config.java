/*
 * The configuration screen for W1 builds three previews at a base size of 146 x 72.
 * setPreviewImage and renderPreview use the CityNames bitmap when one is available and otherwise
 * decode the widget_image_tr_2_1 drawable sampled to that size in dp. loadPreviewImage draws only
 * the widget's opaque rounded background.
 */
package app.Widget.Widgets.W1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import unnamed.WeatherRenderer;
import unnamed.CanvasDrawer;
import unnamed.AppHelpers;
import unnamed.ResourceIds;
import unnamed.WidgetConfigActivity;
import unnamed.WidgetProviderBase;
import unnamed.CityNames;

@SuppressWarnings("DefaultFileTemplate")
public class W1_Config extends WidgetConfigActivity {

    @Override
    public final void setPreviewImage(ImageView test_view) {

        //вставляем содержимое виджета в imageView
        test_view.setMaxHeight((int) WeatherRenderer.dpToPx(this, 72.0F));
        test_view.setMaxWidth((int) WeatherRenderer.dpToPx(this, 146.0F));

        //рисуем заглушку
        Bitmap bitmap = CityNames.loadCityBitmap(this);

        //если не загрузился битмап - грузим версию из рес
        if (bitmap == null) {
            try {
                int drawable = ResourceIds.getDrawableId(this, "widget_image_tr_2_1");

                // If decoding runs out of memory, the bitmap stays null and the image view is
                // given null.
                bitmap = AppHelpers.decodeSampledResource(getResources(), drawable, (int) WeatherRenderer.dpToPx(this, 146.0F), (int) WeatherRenderer.dpToPx(this, 72.0F));
            } catch (OutOfMemoryError ignored) {
            }
        }

        //вставим ее в preview.
        test_view.setImageBitmap(bitmap);
    }

    @Override
    public final Bitmap renderPreview() {

        //рисуем заглушку
        Bitmap bitmap = CityNames.loadCityBitmap(this);

        if (bitmap == null) {

            try {
                int drawable = ResourceIds.getDrawableId(this, "widget_image_tr_2_1");


                bitmap = AppHelpers.decodeSampledResource(getResources(), drawable, (int) WeatherRenderer.dpToPx(this, 146.0F), (int) WeatherRenderer.dpToPx(this, 72.0F));
            } catch (OutOfMemoryError ignored) {
            }
        }

        return bitmap;
    }

    @Override
    public final void loadPreviewImage(ImageView test_view) {

        Bitmap bitmap = null;
        try {
            float scale = WidgetProviderBase.getWidgetScale(this, 146.0F);

            int radius = (int) (scale * 9.0F);
            int width = (int) (scale * 146.0F);
            int height = (int) (scale * 72.0F);

            // ARGB_4444 uses 16 bits per pixel and keeps an alpha channel, so the rounded corners
            // stay transparent.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Here the alpha is always 255, while the widget itself uses the saved alpha from
            // MyWidgetItem.getAlpha.
            CanvasDrawer.drawBackground(canvas, width, height, radius, 255);
        } catch (OutOfMemoryError ignored) {
            // Also drops a bitmap that was created when drawing on it then ran out of memory, so
            // only a complete background is shown.
            bitmap = null;
        }

        test_view.setImageBitmap(bitmap);
        test_view.setMaxHeight((int) WeatherRenderer.dpToPx(this, 72.0F));
        test_view.setMaxWidth((int) WeatherRenderer.dpToPx(this, 146.0F));
    }
}
