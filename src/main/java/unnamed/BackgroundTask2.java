/*
 * Runs a widget or list refresh on a background thread, choosing its work by taskType. For type 0
 * it collects the saved widgets bound to one city key, or to the "location" key when flag is set.
 * It then either redraws every widget after an update check, or asks InfoLib for an update token
 * and redraws, fetches, or both, depending on that token. Every type 0 path clears
 * PendingCities.queue or resets WidgetUpdater.pendingCityFlag to FALSE, and most do both, so a new
 * refresh can be queued afterwards. Type 1 hands an ArrayList payload to
 * PreferenceWriter.refreshList. Any other type does nothing.
 */
package unnamed;

import ada.Addons.MyFabric;
import ada.Info.InfoLib;

import android.content.Context;

import app.Widget.MyManagerWidget.MyWidgetItem;

import java.util.ArrayList;

public final class BackgroundTask2 implements Runnable {
    public final Object payload;
    public final byte taskType;
    public final boolean flag;

    /**
     * Always builds a type 0 task whose payload is the city id; run casts the payload to String in
     * type 0, so the other constructor must pass a String or null when it uses type 0.
     */
    public BackgroundTask2(boolean isLocation, String cityId) {
        taskType = 0;
        flag = isLocation;
        payload = cityId;
    }

    public BackgroundTask2(Object target, boolean value, byte type) {
        taskType = type;
        payload = target;
        flag = value;
    }

    @Override
    public final void run() {
        byte type = taskType;
        switch (type) {
            case 0:
                {
                    Context context = WidgetUpdater.getAppContext();
                    // With flag set, the city id is ignored for matching and widgets tied to the
                    // device location are picked instead.
                    String cityKey = flag ? "location" : (String) payload;
                    ArrayList arrayList = new ArrayList<>();
                    try {
                        // Each preference key in this file is a widget id written as decimal text.
                        ArrayList keys = PreferenceWriter.getPreferenceKeys(context, "com.deluxeware.weathernow.dataswidgetsv3");
                        int size = keys.size();
                        int index = 0;
                        while (index < size) {
                            Object key = keys.get(index);
                            index++;
                            String str = (String) key;
                            // A key that is not a number leaves the id at -1 and is still passed
                            // to loadWidgetItem, which decides what -1 yields.
                            int widgetId = -1;
                            try {
                                widgetId = Integer.parseInt(str);
                            } catch (Exception ignored) {
                            }
                            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetId);
                            if (item != null) {
                                int style = item.getStyle();
                                String cityID = item.getCityID();
                                // Keeps only widgets whose city id is non-empty and equals the
                                // key, ignoring case; for example "London" matches a key of
                                // "london".
                                if (!(cityID == null || cityID.isEmpty() || !cityID.equalsIgnoreCase(cityKey))) {
                                    WidgetEntry entry = new WidgetEntry();
                                    entry.widgetId = widgetId;
                                    entry.style = style;
                                    // Copies the id into a new String, so the entry keeps its own
                                    // instance.
                                    entry.cityId = new String(cityID);
                                    arrayList.add(entry);
                                }
                            }
                        }
                    } catch (Exception | OutOfMemoryError ignored) {
                    }
                    // When the update check succeeds, every widget is redrawn from the full list
                    // and the matched list is not used.
                    if (MyFabric.checkForUpdate(context)) {
                        PendingCities.queue.clear();
                        PreferenceWriter.refreshOnUi((String) payload, false, true);
                        ArrayList widgets = WidgetUtils.loadWidgetList(context);
                        WidgetUtils.renderWidgets(widgets, context, true, false, false, false);
                        WidgetUpdater.pendingCityFlag = Boolean.FALSE;
                    } else {
                        WidgetUtils.renderAllWidgets(arrayList, context, true);
                        try {
                            InfoLib.init(context);
                            String retrieveUpdateUrl = InfoLib.getUpdateAlt(context, (String) payload, SettingsStore.getAlerts(context));
                            if (retrieveUpdateUrl != null) {
                                // The literal "str" counts the same as InfoLib.upd(); either one,
                                // or a match with sub() or cor(), redraws the full widget list
                                // with the matching flags and ends the task.
                                boolean equalsIgnoreCase = retrieveUpdateUrl.equalsIgnoreCase(InfoLib.upd()) || retrieveUpdateUrl.equalsIgnoreCase("str");
                                boolean equalsIgnoreCase2 = retrieveUpdateUrl.equalsIgnoreCase(InfoLib.sub());
                                boolean equalsIgnoreCase3 = retrieveUpdateUrl.equalsIgnoreCase(InfoLib.cor());
                                if (equalsIgnoreCase || equalsIgnoreCase2 || equalsIgnoreCase3) {
                                    ArrayList arrayList2 = WidgetUtils.loadWidgetList(context);
                                    WidgetUtils.renderWidgets(arrayList2, context, equalsIgnoreCase, equalsIgnoreCase2, equalsIgnoreCase3, false);
                                    PreferenceWriter.refreshOnUi((String) payload, false, true);
                                    PendingCities.queue.clear();
                                    WidgetUpdater.pendingCityFlag = Boolean.FALSE;
                                    return;
                                }
                                // Any other token is used to fetch data for the city or location
                                // key; a non-zero result is only reported and the flow goes on.
                                int fetchWithRetry = PreferenceWriter.fetchWithRetry(context, flag ? "location" : (String) payload, retrieveUpdateUrl);
                                String tag = ChartColors.TAG;
                                if (fetchWithRetry != 0) {
                                    EventTracker.report();
                                }
                            } else {
                                // A null token redraws just the matched widgets with all flags
                                // false and ends the task before any location update.
                                WidgetUtils.renderWidgets(arrayList, context, false, false, false, false);
                                PreferenceWriter.refreshOnUi((String) payload, false, true);
                                PendingCities.queue.clear();
                                WidgetUpdater.pendingCityFlag = Boolean.FALSE;
                                return;
                            }
                            PendingCities.queue.clear();
                            PreferenceWriter.refreshOnUi((String) payload, false, true);
                            WidgetUtils.renderAllWidgets(arrayList, context, false);
                        } catch (Exception | OutOfMemoryError e) {
                            EventTracker.report();
                        }
                        // Also reached after an exception above, so the pending flag is reset on
                        // that path too.
                        WidgetUpdater.pendingCityFlag = Boolean.FALSE;
                        try {
                            if (flag) {
                                // If the location city was updated, the task returns at once
                                // without redrawing; only a false result redraws and schedules the
                                // notification update.
                                if (!WidgetUpdater.updateLocationCity(AppUtils.getBestLocation(WidgetUpdater.getAppContext()))) {
                                    PreferenceWriter.refreshOnUi((String) payload, false, true);
                                    WidgetUtils.renderAllWidgets(arrayList, context, false);
                                    WeatherNotifications.scheduleNotificationUpdate(context);
                                    return;
                                }
                                return;
                            }
                            PreferenceWriter.refreshOnUi((String) payload, false, true);
                            WidgetUtils.renderAllWidgets(arrayList, context, false);
                            WeatherNotifications.scheduleNotificationUpdate(context);
                        } catch (Exception ignored) {
                        }
                    }
                    return;
                }
            case 1:
                PreferenceWriter.refreshList((ArrayList) payload, flag);
                return;
        }
    }
}
