/*
 * Refreshes the saved cities in two stages. Mode 0 only claims WidgetUpdater.cachedFlag and passes
 * a mode 1 copy to CancellationChecker.execute, which does the work. That run draws the widgets,
 * then asks InfoLib about each saved city and collects a WidgetItemRef in PendingCities.queue for
 * each city whose answer is a plain string other than the special ones. Special answers, no usable
 * network or an empty city list end the run early after the widgets and UI list are redrawn.
 * Otherwise the queue is filtered, sent as one request through WidgetUpdater.fetchCitiesWithRetry,
 * and widgets, notifications and the location city are refreshed. The mode 1 finally block resets
 * cachedFlag and the update button.
 */
package unnamed;

import ada.Addons.MyFabric;
import ada.Info.InfoLib;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.Screens.Items.BarButtonsCitys;
import app.WeatherApp;

import java.util.ArrayList;

/**
 * Refreshes the saved cities and the widgets; WidgetUpdater.cachedFlag keeps a second run from
 * being scheduled while one is pending or running.
 */
public final class CityUpdateTask implements Runnable {

    public final byte mode; // 0 schedules the update on another thread, any other value runs it
    public final boolean forceRefresh;

    public CityUpdateTask(byte mode, boolean forceRefresh) {
        this.mode = mode;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
                // A second mode 0 call returns here without scheduling anything. The flag stays
                // set until the mode 1 run clears it on one of its exits or in its finally block.
                if (!WidgetUpdater.cachedFlag) {
                    WidgetUpdater.cachedFlag = true;
                    CityUpdateTask r = new CityUpdateTask((byte) 1, forceRefresh);
                    CancellationChecker.execute(r);
                }
                return;

            default:
                // Every exit below, including the early returns and the interruption check, passes
                // through finally, which resets the update button and cachedFlag.
                try {
                    WeatherNotifications.scheduleNotificationUpdate(WidgetUpdater.getAppContext());
                    InfoLib.init(WidgetUpdater.getAppContext());

                    // Widgets are drawn once from stored state before any city is checked.
                    // WidgetList is reused later for the per-city and final renders.
                    ArrayList WidgetList = WidgetUtils.loadWidgetList(WidgetUpdater.getAppContext());
                    WidgetUtils.renderWidgets(WidgetList, WidgetUpdater.getAppContext(), false, false, false, false);

                    // When checkForUpdate returns true, no city is checked. Whatever is in
                    // PendingCities.queue goes to the UI list uncleared, the widgets are redrawn
                    // with the first flag set, and the run stops.
                    if (MyFabric.checkForUpdate(WidgetUpdater.getAppContext())) {
                        WeatherNotifications.scheduleNotificationUpdate(WidgetUpdater.getAppContext());
                        ArrayList<WidgetItemRef> copyArray = new ArrayList<>(PendingCities.queue);
                        PreferenceWriter.refreshListOnUi(copyArray, false);
                        WidgetUtils.renderWidgets(WidgetList, WidgetUpdater.getAppContext(), true, false, false, false);
                        WidgetUpdater.cachedFlag = false;
                        WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                        BarButtonsCitys.setActiveUpdateButton(false);
                        return;
                    }

                    // The queue is rebuilt on each run, so entries left from an earlier run are
                    // not sent again.
                    PendingCities.queue.clear();


                    ArrayList<MyManagerCitys.AllCityItem> mainArray = WeatherAppUtils.loadCityList(WidgetUpdater.getAppContext());
                    boolean hasGPSLocation = false;
                    if (mainArray != null && mainArray.size() > 0) {


                        for (MyManagerCitys.AllCityItem i : mainArray) {
                            // Interruption is checked between cities, so a cancelled run stops
                            // before the next InfoLib call.
                            if (Thread.currentThread().isInterrupted()) return;

                            String cityID = i.get_CityID();

                            // The location entry is loaded under the fixed key "location", and
                            // hasGPSLocation later triggers WidgetUpdater.updateLocationCity.
                            if (i.get_Location()) {
                                cityID = "location";
                                hasGPSLocation = true;
                            }


                            CityItem j = WeatherAppUtils.loadCity(WidgetUpdater.getAppContext(), cityID);
                            if (j == null) continue;

                            String lastUpdate = j.get_LastUpdate();
                            String updateID = j.get_CityID();

                            if (forceRefresh) {
                                lastUpdate = "0";
                            }

                            String result = InfoLib.getCityUpdate(WidgetUpdater.getAppContext(), updateID, lastUpdate, SettingsStore.getAlerts(WidgetUpdater.getAppContext()));

                            // A null answer keeps the city out of the request. Only its widgets
                            // are redrawn, with the last flag false.
                            if (result == null) {
                                WidgetUtils.renderMatchingWidgets(WidgetList, WidgetUpdater.getAppContext(), cityID, false);
                                continue;
                            }

                            boolean isUpdate = result.equalsIgnoreCase(InfoLib.upd());
                            boolean isSub = result.equalsIgnoreCase(InfoLib.sub());
                            boolean iscor = result.equalsIgnoreCase(InfoLib.cor());
                            // Any of the three special answers, or no usable network, aborts the
                            // whole run rather than skipping this city. The answer that matched
                            // sets its own render flag.
                            if (isUpdate || iscor || isSub || !WeatherRenderer.hasUsableNetwork(WidgetUpdater.getAppContext())) {

                                // An error is reported only for the network case, and only when no
                                // network is connected either. A special InfoLib answer alone is
                                // not reported.
                                if (!isUpdate && !iscor && !isSub && !WeatherRenderer.hasConnectedNetwork(WidgetUpdater.getAppContext())) {
                                    EventTracker.reportError();
                                }
                                ArrayList WidgetList2 = WidgetUtils.loadWidgetList(WidgetUpdater.getAppContext());
                                WidgetUtils.renderWidgets(WidgetList2, WidgetUpdater.getAppContext(), isUpdate, isSub, iscor, false);
                                WeatherNotifications.scheduleNotificationUpdate(WidgetUpdater.getAppContext());
                                // The queue is copied before being cleared, so the UI receives the
                                // cities queued so far while PendingCities.queue is left empty.
                                ArrayList<WidgetItemRef> copyArray = new ArrayList<>(PendingCities.queue);
                                PendingCities.queue.clear();
                                PreferenceWriter.refreshListOnUi(copyArray, false);
                                WidgetUpdater.cachedFlag = false;
                                WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                                BarButtonsCitys.setActiveUpdateButton(false);
                                return;
                            }

                            // A "str" answer also ends the run and renders with the first flag
                            // set, like the checkForUpdate branch. AppLog.warn is called only when
                            // the app is not in the background.
                            if (result.equalsIgnoreCase("str")) {
                                ArrayList WidgetList2 = WidgetUtils.loadWidgetList(WidgetUpdater.getAppContext());
                                WidgetUtils.renderWidgets(WidgetList2, WidgetUpdater.getAppContext(), true, false, false, false);
                                WeatherNotifications.scheduleNotificationUpdate(WidgetUpdater.getAppContext());
                                ArrayList<WidgetItemRef> copyArray = new ArrayList<>(PendingCities.queue);
                                PendingCities.queue.clear();
                                PreferenceWriter.refreshListOnUi(copyArray, false);
                                WidgetUpdater.cachedFlag = false;
                                WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                                BarButtonsCitys.setActiveUpdateButton(false);
                                if (!WeatherRenderer.isAppInBackground(WidgetUpdater.getAppContext())) {
                                    AppLog.warn();
                                }
                                return;
                            }


                            // Only cities reaching this point are queued. hasCache keeps the
                            // result of renderMatchingWidgets for this city. isCurrent is true
                            // when the notification city id matches, ignoring case.
                            WidgetItemRef w = new WidgetItemRef(cityID, j.get_CityID());
                            w.hasCache = WidgetUtils.renderMatchingWidgets(WidgetList, WidgetUpdater.getAppContext(), cityID, true);

                            String getCurrentID = SettingsStore.getNotificationId(WidgetUpdater.getAppContext());
                            w.isCurrent = getCurrentID != null && getCurrentID.equalsIgnoreCase(cityID);

                            PendingCities.queue.add(w);
                        }
                    } else {
                        // A null or empty city list ends the run after the same UI and widget
                        // refresh used by the other early exits.
                        WeatherNotifications.scheduleNotificationUpdate(WidgetUpdater.getAppContext());
                        ArrayList<WidgetItemRef> copyArray = new ArrayList<>(PendingCities.queue);
                        PreferenceWriter.refreshListOnUi(copyArray, false);
                        WidgetUtils.renderWidgets(WidgetList, WidgetUpdater.getAppContext(), false, false, false, false);
                        WidgetUpdater.cachedFlag = false;
                        WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                        BarButtonsCitys.setActiveUpdateButton(false);
                        return;
                    }

                    // When no city was queued, only the location city may still be refreshed.
                    // startWidgetUpdate runs directly when there is no location entry or when
                    // updateLocationCity returns false.
                    if (PendingCities.queue.size() == 0) {
                        if (hasGPSLocation) {
                            if (!WidgetUpdater.updateLocationCity(AppUtils.getBestLocation(WidgetUpdater.getAppContext()))) {
                                WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                            }
                        } else {
                            WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                        }
                        return;
                    }

                    boolean isAppInBackground = WeatherRenderer.isAppInBackground(WidgetUpdater.getAppContext());

                    ArrayList<WidgetItemRef> copyQueue = new ArrayList<>(PendingCities.queue);
                    PreferenceWriter.refreshListOnUi(copyQueue, true);

                    // The loop iterates copyQueue and removes from a separate copy, so removals do
                    // not disturb the iteration.
                    copyQueue = new ArrayList<>(PendingCities.queue);
                    ArrayList<WidgetItemRef> filteredQueue = new ArrayList<>(PendingCities.queue);

                    // A city with no cache that is not the notification city is dropped when there
                    // is no activity, or when there is one but the app is in the background. For
                    // example, hasCache false, isCurrent false and activity null means dropped;
                    // the same city with an activity in the foreground is kept.
                    for (WidgetItemRef pending : copyQueue) {
                        if (WeatherApp.activity() == null && !pending.hasCache && !pending.isCurrent) {
                            filteredQueue.remove(pending);
                        } else if (WeatherApp.activity() != null && !pending.hasCache && !pending.isCurrent && isAppInBackground) {
                            filteredQueue.remove(pending);
                        }
                    }

                    String[] array = new String[filteredQueue.size()];

                    for (int i = 0; i < filteredQueue.size(); i++) {
                        // Each entry joins displayName, the literal "deliver" and cityKey, so "A"
                        // and "B" give "AdeliverB". recordTime is called for every key that is
                        // sent.
                        array[i] = filteredQueue.get(i).displayName +
                                "deliver" +
                                filteredQueue.get(i).cityKey;
                        BottomMarginUtil.recordTime(filteredQueue.get(i).cityKey);
                    }


                    // If filtering removed every city, nothing is sent and neither the final
                    // render nor the location update happens.
                    if (array.length > 0) {


                        TextureCache cache = new TextureCache(array);

                        // The array is cloned, so changes InfoLib makes to it cannot reach
                        // cache.source, which is passed on to fetchCitiesWithRetry.
                        String inputString = InfoLib.buildRequestBody(
                                ((String[]) cache.source).clone(),
                                WidgetUpdater.getAppContext(),
                                SettingsStore.getAlerts(WidgetUpdater.getAppContext()));

                        BarButtonsCitys.setActiveUpdateButton(true);
                        PreferenceWriter.refreshListOnUi(filteredQueue, true);

                        // a non-zero status means the request failed
                        int status = WidgetUpdater.fetchCitiesWithRetry(inputString, forceRefresh, cache);

                        // On failure, the unfiltered copy goes to the UI with false, all widgets
                        // are redrawn and the location city is left untouched.
                        if (status != 0) {
                            EventTracker.reportError();
                            PreferenceWriter.refreshListOnUi(copyQueue, false);
                            WidgetUtils.renderAllWidgets(WidgetList, WidgetUpdater.getAppContext(), false);
                            WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                            return;
                        } else {
                            BarButtonsCitys.setActiveUpdateButton(false);
                        }


                        // On success, the filtered cities are sent to the UI with false, and the
                        // widgets and notification schedule are refreshed before the location
                        // step.
                        PreferenceWriter.refreshListOnUi(filteredQueue, false);
                        WidgetUtils.renderAllWidgets(WidgetList, WidgetUpdater.getAppContext(), false);
                        WeatherNotifications.scheduleNotificationUpdate(WidgetUpdater.getAppContext());

                        if (hasGPSLocation) {
                            if (!WidgetUpdater.updateLocationCity(AppUtils.getBestLocation(WidgetUpdater.getAppContext()))) {
                                WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                            }
                        } else {
                            WeatherNotifications.startWidgetUpdate(WidgetUpdater.getAppContext());
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    EventTracker.reportError();
                } finally {
                    BarButtonsCitys.setActiveUpdateButton(false);
                    WidgetUpdater.cachedFlag = false;
                }
                return;
        }
    }

}
