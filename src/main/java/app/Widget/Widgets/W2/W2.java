/*
 * An app widget provider for a forecast strip drawn at a base size of 294 x 72, scaled, into the
 * root image view of layout app_widget_2. refreshForecastWidget pushes views with the click
 * bindings, then pushes one of the createCityBitmap status images or hands drawing to
 * WeatherAppUtils.renderWidget. refreshAllWidgets does this for every placed instance of this
 * provider, turning the InfoLib status string of each widget's city into the flags that choose the
 * status image. onActionNullCity decides whether a click opens RootActivity or the widget
 * configuration. onActionRight refreshes one widget. drawForecastContent paints the background,
 * clock and weather, and loadCityBitmap uses it for the configuration preview.
 */
package app.Widget.Widgets.W2;

import ada.Info.InfoLib;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Paint;
import android.widget.RemoteViews;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.Data.CityItem;
import app.RootActivity;
import app.Widget.MyManagerWidget.MyWidgetItem;

import java.util.ArrayList;

import unnamed.WeatherRenderer;
import unnamed.CanvasDrawer;
import unnamed.AppUtils;
import unnamed.WidgetRenderer;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WidgetProviderBase;
import unnamed.PreferenceWriter;
import unnamed.FontLoader;

@SuppressWarnings("DefaultFileTemplate")
public class W2 extends WidgetProviderBase {

    //константа для типов виджетов
    public static final int widgetVariant = 0;


    /**
     * With withBitmap true the canvas is cleared and given the background at the saved alpha,
     * which is the only use of the loaded settings. The clock receives !withBitmap, and
     * noConnection is passed to the weather drawing. loadCityBitmap calls this with withBitmap
     * false and id -1.
     */
    public static void drawForecastContent(boolean noConnection, boolean withBitmap, Context context, int widgetId, Canvas canvas, float scale, CityItem city_) {

        try {
            //считываем настройки
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetId);

            //рисуем фон
            if (withBitmap) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // With scale 1.0 the background is 294 x 72 with a radius of 9. With scale 2.0 it
                // is 588 x 144 with a radius of 18.
                int radius = (int) (9.0F * scale);
                int width = (int) (294.0F * scale);
                int height = (int) (72.0F * scale);

                CanvasDrawer.drawBackground(canvas, width, height, radius, item.getAlpha());
            }

            //рисуем время
            WidgetRenderer.drawClock(context, canvas, scale, city_, !withBitmap);

