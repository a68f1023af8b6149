/*
 * Provider for an app widget laid out at 336 by 420 dp times a scale. refreshWidgetStatic checks
 * the saved widget settings, the city and a status string from InfoLib, and then either shows a
 * status image through showStatus or calls update, which hands off to drawWidget. drawWidget
 * either paints every section onto one given canvas, as loadPreview does for the configure screen,
 * or renders six strip bitmaps into slots data_0 to data_5 of app_widget_7 and pushes them with
 * the tap areas bound by bindRemoteViews. The on-action overrides handle taps: they open the app
 * at the widget's city, start a refresh, or open the configure screen.
 */
package app.Widget.Widgets.W7;

import ada.Info.InfoLib;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.Clock2;
import unnamed.ClockBitmapRenderer;
import unnamed.CanvasDrawer;
import unnamed.DelayedLaunch;
import unnamed.DurationConverter;
import unnamed.FontLoader;
import unnamed.ResourceIds;
import unnamed.ResponsiveWidgetRenderer;
import unnamed.SettingsStore;
import unnamed.WeatherAppUtils;
import unnamed.WeatherRenderer;
import unnamed.WidgetBitmapBatch;
import unnamed.WidgetHelper3;
import unnamed.WidgetHelper;
import unnamed.WidgetProviderBase;
import unnamed.PreferenceWriter;

public class W7 extends WidgetProviderBase {
    /**
     * Added to 7 to form the kind passed to ResponsiveWidgetRenderer.renderWidget, so with 0 the
     * kind is 7.
     */
    public static final int WIDGET_KIND = 0;

