/*
 * Draws a weather widget made of a weather image and a clock image, refreshes it, and decides what
 * a tap on it opens. drawWidget runs in one of two modes. Given a canvas, it paints both parts
 * onto that single bitmap, with the clock shifted 95 units down. Given no canvas, it first offers
 * the widget to ResponsiveWidgetRenderer; if that declines, it fills a RemoteViews batch with two
 * separate bitmaps and pushes it. refreshWidget chooses between a status bitmap and a normal
 * render, using the stored settings, the city, three status flags and the network state, and
 * refreshAllWidgets works those flags out from InfoLib for each instance. The tap handlers open
 * the root activity or the configure screen, or re-render one instance.
 */
package app.Widget.Widgets.W5;

import ada.Info.InfoLib;

import android.app.Activity;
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

import unnamed.ResponsiveWidgetRenderer;
import unnamed.WidgetBitmapBatch;
import unnamed.WeatherRenderer;
import unnamed.CanvasDrawer;
import unnamed.DelayedLaunch;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.Clock2;
import unnamed.LayoutScaler;
import unnamed.WidgetProviderBase;
import unnamed.BitmapUtils;
import unnamed.PreferenceWriter;
import unnamed.CoroutineTypeUtils;

public class W5 extends WidgetProviderBase
{
    /**
     * Colour passed to drawColor together with PorterDuff.Mode.CLEAR; under CLEAR the colour is
     * ignored and every pixel becomes fully transparent.
     */
    public static final int NONE = 0;

