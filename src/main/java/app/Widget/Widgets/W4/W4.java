/*
 * Drives a second home-screen widget whose body is drawn as one fixed panel. onActionNullCity
 * chooses between RootActivity and widget setup by the same outcomes as W3. onActionDown opens
 * RootActivity at the widget city's list position, delaying the launch when an activity is already
 * running. refreshAllWidgets collects InfoLib status flags per widget and passes them to refresh.
 * refresh rebinds intents through SettingsStore, then posts an error bitmap or hands drawing to
 * WidgetUpdater. drawWidget paints clock, temperature and details onto a supplied canvas.
 */
package app.Widget.Widgets.W4;

import ada.Info.InfoLib;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.WeatherRenderer;
import unnamed.DelayedLaunch;
import unnamed.WidgetUtils;
import unnamed.WeatherPanelRenderer;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WidgetProviderBase;
import unnamed.WidgetUpdater;
import unnamed.PreferenceWriter;

public class W4 extends WidgetProviderBase
{

    @Override
    public final void onActionNullCity(Context context, int widgetID)
    {

        // Starting from a widget callback context needs NEW_TASK. CLEAR_TOP drops activities above
        // an existing RootActivity in its task.
        Intent intent = new Intent(context, RootActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);
        if (widgetID != -1 && item != null)
        {
            CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
            ArrayList<MyManagerCitys.AllCityItem> l = WeatherAppUtils.loadCityList(context);

            // The saved city no longer loads. Setup opens if any stored city exists; otherwise the
            // app opens.
            if(city == null)
            {
                if(l != null && l.size() > 0)
                    startWidgetConfigure(context, widgetID);
                else context.startActivity(intent);
            }
            else
            {
                InfoLib.init(context);
                String status = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));
                // Any of upd, sub, cor or the literal "str" opens the app. A null or other status
                // opens widget setup.
                if(status != null && (status.equalsIgnoreCase("str") ||
                        status.equalsIgnoreCase(InfoLib.upd()) ||
                        status.equalsIgnoreCase(InfoLib.sub()) ||
                        status.equalsIgnoreCase(InfoLib.cor()))) context.startActivity(intent);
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
            // one stored city; a null or empty list opens the app.
            if(widgetID != -1 &&
                    l != null &&
                    !l.isEmpty())
                startWidgetConfigure(context, widgetID);
            else context.startActivity(intent);
        }
    }

    @Override
    public final void onActionDown(final Context context, final int widgetID)
    {
        // The same flags as in onActionNullCity let this start from a widget callback and reuse an
        // existing RootActivity.
        final Intent intent = new Intent(context, RootActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);
        // 1-based position of the widget's city in the city list, 0 if not found
        int providerIndex = 0;
        // An ID of -1 or a missing item leaves the index at 0.
        if(widgetID != -1 && item != null)
        {
            String cityID = item.getCityID();
            ArrayList<MyManagerCitys.AllCityItem> list = WeatherAppUtils.loadCityList(context);
            int position = 1;
            for(MyManagerCitys.AllCityItem cityItem : list)
            {
                String _cityId = cityItem.get_CityID();
                // The device-location entry is compared as the literal id "location". For example,
                // list [A, location, B] with a saved cityID of "location" gives index 2.
                if(cityItem.get_Location()) _cityId = "location";
                if(cityID.equalsIgnoreCase(_cityId))
                {
                    providerIndex = position;
                    break;
                }
                position = position + 1;
            }
        }
        // With a live activity, the activity is finished and the launch is posted one second later
        // on a Handler bound to the calling thread's looper, passing the index to DelayedLaunch.
        // Otherwise the index rides in the key_IntentHome extra and the activity starts at once.
        Activity a = WeatherApp.activity();
        if(a != null)
        {
            a.finish();
            (new Handler()).postDelayed(new DelayedLaunch(intent, providerIndex, context, (byte) 0), 1000);
        }
        else
        {
            intent.putExtra("key_IntentHome", providerIndex);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onActionRightUp(Context context, int widgetID)
    {
        try
        {
            if(!SettingsStore.hasWidget(context, widgetID, W4.class)) return;
            // Only registered widgets are refreshed through WidgetUpdater. Any failure, including
            // out of memory, ends the call silently.
            WidgetUpdater.refreshWidget(context, widgetID);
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
            ComponentName thisWidget = new ComponentName(context.getPackageName(), W4.class.getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            // Each ID the system hosts for W4 is visited; ones SettingsStore does not record for
            // this class are skipped.
            for (int widgetId : appWidgetIds)
            {
                if(!SettingsStore.hasWidget(context, widgetId, W4.class)) continue;
                boolean upd = false;
                boolean sub = false;
                boolean cor = false;
                try
                {
                    // A null item or city throws here and is caught, leaving all flags false so
                    // that refresh handles the missing data.
                    MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetId);
                    CityItem city = WeatherAppUtils.loadCity(context, item.getCityID());
                    InfoLib.init(context);
                    String status = InfoLib.getCityUpdate(context, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(context));
                    if(status != null)
                    {
                        // Flags need a case-insensitive match, and "str" counts as upd. The nested
                        // catches keep an earlier flag if a later lookup throws.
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
                // Runs for every registered widget; noInternet is always false from this path.
                refresh(context, widgetId, upd, sub, cor, false);
            }
        }
        catch (OutOfMemoryError err){}
        catch (Exception err){}
    }

    public static final int defaultIndex = 0;

    /**
     * Same checks and order as W3.refresh. Intents come from SettingsStore.setupWidgetIntents and
     * bitmaps from WidgetUtils and WidgetUpdater. ID -1 returns without any update.
     */
    public static void refresh(Context context, int widgetID, boolean libUpdate, boolean subscription, boolean noCityActive, boolean noInternet)
    {
        // The layout ID is resolved by resource name at run time.
        int resourceId_1 = ResourceIds.getLayoutId(context, "app_widget_4");
        try
        {
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);
            if(widgetID != -1)
            {
                // With no saved item, only the status widget is drawn.
                if(item == null)
                {
                    PreferenceWriter.updateStatusWidget(context, widgetID);
                    return;
                }
                else
                {
                    // Intents are bound and pushed before any bitmap, so the widget stays tappable
                    // when an error branch returns or drawing fails.
                    RemoteViews rv = new RemoteViews(context.getPackageName(), resourceId_1);
                    SettingsStore.setupWidgetIntents(context, widgetID, rv);
                    AppWidgetManager.getInstance(context).updateAppWidget(widgetID, rv);
                    WeakReference ref = WeatherApp.activityRef;
                    if(WeatherAppUtils.loadCity(context, item.getCityID()) == null)
                    {
                        Bitmap img = WidgetUtils.createErrorBitmap(context, false, false, false);
                        WidgetUpdater.applyWidgetBitmap(img, context, widgetID, resourceId_1);
                        return;
                    }
                    // The first true case decides. For example, libUpdate and noCityActive both
                    // true draw the libUpdate bitmap (true, false, false).
                    if(libUpdate)
                    {
                        Bitmap img = WidgetUtils.createErrorBitmap(context, true, false, false);
                        WidgetUpdater.applyWidgetBitmap(img, context, widgetID, resourceId_1);
                        return;
                    }
                    if(subscription)
                    {
                        Bitmap img = WidgetUtils.createErrorBitmap(context, true, true , false);
                        WidgetUpdater.applyWidgetBitmap(img, context, widgetID, resourceId_1);
                        return;
                    }
                    if(noCityActive)
                    {
                        Bitmap img = WidgetUtils.createErrorBitmap(context, true, false, true);
                        WidgetUpdater.applyWidgetBitmap(img, context, widgetID, resourceId_1);
                        return;
                    }
                    // The caller's noInternet reaches renderWidget only when a usable network is
                    // found; without one, false is passed.
                    if(WeatherRenderer.hasUsableNetwork(context))
                    {
                        WidgetUpdater.renderWidget(context, widgetID, noInternet);
                    }
                    else
                    {
                        WidgetUpdater.renderWidget(context, widgetID, false);
                    }
                }
            }
        }
        catch (Exception err){}
    }

    public static void drawWidget(boolean noInternet, Context context, int widgetID, Canvas c, final float scale, final CityItem city)
    {
        try
        {
            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetID);

            // Three panels are drawn in fixed order onto the same canvas. There is no forecastID
            // choice here, unlike W3.
            WeatherPanelRenderer.drawClockAndDate(scale, widgetID, context, c, city);
            WeatherPanelRenderer.drawCurrentTemperature(context, c, scale, city, noInternet);
            WeatherPanelRenderer.drawWeatherDetails(context, c, scale, city);
        }
        catch (OutOfMemoryError err){}
        catch (Exception err){}
    }

    public static void updateImage(Context context, int widgetID, Bitmap image)
    {
        try
        {
            int resourceId_1 = ResourceIds.getLayoutId(context, "app_widget_4");
            int resourceId_2 = ResourceIds.getViewId(context, "root");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // A new RemoteViews fully replaces the old one, so intents are bound again before
            // updateAppWidget.
            if (appWidgetManager != null)
            {
                RemoteViews rv = new RemoteViews(context.getPackageName(), resourceId_1);
                rv.setImageViewBitmap(resourceId_2, null);
                rv.setImageViewBitmap(resourceId_2, image);
                SettingsStore.setupWidgetIntents(context, widgetID, rv);
                appWidgetManager.updateAppWidget(widgetID, rv);
            }
        }
        catch (OutOfMemoryError err){}
        catch (Exception err){}
    }
}