    // Draws into the given canvas, or builds and pushes the widget's RemoteViews when no canvas is given.
    public static void drawWidget(final boolean withHistory, boolean clearCanvas, Context C, int n, Bitmap bitmap, Canvas canvas, float scale, CityItem cityItem) {
        try {
            Bitmap b = null;
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(C, n);

            // clearCanvas only counts when a canvas is given; update passes true with a null
            // canvas, so this block is skipped there. The background covers 336 by 420 times scale
            // with the saved alpha; at scale 1.5 that is 504 by 630, with 27 as the third size.
            if (clearCanvas && canvas != null) {
                canvas.drawColor(Color.TRANSPARENT,  PorterDuff.Mode.CLEAR);
                CanvasDrawer.drawBackground(canvas, (int)(336 * scale), (int)(420 * scale), (int)(18 * scale), widgetItem.getAlpha());
            }

            if (canvas == null) {
                // A true result means that renderer handled the widget, and nothing below runs.
                if (ResponsiveWidgetRenderer.renderWidget(C, n, WIDGET_KIND + 7, cityItem, withHistory)) {
                    return;
                }

                // The scale may be changed here before any bitmap is sized, so every strip below
                // uses the fitted value.
                scale = WidgetHelper3.fitScaleToScreen(C, scale, 95, 83, 158, 12, 29,37);

                int layoutId = ResourceIds.layout(C, "app_widget_7");

                final int widget1 = ResourceIds.id(C, "bg");
                final int dataCurrent = ResourceIds.id(C, "data_0");
                final int dataDay = ResourceIds.id(C, "data_1");
                final int dataForecast = ResourceIds.id(C, "data_2");
                final int dataAD = ResourceIds.id(C, "data_3");
                final int dataUV = ResourceIds.id(C, "data_4");
                final int imgRadar = ResourceIds.id(C, "data_5");

                // Without an AppWidgetManager nothing is drawn and the method falls through to its
                // end.
                if (AppWidgetManager.getInstance(C) != null) {
                    // try-with-resources closes the batch when the block ends, also on return or
                    // exception; each bitmap made below is registered with addBitmap before it is
                    // drawn on.
                    try (WidgetBitmapBatch bitmapBatch = new WidgetBitmapBatch(C, n, layoutId)) {
                        RemoteViews widget = bitmapBatch.views;
                        widget.setViewVisibility(widget1, View.VISIBLE);

                        b = WeatherRenderer.createWidgetBitmap(scale);
                        bitmapBatch.addBitmap(b);

                        canvas = new Canvas(b);

                        WeatherRenderer.drawWidget(C, n, b, canvas, scale, cityItem, withHistory);

                        // Each slot is set to null and then to its new bitmap. The slots data_0 to
                        // data_5 get, in order, the sections from WeatherRenderer,
                        // ClockBitmapRenderer, Clock2, drawUvStrip, drawForecastOverlay and
                        // drawBottomRow.
                        widget.setImageViewBitmap(dataCurrent, null);
                        widget.setImageViewBitmap(dataCurrent, b);

                        b = ClockBitmapRenderer.createBitmap(scale);
                        bitmapBatch.addBitmap(b);
                        canvas = new Canvas(b);

                        ClockBitmapRenderer.draw(C, b, canvas, scale, cityItem, 0);

                        widget.setImageViewBitmap(dataDay, null);
                        widget.setImageViewBitmap(dataDay, b);

                        b = Clock2.createWidgetBitmap(scale, false);
                        bitmapBatch.addBitmap(b);
                        canvas = new Canvas(b);

                        Clock2.draw(C, b, canvas, scale, cityItem, 0, false, true, 158);

                        widget.setImageViewBitmap(dataForecast, null);
                        widget.setImageViewBitmap(dataForecast, b);

                        // The last three strips are 336 dp wide and 12, 29 and 37 dp tall, all
                        // times scale; at scale 2 they are 672 by 24, 672 by 58 and 672 by 74
                        // pixels. These heights are the same figures as the last three passed to
                        // fitScaleToScreen.
                        int sx = (int) (336 * scale);
                        int sy = (int) ((7 + 5) * scale);

                        // b is reset first, so a failed allocation, which is caught and ignored,
                        // leaves null rather than the previous strip.
                        b = null;
                        try {
                            b = Bitmap.createBitmap(sx, sy, Bitmap.Config.ARGB_4444);
                        } catch (Exception | OutOfMemoryError ignored) {
                        }
                        bitmapBatch.addBitmap(b);
                        canvas = new Canvas(b);

                        CanvasDrawer.drawUvStrip(C, b, canvas, scale, cityItem, 0);

                        widget.setImageViewBitmap(dataAD, null);
                        widget.setImageViewBitmap(dataAD, b);

                        sx = (int) (336 * scale);
                        sy = (int) ((16 + 9 + 4) * scale);

                        b = null;
                        try {
                            b = Bitmap.createBitmap(sx, sy, Bitmap.Config.ARGB_4444);
                        } catch (Exception | OutOfMemoryError ignored) {
                        }

                        bitmapBatch.addBitmap(b);
                        canvas = new Canvas(b);

                        FontLoader.drawForecastOverlay(C, b, canvas, scale, cityItem, 0);

                        widget.setImageViewBitmap(dataUV, null);
                        widget.setImageViewBitmap(dataUV, b);

                        sx = (int) (336 * scale);
                        sy = (int) ((11 + 8 + 8 + 10) * scale);

                        b = null;
                        try {
                            b = Bitmap.createBitmap(sx, sy, Bitmap.Config.ARGB_4444);
                        } catch (Exception | OutOfMemoryError ignored) {
                        }
                        bitmapBatch.addBitmap(b);
                        canvas = new Canvas(b);

                        CanvasDrawer.drawBottomRow(C, b, canvas, scale, cityItem, 0);

                        widget.setImageViewBitmap(imgRadar, null);
                        widget.setImageViewBitmap(imgRadar, b);

                        // Clock views and tap areas are bound on the same RemoteViews before the
                        // alpha is set and before the single push below.
                        W7.bindRemoteViews(C, n, widget);

                        // Without saved settings the background keeps the layout's own alpha.
                        if (widgetItem != null)
                            widget.setInt(ResourceIds.id(C, "bg"), "setAlpha", widgetItem.getAlpha());

                        // One update sends all six slots and the bindings together.
                        bitmapBatch.updateWidget();
                    }
                    return;
                }
            } else {
                // Canvas mode draws the same sections into one bitmap, each shifted down by a y
                // offset that comes to 95, 178, 336, 353 and 382 before scaling. The first three
                // are running sums of 95, 83 and 158, and the slot path above passes 0 instead
                // because each section has its own bitmap.
                WeatherRenderer.drawWidget(C, n, bitmap, canvas, scale, cityItem, withHistory);

                ClockBitmapRenderer.draw(C, bitmap, canvas, scale, cityItem, 95f);
                Clock2.draw(C, bitmap, canvas, scale, cityItem, 159f + 19f, false, true, 158);
                CanvasDrawer.drawUvStrip(C, bitmap, canvas, scale, cityItem, 317f + 19f);
                FontLoader.drawForecastOverlay(C, bitmap, canvas, scale, cityItem, 334f + 19f);
                CanvasDrawer.drawBottomRow(C, bitmap, canvas, scale, cityItem, 363f + 19f);
            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Chooses between a status screen and a full update for one widget.
     */
    public static void refreshWidgetStatic(Context C, int n, boolean touched) {
        try {
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(C, n);

            final int w = n;
            // An id of -1 returns before anything is drawn.
            if (w == -1) return;
            int layoutId = ResourceIds.layout(C, "app_widget_7");
            // With no saved settings, PreferenceWriter.updateStatusWidget handles the widget
            // instead of a status image from this class.
            if (widgetItem == null) {
                PreferenceWriter.updateStatusWidget(C, n);
                return;
            }

            WeakReference activityRef = WeatherApp.activityRef;

            CityItem cityItem = WeatherAppUtils.loadCity(C, widgetItem.getCityID());

            // Settings whose city no longer loads get the status image built with all four flags
            // false.
            if (cityItem == null) {
                W7.showStatus(DurationConverter.createErrorBitmap(C, false, false, false, false), C, n, layoutId);
                return;
            }

            // init is called before every getCityUpdate lookup in this class.
            InfoLib.init(C);
            // The status string is compared ignoring case, and a null result falls through to the
            // network check. The checks run in the order upd or "str", then sub, then cor, each
            // with its own flag combination for createErrorBitmap.
            String io = InfoLib.getCityUpdate(C, cityItem.get_CityID(), cityItem.get_LastUpdate(), SettingsStore.getAlerts(C));

            if (io != null && (io.equalsIgnoreCase(InfoLib.upd()) || io.equalsIgnoreCase("str"))) {
                W7.showStatus(DurationConverter.createErrorBitmap(C, true, false, false, false), C, n, layoutId);
                return;
            }

            if (io != null && io.equalsIgnoreCase(InfoLib.sub())) {
                W7.showStatus(DurationConverter.createErrorBitmap(C, true, true, false, false), C, n, layoutId);
                return;
            }

            if (io != null && io.equalsIgnoreCase(InfoLib.cor())) {
                W7.showStatus(DurationConverter.createErrorBitmap(C, true, false, true, false), C, n, layoutId);
                return;
            }

            // With no usable network the widget is still updated, but with touched forced to
            // false.
            if (!WeatherRenderer.hasUsableNetwork(C)) {
                W7.update(C, n, false);
                return;
            }

            W7.update(C, n, touched);
        } catch (Exception e) {
            // Exceptions are logged with their message; an OutOfMemoryError is not caught here.
            AppLog.log(C, "updateWidgetStatic e:" + e.getMessage());
        }
    }

    @Override
    public final void refreshAllWidgets(Context C) {
        try {
            AppWidgetManager AM = AppWidgetManager.getInstance(C);

            // Only ids registered to this provider class are listed, and each one is refreshed
            // only when SettingsStore confirms it holds settings for W7.
            int appWidgetIds[] = AM.getAppWidgetIds(new ComponentName(C.getPackageName(), W7.class.getName()));

            for (int n : appWidgetIds) {
                if (SettingsStore.hasWidget(C, n, W7.class)) {
                    try {
                        final MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(C, n);
                        CityItem cityItem = WeatherAppUtils.loadCity(C, widgetItem.getCityID());

                        InfoLib.init(C);
                        String io = InfoLib.getCityUpdate(C, cityItem.get_CityID(), cityItem.get_LastUpdate(), SettingsStore.getAlerts(C));

                        if (io != null) {
                            if (io.equalsIgnoreCase(InfoLib.upd())) {
                            } else if (io.equalsIgnoreCase("str")) {
                            } else if (io.equalsIgnoreCase(InfoLib.sub())) {
                            } else if (io.equalsIgnoreCase(InfoLib.cor())) {
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Runs even when the lookup above throws, because that block catches its own
                    // exceptions; touched is false for these batch refreshes.
                    refreshWidgetStatic(C, n, false);
                }
            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    @Override
    public final void onActionDown(Context C, int n) {
        Intent i = new Intent(C, RootActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        MyWidgetItem item = SettingsStore.loadWidgetItem(C, n);

        // index is 1-based and stays 0 when the id is -1, there are no settings or no city
        // matches. For example, with cities [A, location entry, B] and a widget city id of
        // "location", the loop stops at c = 2.
        int index = 0;
        int c = 1;

        if (n != -1 && item != null) {
            String s = item.getCityID();
            for (MyManagerCitys.AllCityItem city : (ArrayList<MyManagerCitys.AllCityItem>) WeatherAppUtils.loadCityList(C)) {
                String id = city.get_CityID();
                // A location entry is matched by the literal id "location" rather than its stored
                // city id, and the comparison ignores case.
                if (city.get_Location())
                    id = "location";

                if (s.equalsIgnoreCase(id)) {
                    index = c;
                    break;
                }
                c++;
            }
        }

        Activity A = WeatherApp.activity();
        // With a live activity, that activity is finished and the launch is posted 1000 ms later
        // through DelayedLaunch with code 4 and the index. Otherwise the index goes into the
        // intent as key_IntentForecast and the activity starts at once. new Handler() uses the
        // calling thread's Looper, so that branch needs a thread that has one.
        if (A != null) {
            A.finish();
            new Handler().postDelayed(new DelayedLaunch(i, index, C, (byte) 4), 1000);
        } else {
            i.putExtra("key_IntentForecast", index);
            C.startActivity(i);
        }
    }

    @Override
    public final void onActionMedium(Context C, int n) {
        Intent i = new Intent(C, RootActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        MyWidgetItem item = SettingsStore.loadWidgetItem(C, n);

        // Same city lookup as onActionDown; only the launch code 5 and the extra key
        // key_IntentHome differ.
        int index = 0;
        int c = 1;

        if (n != -1 && item != null) {
            String s = item.getCityID();
            for (MyManagerCitys.AllCityItem city : (ArrayList<MyManagerCitys.AllCityItem>) WeatherAppUtils.loadCityList(C)) {
                String id = city.get_CityID();
                if (city.get_Location())
                    id = "location";

                if (s.equalsIgnoreCase(id)) {
                    index = c;
                    break;
                }
                c++;
            }
        }

        Activity A = WeatherApp.activity();
        if (A != null) {
            A.finish();
            new Handler().postDelayed(new DelayedLaunch(i, index, C, (byte) 5), 1000);
        } else {
            i.putExtra("key_IntentHome", index);
            C.startActivity(i);
        }
    }

    @Override
    public final void onActionNullCity(Context C, int w) {
        Intent i = new Intent(C, RootActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        MyWidgetItem item = SettingsStore.loadWidgetItem(C, w);
        // For id -1 this branch ends by starting the root activity.
        if (w == -1) {
            ArrayList<MyManagerCitys.AllCityItem> cityItems = WeatherAppUtils.loadCityList(C);
            if (w != -1 && cityItems != null && !cityItems.isEmpty())
                startWidgetConfigure(C, w);
            else
                C.startActivity(i);
            return;
        }

        ArrayList<MyManagerCitys.AllCityItem> cityItems = WeatherAppUtils.loadCityList(C);
        // With no settings, the configure screen opens when any city is stored; otherwise the root
        // activity starts.
        if (item == null) {
            if (cityItems != null && cityItems.size() > 0) {
                startWidgetConfigure(C, w);
                return;
            }

            cityItems = WeatherAppUtils.loadCityList(C);
            if (w != -1 && cityItems != null && !cityItems.isEmpty())
                startWidgetConfigure(C, w);
            else
                C.startActivity(i);
            return;
        }

        CityItem cityItem = WeatherAppUtils.loadCity(C, item.getCityID());
        // If the settings' city can't be loaded, the configure screen opens when the list has
        // cities, and otherwise the root activity starts.
        if (cityItem == null) {
            if (cityItems != null && cityItems.size() > 0) {
                startWidgetConfigure(C, w);
                return;
            }

            C.startActivity(i);
            return;
        }

        InfoLib.init(C);
        String io = InfoLib.getCityUpdate(C, cityItem.get_CityID(), cityItem.get_LastUpdate(), SettingsStore.getAlerts(C));
        // Any of the four status strings, compared ignoring case, opens the app instead of the
        // configure screen.
        if (io != null && (io.equalsIgnoreCase("str") || io.equalsIgnoreCase(InfoLib.upd()) || io.equalsIgnoreCase(InfoLib.sub()) || io.equalsIgnoreCase(InfoLib.cor()))) {
            C.startActivity(i);
            return;
        }

        WeakReference activityRef = WeatherApp.activityRef;

        // In the remaining case, a city that loads with no status string, the configure screen
        // opens.
        startWidgetConfigure(C, w);
    }

    @Override
    public final void onActionRightUp(Context C, int n) {
        try {
            // The refresh tap acts only for ids that SettingsStore links to W7; failures,
            // including OutOfMemoryError, are ignored.
            if (SettingsStore.hasWidget(C, n, W7.class))
                W7.handleRightUp(C, n);
        } catch (OutOfMemoryError | Exception e) {
        }
    }

    /**
     * Binds the four tap areas, each to its own action carrying the widget id: image_lu opens the
     * configure screen, image_ru refreshes, image_d opens the forecast and image_m the current
     * weather. The clock views are set first. Only the views are changed; the caller pushes them.
     */
    public static void bindRemoteViews(Context C, int n, RemoteViews views) {
        // Clock views are set up for 336 by 420 with the value 7 before the tap areas are bound.
        WidgetHelper.updateClockViews(C, n, views, 336.0F, 420.0F, 7);
        try {
            // The three arrays are parallel: index i pairs an area id with its action prefix and
            // its border drawable, so they must keep the same length and order.
            String[] areas = {"image_lu", "image_ru", "image_d", "image_m"};
            String[] actions = {"actionconfig_", "actionrightup_", "actiondown_", "actionmedium_"};
            String[] borders = {"widget_item_border_left", "widget_item_border_right", "widget_item_border_all", "widget_item_border_all"};
            for (int i = 0; i < areas.length; i++) {
                int areaId = ResourceIds.id(C, areas[i]);
                Intent intent = new Intent(C, W7.class);
                // Appending the widget id keeps each widget's actions distinct from another
                // widget's.
                intent.setAction("com.deluxeware.weathernow." + actions[i] + n);
                // Request code 0 is shared, but PendingIntents whose actions differ are not equal,
                // so each area of each widget gets its own. FLAG_UPDATE_CURRENT refreshes an
                // existing match, and FLAG_IMMUTABLE keeps the intent from being filled in by the
                // sender. An exception stops the loop and leaves later areas unbound.
                PendingIntent broadcast = PendingIntent.getBroadcast(C, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setInt(areaId, "setBackgroundResource", ResourceIds.getDrawableId(C, borders[i]));
                views.setOnClickPendingIntent(areaId, broadcast);
            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Used while a status image is shown: clears the four tap areas and their borders, sends all
     * of them to the null-city action, applies the saved background alpha and pushes the views.
     * Nothing is pushed without an AppWidgetManager.
     */
    public static void bindNullCityClicks(Context C, int n, RemoteViews views) {
        try {
            AppWidgetManager AM = AppWidgetManager.getInstance(C);
            if (AM == null) {
                return;
            }
            Intent intent = new Intent(C, W7.class);
            intent.setAction("com.deluxeware.weathernow.actionnullcity_" + n);
            // All four areas share this one PendingIntent, so any tap sends the same null-city
            // action.
            PendingIntent broadcast = PendingIntent.getBroadcast(C, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            for (String area : new String[]{"image_lu", "image_ru", "image_d", "image_m"}) {
                int areaId = ResourceIds.id(C, area);
                // The old click target is cleared and the border removed with resource 0 before
                // the new target is set.
                views.setOnClickPendingIntent(areaId, null);
                views.setInt(areaId, "setBackgroundResource", 0);
                views.setOnClickPendingIntent(areaId, broadcast);
            }
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(C, n);
            if (widgetItem != null) {
                views.setInt(ResourceIds.id(C, "bg"), "setAlpha", widgetItem.getAlpha());
            }
            AM.updateAppWidget(n, views);
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Shows a status image in place of the weather: the clock is hidden, every image slot is
     * cleared and the image goes into the second slot, with the null-city taps. A null image does
     * nothing; the image is recycled after the push, so the caller must not use it again.
     */
    public static void showStatus(Bitmap bitmap, Context C, int n, int layoutId) {
        if (bitmap == null) {
            return;
        }
        try {
            if (AppWidgetManager.getInstance(C) != null) {
                RemoteViews views = new RemoteViews(C.getPackageName(), layoutId);
                views.setViewVisibility(ResourceIds.id(C, "widget_clock"), View.GONE);
                // Clears data_0 to data_5, the six slots drawWidget fills, so no old strip shows
                // beside the status image.
                for (int i = 0; i < 6; i++) {
                    views.setImageViewBitmap(ResourceIds.id(C, "data_" + i), null);
                }
                views.setImageViewBitmap(ResourceIds.id(C, "data_1"), bitmap);
                bindNullCityClicks(C, n, views);
                bitmap.recycle();
            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Draws the whole widget for its city at the widget scale, or a status image when the settings
     * carry a message or the city is gone. touched is handed to drawWidget. Every failure is
     * swallowed.
     */
    public static void update(Context C, int n, boolean touched) {
        try {
            int layoutId = ResourceIds.layout(C, "app_widget_7");
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(C, n);
            // Missing settings make getMessage throw; the error is swallowed and nothing is
            // pushed.
            if (widgetItem.getMessage() != null) {
                showStatus(DurationConverter.createErrorBitmap(C, true, false, false, false), C, n, layoutId);
                return;
            }
            CityItem cityItem = WeatherAppUtils.loadCity(C, widgetItem.getCityID());
            if (cityItem == null) {
                showStatus(DurationConverter.createErrorBitmap(C, false, false, false, false), C, n, layoutId);
                return;
            }
            // A null bitmap and canvas send drawWidget down its RemoteViews path, with the scale
            // taken from the 336 dp width.
            drawWidget(touched, true, C, n, null, null, WidgetProviderBase.getWidgetScale(C, 336.0F), cityItem);
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * The refresh tap: asks for new weather of the widget's city; a status image is shown instead
     * when the settings carry a message or the city is gone. Nothing happens for id -1 or missing
     * settings.
     */
    public static void handleRightUp(Context C, int n) {
        try {
            int layoutId = ResourceIds.layout(C, "app_widget_7");
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(C, n);
            // Settings are loaded before the -1 check, so the load also runs for -1.
            if (n == -1 || widgetItem == null) {
                return;
            }
            if (widgetItem.getMessage() != null) {
                showStatus(DurationConverter.createErrorBitmap(C, true, false, false, false), C, n, layoutId);
                return;
            }
            CityItem cityItem = WeatherAppUtils.loadCity(C, widgetItem.getCityID());
            if (cityItem == null) {
                showStatus(DurationConverter.createErrorBitmap(C, false, false, false, false), C, n, layoutId);
                return;
            }
            // Only a city that loads and has no message in its settings reaches saveWidgetCity.
            saveWidgetCity(C, cityItem);
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * The preview of the configure screen: the whole widget drawn for the selected city, or the
     * full-height status image without a city. Only OutOfMemoryError is caught.
     */
    public static Bitmap loadPreview(W7_Config config) {
        try {
            CityItem cityItem = config.findSelectedCity();
            if (cityItem == null) {
                // Without a selected city, the status bitmap is made with only the fourth flag
                // true.
                return DurationConverter.createErrorBitmap(config, false, false, false, true);
            }
            float scale = WidgetProviderBase.getWidgetScale(config, 336.0F);
            // The bitmap is sized 336 by 420 dp times scale, for example 504 by 630 at scale 1.5.
            // drawWidget gets id -1, no clearing and this canvas, so it paints straight into the
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap((int) (336.0F * scale), (int) (420.0F * scale), Bitmap.Config.ARGB_4444);
            drawWidget(false, false, config, -1, bitmap, new Canvas(bitmap), scale, cityItem);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
