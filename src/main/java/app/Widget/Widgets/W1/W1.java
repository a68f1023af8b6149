/*
 * An app widget provider for a card drawn at a base size of 146 x 72, scaled, into the root image
 * view of layout app_widget_1. refreshWidget first pushes views that carry only the arrow
 * bindings. It then either pushes a placeholder bitmap chosen from the city lookup and the status
 * flags, or hands drawing to AppHelpers.renderWidget. drawWidgetContent paints the background and
 * city card onto a canvas it is given, and pushBitmapToWidget sends a finished bitmap with the
 * same bindings. Failures, including OutOfMemoryError in most methods, are swallowed, so a failed
 * step leaves the widget's last update in place.
 */
package app.Widget.Widgets.W1;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.Widget.MyManagerWidget.MyWidgetItem;

import unnamed.WeatherRenderer;
import unnamed.ArrowState;
import unnamed.CanvasDrawer;
import unnamed.CityCardRenderer;
import unnamed.AppHelpers;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WidgetProviderBase;
import unnamed.CityNames;
import unnamed.PreferenceWriter;

@SuppressWarnings("DefaultFileTemplate")
public class W1 extends WidgetProviderBase {


    //константа для типов виджетов
    public static final int widgetVariant = 0;



    /**
     * With withBitmap true the canvas is cleared and given a rounded background at the widget's
     * saved alpha. The card renderer receives !withBitmap, so its last argument is true exactly
     * when no background was painted here. The loaded settings are only used for that alpha.
     */
    public static void drawWidgetContent(boolean showProgress, boolean withBitmap, Context context, int widgetId, Canvas canvas, float scale, CityItem city_) {
        try {

            //считываем настройки
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetId);

            //рисуем фон
            if (withBitmap) {
                // CLEAR erases every pixel to fully transparent, so nothing drawn earlier on a
                // reused bitmap shows through a translucent background.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // Casting truncates, so with scale 1.5 the radius is 13 (13.5 becomes 13), the
                // width 219 and the height 108.
                int radius = (int) (9.0F * scale);
                int width = (int) (146.0F * scale);
                int height = (int) (72.0F * scale);

                CanvasDrawer.drawBackground(canvas, width, height, radius, item.getAlpha());
            }

            //рисуем карточку
            CityCardRenderer.drawCityCard(context, canvas, scale, city_, showProgress, !withBitmap);

        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    public static void pushBitmapToWidget(Context context, int appWidgetId, Bitmap bitmap) {
        try {
            // Construct the RemoteViews object
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_1");
            int rootId = ResourceIds.getViewId(context, "root");
            RemoteViews views;

            // Instruct the widget manager to update the widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null) {
                views = new RemoteViews(context.getPackageName(), layoutId);
                // Both calls are recorded on the RemoteViews and applied in order, so the view is
                // cleared first and then ends up showing the new bitmap.
                views.setImageViewBitmap(rootId, null);
                views.setImageViewBitmap(rootId, bitmap);

                ArrowState.bindArrowState(context, appWidgetId, views);

                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * A missing city is checked first, then noConnection, then noAnswer, then noCityUpdate. The
     * first match picks the placeholder, so with noConnection and noAnswer both true the
     * placeholder is (true, false, false). Only when no flag is set is the full widget rendered.
     */
    public static void refreshWidget(Context context, int appWidgetId, boolean noConnection, boolean noAnswer, boolean noCityUpdate, boolean noCityUpdateProgressBar) {
        int layoutId = ResourceIds.getLayoutId(context, "app_widget_1");

        try {
            //получаем настройки виджета
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, appWidgetId);

            // The settings are loaded before this check even when the id is -1, but nothing else
            // happens for -1.
            if (appWidgetId != -1) { //если id виджета задан

                // When no settings exist, only the status is written and nothing is drawn.
                if (item == null) { //если виджета ещё нет или его удалили

                    PreferenceWriter.updateStatusWidget(context, appWidgetId);

                } else { //если виджет есть

                    // Construct the RemoteViews object
                    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);

                    //биндим кнопки и галочку
                    ArrowState.bindArrowState(context, appWidgetId, views);

                    // Instruct the widget manager to update the widget
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                    // The bindings are applied before any drawing, so they stay in place even if
                    // the city lookup or rendering below fails.
                    appWidgetManager.updateAppWidget(appWidgetId, views);

                    //получаем данные о городе
                    CityItem _info = WeatherAppUtils.loadCity(context, item.getCityID());

                    //если города нет - рисуем заглушку
                    if (_info == null){
                        //рисуем заглушку
                        Bitmap bitmap = CityNames.renderPlaceholder(context, false, false, false);
                        AppHelpers.pushWidgetBitmap(bitmap, context, appWidgetId, layoutId);

                    } else if (noConnection){
                        //рисуем заглушку
                        Bitmap bitmap = CityNames.renderPlaceholder(context, true, false, false);
                        AppHelpers.pushWidgetBitmap(bitmap, context, appWidgetId, layoutId);

                    } else if (noAnswer){
                        //рисуем заглушку
                        Bitmap bitmap = CityNames.renderPlaceholder(context, true, true, false);
                        AppHelpers.pushWidgetBitmap(bitmap, context, appWidgetId, layoutId);

                    } else if (noCityUpdate){
                        //рисуем заглушку
                        Bitmap bitmap = CityNames.renderPlaceholder(context, true, false, true);
                        AppHelpers.pushWidgetBitmap(bitmap, context, appWidgetId, layoutId);

                    } else if (!WeatherRenderer.hasUsableNetwork(context)) {
                        //рисуем виджет
                        AppHelpers.renderWidget(context, appWidgetId, false);

                    } else { //интернет есть
                        //рисуем виджет
                        AppHelpers.renderWidget(context, appWidgetId, noCityUpdateProgressBar);
                    }

                }

            }

        } catch (Exception ignored) {
        }

    }


    @Override
    public final void onActionAll(Context context, int appWidgetId) {
        try {

            // The refresh runs only when this id is recorded as belonging to W1.
            if (SettingsStore.hasWidget(context, appWidgetId, W1.class)) {
                AppHelpers.refreshWidget(context, appWidgetId);
            }

        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

}
