/*
 * Draws a square 336 by 336 weather widget made of three parts, a weather image, a middle image
 * from ClockBitmapRenderer and a Clock2 image, and wires four tap areas to their own actions.
 * drawWidget either paints all three parts onto one canvas at offsets 0, 95 and 178, or fits the
 * scale to the screen and pushes three bitmaps through a RemoteViews batch. refreshWidget first
 * pushes a layout with the tap areas bound and the alpha set, then shows a status bitmap or asks
 * WidgetUtils2 to render. refreshAllWidgets derives the status flags from InfoLib for each
 * instance. onActionDown and onActionMedium open the root activity at the city's position under
 * different extras, onActionNullCity chooses between the configure screen and the root activity,
 * and applyRemoteViews is the counterpart of bindActions, sending every tap area to the null-city
 * action.
 */
package app.Widget.Widgets.W6;

import ada.Info.InfoLib;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import unnamed.WidgetBitmapBatch;
import unnamed.WeatherRenderer;
import unnamed.CanvasDrawer;
import unnamed.DelayedLaunch;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.Clock2;
import unnamed.WidgetUtils2;
import unnamed.WidgetProviderBase;
import unnamed.PreferenceWriter;
import unnamed.ClockBitmapRenderer;
import unnamed.DurationConverter;
import unnamed.WidgetHelper3;
import unnamed.WidgetHelper;

public class W6 extends WidgetProviderBase
{
    public static final int NONE = 0;

