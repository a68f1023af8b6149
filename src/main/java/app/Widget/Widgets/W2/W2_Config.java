/*
 * The configuration screen for W2 shows the widget_image_tr_4_1 drawable at the 294 x 72 size. It
 * builds a city preview through W2.loadCityBitmap, falling back to that drawable sampled to the
 * same size, and draws a plain opaque background for loadPreviewImage. When a city is chosen,
 * selectCity saves the settings, redraws the widget and then notifies the app of the city, in that
 * order.
 */
package app.Widget.Widgets.W2;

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

/**
 * Класс активности конфигурации виджета
 *
 */
@SuppressWarnings({"DefaultFileTemplate"})
public class W2_Config extends WidgetConfigActivity {

    @Override
    public final void applyImageSize() {
        //найдем вьюху
        int drawable = ResourceIds.getDrawableId(this, "widget_image_tr_4_1");
        // The image view is looked up by the resource name wdg_image_size and cast to ImageView.
        ImageView test_view = (ImageView) findViewById(ResourceIds.getViewId(this, "wdg_image_size"));

        //вставляем содержимое виджета в imageView
        test_view.setImageResource(drawable);
        test_view.setMaxHeight((int) WeatherRenderer.dpToPx(this, 72.0F));
        test_view.setMaxWidth((int) WeatherRenderer.dpToPx(this, 294.0F));

    }

    @Override
    public final boolean selectCity(Context mContext, int widgetID, String selectedCityID, int selectedForecastID, CityItem selectedCityItem) {

        // If saving fails, the method returns false before redrawing or notifying, so the widget
        // keeps its previous look.
        boolean success = SettingsStore.saveWidgetSettings(mContext, widgetID, selectedCityID, selectedForecastID, 3);

        if (!success){
            return false;
        }

        //рисуем виджет
        W2.refreshForecastWidget(mContext, widgetID, false, false, false, false);

        //сообщаем приложению о выбранном городе
        WidgetUpdater.sendCityUpdate(mContext, selectedCityItem.get_CityID(), WeatherAppUtils.isLocationCity(selectedCityItem));

        return true;
    }

    @Override
    public final void setPreviewImage(ImageView test_view) {

        //вставляем содержимое виджета в imageView
        test_view.setMaxHeight((int) WeatherRenderer.dpToPx(this, 72.0F));
        test_view.setMaxWidth((int) WeatherRenderer.dpToPx(this, 294.0F));

        //рисуем заглушку
        Bitmap bitmap = W2.loadCityBitmap(this);

        //если не загрузился битмап - грузим версию из рес
        if (bitmap == null) {
            try {
                int drawable = ResourceIds.getDrawableId(this, "widget_image_tr_4_1");

                // If decoding runs out of memory, the bitmap stays null and the image view is
                // cleared.
                bitmap = AppHelpers.decodeSampledResource(getResources(), drawable, (int) WeatherRenderer.dpToPx(this, 294.0F), (int) WeatherRenderer.dpToPx(this, 72.0F));
            } catch (OutOfMemoryError ignored) {
            }
        }

        //вставим ее в preview.
        test_view.setImageBitmap(bitmap);
    }

    @Override
    public final Bitmap renderPreview() {

        //рисуем заглушку
        Bitmap bitmap = W2.loadCityBitmap(this);

        if (bitmap == null) {

            try {
                int drawable = ResourceIds.getDrawableId(this, "widget_image_tr_4_1");


                bitmap = AppHelpers.decodeSampledResource(getResources(), drawable, (int) WeatherRenderer.dpToPx(this, 294.0F), (int) WeatherRenderer.dpToPx(this, 72.0F));
            } catch (OutOfMemoryError ignored) {
            }
        }

        return bitmap;
    }

    @Override
    public final void loadPreviewImage(ImageView test_view) {

        Bitmap bitmap = null;
        try {
            // With scale 2.0 the bitmap is 588 x 144 with a radius of 18. Alpha 255 makes the
            // background fully opaque, unlike the saved alpha the widget itself uses.
            float scale = WidgetProviderBase.getWidgetScale(this, 294.0F);

            int radius = (int) (scale * 9.0F);
            int width = (int) (scale * 294.0F);
            int height = (int) (scale * 72.0F);

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            CanvasDrawer.drawBackground(canvas, width, height, radius, 255);
        } catch (OutOfMemoryError ignored) {
            // Also discards a bitmap that was created when drawing on it then ran out of memory.
            bitmap = null;
        }

        test_view.setImageBitmap(bitmap);
        test_view.setMaxHeight((int) WeatherRenderer.dpToPx(this, 72.0F));
        test_view.setMaxWidth((int) WeatherRenderer.dpToPx(this, 294.0F));
    }
}
