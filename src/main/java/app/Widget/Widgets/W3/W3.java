/*
 * Drives a home-screen widget. It decides what a tap opens, cycles the lower forecast section, and
 * redraws one instance or every instance. onActionNullCity opens either RootActivity or widget
 * setup. onActionDown advances the saved forecastID and calls refresh. refreshAllWidgets asks
 * InfoLib for each widget's city status and passes the resulting flags to refresh. refresh rebinds
 * the click handlers, then either posts an error bitmap or hands drawing to
 * PreferenceWriter.renderWidget. drawWidget paints onto a supplied canvas, choosing the lower
 * layout from the forecastID stored in SettingsStore's MyWidgetItem.
 */
package app.Widget.Widgets.W3;

import ada.Info.InfoLib;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.WeatherRenderer;
import unnamed.WidgetRenderer2;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WidgetHelper;
import unnamed.WidgetProviderBase;
import unnamed.PreferenceWriter;
import unnamed.WidgetHelper3;

public class W3 extends WidgetProviderBase
{
    /**
     * Forecast view used when a widget has no saved item. It is also the value that the
     * onActionDown cycle wraps back to, and drawWidget draws the full layout for it.
     */
    public static final int defaultIndex = 0;

    @Override
    public final void onActionNullCity(Context context, int widgetID)
    {
        // NEW_TASK is required to start an activity from a non-activity context such as a widget
        // callback. CLEAR_TOP drops any activities above an existing RootActivity in its task.
        Intent intent = new Intent(context, RootActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);
        // A saved item with a real ID means the widget was configured. Without one, the else
        // branch offers setup only when stored cities exist.
        if (widgetID != -1 && item != null)
        {
            CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
            ArrayList<MyManagerCitys.AllCityItem> l = WeatherAppUtils.loadCityList(context);
            // The configured city no longer loads. Setup opens if any stored city exists;
            // otherwise the app opens.
            if(city == null)
            {
                if(l != null && l.size() > 0)
                {
                    startWidgetConfigure(context, widgetID);
                }
                else
                {
                    context.startActivity(intent);
                }
            }
            else
            {
                InfoLib.init(context);
                // A null status, or a value that matches none of upd, sub or cor, opens widget
                // setup. A matching value opens the app, and the literal "str" counts the same as
                // upd.
                String status = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));
                boolean upd = false;
                boolean sub = false;
                boolean cor = false;
                if(status != null)
                {
                    upd = status.equalsIgnoreCase(InfoLib.upd()) || status.equalsIgnoreCase("str");
                    sub = status.equalsIgnoreCase(InfoLib.sub());
                    cor = status.equalsIgnoreCase(InfoLib.cor());
                }
                // sub and cor can only be true when status is non-null, so the null check matters
                // only for upd.
                if((status != null && upd) || sub || cor)
                {
                    context.startActivity(intent);
                }
                else
                {
                    WeakReference ref = WeatherApp.activityRef;
                    startWidgetConfigure(context, widgetID);
                }
            }
        }
        else
        {
            ArrayList<MyManagerCitys.AllCityItem> l = WeatherAppUtils.loadCityList(context);
            // This branch covers a missing item or an ID of -1. Setup needs a real ID and at least
            // one stored city. A null or empty list opens the app.
            if(widgetID != -1 && l != null && !l.isEmpty())
            {
                startWidgetConfigure(context, widgetID);
            }
            else
            {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void onActionDown(Context context, int widgetID)
    {
        // Ignores IDs that SettingsStore does not record for this provider class, and widgets with
        // no saved item.
        if(!SettingsStore.hasWidget(context, widgetID, W3.class)) return;
        MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);
        if(item == null) return;
        int forecastID = item.getForecastID();

        // cycle through the forecast views: 0 -> 1 -> 2 -> 0
        switch (forecastID)
        {
            case 0:
                forecastID = 1;
                break;
            case 1:
                forecastID = 2;
                break;
            // Any stored value other than 0 or 1 wraps to 0, including out-of-range ones such as
            // 5.
            default:
                forecastID = 0;
                break;
        }
        item.setForecastID(forecastID);
        // Holds the SettingsStore class monitor so this write cannot interleave with other code
        // locking the same class. The item is stored as JSON under the widget ID as a string key,
        // so widget 17 becomes key "17". A serialization or write failure is dropped, and the
        // refresh below still runs.
        synchronized (SettingsStore.class)
        {
            try
            {
                Gson gson = new Gson();
                String json = gson.toJson(item, MyWidgetItem.class);
                PreferenceWriter.putStringPref(context, "com.deluxeware.weathernow.dataswidgetsv3", "" + widgetID, json);
            }
            catch (Exception err){}
        }
        // All status flags are false, so the widget redraws with the new forecast view unless its
        // city no longer loads.
        refresh(context, widgetID, false, false, false, false);
    }

    @Override
    public final void onActionRightUp(Context context, int widgetID)
    {
        try
        {
            // Only widgets registered for this class are refreshed. Any failure, including out of
            // memory, ends the call without effect.
            if(!SettingsStore.hasWidget(context, widgetID, W3.class)) return;
            PreferenceWriter.refreshWidget(context, widgetID);
        }
        catch (OutOfMemoryError err){}
        catch (Exception err){}
    }

    @Override
    public final void refreshAllWidgets(final Context context)
    {
        try
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context.getPackageName(), W3.class.getName());
            // Every instance the system hosts for this provider is listed; ones SettingsStore does
            // not record are skipped below.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            for (int widgetId : appWidgetIds)
            {
                if(!SettingsStore.hasWidget(context, widgetId, W3.class)) continue;
                boolean upd = false;
                boolean sub = false;
                boolean cor = false;
                // A null item or city throws in this block and is caught, leaving all flags false.
                // refresh then handles the missing data itself: a null item draws the status
                // widget, and a missing city draws the plain error bitmap.
                try
                {
                    MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetId);
                    CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
                    InfoLib.init(context);
                    String status = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));

                    if(status != null)
                    {
                        upd = status.equalsIgnoreCase(InfoLib.upd()) || status.equalsIgnoreCase("str");
                        try
                        {
                            sub = status.equalsIgnoreCase(InfoLib.sub());
                            try
                            {
                                cor = status.equalsIgnoreCase(InfoLib.cor());
                            }
                            catch (Exception err){}
                        }
                        catch (Exception err){}
                    }
                }
                catch (Exception err){}
                // Runs for each registered widget whether or not the status lookup succeeded.
                // noInternet is always false from this path.
                refresh(context, widgetId, upd, sub, cor, false);
            }
        }
        catch (OutOfMemoryError err){}
        catch (Exception err){}
    }

    /**
     * Cases are checked in a fixed priority and the first match wins: missing city, updateLib,
     * subscription, noCityActive. For example, updateLib and subscription both true draw the
     * updateLib bitmap (true, false, false).
     */
    public static void refresh(Context context, int widgetID, boolean updateLib, boolean subscription, boolean noCityActive, boolean noInternet)
    {
        // The layout ID is looked up by resource name at run time.
        int resourceId_1 = ResourceIds.getLayoutId(context, "app_widget_3");

        try
        {
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);
            if(widgetID == -1) return;
            // With no saved item, only the status widget is drawn and nothing below runs.
            if(item == null)
            {
                PreferenceWriter.updateStatusWidget(context, widgetID);
                return;
            }
            // A fresh view tree with click handlers is pushed before any bitmap, so the widget
            // stays tappable when an error branch returns or drawing fails.
            RemoteViews rv = new RemoteViews(context.getPackageName(), resourceId_1);
            WidgetHelper.setupWidgetClicks(context, widgetID, rv);
            AppWidgetManager.getInstance(context).updateAppWidget(widgetID, rv);
            WeakReference ref = WeatherApp.activityRef;
            if(WeatherAppUtils.loadCity(context, item.getCityID()) == null)
            {
                Bitmap img = WidgetHelper3.createErrorBitmap(context, false, false, false);
                PreferenceWriter.updateWidgetBitmap(img, context, widgetID, resourceId_1);
                return;
            }
            if(updateLib)
            {
                Bitmap img = WidgetHelper3.createErrorBitmap(context, true, false, false);
                PreferenceWriter.updateWidgetBitmap(img, context, widgetID, resourceId_1);
                return;
            }
            if(subscription)
            {
                Bitmap img = WidgetHelper3.createErrorBitmap(context, true, true, false);
                PreferenceWriter.updateWidgetBitmap(img, context, widgetID, resourceId_1);
                return;
            }
            if(noCityActive)
            {
                Bitmap img = WidgetHelper3.createErrorBitmap(context, true, false, true);
                PreferenceWriter.updateWidgetBitmap(img, context, widgetID, resourceId_1);
                return;
            }
            // renderWidget receives the caller's noInternet only when a usable network is found.
            // Without one it receives false.
            if(WeatherRenderer.hasUsableNetwork(context))
            {
                PreferenceWriter.renderWidget(context, widgetID, noInternet);
            }
            else PreferenceWriter.renderWidget(context, widgetID, false);
        }
        catch (Exception err){}

    }

    public static void updateImage(Context context, int widgetID, Bitmap image)
    {
        try
        {
            int resourceId_1 = ResourceIds.getLayoutId(context, "app_widget_3");
            int resourceId_2 = ResourceIds.getViewId(context, "root");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // A new RemoteViews replaces the previous one entirely, so the click handlers must be
            // attached again before updateAppWidget.
            if (appWidgetManager != null)
            {
                RemoteViews rv = new RemoteViews(context.getPackageName(), resourceId_1);
                rv.setImageViewBitmap(resourceId_2, null);
                rv.setImageViewBitmap(resourceId_2, image);
                WidgetHelper.setupWidgetClicks(context, widgetID, rv);
                appWidgetManager.updateAppWidget(widgetID, rv);
            }
        }
        catch (OutOfMemoryError err){}
        catch (Exception err){}
    }

    public static void drawWidget(boolean noInternet, Context context, int widgetID, Canvas c, final float scale, final CityItem city)
    {
        try
        {
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);

            // The header and current conditions are drawn on every call; only the lower section
            // depends on forecastID.
            WidgetRenderer2.drawDateHeader(scale, widgetID, context, c, city);
            WidgetRenderer2.drawCurrentConditions(context, c, scale, city, noInternet);
            // A missing item falls back to defaultIndex, which gives the full layout.
            int forecastID = defaultIndex;
            if(item != null) forecastID = item.getForecastID();
            if(forecastID == defaultIndex)
            {
                WidgetRenderer2.drawFullLayout(context, c, scale, city);
                return;
            }
            switch (forecastID)
            {
                case 1:
                    WidgetRenderer2.drawCompactLayout(context, c, scale, city);
                    break;
                case 2:
                    WidgetRenderer2.drawHourlyLayout(context, c, scale, city);
                    break;
                // Values outside 0 to 2 draw the full layout, the same as 0.
                default:
                    WidgetRenderer2.drawFullLayout(context, c, scale, city);
            }
        }
        catch (OutOfMemoryError err){}
        catch (Exception err){}

    }
}