            //рисуем погоду
            WidgetRenderer.drawWeather(context, canvas, scale, city_, noConnection);

        } catch (OutOfMemoryError | Exception ignored) {
        }

    }

    public static void pushBitmapToForecastWidget(Context context, int appWidgetId, Bitmap bitmap) {
        try {
            // Construct the RemoteViews object
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_2");
            int rootId = ResourceIds.getViewId(context, "root");

            // Instruct the widget manager to update the widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null) {
                RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
                // The cleared image is recorded before the new one, so the new bitmap is what the
                // view ends up with.
                views.setImageViewBitmap(rootId, null);
                views.setImageViewBitmap(rootId, bitmap);

                AppUtils.bindClickIntents(context, appWidgetId, views);

                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Follows the same order as W1.refreshWidget. A missing city, noConnection, noAnswer and
     * noCityUpdate are checked in turn, and the first match picks the createCityBitmap arguments.
     * Without a usable network the progress flag is forced to false.
     */
    public static void refreshForecastWidget(Context context, int appWidgetId, boolean noConnection, boolean noAnswer, boolean noCityUpdate, boolean noCityUpdateProgressBar) {
        int layoutId = ResourceIds.getLayoutId(context, "app_widget_2");

        try {
            //получаем настройки виджета
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, appWidgetId);

            if (appWidgetId != -1) { //если id виджета задан

                if (item == null) { //если виджета ещё нет или его удалили

                    PreferenceWriter.updateStatusWidget(context, appWidgetId);

                } else { //если виджет есть

                    // Construct the RemoteViews object
                    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);

                    //биндим кнопки и галочку
                    AppUtils.bindClickIntents(context, appWidgetId, views);

                    // Instruct the widget manager to update the widget
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                    // The bindings are applied before any drawing, so they stay in place even if
                    // the steps below fail.
                    appWidgetManager.updateAppWidget(appWidgetId, views);

                    //получаем данные о городе
                    CityItem _info = WeatherAppUtils.loadCity(context, item.getCityID());

                    //если города нет - рисуем заглушку
                    if (_info == null){
                        //рисуем заглушку
                        Bitmap bitmap = W2.createCityBitmap(context, false, false, false);
                        WeatherAppUtils.updateWidgetBitmap(bitmap, context, appWidgetId, layoutId);

                    } else if (noConnection){
                        //рисуем заглушку
                        Bitmap bitmap = W2.createCityBitmap(context, true, false, false);
                        WeatherAppUtils.updateWidgetBitmap(bitmap, context, appWidgetId, layoutId);

                    } else if (noAnswer){
                        //рисуем заглушку
                        Bitmap bitmap = W2.createCityBitmap(context, true, true, false);
                        WeatherAppUtils.updateWidgetBitmap(bitmap, context, appWidgetId, layoutId);

                    } else if (noCityUpdate){
                        //рисуем заглушку
                        Bitmap bitmap = W2.createCityBitmap(context, true, false, true);
                        WeatherAppUtils.updateWidgetBitmap(bitmap, context, appWidgetId, layoutId);

                    } else if (!WeatherRenderer.hasUsableNetwork(context)) {
                        //рисуем виджет
                        WeatherAppUtils.renderWidget(context, appWidgetId, false);

                    } else { //интернет есть
                        //рисуем виджет
                        WeatherAppUtils.renderWidget(context, appWidgetId, noCityUpdateProgressBar);
                    }

                }

            }

        } catch (Exception ignored) {
        }

    }


    /**
     * With id -1, the app opens. With no settings, the widget configuration starts if the city
     * list has entries, and otherwise the app opens. With settings but a city that cannot be
     * loaded, the same list rule applies. With a loaded city whose InfoLib status is "str", upd,
     * sub or cor, the app opens, and with any other status or null the configuration starts.
     */
    @Override
    public final void onActionNullCity(Context context, int appWidgetId) {

        Intent intent = new Intent(context, RootActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity Context. CLEAR_TOP
        // brings an existing RootActivity forward and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        MyWidgetItem item = SettingsStore.loadWidgetItem(context, appWidgetId);

        //если не получаем id
        if ((appWidgetId == -1) || (item == null)) {
            //если нет списка городов
            ArrayList<CityItem> cities = WeatherAppUtils.loadCityList(context);
            if ((appWidgetId == -1) || (cities == null) || cities.isEmpty()) {
                //просто откроем прилу
                context.startActivity(intent);
            } else {
                //если список НЕ Null и в нем ЕСТЬ элементы, страртуем настройку виджета
                startWidgetConfigure(context, appWidgetId);
            }
        } else {
            //если получили id
            //получаем city
            CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
            ArrayList<CityItem> cities = WeatherAppUtils.loadCityList(context);

            //если города нет
            if (city == null) {

                //если нет списка городов
                if (cities == null || cities.size() <= 0) {
                    //просто откроем прилу
                    context.startActivity(intent);
                } else {
                    //если список НЕ Null и в нем ЕСТЬ элементы, страртуем настройку виджета
                    //запускам настройку виджета
                    startWidgetConfigure(context, appWidgetId);
                }
            } else {

                //получаем что за проблема с городом
                InfoLib.init(context);
                // InfoLib is initialised right before the query, as in refreshAllWidgets.
                String order = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));

                // The comparisons ignore case, and a null status goes to the configuration branch.
                if ((order != null) && (order.equalsIgnoreCase("str") || order.equalsIgnoreCase(InfoLib.upd()) || order.equalsIgnoreCase(InfoLib.sub()) || order.equalsIgnoreCase(InfoLib.cor()))) {
                    //если с городом все не так просто откроем прилу
                    context.startActivity(intent);
                } else {
                    //запускам настройку виджета
                    startWidgetConfigure(context, appWidgetId);
                }
            }
        }

    }

    @Override
    public final void onActionRight(Context context, int appWidgetId) {
        try {

            if (SettingsStore.hasWidget(context, appWidgetId, W2.class)) {
                WeatherAppUtils.refreshWidget(context, appWidgetId);
            }

        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Each widget's flags start as false. A status of upd or "str" sets noConnection, sub sets
     * noAnswer and cor sets noCityUpdate. noCityUpdateProgressBar is never set here.
     */
    @Override
    public final void refreshAllWidgets(Context context) {
        try {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context.getPackageName(), W2.class.getName());
            // Only ids placed for this provider class are returned, so instances of other widget
            // classes are not touched.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

            //все наши виджеты обновляем
            for (int appWidgetId : appWidgetIds) {

                //если есть такой виджет
                if (SettingsStore.hasWidget(context, appWidgetId, W2.class)) {

                    CityItem cityItem = null;
                    boolean noConnection = false;
                    boolean noAnswer = false;
                    boolean noCityUpdate = false;
                    boolean noCityUpdateProgressBar = false;
                    try {
                        MyWidgetItem item = SettingsStore.loadWidgetItem(context, appWidgetId);
                        cityItem = WeatherAppUtils.loadCity(context, item.getCityID());
                        InfoLib.init(context);
                        String order = InfoLib.getCityUpdate(context, cityItem.get_CityID(), cityItem.get_LastUpdate(), SettingsStore.getAlerts(context));

                        if (order != null) {
                            try {
                                noConnection = order.equalsIgnoreCase(InfoLib.upd()) || order.equalsIgnoreCase("str");

                                try {
                                    noAnswer = order.equalsIgnoreCase(InfoLib.sub());

                                    try {
                                        noCityUpdate = order.equalsIgnoreCase(InfoLib.cor());
                                    } catch (Exception ex3) {
                                    }
                                } catch (Exception ex2) {
                                }

                            } catch (Exception ex) {
                            }
                        }

                    } catch (Exception ignored) {
                    }

                    // Runs even when the lookup above threw, with whatever flags were set by then.
                    // For example, when the city lookup fails, all flags stay false and
                    // refreshForecastWidget draws the status image for a missing city.
                    refreshForecastWidget(context, appWidgetId, noConnection, noAnswer, noCityUpdate, noCityUpdateProgressBar);

                }
            }

        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * The status image of this widget, 294 x 72 scaled, with one centred message: the error text,
     * or the update, subscription or reload text when those flags are set, the last set flag
     * winning. Null on any failure.
     */
    public static Bitmap createCityBitmap(Context context, boolean updating, boolean subscription, boolean reload) {
        try {
            // With scale 1.5 the bitmap is 441 x 108 and the text size is 19.5.
            float scale = WidgetProviderBase.getWidgetScale(context, 294.0F);
            int width = (int) (294.0F * scale);
            int height = (int) (72.0F * scale);
            // The 16-bit ARGB format keeps transparency outside the rounded background.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            // This overload takes no alpha, so the status image does not use the widget's saved
            // alpha.
            CanvasDrawer.drawBackground(canvas, width, height, (int) (9.0F * scale));
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            TextPaint paint = new TextPaint(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(FontLoader.getCachedTypeface(context, 0));
            paint.setColor(Color.WHITE);
            paint.setTextSize(13.0F * scale);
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
            // The wrap width leaves 5 scaled units on each side. With scale 2.0 the bitmap is 588
            // wide, the layout 568 wide, and the x offset (588 - 568) / 2 = 10. Line spacing is
            // 1.0 times the font height plus 1 pixel, without extra top and bottom padding.
            StaticLayout layout = new StaticLayout(text, paint, width - (int) (10.0F * scale), Layout.Alignment.ALIGN_CENTER, 1.0F, 1.0F, false);
            canvas.save();
            // Integer division centres the text block vertically. For example, a 40-pixel-tall
            // layout in a 144-pixel bitmap starts at y = 52.
            canvas.translate((width - layout.getWidth()) / 2, (height - layout.getHeight()) / 2);
            layout.draw(canvas);
            canvas.restore();
            return bitmap;
        } catch (OutOfMemoryError | Exception ignored) {
            return null;
        }
    }

    /**
     * The preview of the configure screen: the time and weather of the selected city without the
     * background (the screen shows that separately), or the error image without a city. Only
     * OutOfMemoryError is caught.
     */
    public static Bitmap loadCityBitmap(W2_Config config) {
        try {
            CityItem city = config.findSelectedCity();
            if (city == null) {
                return createCityBitmap(config, false, false, false);
            }
            float scale = WidgetProviderBase.getWidgetScale(config, 294.0F);
            Bitmap bitmap = Bitmap.createBitmap((int) (294.0F * scale), (int) (72.0F * scale), Bitmap.Config.ARGB_4444);
            // No background is drawn and no saved settings are read, because withBitmap is false.
            // The configuration screen draws the background separately.
            drawForecastContent(false, false, config, -1, new Canvas(bitmap), scale, city);
            return bitmap;
        } catch (OutOfMemoryError ignored) {
            return null;
        }
    }
}
