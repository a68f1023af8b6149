package unnamed;

import ada.Addons.MyFabric;
import ada.Info.InfoLib;

import android.content.Context;

import app.Widget.MyManagerWidget.MyWidgetItem;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;

import java.util.Objects;

import java.util.ArrayList;

public final class BackgroundTask2 implements Runnable {
    public final Object payload;
    public final byte taskType;
    public final boolean flag;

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

    public BackgroundTask2(MeasurementComponent component, boolean value) {
        taskType = 4;
        flag = value;
        Objects.requireNonNull(component);
        payload = component;
    }

    @Override
    public final void run() {
        byte type = taskType;
        switch (type) {
            case 0:
                {
                    Context context = WidgetHelper2.getAppContext();
                    String cityKey = flag ? "location" : (String) payload;
                    ArrayList arrayList = new ArrayList<>();
                    try {
                        ArrayList keys = WidgetUtils3.getPreferenceKeys(context, "com.deluxeware.weathernow.dataswidgetsv3");
                        int size = keys.size();
                        int index = 0;
                        while (index < size) {
                            Object key = keys.get(index);
                            index++;
                            String str = (String) key;
                            int widgetId = -1;
                            try {
                                widgetId = Integer.parseInt(str);
                            } catch (Exception ignored) {
                            }
                            MyWidgetItem item = SettingsStore.loadWidgetItem(context, widgetId);
                            if (item != null) {
                                int style = item.getStyle();
                                String cityID = item.getCityID();
                                if (!(cityID == null || cityID.isEmpty() || !cityID.equalsIgnoreCase(cityKey))) {
                                    WidgetCityEntry entry = new WidgetCityEntry();
                                    entry.widgetId = widgetId;
                                    entry.style = style;
                                    entry.cityId = new String(cityID);
                                    arrayList.add(entry);
                                }
                            }
                        }
                    } catch (Exception | OutOfMemoryError ignored) {
                    }
                    if (MyFabric.checkForUpdate(context)) {
                        WidgetUpdateQueue.queue.clear();
                        WidgetUtils3.refreshOnUi((String) payload, false, true);
                        ArrayList widgets = WidgetUtils.loadWidgetList(context);
                        WidgetUtils.renderWidgets(widgets, context, true, false, false, false);
                        WidgetHelper2.updating = Boolean.FALSE;
                    } else {
                        WidgetUtils.renderAllWidgets(arrayList, context, true);
                        try {
                            InfoLib.init(context);
                            String retrieveUpdateUrl = InfoLib.getUpdateAlt(context, (String) payload, SettingsStore.getAlerts(context));
                            if (retrieveUpdateUrl != null) {
                                boolean equalsIgnoreCase = retrieveUpdateUrl.equalsIgnoreCase(InfoLib.upd()) || retrieveUpdateUrl.equalsIgnoreCase("str");
                                boolean equalsIgnoreCase2 = retrieveUpdateUrl.equalsIgnoreCase(InfoLib.sub());
                                boolean equalsIgnoreCase3 = retrieveUpdateUrl.equalsIgnoreCase(InfoLib.cor());
                                if (equalsIgnoreCase || equalsIgnoreCase2 || equalsIgnoreCase3) {
                                    ArrayList arrayList2 = WidgetUtils.loadWidgetList(context);
                                    WidgetUtils.renderWidgets(arrayList2, context, equalsIgnoreCase, equalsIgnoreCase2, equalsIgnoreCase3, false);
                                    WidgetUtils3.refreshOnUi((String) payload, false, true);
                                    WidgetUpdateQueue.queue.clear();
                                    WidgetHelper2.updating = Boolean.FALSE;
                                    return;
                                }
                                int fetchWithRetry = WidgetUtils3.fetchWithRetry(context, flag ? "location" : (String) payload, retrieveUpdateUrl);
                                String tag = LogConfig.TAG;
                                if (fetchWithRetry != 0) {
                                    EventTracker.report();
                                }
                            } else {
                                WidgetUtils.renderWidgets(arrayList, context, false, false, false, false);
                                WidgetUtils3.refreshOnUi((String) payload, false, true);
                                WidgetUpdateQueue.queue.clear();
                                WidgetHelper2.updating = Boolean.FALSE;
                                return;
                            }
                            WidgetUpdateQueue.queue.clear();
                            WidgetUtils3.refreshOnUi((String) payload, false, true);
                            WidgetUtils.renderAllWidgets(arrayList, context, false);
                        } catch (Exception | OutOfMemoryError e) {
                            EventTracker.report();
                        }
                        WidgetHelper2.updating = Boolean.FALSE;
                        try {
                            if (flag) {
                                if (!WidgetHelper2.updateLocationCity(AppUtils.getBestLocation(WidgetHelper2.getAppContext()))) {
                                    WidgetUtils3.refreshOnUi((String) payload, false, true);
                                    WidgetUtils.renderAllWidgets(arrayList, context, false);
                                    WeatherNotifications.scheduleNotificationUpdate(context);
                                    return;
                                }
                                return;
                            }
                            WidgetUtils3.refreshOnUi((String) payload, false, true);
                            WidgetUtils.renderAllWidgets(arrayList, context, false);
                            WeatherNotifications.scheduleNotificationUpdate(context);
                        } catch (Exception ignored) {
                        }
                    }
                    return;
                }
            case 1:
                WidgetUtils3.refreshList((ArrayList) payload, flag);
                return;
            case 2:
                ((SwitchableTarget) payload).setEnabled(flag);
                return;
            case 3:
                {
                    NativeAdEngine engine = (NativeAdEngine) payload;
                    boolean clickFlag = flag;
                    NativeAdViewHolder holder = engine.adViewHolder;
                    if (holder == null) {
                        int i = zze.zza;
                        zzo.zzd("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                    } else {
                        engine.clickRecorder.recordClick(null, holder.getContainerView(), engine.adViewHolder.zzh(), engine.adViewHolder.zzi(), clickFlag, engine.clickOptions(), 0);
                    }
                    return;
                }
            case 4:
                {
                    MeasurementComponent component = (MeasurementComponent) payload;
                    MeasurementState state = (MeasurementState) component.state;
                    boolean wasEnabled = state.isDataCollectionEnabled();
                    Boolean bool = state.defaultDataCollection;
                    boolean collectionDefault = false;
                    boolean previousDefault = bool != null && state.defaultDataCollection.booleanValue();
                    boolean enabled = flag;
                    state.defaultDataCollection = Boolean.valueOf(enabled);
                    if (previousDefault == enabled) {
                        MeasurementLogger logger = state.logger;
                        MeasurementState.checkInitialized(logger);
                        logger.debugLog.logValue(Boolean.valueOf(enabled), "Default data collection state already set to");
                    }
                    Boolean bool2 = state.defaultDataCollection;
                    if (bool2 != null && bool2.booleanValue()) {
                        collectionDefault = true;
                    }
                    if (state.isDataCollectionEnabled() == wasEnabled || state.isDataCollectionEnabled() != collectionDefault) {
                        MeasurementLogger logger2 = state.logger;
                        MeasurementState.checkInitialized(logger2);
                        logger2.warnLog.logValues(Boolean.valueOf(enabled), Boolean.valueOf(wasEnabled), "Default data collection is different than actual status");
                    }
                    component.refresh();
                    return;
                }
            default:
                {
                    PlayerTask task = (PlayerTask) payload;
                    boolean enabled = flag;
                    String tag = Constants3.TAG;
                    Constants player = ((PlayerHolder) task.target).player;
                    if (player.enabledFlag != enabled) {
                        player.enabledFlag = enabled;
                        EventDispatcher dispatcher = player.listeners;
                        dispatcher.queueEvent(23, new BooleanChangeEvent(enabled));
                        dispatcher.flushEvents();
                    }
                    return;
                }
        }
    }
}
