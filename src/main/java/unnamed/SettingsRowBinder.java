/*
 * Builds the live wallpaper settings block of the settings screen and keeps one value view per
 * row, so that a choice made later can be shown and saved. The constructor walks each row
 * container in the given layout. It fonts the title and value views at the current activity's
 * scaled density, registers most rows for a context menu, and writes the stored setting into the
 * value view. applyGeneral takes a numeric option code, clears every row's highlight through
 * clearItemStates, then rewrites one value view and persists the choice through SettingsStore,
 * through PreferenceWriter with SettingsCache, or through a dedicated action. The value-view
 * fields are shared state that the constructor fills, so applyGeneral, clearItemStates and
 * updateWallpaperStatus depend on it having run first.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.RootActivity;
import app.Screens.Items.BarButtonsCitys;
import app.Screens.Items.BarCities;
import app.Screens.ScreenSettings;
import app.Version;
import app.WeatherApp;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Binds the rows of the live wallpaper settings block. Each row is found by id in the given
 * layout, its font is set, and its stored value is shown. The value views are kept so that
 * applyGeneral and clearItemStates can update them later.
 */
public final class SettingsRowBinder {
    /**
     * Thirteen final ints, each fixed at 100 by the constructor before any row is bound.
     */
    public final int defaultPercent1;
    public final int defaultPercent2;
    public final int defaultPercent3;
    public final int defaultPercent4;
    public final int defaultPercent5;
    public final int defaultPercent6;
    public final int defaultPercent7;
    public final int defaultPercent8;
    public final int defaultPercent9;
    public final int defaultPercent10;
    public final int defaultPercent11;
    public final int defaultPercent12;
    public final int defaultPercent13;
    /**
     * Value view of the foreground-service row. The constructor sets it and then hides the whole
     * row. Codes 830 and 831 in applyGeneral still write to it.
     */
    public TextView serviceValue = null;

    public TextView timeCorrectValue = null;

    /**
     * Shows "device" for a stored 0 and "GMT" for a stored 1. Codes 810 and 811 keep it in step
     * with the preference.
     */
    public TextView timeCurrentValue = null;

    /**
     * The constructor fills this view from SettingsStore.getLocaleUnits and then hides its row.
     * Codes 500 and 501 can still change its text and the stored key.
     */
    public TextView crimeaValue = null;

    public TextView soundValue = null;

    /**
     * updateWallpaperStatus writes to this view as well as codes 530 and 531, so it must be
     * assigned before that method runs.
     */
    public TextView wallpaperValue = null;

    public TextView trackingValue = null;

    public TextView shareValue = null;

    public TextView alertsValue = null;

    public TextView mobileValue = null;

    public TextView rateValue = null;

    public TextView temperatureProviderValue = null;

    public TextView weatherProviderValue = null;

    /**
     * The constructor sets the Windy text on this view regardless of the stored value, and its row
     * is hidden. Codes 840 and 841 update the text and stored key.
     */
    public TextView mapProviderValue = null;

    public TextView forceUpdateValue = null;

    public long firstTimestamp = 0L;

    public long secondTimestamp = 0L;