    public static void drawWidget(boolean isSquare, boolean forceRefresh, Context context, int appWidgetId, Bitmap fBitmap, Canvas fCanvas, float scale, CityItem city)
    {
        try
        {
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);

            //Clear and redraw the background
            if (fCanvas != null && forceRefresh)
            {
                fCanvas.drawColor(NONE, PorterDuff.Mode.CLEAR);
                int widgetWidth = (int)(336 * scale);
                // Height equals width, so the background here is square; for example, scale 1.5
                // gives 504 by 504 with radius 27.
                int widgetHeight = (int)(336 * scale);
                int cornerRadius = (int)(18 * scale);

                CanvasDrawer.drawBackground(fCanvas, widgetWidth, widgetHeight, cornerRadius, widgetItem.getAlpha());
            }

            if (fCanvas == null)
            {
                //calculate the true scale
                scale = WidgetHelper3.fitScaleToScreen(context, scale, 95, 83, 158);

                int layoutId = ResourceIds.getLayoutId(context, "app_widget_6");
                int id0 = ResourceIds.getViewId(context, "data_0");
                int id1 = ResourceIds.getViewId(context, "data_1");
                int id2 = ResourceIds.getViewId(context, "data_2");

                AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                if (widgetManager != null)
                {
                    try (WidgetBitmapBatch batch = new WidgetBitmapBatch(context, appWidgetId, layoutId))
                    {
                        RemoteViews rv = batch.views;

                        rv.setViewVisibility(ResourceIds.getViewId(context, "bg"), View.VISIBLE);

                        //Weather Bitmap
                        {
                            Bitmap wBitmap = WeatherRenderer.createWidgetBitmap(scale);
                            batch.addBitmap(wBitmap);
                            Canvas wCanvas = new Canvas(wBitmap);
                            WeatherRenderer.drawWidget(context, appWidgetId, wBitmap, wCanvas, scale, city, isSquare);

                            rv.setImageViewBitmap(id0, null);
                            rv.setImageViewBitmap(id0, wBitmap);
                        }

                        //Middle Bitmap
                        {
                            Bitmap gBitmap = ClockBitmapRenderer.createBitmap(scale);
                            batch.addBitmap(gBitmap);
                            Canvas gCanvas = new Canvas(gBitmap);
                            // translateY is 0 because the middle part has its own bitmap in this
                            // branch.
                            ClockBitmapRenderer.draw(context, gBitmap, gCanvas, scale, city, 0F);

                            rv.setImageViewBitmap(id1, null);
                            rv.setImageViewBitmap(id1, gBitmap);
                        }

                        //Clock Bitmap
                        {
                            Bitmap cBitmap = Clock2.createWidgetBitmap(scale, false);
                            batch.addBitmap(cBitmap);
                            Canvas cCanvas = new Canvas(cBitmap);
                            // Here Clock2 gets false and 158F, where W5 passes true and 133F, and
                            // again 0 offset because of its own bitmap.
                            Clock2.draw(context, cBitmap, cCanvas, scale, city, 0F, false, true, 158F);

                            rv.setImageViewBitmap(id2, null);
                            rv.setImageViewBitmap(id2, cBitmap);
                        }

                        // Binds the tap areas and clock views on the same RemoteViews before the
                        // alpha and the push, so one update carries all of them.
                        W6.bindActions(context, appWidgetId, rv);

                        if (widgetItem != null)
                        {
                            rv.setInt(ResourceIds.getViewId(context, "bg"), "setAlpha", widgetItem.getAlpha());
                        }
                        batch.updateWidget();
                    }
                }
            }
            else
            {
                //Weather Bitmap
                {
                    WeatherRenderer.drawWidget(context, appWidgetId, fBitmap, fCanvas, scale, city, isSquare);
                }

                //Middle Bitmap
                {
                    // The middle part starts 95 units below the top of the shared bitmap.
                    float translateY = 95F;

                    ClockBitmapRenderer.draw(context, fBitmap, fCanvas, scale, city, translateY);
                }

                //Clock Bitmap
                {
                    // The clock starts 178 units down, below both the weather and the middle
                    // parts.
                    float translateY = 178F;

                    Clock2.draw(context, fBitmap, fCanvas, scale, city, translateY, false, true, 158F);
                }
            }

        }
        catch (OutOfMemoryError ignored) {}
        catch (Exception ignored) {}
    }

    /**
     * Unlike W5, this first pushes a fresh layout with the tap areas bound and the saved alpha
     * applied, so these are in place before any later branch runs. The checks then follow the same
     * first-match order as in W5: missing city, isRetry, isAlert, isOldVersion, then no network.
     * The fourth argument of createErrorBitmap is always false here. Any Exception ends the
     * refresh silently.
     */
    public static void refreshWidget(Context context, int appWidgetId, boolean isRetry, boolean isAlert, boolean isOldVersion, boolean scaleDown)
    {
        try
        {
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);

            if (appWidgetId != -1)
            {
                if (widgetItem == null)
                {
                    // A widget without stored settings shows the status that opens its configure
                    // screen.
                    PreferenceWriter.updateStatusWidget(context, appWidgetId);
                    return;
                }

                int layoutId = ResourceIds.getLayoutId(context, "app_widget_6");
                RemoteViews rView = new RemoteViews(context.getPackageName(), layoutId);

                W6.bindActions(context, appWidgetId, rView);

                int alpha_bg = widgetItem.getAlpha();

                rView.setInt(ResourceIds.getViewId(context, "bg"), "setAlpha", alpha_bg);

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                // This push happens before the city is loaded, so it also runs for a widget whose
                // city is missing.
                appWidgetManager.updateAppWidget(appWidgetId, rView);

                WeakReference activityRef = WeatherApp.activityRef;
                CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
                if (city == null)
                {
                    WidgetUtils2.setWidgetBitmap(DurationConverter.createErrorBitmap(context, false, false, false, false), context, appWidgetId, layoutId);
                    return;
                }


                if (isRetry)
                {
                    WidgetUtils2.setWidgetBitmap(DurationConverter.createErrorBitmap(context, true, false, false, false), context, appWidgetId, layoutId);
                    return;
                }
                if(isAlert)
                {
                    WidgetUtils2.setWidgetBitmap(DurationConverter.createErrorBitmap(context, true, true, false, false), context, appWidgetId, layoutId);
                    return;
                }
                if(isOldVersion)
                {
                    WidgetUtils2.setWidgetBitmap(DurationConverter.createErrorBitmap(context, true, false, true, false), context, appWidgetId, layoutId);
                    return;
                }

                if (!WeatherRenderer.hasUsableNetwork(context))
                {
                    // Without a usable network, scaleDown is forced to false.
                    WidgetUtils2.renderWidget(context, appWidgetId, false);
                    return;
                }

                WidgetUtils2.renderWidget(context, appWidgetId, scaleDown);
            }
        }
        catch (Exception ignored) {}
    }

    @Override
    public final void refreshAllWidgets(Context context)
    {
        try
        {
            //Get all widgets ids for this widget
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context.getPackageName(), W6.class.getName());
            int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);

            for (int appWidgetId : appWidgetIds)
            {
                // Ids the manager knows but that have no W6 settings are skipped.
                if (SettingsStore.hasWidget(context, appWidgetId, W6.class))
                {
                    boolean isRetry = false;
                    boolean isAlert = false;
                    boolean isCur = false;
                    try
                    {
                        //Check if the weather info is not current
                        MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);
                        CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
                        InfoLib.init(context);

                        String parsedData = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));
                        if (parsedData != null)
                        {
                            // Same mapping as in W5: two results count as a retry, and a lookup
                            // that throws leaves all flags false.
                            isRetry = parsedData.equalsIgnoreCase(InfoLib.upd()) || parsedData.equalsIgnoreCase("str");
                            isAlert = parsedData.equalsIgnoreCase(InfoLib.sub());
                            isCur = parsedData.equalsIgnoreCase(InfoLib.cor());
                        }
                    }
                    catch (Exception ignored) {}

                    // isCur is passed in the isOldVersion slot; a bulk refresh never scales down.
                    refreshWidget(context, appWidgetId, isRetry, isAlert, isCur, false);
                }
            }
        }
        catch (OutOfMemoryError | Exception ignored) {}
    }

    /**
     * Same position lookup as onActionMedium: 1-based, location entries matched as "location", 0
     * when not found. The two methods differ only in the DelayedLaunch tag (2 here) and the extra
     * key ("key_IntentForecast" here).
     */
    @Override
    public final void onActionDown(Context context, int appWidgetId)
    {
        //Get the position of the widget's city
        int defaultPos = 0;
        int currentPos = 0;

        Intent intentHome = new Intent(context, RootActivity.class);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyWidgetItem mwi = SettingsStore.loadWidgetItem(context, appWidgetId);

        if (appWidgetId != -1 && mwi != null)
        {
            String cityID = mwi.getCityID();

            //Get the city list
            ArrayList<MyManagerCitys.AllCityItem> cityList = WeatherAppUtils.loadCityList(context);

            //Positions in the city list start at 1
            int pos = 1;
            for (MyManagerCitys.AllCityItem cityItem : cityList)
            {
                String stringLocation = cityItem.get_CityID();
                if (cityItem.get_Location())
                {
                    stringLocation = "location";
                }

                if (cityID.equalsIgnoreCase(stringLocation))
                {
                    currentPos = pos;
                    break;
                }
                pos++;
            }

            defaultPos = currentPos;
        }

        Activity activity = WeatherApp.activity();
        if (activity != null)
        {
            activity.finish();
            // The running activity is finished first, and the delayed launch carries tag 2.
            new Handler().postDelayed(new DelayedLaunch(intentHome, defaultPos, context, (byte) 2), 1000);
        }
        else
        {
            intentHome.putExtra("key_IntentForecast", defaultPos);
            context.startActivity(intentHome);
        }
    }

    /**
     * Position lookup identical to onActionDown, but it launches with tag 3, or with the extra
     * "key_IntentHome" when no activity exists.
     */
    @Override
    public final void onActionMedium(Context context, int appWidgetId)
    {
        //Get the position of the widget's city
        int defaultPos = 0;
        int currentPos = 0;

        Intent intentHome = new Intent(context, RootActivity.class);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyWidgetItem mwi = SettingsStore.loadWidgetItem(context, appWidgetId);

        if (appWidgetId != -1 && mwi != null)
        {
            String cityID = mwi.getCityID();

            //Get the city list
            ArrayList<MyManagerCitys.AllCityItem> cityList = WeatherAppUtils.loadCityList(context);

            //Positions in the city list start at 1
            int pos = 1;
            for (MyManagerCitys.AllCityItem cityItem : cityList)
            {
                String stringLocation = cityItem.get_CityID();
                if (cityItem.get_Location())
                {
                    stringLocation = "location";
                }

                if (cityID.equalsIgnoreCase(stringLocation))
                {
                    currentPos = pos;
                    break;
                }
                pos++;
            }

            defaultPos = currentPos;
        }

        Activity activity = WeatherApp.activity();
        if (activity != null)
        {
            activity.finish();
            new Handler().postDelayed(new DelayedLaunch(intentHome, defaultPos, context, (byte) 3), 1000);
        }
        else
        {
            intentHome.putExtra("key_IntentHome", defaultPos);
            context.startActivity(intentHome);
        }
    }

    /**
     * For id -1 the root activity is started. For other ids, with no settings or no saved city,
     * the configure screen opens when the city list is non-empty and the root activity otherwise.
     * A saved city goes through the InfoLib check. Anything thrown in that check escapes the
     * method.
     */
    @Override
    public final void onActionNullCity(Context context, int appWidgetId)
    {
        Intent intentHome = new Intent(context, RootActivity.class);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);
        if(appWidgetId == -1)
        {
            ArrayList<MyManagerCitys.AllCityItem> cityList = WeatherAppUtils.loadCityList(context);
            if (appWidgetId != -1 && cityList != null && !cityList.isEmpty())
            {
                startWidgetConfigure(context, appWidgetId);
            }
            else
            {
                //There is no widget in list lets go to start activity
                context.startActivity(intentHome);
            }
        }
        else
        {
            ArrayList<MyManagerCitys.AllCityItem> cityList = WeatherAppUtils.loadCityList(context);
            // With no settings, the list is checked once; if it is null or empty, it is loaded
            // again and checked once more before falling back to the root activity.
            if (widgetItem == null)
            {
                if (cityList != null && cityList.size() > 0)
                {
                    startWidgetConfigure(context, appWidgetId);
                }
                else
                {
                    // Make sure a city exists in the list
                    ArrayList<MyManagerCitys.AllCityItem> cityList2 = WeatherAppUtils.loadCityList(context);
                    if (appWidgetId != -1 && cityList2 != null && !cityList2.isEmpty())
                    {
                        startWidgetConfigure(context, appWidgetId);
                    }
                    else
                    {
                        // There is no city in the list, go to the start activity.
                        context.startActivity(intentHome);
                    }
                }
            }
            else
            {
                CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
                if (city == null)
                {
                    // The widget's city is missing; make sure a city exists in the list
                    if (cityList != null && cityList.size() > 0)
                    {
                        startWidgetConfigure(context, appWidgetId);
                    }
                    else
                    {
                        //There is no city in list lets go to start activity
                        context.startActivity(intentHome);
                    }
                }
                else
                {
                    // This means that application has the chosen city
                    InfoLib.init(context);
                    String parsedData = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));

                    // Any of the four results opens the root activity; any other result, including
                    // null, opens the configure screen.
                    if (parsedData != null && (parsedData.equalsIgnoreCase("str") ||
                            parsedData.equalsIgnoreCase(InfoLib.upd()) ||
                            parsedData.equalsIgnoreCase(InfoLib.sub()) ||
                            parsedData.equalsIgnoreCase(InfoLib.cor())))
                    {
                        context.startActivity(intentHome);
                    }
                    else
                    {
                        WeakReference activityRef = WeatherApp.activityRef;
                        startWidgetConfigure(context, appWidgetId);
                    }
                }
            }
        }
    }

    /**
     * Re-renders one instance, and only when it has W6 settings; all failures are swallowed.
     */
    @Override
    public final void onActionRightUp(Context context, int appWidgetId)
    {
        try
        {
            if (SettingsStore.hasWidget(context, appWidgetId, W6.class))
            {
                WidgetUtils2.refreshWidget(context, appWidgetId);
            }
        }
        catch (OutOfMemoryError | Exception ignored) {}
    }

    /**
     * Binds the four tap areas, each to its own action carrying the widget id: image_lu opens the
     * configure screen, image_ru refreshes, image_d opens the forecast and image_m the current
     * weather. The clock views are set first. Only the views are changed; the caller pushes them.
     */
    public static void bindActions(Context context, int appWidgetId, RemoteViews remoteViews)
    {
        // The clock views are set for a 336 by 336 widget of type 6 before the tap areas are
        // bound.
        WidgetHelper.updateClockViews(context, appWidgetId, remoteViews, 336.0F, 336.0F, 6);
        try
        {
            // The three arrays line up by index. For example, i = 1 gives "image_ru" the
            // "actionrightup_" action followed by the widget id, and the right-hand border.
            String[] areas = {"image_lu", "image_ru", "image_d", "image_m"};
            String[] actions = {"actionconfig_", "actionrightup_", "actiondown_", "actionmedium_"};
            String[] borders = {"widget_item_border_left", "widget_item_border_right", "widget_item_border_all", "widget_item_border_all"};
            for (int i = 0; i < areas.length; i++)
            {
                int areaId = ResourceIds.getViewId(context, areas[i]);
                Intent intent = new Intent(context, W6.class);
                // Every PendingIntent uses request code 0, so only the action, which carries the
                // area and the widget id, keeps them distinct under Intent.filterEquals.
                // FLAG_UPDATE_CURRENT then reuses a match only for the same area of the same
                // widget.
                intent.setAction("com.deluxeware.weathernow." + actions[i] + appWidgetId);
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setInt(areaId, "setBackgroundResource", ResourceIds.getDrawableId(context, borders[i]));
                remoteViews.setOnClickPendingIntent(areaId, broadcast);
            }
        }
        catch (OutOfMemoryError | Exception ignored) {}
    }

    /**
     * Used while a status image is shown: clears the four tap areas and their borders, sends all
     * of them to the null-city action, applies the saved background alpha and pushes the views.
     * Nothing is pushed without an AppWidgetManager.
     */
    public static void applyRemoteViews(Context context, int appWidgetId, RemoteViews remoteViews)
    {
        try
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null)
            {
                return;
            }
            // One broadcast is built and shared by all four areas, so any tap lands in the
            // null-city action for this widget.
            Intent intent = new Intent(context, W6.class);
            intent.setAction("com.deluxeware.weathernow.actionnullcity_" + appWidgetId);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            for (String area : new String[]{"image_lu", "image_ru", "image_d", "image_m"})
            {
                int areaId = ResourceIds.getViewId(context, area);
                // The old click target is removed and background resource 0 clears the border
                // before the shared broadcast is attached.
                remoteViews.setOnClickPendingIntent(areaId, null);
                remoteViews.setInt(areaId, "setBackgroundResource", 0);
                remoteViews.setOnClickPendingIntent(areaId, broadcast);
            }
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);
            if (widgetItem != null)
            {
                remoteViews.setInt(ResourceIds.getViewId(context, "bg"), "setAlpha", widgetItem.getAlpha());
            }
            // Pushed only after the tap areas and the alpha are set; without settings the alpha is
            // left as the layout has it.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        catch (OutOfMemoryError | Exception ignored) {}
    }
}