    /**
     * With a non-null fCanvas, everything is drawn into fBitmap and forceRefresh decides whether
     * the background is cleared and repainted first. With a null fCanvas, forceRefresh and fBitmap
     * play no part. Every Exception and OutOfMemoryError is swallowed, so a draw that fails
     * partway returns silently. In that case the widget keeps whatever the host last received.
     */
    public static void drawWidget(boolean isSquare, boolean forceRefresh, Context context, int appWidgetId, Bitmap fBitmap, Canvas fCanvas, float scale, CityItem city)
    {
        try
        {
            // Loaded once, before the branch, so the painted background and the RemoteViews
            // background get their alpha from the same stored settings.
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);

            //Clear and redraw the background
            if (fCanvas != null && forceRefresh)
            {
                // The canvas is cleared before the background is drawn; otherwise old pixels would
                // stay visible outside the rounded corners.
                fCanvas.drawColor(NONE, PorterDuff.Mode.CLEAR);
                // Base size is 336 by 229 units times scale, truncated to int. For example, scale
                // 1.5 gives 504 by 343 (229 × 1.5 = 343.5) and a corner radius of 27.
                int widgetWidth = (int)(336 * scale);
                int widgetHeight = (int)(229 * scale);
                int cornerRadius = (int)(18 * scale);

                CanvasDrawer.drawBackground(fCanvas, widgetWidth, widgetHeight, cornerRadius, widgetItem.getAlpha());
            }

            if (fCanvas == null)
            {
                // The fixed layout below is built only when renderWidget returns false for widget
                // type 5.
                if (!ResponsiveWidgetRenderer.renderWidget(context, appWidgetId, 5, city, isSquare))
                {
                    int layoutId = ResourceIds.getLayoutId(context, "app_widget_5");
                    int id0 = ResourceIds.getViewId(context, "data_0");
                    int id1 = ResourceIds.getViewId(context, "data_1");

                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                    if (widgetManager != null)
                    {
                        // The try-with-resources closes the batch on every exit from this block,
                        // including when a draw throws.
                        try (WidgetBitmapBatch batch = new WidgetBitmapBatch(context, appWidgetId, layoutId))
                        {
                            RemoteViews rv = batch.views;

                            rv.setViewVisibility(ResourceIds.getViewId(context, "bg"), View.VISIBLE);

                            //Weather Bitmap
                            {
                                Bitmap wBitmap = WeatherRenderer.createWidgetBitmap(scale);
                                // The bitmap is registered with the batch before anything is drawn
                                // into it.
                                batch.addBitmap(wBitmap);
                                Canvas wCanvas = new Canvas(wBitmap);
                                WeatherRenderer.drawWidget(context, appWidgetId, wBitmap, wCanvas, scale, city, isSquare);

                                rv.setImageViewBitmap(id0, null);
                                rv.setImageViewBitmap(id0, wBitmap);
                            }

                            //Clock Bitmap
                            {
                                Bitmap cBitmap = Clock2.createWidgetBitmap(scale, true);
                                batch.addBitmap(cBitmap);
                                Canvas cCanvas = new Canvas(cBitmap);
                                // translateY is 0 because the clock has its own bitmap here; in
                                // the canvas branch the same call shares fBitmap and is offset
                                // instead.
                                Clock2.draw(context, cBitmap, cCanvas, scale, city, 0F, true, true, 133F);

                                rv.setImageViewBitmap(id1, null);
                                rv.setImageViewBitmap(id1, cBitmap);
                            }

                            // Runs on the same RemoteViews before the alpha is set and before the
                            // push, so its changes reach the host in the same update.
                            CoroutineTypeUtils.updateWidgetConfig(context, appWidgetId, rv);

                            if (widgetItem != null)
                            {
                                // The background alpha is applied only when settings exist; "bg"
                                // itself was already made visible above.
                                rv.setInt(ResourceIds.getViewId(context, "bg"), "setAlpha", widgetItem.getAlpha());
                            }
                            // Pushes everything collected in rv, so it must stay the last step
                            // inside the batch block.
                            batch.updateWidget();
                        }
                    }
                }
            }
            else
            {
                //Weather Bitmap
                {
                    // The weather part is drawn first, at the top of the shared bitmap.
                    WeatherRenderer.drawWidget(context, appWidgetId, fBitmap, fCanvas, scale, city, isSquare);
                }

                //Clock Bitmap
                {
                    // Offsets the clock 95 units below the top so it sits under the weather part
                    // on the same bitmap.
                    float translateY = 95F;

                    Clock2.draw(context, fBitmap, fCanvas, scale, city, translateY, true, true, 133F);
                }
            }

        }
        catch (OutOfMemoryError ignored) {}
        catch (Exception ignored) {}
    }

    /**
     * Checks run in a fixed order and the first match wins: no settings, missing city, isRetry,
     * isAlert, isOldVersion, then no network. For example, isRetry and isAlert both true show the
     * isRetry bitmap (true, false, false). Without a usable network the render still runs, but
     * scaleDown is forced to false. Any Exception ends the refresh silently.
     */
    public static void refreshWidget(Context context, int appWidgetId, boolean isRetry, boolean isAlert, boolean isOldVersion, boolean scaleDown)
    {
        try
        {
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);

            // An id of -1 is treated as no widget, and nothing is drawn.
            if (appWidgetId != -1)
            {
                int layoutId = ResourceIds.getLayoutId(context, "app_widget_5");

                if (widgetItem == null)
                {
                    // A widget without stored settings shows the status that opens its configure
                    // screen.
                    PreferenceWriter.updateStatusWidget(context, appWidgetId);
                    return;
                }

                WeakReference activityRef = WeatherApp.activityRef;
                // May return null; that case is handled right below with the (false, false, false)
                // status bitmap.
                CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());

                if (city == null)
                {
                    LayoutScaler.updateWidgetBitmap(BitmapUtils.renderErrorBitmap(context, false, false, false), context, appWidgetId, layoutId);
                    return;
                }

                if (isRetry)
                {
                    LayoutScaler.updateWidgetBitmap(BitmapUtils.renderErrorBitmap(context, true, false, false), context, appWidgetId, layoutId);
                    return;
                }

                if(isAlert)
                {
                    LayoutScaler.updateWidgetBitmap(BitmapUtils.renderErrorBitmap(context, true, true, false), context, appWidgetId, layoutId);
                    return;
                }

                if(isOldVersion)
                {
                    LayoutScaler.updateWidgetBitmap(BitmapUtils.renderErrorBitmap(context, true, false, true), context, appWidgetId, layoutId);
                    return;
                }

                // Without a usable network, refreshWidgetItem still runs, only with scaleDown
                // false.
                if (!WeatherRenderer.hasUsableNetwork(context))
                {
                    LayoutScaler.refreshWidgetItem(context, appWidgetId, false);
                    return;
                }

                LayoutScaler.refreshWidgetItem(context, appWidgetId, scaleDown);
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * Refreshes every instance of this provider known to the AppWidgetManager and skips ids
     * without W5 settings. The result of InfoLib.getCityUpdate is compared case-insensitively to
     * choose the status flags. If any lookup throws, all flags stay false and refreshWidget still
     * runs.
     */
    @Override
    public final void refreshAllWidgets(Context context)
    {
        try
        {
            //Get all widgets ids for this widget
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context.getPackageName(), W5.class.getName());
            // Holds every instance the AppWidgetManager has registered for this provider class.
            int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);

            for (int appWidgetId : appWidgetIds)
            {
                if (SettingsStore.hasWidget(context, appWidgetId, W5.class))
                {
                    // The flags are reset for each id, so a status found for one instance never
                    // carries over to the next.
                    boolean isRetry = false;
                    boolean isAlert = false;
                    boolean isCur = false;
                    try
                    {
                        //Check if the weather info is not current
                        MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);
                        CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
                        // Initialised before getCityUpdate is called for this city.
                        InfoLib.init(context);

                        String parsedData = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));
                        if (parsedData != null)
                        {
                            // Two different results both count as a retry; a null result leaves
                            // all three flags false.
                            isRetry = parsedData.equalsIgnoreCase(InfoLib.upd()) || parsedData.equalsIgnoreCase("str");
                            isAlert = parsedData.equalsIgnoreCase(InfoLib.sub());
                            isCur = parsedData.equalsIgnoreCase(InfoLib.cor());
                        }
                    }
                    catch (Exception ignored) {}

                    // isCur goes in as the isOldVersion argument, and scaleDown is always false
                    // for a bulk refresh.
                    refreshWidget(context, appWidgetId, isRetry, isAlert, isCur, false);
                }
            }
        }
        catch (OutOfMemoryError | Exception ignored) {}
    }

    /**
     * Finds the 1-based position of the widget's city in the saved city list. An entry flagged by
     * get_Location is matched as the literal "location", case-insensitively. For example, with the
     * list [A, location entry, B] and the city id "LOCATION", the position is 2. The position
     * stays 0 when there are no settings, the id is -1 or nothing matches. If an app activity
     * exists, it is finished and the launch is delayed. Otherwise the root activity starts at once
     * with the position in "key_IntentForecast".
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

                // The first match ends the loop, so for duplicate ids the earliest position is
                // used.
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
            // The current activity is finished first; DelayedLaunch gets the intent, the position
            // and tag 1, and runs after 1000 ms on this thread's Handler.
            new Handler().postDelayed(new DelayedLaunch(intentHome, defaultPos, context, (byte) 1), 1000);
        }
        else
        {
            intentHome.putExtra("key_IntentForecast", defaultPos);
            context.startActivity(intentHome);
        }
    }

    /**
     * Sends a tap to either the configure screen or the root activity. With settings and a saved
     * city, the city's InfoLib result decides. With settings but no saved city, or with no
     * settings at all, a non-empty city list opens the configure screen for a valid id. In every
     * other case the root activity starts.
     */
    @Override
    public final void onActionNullCity(Context context, int appWidgetId)
    {
        Intent intentHome = new Intent(context, RootActivity.class);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);
        if (appWidgetId != -1 && widgetItem != null)
        {
            CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
            ArrayList<MyManagerCitys.AllCityItem> cityList = WeatherAppUtils.loadCityList(context);

            if (city == null)
            {
                // The widget's city is missing; make sure a city exists in the list
                boolean cityListIsNotNull = cityList != null;

                // A null list and an empty list are treated the same: both start the root
                // activity.
                if (cityListIsNotNull && cityList.size() > 0)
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
                // The same InfoLib check as in refreshAllWidgets; if it throws, the exception
                // escapes this method, because nothing here catches it.
                String parsedData = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));

                // A result matching any of the four values opens the root activity; any other
                // result, including null, opens the configure screen.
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
        else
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
    }

    /**
     * Re-renders one instance, and only when it has W5 settings; failures, including
     * OutOfMemoryError, are swallowed.
     */
    @Override
    public final void onActionRightUp(Context context, int appWidgetId)
    {
        try
        {
            if (SettingsStore.hasWidget(context, appWidgetId, W5.class))
            {
                LayoutScaler.refreshWidget(context, appWidgetId);
            }
        }
        catch (OutOfMemoryError | Exception ignored) {}
    }
}