    /**
     * Binds the rows strictly one after another, reading each stored setting once. Each value
     * field is assigned before anything reads it. If a looked-up id is absent from the layout,
     * findViewById yields null and the next call on that view throws, which aborts construction
     * with the remaining fields still null.
     */
    public SettingsRowBinder(final ScreenSettings screenSettings, final RootActivity activity, final LinearLayout linearLayout) {
        this.defaultPercent1 = 100;
        this.defaultPercent2 = 100;
        this.defaultPercent3 = 100;
        this.defaultPercent4 = 100;
        this.defaultPercent5 = 100;
        this.defaultPercent6 = 100;
        this.defaultPercent7 = 100;
        this.defaultPercent8 = 100;
        this.defaultPercent9 = 100;
        this.defaultPercent10 = 100;
        this.defaultPercent11 = 100;
        this.defaultPercent12 = 100;
        this.defaultPercent13 = 100;
        final Resources resources = activity.getResources();
        // The density comes from WeatherApp.activity(), not from the activity parameter. The same
        // factor is passed to every findScaled and applyFont call below, so all rows scale alike.
        final float sz1 = LayoutScaler.getScaledDensity(WeatherApp.activity());
        // An ARGB value of 0 is fully transparent, so the block shows whatever lies behind it.
        linearLayout.setBackgroundColor(0);
        final RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("header_layout"));
        final TextView textView = (TextView) ViewFactory.findScaled(relativeLayout, sz1, "item_text");
        ScreenSettings.applyFont(textView, screenSettings.typeface, sz1);
        // The header takes the settings_header_lwp string, passes it through stripColon and
        // uppercases it with the default locale.
        textView.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.stringId(activity, "settings_header_lwp"))).toUpperCase());
        // Only the header gets this click listener. The byte argument selects the listener's
        // behaviour and is passed through unchanged.
        relativeLayout.setOnClickListener(new HeaderClickListener(this, (byte) 1));
        final RelativeLayout relativeLayout2 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_service"));
        final TextView textView2 = (TextView) ViewFactory.findScaled(relativeLayout2, sz1, "item_up");
        ScreenSettings.applyFont(textView2, screenSettings.typeface, sz1);
        // bindTitle is given the title view and the row key. Its return value is used as the id
        // that finds the row's value view, here for "fservice".
        final TextView textView3 = (TextView) relativeLayout2.findViewById(ViewFactory.bindTitle(activity, "fservice", resources, textView2, "item_down"));
        ScreenSettings.applyFont(textView3, screenSettings.typeface, sz1);
        // registerForContextMenu makes a long press on the row open the activity's context menu.
        // setListeners then attaches the screen's shared row listeners.
        activity.registerForContextMenu(relativeLayout2);
        ScreenSettings.setListeners(relativeLayout2);
        this.serviceValue = textView3;
        // The value reads on or off straight from the stored foreground-service flag. There is no
        // third state.
        if (SettingsStore.isForegroundService(activity)) {
            this.serviceValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
        }
        else {
            this.serviceValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
        }
        if (Build.VERSION.SDK_INT < 24) {
            relativeLayout2.setVisibility(View.GONE);
        }
        // It is applied whatever the API level, so the service row is always
        // hidden. The SDK check above only matters if this line goes.
        relativeLayout2.setVisibility(View.GONE);
        final RelativeLayout relativeLayout3 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_map_provider"));
        final TextView textView4 = (TextView) ViewFactory.findScaled(relativeLayout3, sz1, "item_up");
        ScreenSettings.applyFont(textView4, screenSettings.typeface, sz1);
        final TextView textView5 = (TextView) relativeLayout3.findViewById(ViewFactory.bindTitle(activity, "settings_map_provider", resources, textView4, "item_down"));
        ScreenSettings.applyFont(textView5, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout3);
        ScreenSettings.setListeners(relativeLayout3);
        this.mapProviderValue = textView5;
        // The map provider row is hidden unconditionally right after binding.
        relativeLayout3.setVisibility(View.GONE);
        this.mapProviderValue.setText(ResourceIds.stringRes("settings_map_provider_windy"));
        // This also hides the legacy map row inside the graphics panel. It returns quietly if that
        // panel does not exist yet, which is the case when this constructor runs before the panel
        // is built.
        setMapProviderRowVisible(false);
        final RelativeLayout relativeLayout4 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_alerts"));
        final TextView textView6 = (TextView) ViewFactory.findScaled(relativeLayout4, sz1, "item_up");
        ScreenSettings.applyFont(textView6, screenSettings.typeface, sz1);
        // The title is chosen by the device language, compared ignoring case with "ru", and is set
        // from a literal rather than a resource. The value view is found by plain id lookup, not
        // through bindTitle.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
            textView6.setText("\u041e\u043f\u043e\u0432\u0435\u0449\u0435\u043d\u0438\u0435 \u043e \u043f\u043e\u0433\u043e\u0434\u0435 \u0421\u0428\u0410 \u0438 \u041a\u0430\u043d\u0430\u0434\u044b");
        }
        else {
            textView6.setText("Weather alerts for USA & Canada only");
        }
        final TextView textView7 = (TextView) relativeLayout4.findViewById(ResourceIds.viewId("item_down"));
        ScreenSettings.applyFont(textView7, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout4);
        ScreenSettings.setListeners(relativeLayout4);
        this.alertsValue = textView7;
        if (SettingsStore.getAlerts(activity)) {
            this.alertsValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
        }
        else {
            this.alertsValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
        }
        // A nonzero id from stringId for "noalerts" hides the alerts row. The stored alerts flag
        // is still shown in the hidden view.
        if (ResourceIds.stringId(activity, "noalerts") != 0) {
            relativeLayout4.setVisibility(View.GONE);
        }
        final RelativeLayout relativeLayout5 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_provider"));
        final TextView textView8 = (TextView) ViewFactory.findScaled(relativeLayout5, sz1, "item_up");
        ScreenSettings.applyFont(textView8, screenSettings.typeface, sz1);
        // This row is not registered for a context menu and gets no setListeners call. It only
        // receives a premium badge from Version.
        final TextView textView9 = (TextView) relativeLayout5.findViewById(ViewFactory.bindTitle(activity, "wp_title", resources, textView8, "item_down"));
        ScreenSettings.applyFont(textView9, screenSettings.typeface, sz1);
        Version.addPremiumBadge(activity, relativeLayout5);
        this.weatherProviderValue = textView9;
        // The local n is reused for three settings. Here a stored 0 shows weather_custom and 1
        // shows weather_bit. Any other value skips both branches and leaves the layout's text.
        int n = SettingsStore.getWeatherProvider(activity);
        if (n != 0) {
            if (n == 1) {
                this.weatherProviderValue.setText(ResourceIds.stringRes("weather_bit"));
            }
        }
        else {
            this.weatherProviderValue.setText(ResourceIds.stringRes("weather_custom"));
        }
        final RelativeLayout relativeLayout6 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_temperature_provider"));
        final TextView textView10 = (TextView) ViewFactory.findScaled(relativeLayout6, sz1, "item_up");
        ScreenSettings.applyFont(textView10, screenSettings.typeface, sz1);
        final TextView textView11 = (TextView) relativeLayout6.findViewById(ViewFactory.bindTitle(activity, "settings_temperature_data", resources, textView10, "item_down"));
        ScreenSettings.applyFont(textView11, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout6);
        ScreenSettings.setListeners(relativeLayout6);
        this.temperatureProviderValue = textView11;
        // A stored 0 shows the station text and 1 shows the "48" text. Other values leave the
        // layout's text as with the weather provider.
        n = SettingsStore.getTempProvider(activity);
        if (n != 0) {
            if (n == 1) {
                this.temperatureProviderValue.setText(ResourceIds.stringRes("settings_temperature_data_48"));
            }
        }
        else {
            this.temperatureProviderValue.setText(ResourceIds.stringRes("settings_temperature_data_station"));
        }
        final RelativeLayout relativeLayout7 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_crimea"));
        final TextView textView12 = (TextView) ViewFactory.findScaled(relativeLayout7, sz1, "item_up");
        ScreenSettings.applyFont(textView12, screenSettings.typeface, sz1);
        final TextView textView13 = (TextView) relativeLayout7.findViewById(ViewFactory.bindTitle(activity, "settings_crimea", resources, textView12, "item_down"));
        ScreenSettings.applyFont(textView13, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout7);
        ScreenSettings.setListeners(relativeLayout7);
        this.crimeaValue = textView13;
        // The locale units value is read without a context. A stored 0 shows the Russia text, 1
        // shows the Ukraine text, and other values leave the layout's text.
        final int localeUnits = SettingsStore.getLocaleUnits();
        if (localeUnits != 0) {
            if (localeUnits == 1) {
                this.crimeaValue.setText(ResourceIds.stringRes("settings_crimea_ukraine"));
            }
        }
        else {
            this.crimeaValue.setText(ResourceIds.stringRes("settings_crimea_russia"));
        }
        // The Crimea row is hidden unconditionally after its text is set.
        relativeLayout7.setVisibility(View.GONE);
        final RelativeLayout relativeLayout8 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_sound"));
        final TextView textView14 = (TextView) ViewFactory.findScaled(relativeLayout8, sz1, "item_up");
        ScreenSettings.applyFont(textView14, screenSettings.typeface, sz1);
        final TextView textView15 = (TextView) relativeLayout8.findViewById(ViewFactory.bindTitle(activity, "settings_sound", resources, textView14, "item_down"));
        ScreenSettings.applyFont(textView15, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout8);
        ScreenSettings.setListeners(relativeLayout8);
        this.soundValue = textView15;
        // Sound reads as on or off from a boolean, so every stored state maps to one of the two
        // texts.
        if (SettingsStore.getSound(activity)) {
            this.soundValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
        }
        else {
            this.soundValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
        }
        final RelativeLayout relativeLayout9 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_share"));
        final TextView textView16 = (TextView) ViewFactory.findScaled(relativeLayout9, sz1, "item_up");
        ScreenSettings.applyFont(textView16, screenSettings.typeface, sz1);
        final TextView textView17 = (TextView) relativeLayout9.findViewById(ViewFactory.bindTitle(activity, "setting_share_header", resources, textView16, "item_down"));
        ScreenSettings.applyFont(textView17, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout9);
        ScreenSettings.setListeners(relativeLayout9);
        this.shareValue = textView17;
        // Share uses its own on and off strings instead of the generic atmosphere on and off
        // texts.
        if (SettingsStore.getShare(activity)) {
            this.shareValue.setText(ResourceIds.stringRes("setting_share_on"));
        }
        else {
            this.shareValue.setText(ResourceIds.stringRes("setting_share_off"));
        }
        final RelativeLayout relativeLayout10 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_wallpaper"));
        final TextView textView18 = (TextView) ViewFactory.findScaled(relativeLayout10, sz1, "item_up");
        ScreenSettings.applyFont(textView18, screenSettings.typeface, sz1);
        final TextView textView19 = (TextView) relativeLayout10.findViewById(ViewFactory.bindTitle(activity, "settings_livewallpaper", resources, textView18, "item_down"));
        ScreenSettings.applyFont(textView19, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout10);
        ScreenSettings.setListeners(relativeLayout10);
        this.wallpaperValue = textView19;
        activity.registerForContextMenu(relativeLayout10);
        ScreenSettings.setListeners(relativeLayout10);
        // This must come after wallpaperValue is assigned above, since updateWallpaperStatus
        // writes into that field. Its boolean result is not used here.
        updateWallpaperStatus(activity);
        final RelativeLayout relativeLayout11 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_tracking"));
        final TextView textView20 = (TextView) ViewFactory.findScaled(relativeLayout11, sz1, "item_up");
        ScreenSettings.applyFont(textView20, screenSettings.typeface, sz1);
        final TextView textView21 = (TextView) relativeLayout11.findViewById(ViewFactory.bindTitle(activity, "settings_header_tracking", resources, textView20, "item_down"));
        ScreenSettings.applyFont(textView21, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout11);
        ScreenSettings.setListeners(relativeLayout11);
        this.trackingValue = textView21;
        // Only a stored 1 counts as on. Any other value, 2 for example, shows off.
        final int tracking = SettingsStore.getTracking(activity);
        final TextView trackingView = this.trackingValue;
        if (1 == tracking) {
            trackingView.setText(ResourceIds.stringRes("settings_atmosphere_on"));
        }
        else {
            trackingView.setText(ResourceIds.stringRes("settings_atmosphere_off"));
        }
        final RelativeLayout relativeLayout12 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_mobile"));
        final TextView textView22 = (TextView) ViewFactory.findScaled(relativeLayout12, sz1, "item_up");
        ScreenSettings.applyFont(textView22, screenSettings.typeface, sz1);
        final TextView textView23 = (TextView) relativeLayout12.findViewById(ViewFactory.bindTitle(activity, "settings_mobile_h", resources, textView22, "item_down"));
        ScreenSettings.applyFont(textView23, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout12);
        ScreenSettings.setListeners(relativeLayout12);
        this.mobileValue = textView23;
        // A stored 0 shows Wi-Fi and 1 shows cellular. Other values keep the layout's text.
        final int mobile = SettingsStore.getMobile(activity);
        if (mobile != 0) {
            if (mobile == 1) {
                this.mobileValue.setText(ResourceIds.stringRes("settings_mobile_cell"));
            }
        }
        else {
            this.mobileValue.setText(ResourceIds.stringRes("settings_mobile_wifi"));
        }
        final String string = activity.getResources().getString(ResourceIds.stringId(activity, "wifi_seting_enable"));
        // A null or empty wifi_seting_enable resource hides the mobile-data row. The row still
        // keeps its bound value view.
        if (string == null || string.equalsIgnoreCase("")) {
            relativeLayout12.setVisibility(View.GONE);
        }
        final RelativeLayout relativeLayout13 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_rate"));
        final TextView textView24 = (TextView) ViewFactory.findScaled(relativeLayout13, sz1, "item_up");
        ScreenSettings.applyFont(textView24, screenSettings.typeface, sz1);
        final TextView textView25 = (TextView) relativeLayout13.findViewById(ViewFactory.bindTitle(activity, "settings_rate_h", resources, textView24, "item_down"));
        ScreenSettings.applyFont(textView25, screenSettings.typeface, sz1);
        this.rateValue = textView25;
        // The rate row is not registered for a context menu. Version adds a premium icon with the
        // "version_tag_period_update" tag instead.
        Version.addPremiumIcon(activity, relativeLayout13, "version_tag_period_update");
        // Stored rate values 0 to 3 show settings_rate_1 to settings_rate_4, but 4 shows
        // settings_rate_6 and 5 shows settings_rate_5. Cases 574 and 575 in applyGeneral use
        // the same pairing, so change both places together. For example, a stored 3 shows
        // "settings_rate_4". A value outside 0 to 5 leaves the text from the layout.
        switch (SettingsStore.getRate(activity)) {
            case 5: {
                this.rateValue.setText(ResourceIds.stringRes("settings_rate_5"));
                break;
            }
            case 4: {
                this.rateValue.setText(ResourceIds.stringRes("settings_rate_6"));
                break;
            }
            case 3: {
                this.rateValue.setText(ResourceIds.stringRes("settings_rate_4"));
                break;
            }
            case 2: {
                this.rateValue.setText(ResourceIds.stringRes("settings_rate_3"));
                break;
            }
            case 1: {
                this.rateValue.setText(ResourceIds.stringRes("settings_rate_2"));
                break;
            }
            case 0: {
                this.rateValue.setText(ResourceIds.stringRes("settings_rate_1"));
                break;
            }
        }
        final RelativeLayout relativeLayout14 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_timecorrect"));
        final TextView textView26 = (TextView) ViewFactory.findScaled(relativeLayout14, sz1, "item_up");
        ScreenSettings.applyFont(textView26, screenSettings.typeface, sz1);
        final TextView textView27 = (TextView) relativeLayout14.findViewById(ViewFactory.bindTitle(activity, "settings_header_time_correct", resources, textView26, "item_down"));
        ScreenSettings.applyFont(textView27, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout14);
        ScreenSettings.setListeners(relativeLayout14);
        this.timeCorrectValue = textView27;
        // As with tracking, only a stored 1 shows on and every other value shows off.
        final int timeCorrect = SettingsStore.getTimeCorrect(activity);
        final TextView timeCorrectView = this.timeCorrectValue;
        if (1 == timeCorrect) {
            timeCorrectView.setText(ResourceIds.stringRes("settings_atmosphere_on"));
        }
        else {
            timeCorrectView.setText(ResourceIds.stringRes("settings_atmosphere_off"));
        }
        final RelativeLayout relativeLayout15 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_update"));
        final TextView textView28 = (TextView) ViewFactory.findScaled(relativeLayout15, sz1, "item_up");
        ScreenSettings.applyFont(textView28, screenSettings.typeface, sz1);
        final TextView textView29 = (TextView) relativeLayout15.findViewById(ViewFactory.bindTitle(activity, "settings_force_update", resources, textView28, "item_down"));
        ScreenSettings.applyFont(textView29, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout15);
        ScreenSettings.setListeners(relativeLayout15);
        this.forceUpdateValue = textView29;
        // The local textView29 and the forceUpdateValue field are the same view, so either one can
        // be written.
        if (SettingsStore.isForceUpdate(activity)) {
            textView29.setText(ResourceIds.stringRes("settings_atmosphere_on"));
        }
        else {
            textView29.setText(ResourceIds.stringRes("settings_atmosphere_off"));
        }
        final RelativeLayout relativeLayout16 = (RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_time_current"));
        final TextView textView30 = (TextView) ViewFactory.findScaled(relativeLayout16, sz1, "item_up");
        ScreenSettings.applyFont(textView30, screenSettings.typeface, sz1);
        final TextView textView31 = (TextView) relativeLayout16.findViewById(ViewFactory.bindTitle(activity, "settings_current_time", resources, textView30, "item_down"));
        ScreenSettings.applyFont(textView31, screenSettings.typeface, sz1);
        activity.registerForContextMenu(relativeLayout16);
        ScreenSettings.setListeners(relativeLayout16);
        this.timeCurrentValue = textView31;
        // A stored 0 shows device time and 1 shows GMT. Other values keep the layout's text.
        n = SettingsStore.getTimeCurrent(activity);
        if (n != 0) {
            if (n == 1) {
                this.timeCurrentValue.setText(ResourceIds.stringRes("settings_current_time_gmt"));
            }
        }
        else {
            this.timeCurrentValue.setText(ResourceIds.stringRes("settings_current_time_device"));
        }
        ((RelativeLayout) linearLayout.findViewById(ResourceIds.viewId("item_layer_eu"))).setVisibility(View.GONE);
    }

    /**
     * Does nothing when there is no current activity. Turning off runs a DisableTask that holds
     * only the application context. Turning on queues an action that holds the activity through a
     * WeakReference, so a task waiting in the executor does not keep the activity alive. Every
     * task takes a fresh id from AudioPlayer.requestCounter.
     */
    public static void scheduleWidgetUpdate(final boolean b) {
        // The context is the current activity rather than an instance field, so this static method
        // can run without a binder.
        final Context context = WeatherApp.activity();
        if (context == null) {
            return;
        }
        if (!b) {
            final Context applicationContext = context.getApplicationContext();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            final Context appContext = applicationContext.getApplicationContext();
            final long taskId = AudioPlayer.requestCounter.incrementAndGet();
            // The disable path hands the executor only the application context and a fresh id. It
            // returns before the enable path is reached.
            AudioPlayer.executor.execute(new DisableTask(appContext, taskId));
            return;
        }
        final WeakReference<Context> reference = new WeakReference<>(context);
        final MultiTaskRunnable action = new MultiTaskRunnable(reference, (byte) 24);
        final long taskId = AudioPlayer.requestCounter.incrementAndGet();
        // The enable action is wrapped in a QueuedTask with its own id and then handed to the
        // shared executor.
        AudioPlayer.executor.execute(new QueuedTask(taskId, action, (byte) 0));
    }

    /**
     * Returns silently if the settings screen, its graphics panel or the legacy map value view is
     * missing. This lets it run before that panel is built.
     */
    public static void setMapProviderRowVisible(final boolean b) {
        // Each lookup can be null while the settings screen or its graphics panel is still being
        // built, so every one is checked before use.
        final ScreenSettings value = ScreenSettings.get();
        if (value == null) {
            return;
        }
        final GraphicsSettings graphicsHolder = value.graphicsHolder;
        if (graphicsHolder == null) {
            return;
        }
        final TextView legacyMapView = (TextView) graphicsHolder.legacyMapValue;
        if (legacyMapView == null) {
            return;
        }
        // The value view sits two levels below its row container.
        ((View) ((View) legacyMapView.getParent()).getParent()).setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports whether this app's live wallpaper is the active one and mirrors that in
     * wallpaperValue. A null WallpaperInfo, which WallpaperManager returns for a non-live
     * wallpaper, gives off and false. So does a live wallpaper from another package, with names
     * compared ignoring case, and so does any exception. Only a matching package gives on and
     * true.
     */
    public final boolean updateWallpaperStatus(final Context context) {
        boolean b = true;
        final TextView textView = this.wallpaperValue;
        try {
            WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
            if (wallpaperInfo != null) {
                if (wallpaperInfo.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                    textView.setText(ResourceIds.stringRes("settings_atmosphere_on"));
                }
                else {
                    b = false;
                    textView.setText(ResourceIds.stringRes("settings_atmosphere_off"));
                }
            }
            else {
                b = false;
                textView.setText(ResourceIds.stringRes("settings_atmosphere_off"));
            }
            return b;
        }
        catch (Exception ex) {
            textView.setText(ResourceIds.stringRes("settings_atmosphere_off"));
            return false;
        }
    }

    // Applies the option chosen for a settings row, identified by its code.
    public final void applyGeneral(final int n, final RootActivity activity) {
        // Highlights are cleared before the switch, so even an unknown code that matches no case
        // drops every row's highlight.
        clearItemStates();
        // Codes come in pairs whose last digit picks the option. For most pairs 0 means off or
        // stored 0 and 1 means on or stored 1. For example, 510 turns sound off and 511 turns it
        // on. The exceptions are 830/831 and 850/851, where the 0 code turns the setting on. The
        // rate codes 570 to 575 store 0 to 5.
        switch (n) {
            case 500: {
                final int m = ResourceIds.stringRes("settings_crimea_russia");
                this.crimeaValue.setText(m);
                // The int goes to the shared settings preference file, and the same value is
                // mirrored into SettingsCache under the same key. Both writes happen so the stored
                // and cached values agree.
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_crimea", 0);
                SettingsCache.put(0, "setting_key_crimea");
                return;
            }
            case 501: {
                final int m = ResourceIds.stringRes("settings_crimea_ukraine");
                this.crimeaValue.setText(m);
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_crimea", 1);
                SettingsCache.put(1, "setting_key_crimea");
                return;
            }
            case 510:
                // Sound, share, alerts, rate, service and force update go through
                // SettingsStore setters, and no change is published here.
                this.soundValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
                SettingsStore.setSound(activity, false);
                return;
            case 511:
                this.soundValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
                SettingsStore.setSound(activity, true);
                return;
            case 520:
                // The text changes before setLocationEnabled runs. Turning on can still return
                // early when location services are off, and it does not change the row text back.
                this.trackingValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
                this.setLocationEnabled(false);
                return;
            case 521:
                this.trackingValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
                this.setLocationEnabled(true);
                return;
            case 530:
                // The text changes first. scheduleWidgetUpdate then does nothing at all if there
                // is no current activity.
                this.wallpaperValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
                scheduleWidgetUpdate(false);
                return;
            case 531:
                this.wallpaperValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
                scheduleWidgetUpdate(true);
                return;
            case 540: {
                final int m = ResourceIds.stringRes("setting_share_off");
                this.shareValue.setText(m);
                SettingsStore.setShare(activity, false);
                return;
            }
            case 541: {
                final int m = ResourceIds.stringRes("setting_share_on");
                this.shareValue.setText(m);
                SettingsStore.setShare(activity, true);
                return;
            }
            case 550:
                this.alertsValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
                SettingsStore.setAlerts(activity, false);
                return;
            case 551:
                this.alertsValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
                SettingsStore.setAlerts(activity, true);
                return;
            case 560: {
                final int m = ResourceIds.stringRes("settings_mobile_wifi");
                this.mobileValue.setText(m);
                // Mobile data follows the same preference-plus-cache pattern as Crimea: 560 stores
                // 0 (Wi-Fi) and 561 stores 1 (cellular).
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_mobile", 0);
                SettingsCache.put(0, "setting_key_mobile");
                return;
            }
            case 561: {
                final int m = ResourceIds.stringRes("settings_mobile_cell");
                this.mobileValue.setText(m);
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_mobile", 1);
                SettingsCache.put(1, "setting_key_mobile");
                return;
            }
            case 570: {
                final int m = ResourceIds.stringRes("settings_rate_1");
                this.rateValue.setText(m);
                // Rate codes go through SettingsStore.setRate. The stored value is the code minus
                // 570, so 573 stores 3 and shows settings_rate_4.
                SettingsStore.setRate(activity, 0);
                return;
            }
            case 571: {
                final int m = ResourceIds.stringRes("settings_rate_2");
                this.rateValue.setText(m);
                SettingsStore.setRate(activity, 1);
                return;
            }
            case 572: {
                final int m = ResourceIds.stringRes("settings_rate_3");
                this.rateValue.setText(m);
                SettingsStore.setRate(activity, 2);
                return;
            }
            case 573: {
                final int m = ResourceIds.stringRes("settings_rate_4");
                this.rateValue.setText(m);
                SettingsStore.setRate(activity, 3);
                return;
            }
            case 574: {
                final int m = ResourceIds.stringRes("settings_rate_6");
                this.rateValue.setText(m);
                SettingsStore.setRate(activity, 4);
                return;
            }
            case 575: {
                final int m = ResourceIds.stringRes("settings_rate_5");
                this.rateValue.setText(m);
                SettingsStore.setRate(activity, 5);
                return;
            }
            case 580: {
                final int m = ResourceIds.stringRes("settings_temperature_data_station");
                this.temperatureProviderValue.setText(m);
                // Temperature data: 580 stores 0 (station) and 581 stores 1, each mirrored into
                // SettingsCache.
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp_provider", 0);
                SettingsCache.put(0, "setting_key_temp_provider");
                return;
            }
            case 581: {
                final int m = ResourceIds.stringRes("settings_temperature_data_48");
                this.temperatureProviderValue.setText(m);
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp_provider", 1);
                SettingsCache.put(1, "setting_key_temp_provider");
                return;
            }
            case 800:
                this.timeCorrectValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
                // Unlike the cases above, time correction skips SettingsCache. It calls
                // WidgetUpdater.dispatchEmptyIntent after the write.
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_time_correct", 0);
                WidgetUpdater.dispatchEmptyIntent(activity);
                return;
            case 801:
                this.timeCorrectValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_time_correct", 1);
                WidgetUpdater.dispatchEmptyIntent(activity);
                return;
            case 810: {
                final int m = ResourceIds.stringRes("settings_current_time_device");
                this.timeCurrentValue.setText(m);
                // Current-time mode writes the preference and SettingsCache and then dispatches
                // the widget intent, so all three steps run for both 810 and 811.
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_time_current", 0);
                SettingsCache.put(0, "setting_key_time_current");
                WidgetUpdater.dispatchEmptyIntent(activity);
                return;
            }
            case 811: {
                final int m = ResourceIds.stringRes("settings_current_time_gmt");
                this.timeCurrentValue.setText(m);
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_time_current", 1);
                SettingsCache.put(1, "setting_key_time_current");
                WidgetUpdater.dispatchEmptyIntent(activity);
                return;
            }
            case 820: {
                // The old provider is read before the new one is written, so checkAndUpdate runs
                // only on a real change. A stored 1 with code 820 writes 0 and calls it, while a
                // stored 0 writes 0 again without calling it.
                final boolean b = SettingsStore.getWeatherProvider(activity) == 1;
                final int m = ResourceIds.stringRes("weather_custom");
                this.weatherProviderValue.setText(m);
                SettingsStore.setWeatherProvider(activity, 0);
                if (b) {
                    BarButtonsCitys.checkAndUpdate();
                }
                break;
            }
            case 821: {
                // Mirror of 820: checkAndUpdate runs only when the stored provider goes from 0 to
                // 1. A stored 2, for instance, is overwritten with 1 without the call.
                final boolean b = SettingsStore.getWeatherProvider(activity) == 0;
                final int m = ResourceIds.stringRes("weather_bit");
                this.weatherProviderValue.setText(m);
                SettingsStore.setWeatherProvider(activity, 1);
                if (b) {
                    BarButtonsCitys.checkAndUpdate();
                    return;
                }
                break;
            }
            case 830:
                // For this pair 830 turns the service on and 831 turns it off.
                // WidgetUpdater.initializeDependencies runs before the flag is stored in both
                // cases.
                this.serviceValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
                WidgetUpdater.initializeDependencies(activity);
                SettingsStore.setForegroundService(activity, true);
                return;
            case 831:
                this.serviceValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
                WidgetUpdater.initializeDependencies(activity);
                SettingsStore.setForegroundService(activity, false);
                return;
            case 840: {
                final int m = ResourceIds.stringRes("settings_map_provider_windy");
                this.mapProviderValue.setText(m);
                // The map provider is stored as a long here, while SettingsCache receives the int.
                // 840 hides the legacy map row in the graphics panel and 841 shows it.
                PreferenceWriter.putLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_map_provider", 0L);
                SettingsCache.put(0, "setting_key_map_provider");
                setMapProviderRowVisible(false);
                return;
            }
            case 841: {
                final int m = ResourceIds.stringRes("settings_map_provider_old");
                this.mapProviderValue.setText(m);
                PreferenceWriter.putLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_map_provider", 1L);
                SettingsCache.put(1, "setting_key_map_provider");
                setMapProviderRowVisible(true);
                return;
            }
            case 850:
                // For this pair 850 turns forced update on and 851 turns it off, both through
                // SettingsStore.setForceUpdate.
                this.forceUpdateValue.setText(ResourceIds.stringRes("settings_atmosphere_on"));
                SettingsStore.setForceUpdate(activity, true);
                return;
            case 851:
                this.forceUpdateValue.setText(ResourceIds.stringRes("settings_atmosphere_off"));
                SettingsStore.setForceUpdate(activity, false);
                return;
            default:
                // Codes that match no case change nothing beyond the highlight clearing done
                // above.
                break;
        }
    }

    /**
     * Switches off the background highlight on every value view in a fixed order, plus one call
     * made with null. applyGeneral calls it before handling each option code.
     */
    public final void clearItemStates() {
        ScreenSettings.setBackgroundHighlight(this.timeCorrectValue, false);
        ScreenSettings.setBackgroundHighlight(this.timeCurrentValue, false);
        ScreenSettings.setBackgroundHighlight(this.crimeaValue, false);
        ScreenSettings.setBackgroundHighlight(this.soundValue, false);
        ScreenSettings.setBackgroundHighlight(this.wallpaperValue, false);
        ScreenSettings.setBackgroundHighlight(this.trackingValue, false);
        ScreenSettings.setBackgroundHighlight(this.shareValue, false);
        ScreenSettings.setBackgroundHighlight(this.alertsValue, false);
        ScreenSettings.setBackgroundHighlight(this.mobileValue, false);
        ScreenSettings.setBackgroundHighlight(this.rateValue, false);
        ScreenSettings.setBackgroundHighlight(this.temperatureProviderValue, false);
        ScreenSettings.setBackgroundHighlight(this.weatherProviderValue, false);
        ScreenSettings.setBackgroundHighlight(this.serviceValue, false);
        ScreenSettings.setBackgroundHighlight(this.mapProviderValue, false);
        ScreenSettings.setBackgroundHighlight(null, false);
        ScreenSettings.setBackgroundHighlight(this.forceUpdateValue, false);
    }

    /**
     * Turns location tracking on or off for the current activity. It does nothing when there is no
     * activity. Any exception from any step is caught and ignored, so a failure leaves things
     * wherever they had got to.
     */
    public final void setLocationEnabled(final boolean b) {
        try {
            final RootActivity activity = WeatherApp.activity();
            if (activity != null) {
                if (b) {
                    // When device location services are off, a message is shown and the method
                    // returns before the stored tracking flag is touched.
                    if (!AppUtils.isLocationEnabled(activity)) {
                        AppLog.showLocationOff();
                        return;
                    }
                    // Tracking is stored as off before permissions are requested. Any later change
                    // is left to the callbacks built on this binder.
                    SettingsStore.setTracking(activity, false);
                    final TrackingPermissionCallback grantedCallback = new TrackingPermissionCallback(this, (byte) 0);
                    final TrackingPermissionCallback deniedCallback = new TrackingPermissionCallback(this, (byte) 1);
                    final LocationPermissions permissions = LocationPermissions.INSTANCE;
                    final String[] requested = {"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"};
                    // The request for fine and coarse location is posted to the main looper, with
                    // both callbacks passed in alongside the permission array.
                    new Handler(Looper.getMainLooper()).post(new PermissionRequest(deniedCallback, requested, grantedCallback, 16248522, (byte) 2));
                }
                else {
                    // The notification id is read first, so the check below sees the value as it
                    // was before tracking is cleared and the "location" city is removed.
                    final String notificationId = SettingsStore.getNotificationId(activity);
                    SettingsStore.setTracking(activity, b);
                    // Turning off drops the city keyed "location", reschedules the notification
                    // update and refreshes the city bar before the notification check.
                    WeatherAppUtils.removeCity(activity, "location");
                    WeatherNotifications.scheduleNotificationUpdate(activity);
                    BarCities.refresh();
                    if (notificationId.equalsIgnoreCase("location")) {
                        // Only when the notification was tied to the location city does this path
                        // cancel notification id 1, clear the stored id and refresh the
                        // notification panel's rows.
                        WidgetUpdater.setAppContext(activity);
                        ((NotificationManager) activity.getSystemService("notification")).cancel(1);
                        SettingsStore.setNotificationId(activity, null);
                        try {
                            final ScreenSettings value = ScreenSettings.get();
                            if (value != null) {
                                final NotificationSettingsPanel barHolder = value.barHolder;
                                if (barHolder != null) {
                                    barHolder.updateRowVisibility();
                                }
                            }
                        }
                        catch (Exception ex) {}
                        final ScreenSettings value2 = ScreenSettings.get();
                        if (value2 != null) {
                            final NotificationSettingsPanel barHolder2 = value2.barHolder;
                            if (barHolder2 != null) {
                                barHolder2.updateRowVisibility();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex2) {}
    }
}
