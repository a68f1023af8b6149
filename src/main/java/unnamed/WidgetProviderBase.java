/*
 * Base widget provider that turns widget broadcasts into refresh work and user actions. Update,
 * options-changed, force-update and user-present broadcasts are handed to a WidgetRefreshTask off
 * the main thread. Custom actions of the form prefix_widgetId are routed to overridable hooks, of
 * which only onActionNullCity has a body here. Per-widget settings live as strings keyed by widget
 * id in one preferences file. onDeleted removes those entries and onRestored copies them from old
 * ids to new ids, both while holding the SettingsStore.class lock. Static helpers open a widget's
 * configuration activity with its city index and transparency.
 */
package unnamed;

import ada.Info.InfoLib;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W1.W1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

public abstract class WidgetProviderBase extends AppWidgetProvider
{

    public WidgetProviderBase()
    {

    }

    /**
     * Starts the configuration activity only when the provider declares one. It passes the widget
     * id, the widget's position in the saved city list and its alpha, which defaults to 128 when
     * no settings are stored. Any exception is swallowed and nothing is started.
     */
    public static void startWidgetConfigure(final Context context, final int appWidgetId)
    {
        try
        {
            final AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null)
            {
                final AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
                if (info.configure != null)
                {
                    final Intent configIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                    configIntent.setComponent(info.configure);
                    configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                    // Falls back to 0 when the widget's city is not found.
                    int cityIndex = findCityIndex(context, appWidgetId);
                    configIntent.putExtra("EXTRA_APPWIDGET_INDEX", cityIndex);
                    int trans = 128;
                    MyWidgetItem item = SettingsStore.loadWidgetItem(context, appWidgetId);
                    if (appWidgetId != -1 && item != null)
                    {
                        trans = item.getAlpha();
                    }
                    configIntent.putExtra("EXTRA_APPWIDGET_TR", trans);
                    context.startActivity(configIntent);
                }
            }
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Returns the position of the widget's city in the saved list, comparing ids without regard to
     * case. A location entry is matched by the literal "location" instead of its own id, so for
     * the list [A, location, B] and a stored id "location" the result is 1. A missing item, an id
     * of -1 or no match all return 0, the same as the first city.
     */
    public static int findCityIndex(final Context context, int appWidgetId)
    {
        int cityIndex = 0;
        int index = 0;
        MyWidgetItem item = SettingsStore.loadWidgetItem(context, appWidgetId);
        if (appWidgetId != -1 && item != null)
        {
            String cityId = item.getCityID();
            ArrayList<MyManagerCitys.AllCityItem> cityList = WeatherAppUtils.loadCityList(context);
            for (MyManagerCitys.AllCityItem city : cityList)
            {
                String cityIdC = city.get_CityID();
                if (city.get_Location())
                {
                    cityIdC = "location";
                }
                if (cityIdC.equalsIgnoreCase(cityId))
                {
                    cityIndex = index;
                    break;
                }
                index++;
            }
        }
        return cityIndex;
    }

    /**
     * Divides the longer side of the display, in pixels, by max and caps the result at 4. For
     * 1920x1080 with max 800 this gives 2.4, and with max 400 it gives 4.0 instead of 4.8.
     */
    public static float getWidgetScale(Context mContext, float max)
    {

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = height > width ? height : width;
        float scale = density / max;
        density = scale > 4.0f ? 4.0f : scale;

        return density;
    }

    public static void saveWidgetCity(Context mContext, CityItem info)
    {
        // Sends the city's id along with whether it is the location city.
        WidgetUpdater.sendCityUpdate(mContext, info.get_CityID(), WeatherAppUtils.isLocationCity(info));
    }

    /**
     * Refreshes only widgets of the W1 provider that have stored W1 settings. For each widget the
     * status string from InfoLib sets update (for upd() or "str"), sub or cor. If a lookup throws,
     * the flags stay false but the widget is still refreshed. An error outside the per-widget
     * block, including OutOfMemoryError, ends the loop silently.
     */
    public void refreshAllWidgets(Context mContext)
    {

        try
        {
            boolean update, sub, cor;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            ComponentName localComponentName = new ComponentName(mContext.getPackageName(), W1.class.getName());
            int[] ids = appWidgetManager.getAppWidgetIds(localComponentName);
            for (int widgetId : ids)
            {
                if (!SettingsStore.hasWidget(mContext, widgetId, W1.class))
                {
                    continue;
                }
                update = false;
                sub = false;
                cor = false;
                try
                {
                    MyWidgetItem item = SettingsStore.loadWidgetItem(mContext, widgetId);
                    CityItem info = WeatherAppUtils.loadCity(mContext, item.getCityID());
                    InfoLib.init(mContext);
                    String u = InfoLib.getCityUpdate(mContext, info.get_CityID(), info.get_LastUpdate(), SettingsStore.getAlerts(mContext));

                    if (u != null)
                    {
                        if (u.equalsIgnoreCase(InfoLib.upd()) || u.equalsIgnoreCase("str"))
                        {
                            update = true;
                        }
                        try
                        {
                            if (u.equalsIgnoreCase(InfoLib.sub()))
                            {
                                sub = true;
                            }
                            try
                            {
                                if (u.equalsIgnoreCase(InfoLib.cor()))
                                {
                                    cor = true;
                                }
                            }
                            catch (Exception ignored)
                            {
                            }
                        }
                        catch (Exception ignored)
                        {
                        }
                    }
                }
                catch (Exception ignored)
                {
                }

                W1.refreshWidget(mContext, widgetId, update, sub, cor, false);
            }
        }
        catch (final OutOfMemoryError | Exception ignored)
        {
        }
    }

    /**
     * Empty hooks for subclasses; onReceive calls them for the matching actions, with -1 when the
     * action carries no widget id.
     */
    public void onActionRight(Context mContext, final int appWidgetId)
    {
    }

    public void onActionRightUp(Context mContext, final int appWidgetId)
    {
    }

    public void onActionMedium(Context mContext, final int appWidgetId)
    {
    }

    public void onActionAll(Context mContext, final int appWidgetId)
    {
    }

    /**
     * With stored settings but no loadable city, opens configuration if any cities are saved,
     * otherwise the main screen. With a loaded city, opens the main screen when its status is one
     * of the four update states, otherwise configuration. Without settings, opens the main screen
     * for id -1 or an empty or null city list, otherwise configuration.
     */
    public void onActionNullCity(Context mContext, final int appWidgetId)
    {
        final Intent mainIntent = new Intent(mContext, RootActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        CityItem info = null;
        MyWidgetItem item = SettingsStore.loadWidgetItem(mContext, appWidgetId);
        if (appWidgetId != -1 && item != null)
        {
            info = WeatherAppUtils.loadCity(mContext, item.getCityID());
            ArrayList<MyManagerCitys.AllCityItem> cityList = WeatherAppUtils.loadCityList(mContext);
            if (info == null)
            {
                if (cityList != null && cityList.size() > 0)
                {
                    startWidgetConfigure(mContext, appWidgetId);
                }
                else
                {
                    mContext.startActivity(mainIntent);
                }
            }
            else
            {
                InfoLib.init(mContext);
                String u = InfoLib.getCityUpdate(mContext, info.get_CityID(), info.get_LastUpdate(), SettingsStore.getAlerts(mContext));
                if (u != null && (u.equalsIgnoreCase("str") || u.equalsIgnoreCase(InfoLib.upd()) || u.equalsIgnoreCase(InfoLib.sub()) || u.equalsIgnoreCase(InfoLib.cor())))
                {
                    mContext.startActivity(mainIntent);
                }
                else
                {
                    WeakReference ctx = WeatherApp.activityRef;
                    startWidgetConfigure(mContext, appWidgetId);
                }
            }
        }
        else
        {
            ArrayList<MyManagerCitys.AllCityItem> cityList = WeatherAppUtils.loadCityList(mContext);
            if (appWidgetId == -1 || cityList == null || cityList.isEmpty())
            {
                mContext.startActivity(mainIntent);
            }
            else
            {
                startWidgetConfigure(mContext, appWidgetId);
            }
        }
    }

    public void onActionDown(Context mContext, final int appWidgetId)
    {
    }

    /**
     * Removes each deleted widget's settings entry; commit writes synchronously, and the lock is
     * shared with onRestored so the two never interleave on the file.
     */
    @Override
    public final void onDeleted(Context context, int[] ids)
    {
        super.onDeleted(context, ids);

        for (int appWidgetId : ids)
        {
            synchronized (SettingsStore.class)
            {
                try
                {
                    try
                    {
                        final String widgetKey = String.valueOf(appWidgetId);

                        final SharedPreferences prefs = context.getSharedPreferences("com.deluxeware.weathernow.dataswidgetsv3", Context.MODE_PRIVATE);
                        if (prefs.contains(widgetKey))
                        {
                            final SharedPreferences.Editor editor = prefs.edit();
                            editor.remove(widgetKey);
                            editor.commit();
                        }
                    }
                    catch (final Exception ignored)
                    {
                    }
                }
                catch (final OutOfMemoryError ignored)
                {
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            if (intent.hasExtra("android.appwidget.action.APPWIDGET_FORCE_UPDATE")
                    || AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)
                    || AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(action)
                    || Intent.ACTION_USER_PRESENT.equals(action))
            {
                // refresh off the main thread; the task finishes the pending result
                final PendingResult pendingResult = goAsync();
                final Context appContext = context.getApplicationContext();
                // Only user-present and options-changed broadcasts ask the task for a forced
                // refresh.
                final boolean forceRefresh = Intent.ACTION_USER_PRESENT.equals(intent.getAction())
                        || AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(intent.getAction());
                try
                {
                    MainThreadPoster.execute(new WidgetRefreshTask(appContext, forceRefresh, pendingResult, (byte) 3));
                }
                catch (final RuntimeException e)
                {
                    // The pending result must be finished here, because no task will finish it.
                    pendingResult.finish();
                    Log.w("EarthWidgets", "widget_refresh_dispatch_failed", e);
                }
                return;
            }
        }
        if (intent != null && intent.hasExtra("android.appwidget.action.APPWIDGET_FORCE_UPDATE"))
        {
            Bundle extras = intent.getExtras();
            int[] appWidgetIds = extras
                    .getIntArray("android.appwidget.action.APPWIDGET_FORCE_UPDATE");
            onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
        }
        else
        {
            // Other broadcasts go through the platform dispatch, which may call onUpdate or
            // onDeleted.
            super.onReceive(context, intent);
        }

        if (intent != null)
        {
            intent.getAction();
        }
        try
        {
            WidgetUpdater.initializeDependencies(context);
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
        try
        {
            // While isDisplayOff returns true, no action is handled. A null intent or action
            // throws here and is caught below.
            if (!WeatherRenderer.isDisplayOff(context, false))
            {
                String defAction = intent.getAction();
                if (defAction.equals(Intent.ACTION_USER_PRESENT) ||
                        defAction.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED))
                {
                    WidgetUpdater.initializeDependencies(context);
                    WeatherRenderer.registerPressureListener(context);
                    refreshAllWidgets(context);
                }

                else if (defAction.startsWith("com.deluxeware.weathernow.action"))
                {
                    WeatherRenderer.registerPressureListener(context);
                    WidgetUpdater.initializeDependencies(context);

                    // action format: <action>_<widget id>
                    String[] actions = defAction.split("_");
                    // idwid stays -1 unless the action splits into exactly two parts. A
                    // non-numeric id makes parseInt throw, which is caught below, so no hook runs.
                    // For example, prefix + "actionright_42" calls onActionRight with 42.
                    int idwid = -1;
                    if (actions != null && actions.length == 2 && actions[1] != null)
                    {
                        idwid = Integer.parseInt(actions[1]);
                    }

                    WidgetUpdater.initializeDependencies(context);

                    if (actions[0].equalsIgnoreCase("com.deluxeware.weathernow.actionconfig"))
                    {
                        startWidgetConfigure(context, idwid);
                    }
                    else if (actions[0].equalsIgnoreCase("com.deluxeware.weathernow.actionleftup") || actions[0].equalsIgnoreCase("com.deluxeware.weathernow.actionleft"))
                    {
                        // left buttons trigger nothing here
                    }
                    else if (defAction.startsWith("com.deluxeware.weathernow.actionrightup"))
                    {
                        onActionRightUp(context, idwid);
                    }
                    else if (actions[0].equalsIgnoreCase("com.deluxeware.weathernow.actionright"))
                    {
                        onActionRight(context, idwid);
                    }
                    else if (actions[0].equalsIgnoreCase("com.deluxeware.weathernow.actiondown"))
                    {
                        onActionDown(context, idwid);
                    }
                    else if (actions[0].equalsIgnoreCase("com.deluxeware.weathernow.actionmedium"))
                    {
                        onActionMedium(context, idwid);
                    }
                    else if (actions[0].equalsIgnoreCase("com.deluxeware.weathernow.actionall"))
                    {
                        onActionAll(context, idwid);
                    }
                    else if (actions[0].equalsIgnoreCase("com.deluxeware.weathernow.actionnullcity"))
                    {
                        onActionNullCity(context, idwid);
                    }
                }
            }
        }
        catch (Exception e2)
        {
            e2.getLocalizedMessage();
        }
    }

    /**
     * Copies saved settings from old ids to new ids, but only when hasUniquePositiveValues accepts
     * the two arrays. The arrays are paired by position, and both are indexed up to the old
     * array's length.
     */
    @Override
    public final void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds)
    {
        synchronized (SettingsStore.class)
        {
            if (!SettingsStore.hasUniquePositiveValues(oldWidgetIds, newWidgetIds))
            {
                Log.w("EarthWidgets", "restore_invalid_ids");
            }
            else
            {
                // Every old entry is read before any write. With old ids [5,7] and new ids [7,5],
                // writing 5's setting under 7 first would lose 7's own setting.
                final String[] data = new String[oldWidgetIds.length];
                for (int i = 0; i < oldWidgetIds.length; ++i)
                {
                    final int oldId = oldWidgetIds[i];
                    if (SettingsStore.loadWidgetItem(context, oldId) != null)
                    {
                        final String oldKey = String.valueOf(oldId);
                        final String saved = PreferenceWriter.getStringPref(context, "com.deluxeware.weathernow.dataswidgetsv3", oldKey);

                        data[i] = saved;
                    }
                }
                // copy each saved setting to the new id unless that id already has its own one
                for (int i2 = 0; i2 < oldWidgetIds.length; ++i2)
                {
                    final int oldId2 = oldWidgetIds[i2];
                    final int newId = newWidgetIds[i2];
                    if (oldId2 != newId && data[i2] != null)
                    {
                        final String newKey = String.valueOf(newId);

                        final ArrayList preferenceKeys = PreferenceWriter.getPreferenceKeys(context, "com.deluxeware.weathernow.dataswidgetsv3");
                        // A setting already stored under the new id is kept over the restored one,
                        // unless the new id is also an old id, whose stored entry is stale.
                        if (containsId(oldWidgetIds, newId) || !preferenceKeys.contains(newKey))
                        {
                            // The value is read back after writing, and a mismatch or failed write
                            // is only logged.
                            if (PreferenceWriter.putStringPref(context, "com.deluxeware.weathernow.dataswidgetsv3", newKey, data[i2]))
                            {
                                final String loaded = PreferenceWriter.getStringPref(context, "com.deluxeware.weathernow.dataswidgetsv3", newKey);

                                if (!data[i2].equals(loaded))
                                {
                                    Log.w("EarthWidgets", "restore_settings_failed");
                                }
                            }
                            else
                            {
                                Log.w("EarthWidgets", "restore_settings_failed");
                            }
                        }
                    }
                }
            }
        }
        // Checked again outside the lock; each positive new id that now has settings is marked as
        // restored in its options.
        if (SettingsStore.hasUniquePositiveValues(oldWidgetIds, newWidgetIds))
        {
            final AppWidgetManager am = AppWidgetManager.getInstance(context);
            for (final int newId : newWidgetIds)
            {
                if (newId > 0 && SettingsStore.loadWidgetItem(context, newId) != null)
                {
                    final Bundle options = new Bundle();
                    options.putBoolean(AppWidgetManager.OPTION_APPWIDGET_RESTORE_COMPLETED, true);
                    am.updateAppWidgetOptions(newId, options);
                }
            }
        }
        // The platform callback runs last, after the settings have been copied.
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    /**
     * Linear scan used by onRestored to tell whether a new id is also one of the old ids.
     */
    private static boolean containsId(final int[] ids, final int id)
    {
        for (final int value : ids)
        {
            if (value == id)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onUpdate(Context mContext, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // The platform callback runs first. Dependencies are then initialized on this thread, and
        // a BackgroundTask with the application context is queued through MainThreadPoster.
        super.onUpdate(mContext, appWidgetManager, appWidgetIds);

        WidgetUpdater.initializeDependencies(mContext);

        final Context appContext = mContext.getApplicationContext();
        MainThreadPoster.execute(new BackgroundTask(appContext, (byte) 13));
    }

}
