/*
 * Builds and drives a settings overlay. positionAboveBar finds each settings row in the inflated
 * layout, styles its texts with one typeface and scale, and attaches listeners to most rows. It
 * then writes the label for the stored value of each setting and keeps the value views in five
 * section holders. When a row is clicked, onItemClick uses those holders and the stored settings
 * to fill the shared option list in ScreenSettingsContext, then leaves checked only the entry
 * whose position equals the current value. refreshAll resets all five holders, so positionAboveBar
 * must have run first. Static helpers resolve language-suffixed string ids, locate the screen in
 * the activity, color row backgrounds, reflow row layouts and color menu titles.
 */
package app.Screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.RootActivity;
import app.Version;
import app.WeatherApp;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConfigHolder;
import unnamed.ButtonActionListener;
import unnamed.ChoiceBinder;
import unnamed.ChoiceItem;
import unnamed.FontLoader;
import unnamed.ForecastSettings;
import unnamed.GraphicsSettings;
import unnamed.LayoutScaler;
import unnamed.LongClickListener;
import unnamed.MultiRoleHandler;
import unnamed.NotificationSettingsPanel;
import unnamed.ResourceIds;
import unnamed.ScrollHolder;
import unnamed.SettingsRowBinder;
import unnamed.SettingsStore;
import unnamed.WeatherRenderer;
import unnamed.ViewFactory;
import unnamed.ViewIds;
import unnamed.PreferenceWriter;

/**
 * Settings overlay view built on AnimatedOverlay. The five holder fields start as null and are set
 * only by positionAboveBar. refreshAll and onItemClick dereference them without checks, so calling
 * either before setup throws a NullPointerException.
 */
public class ScreenSettings extends AnimatedOverlay {
    /**
     * One listener shared by all rows passed to setListeners. It is created once, in the static
     * initializer, when the class loads.
     */
    public static final ButtonActionListener clickListener;
    /**
     * Typeface loaded in positionAboveBar and handed to applyFont for every header, title and
     * value text that method styles.
     */
    public Typeface typeface = null;
    /**
     * Value views of the units rows, assigned slot by slot in positionAboveBar. onItemClick reads
     * these slots to know which view belongs to the clicked unit row.
     */
    public AppConfigHolder unitsHolder = null;
    /**
     * Value views of the notification rows. onItemClick hands all notification row clicks to this
     * panel's populateOptions instead of building the list itself.
     */
    public NotificationSettingsPanel barHolder = null;
    /**
     * Graphics value views kept in slots whose names don't match their contents. pendingTasks
     * holds the background view, context the texture view, primaryHolder the quality view,
     * secondaryHolder the atmosphere view, host the globe fix view, queue the icons view, config
     * the animation view and executor the alpha view.
     */
    public GraphicsSettings graphicsHolder = null;
    /**
     * Holder built from the settings_add_all layout. onItemClick reads its per-row value views
     * (forceUpdateValue, serviceValue and so on) and calls clearItemStates on it before building a
     * list.
     */
    public SettingsRowBinder generalHolder = null;
    /**
     * Forecast value views for the weekends, period, comfort, yesterday and info style rows.
     * onItemClick calls refreshViews on it before filling a forecast list.
     */
    public ForecastSettings forecastHolder = null;

    static {
        Color.parseColor("#0955B3");
        // Built once when the class loads and reused by setListeners for every row, so all rows
        // share one click handler object.
        clickListener = new ButtonActionListener((byte) 19);
        new ArrayList<>(10);
        new ArrayList<>(10);
    }

    /**
     * Returns the string resource id for baseName, preferring a language-suffixed variant when the
     * device language is ru, pl, tr, sl or en. Example: with language "ru" and base
     * "settings_wind_ms", it looks up "settings_wind_ms_ru" first. If that yields 0, the later
     * language checks all fail, and the plain "settings_wind_ms" id is returned.
     */
    public static int getLocalizedId(String baseName) {
        try {
            // Reads the language of the default Locale at each call, so a locale change takes
            // effect on the next lookup without any cached state.
            String language = Locale.getDefault().getLanguage();
            if (language.equalsIgnoreCase("ru")) {
                int i = ResourceIds.stringId(baseName.concat("_ru"));
                // A zero id is treated as "no such resource". Control falls through to the next
                // checks and finally to the unsuffixed name.
                if (i != 0) {
                    return i;
                }
            }
            if (language.equalsIgnoreCase("pl")) {
                int i2 = ResourceIds.stringId(baseName.concat("_pl"));
                if (i2 != 0) {
                    return i2;
                }
            }
            if (language.equalsIgnoreCase("tr")) {
                int i3 = ResourceIds.stringId(baseName.concat("_tr"));
                if (i3 != 0) {
                    return i3;
                }
            }
            if (language.equalsIgnoreCase("sl")) {
                int i4 = ResourceIds.stringId(baseName.concat("_sl"));
                if (i4 != 0) {
                    return i4;
                }
            }
            if (language.equalsIgnoreCase("en")) {
                int i5 = ResourceIds.stringId(baseName.concat("_en"));
                if (i5 != 0) {
                    return i5;
                }
            }
            // Reached for languages outside the five handled here, and for a handled language
            // whose suffixed string doesn't exist.
            return ResourceIds.stringId(baseName);
        } catch (Exception e) {
            return ResourceIds.stringId(baseName);
        }
    }

    /**
     * Same as getLocalizedId except for the last step. When no ru, pl, tr or sl variant applies,
     * it returns the "_en" variant rather than the bare name. Example: with language "de" and base
     * "settings_pressure_hpa", it returns the id of "settings_pressure_hpa_en" even when that id
     * is 0. An "en" device reaches the same "_en" lookup.
     */
    public static int getLocalizedIdWithFallback(String baseName) {
        try {
            String language = Locale.getDefault().getLanguage();
            if (language.equalsIgnoreCase("ru")) {
                int i = ResourceIds.stringId(baseName.concat("_ru"));
                if (i != 0) {
                    return i;
                }
            }
            if (language.equalsIgnoreCase("pl")) {
                int i2 = ResourceIds.stringId(baseName.concat("_pl"));
                if (i2 != 0) {
                    return i2;
                }
            }
            if (language.equalsIgnoreCase("tr")) {
                int i3 = ResourceIds.stringId(baseName.concat("_tr"));
                if (i3 != 0) {
                    return i3;
                }
            }
            if (language.equalsIgnoreCase("sl")) {
                int i4 = ResourceIds.stringId(baseName.concat("_sl"));
                if (i4 != 0) {
                    return i4;
                }
            }
            // baseName is reassigned here. If the following lookup throws, the catch block retries
            // the "_en" name, not the original base.
            baseName = baseName.concat("_en");
            return ResourceIds.stringId(baseName);
        } catch (Exception e) {
            return ResourceIds.stringId(baseName);
        }
    }

    /**
     * Finds this screen in the current activity. It looks first for the fragment_all_bg container,
     * then for the screen_settings view inside it. It returns null when there is no activity, when
     * either view is missing, or when any exception or OutOfMemoryError occurs.
     */
    public static ScreenSettings get() {
        try {
            Activity context = WeatherApp.activity();
            if (context == null) {
                return null;
            }
            // If fragment_all_bg is not a RelativeLayout, the cast throws ClassCastException,
            // which the catch turns into a null result.
            View rootView = (RelativeLayout) context.findViewById(ResourceIds.viewId("fragment_all_bg"));
            if (rootView == null) {
                return null;
            }
            ScreenSettings screenSettings = (ScreenSettings) rootView.findViewById(ResourceIds.viewId("screen_settings"));
            if (screenSettings != null) {
                return screenSettings;
            }
            return null;
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e2) {
            return null;
        }
    }

    /**
     * Inflation constructor. It only forwards to AnimatedOverlay; rows and holders are set up
     * later by positionAboveBar.
     */
    public ScreenSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes every colon, wherever it appears. Example: "Units:" becomes "Units", and "a:b:"
     * becomes "ab". A null title throws NullPointerException.
     */
    public static String stripColon(String title) {
        return title.replace(":", "");
    }

    /**
     * Populates the whole settings screen each time it runs. It builds the units, notification,
     * graphics, info, general and forecast sections in that order and assigns the five holder
     * fields as each section completes. It returns early only when there is no activity; in that
     * case the holders keep their previous values, which are null on a fresh view.
     */
    @Override // app.Screens.AnimatedOverlay
    public final void positionAboveBar() {
        RootActivity mContext = WeatherApp.activity();
        if (mContext == null) {
            return;
        }
        ImageView splashScreen = (ImageView) findViewById(ResourceIds.viewIdFrom(mContext, "image_new_bg"));
        // get() resolves this screen through the activity, and padding is applied only when it is
        // found. The bottom padding is 65.5 density-independent units converted to pixels by
        // dpToPx.
        View fragVersion = get();
        if (fragVersion != null) {
            fragVersion.setPadding(0, 0, 0, LayoutScaler.dpToPx(65.5f));
        }
        // Typeface index 0 from FontLoader becomes the shared typeface for every text styled
        // below.
        this.typeface = FontLoader.loadTypeface(mContext, 0);
        ScrollView previousScroll = ScrollHolder.scrollView;
        // Replaces the static scroll view shared through ScrollHolder with this screen's
        // settingScroll. Any other code reading ScrollHolder.scrollView sees the new view after
        // this line.
        ScrollHolder.scrollView = (ScrollView) findViewById(ResourceIds.viewId("settingScroll"));
        ScrollHolder.scrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout scroll = (RelativeLayout) findViewById(ResourceIds.viewId("rootsettingsall"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
        // Changes topMargin on the existing params object in place, using the top inset from
        // WeatherRenderer, so the settings content starts below that inset.
        params.topMargin = WeatherRenderer.getTopInset();

        // Units section
        LinearLayout unitsLayout = (LinearLayout) findViewById(ResourceIds.viewId("settings_units_all"));
        // In this holder, third is the distance value view, fourth wind, fifth temperature,
        // second pressure, sixth the pressure sensor and first altitude. onItemClick and the
        // label code below depend on this mapping.
        AppConfigHolder units = new AppConfigHolder();
        // The six slots are cleared first and then filled one by one as each row is found. A row
        // whose lookups fail stops the method with an exception before unitsHolder is assigned.
        units.first = null;
        units.second = null;
        units.third = null;
        units.fourth = null;
        units.fifth = null;
        units.sixth = null;
        Resources unitsRes = mContext.getResources();
        // Each section computes its own scale the same way. Every header, title and value text in
        // the section is styled with this one factor.
        float unitsScale = LayoutScaler.getScaledDensity(WeatherApp.activity());
        // Color 0 is fully transparent ARGB, so the section container draws no background of its
        // own.
        unitsLayout.setBackgroundColor(0);
        // The header text is the "item_text" child of the section's header_layout, fetched through
        // findScaled with this section's scale.
        TextView unitsHeader = (TextView) ViewFactory.findScaled((RelativeLayout) unitsLayout.findViewById(ResourceIds.viewId("header_layout")), unitsScale, "item_text");
        applyFont(unitsHeader, this.typeface, unitsScale);
        // The header shows the resource text with colons removed and upper-cased. Example:
        // "Units:" would become "UNITS".
        unitsHeader.setText(stripColon(unitsRes.getString(ResourceIds.stringIdFrom(mContext, "settings_units"))).toUpperCase());
        RelativeLayout distanceLayer = (RelativeLayout) unitsLayout.findViewById(ResourceIds.viewId("item_layer_distance"));
        TextView distanceTitle = (TextView) ViewFactory.findScaled(distanceLayer, unitsScale, "item_up");
        applyFont(distanceTitle, this.typeface, unitsScale);
        // bindTitle receives the row's title view, a string key and the name "item_down". It
        // returns the id under which the value view is then found inside the same row. Most rows
        // in this method follow this pattern.
        TextView distanceView = (TextView) distanceLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_distance", unitsRes, distanceTitle, "item_down"));
        applyFont(distanceView, this.typeface, unitsScale);
        // Registering for the activity's context menu and calling setListeners makes the row
        // respond to click and long click. onItemClick later identifies the row by this layer's
        // view id.
        mContext.registerForContextMenu(distanceLayer);
        setListeners(distanceLayer);
        units.third = distanceView;
        // Stored 0 shows kilometres and 1 miles. Any other value leaves the value text as it came
        // from the layout or bindTitle.
        int distanceUnit = SettingsStore.getDistUnits(mContext);
        if (distanceUnit != 0) {
            if (distanceUnit == 1) {
                ((TextView) units.third).setText(ResourceIds.stringId("settings_distance_ml"));
            }
        } else {
            ((TextView) units.third).setText(ResourceIds.stringId("settings_distance_km"));
        }
        RelativeLayout windLayer = (RelativeLayout) unitsLayout.findViewById(ResourceIds.viewId("item_layer_wind"));
        TextView windTitle = (TextView) ViewFactory.findScaled(windLayer, unitsScale, "item_up");
        applyFont(windTitle, this.typeface, unitsScale);
        TextView windView = (TextView) windLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_wind", unitsRes, windTitle, "item_down"));
        applyFont(windView, this.typeface, unitsScale);
        mContext.registerForContextMenu(windLayer);
        setListeners(windLayer);
        units.fourth = windView;
        // Stored values 0 to 4 map to m/s, km/h, mph, knots and Beaufort. These labels go through
        // getLocalizedId so language-specific variants are used. The option list in onItemClick
        // adds them in the same 0 to 4 order.
        int windUnit = SettingsStore.getWindSpeed(mContext);
        if (windUnit != 0) {
            if (windUnit != 1) {
                if (windUnit != 2) {
                    if (windUnit != 3) {
                        if (windUnit == 4) {
                            ((TextView) units.fourth).setText(getLocalizedId("settings_wind_beaufort"));
                        }
                    } else {
                        ((TextView) units.fourth).setText(getLocalizedId("settings_wind_knots"));
                    }
                } else {
                    ((TextView) units.fourth).setText(getLocalizedId("settings_wind_mph"));
                }
            } else {
                ((TextView) units.fourth).setText(getLocalizedId("settings_wind_kmh"));
            }
        } else {
            ((TextView) units.fourth).setText(getLocalizedId("settings_wind_ms"));
        }
        RelativeLayout temperatureLayer = (RelativeLayout) unitsLayout.findViewById(ResourceIds.viewId("item_layer_temperature"));
        TextView temperatureTitle = (TextView) ViewFactory.findScaled(temperatureLayer, unitsScale, "item_up");
        applyFont(temperatureTitle, this.typeface, unitsScale);
        TextView temperatureView = (TextView) temperatureLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_temperature_h", unitsRes, temperatureTitle, "item_down"));
        applyFont(temperatureView, this.typeface, unitsScale);
        mContext.registerForContextMenu(temperatureLayer);
        setListeners(temperatureLayer);
        units.fifth = temperatureView;
        // Stored 0 shows Celsius and 1 Fahrenheit; other values leave the existing text.
        int temperatureUnit = SettingsStore.getTemp(mContext);
        if (temperatureUnit != 0) {
            if (temperatureUnit == 1) {
                ((TextView) units.fifth).setText(ResourceIds.stringId("settings_temperature_f"));
            }
        } else {
            ((TextView) units.fifth).setText(ResourceIds.stringId("settings_temperature_c"));
        }
        RelativeLayout pressureLayer = (RelativeLayout) unitsLayout.findViewById(ResourceIds.viewId("item_layer_pressure"));
        TextView pressureTitle = (TextView) ViewFactory.findScaled(pressureLayer, unitsScale, "item_up");
        applyFont(pressureTitle, this.typeface, unitsScale);
        // Unlike the other rows, the pressure title is set here directly: the header string with
        // colons removed and passed through capitalizeWords. The value view is then looked up by
        // "item_down" without bindTitle.
        pressureTitle.setText(WeatherRenderer.capitalizeWords(stripColon(unitsRes.getString(ResourceIds.stringIdFrom(mContext, "setting_pressure_header")))));
        TextView pressureView = (TextView) pressureLayer.findViewById(ResourceIds.viewId("item_down"));
        applyFont(pressureView, this.typeface, unitsScale);
        mContext.registerForContextMenu(pressureLayer);
        setListeners(pressureLayer);
        units.second = pressureView;
        // Stored indexes 0 to 7 select torr, mb, kPa, at, atm, psi, kv and hPa. onItemClick adds
        // its pressure options in this same order, so a stored index doubles as the list position.
        // Values outside 0 to 7 leave the text unchanged.
        switch (SettingsStore.getPressure(mContext)) {
            case 0:
                ((TextView) units.second).setText(getLocalizedId("settings_pressure_torr"));
                break;
            case 1:
                ((TextView) units.second).setText(getLocalizedId("settings_pressure_mb"));
                break;
            case 2:
                ((TextView) units.second).setText(getLocalizedId("settings_pressure_kpa"));
                break;
            case 3:
                ((TextView) units.second).setText(getLocalizedId("settings_pressure_at"));
                break;
            case 4:
                ((TextView) units.second).setText(getLocalizedId("settings_pressure_atm"));
                break;
            case 5:
                ((TextView) units.second).setText(getLocalizedId("settings_pressure_psi"));
                break;
            case 6:
                ((TextView) units.second).setText(getLocalizedId("settings_pressure_kv"));
                break;
            case 7:
                ((TextView) units.second).setText(getLocalizedId("settings_pressure_hpa"));
                break;
        }
        RelativeLayout sensorLayer = (RelativeLayout) unitsLayout.findViewById(ResourceIds.viewId("item_layer_sensor"));
        TextView sensorTitle = (TextView) ViewFactory.findScaled(sensorLayer, unitsScale, "item_up");
        applyFont(sensorTitle, this.typeface, unitsScale);
        TextView sensorView = (TextView) sensorLayer.findViewById(ViewFactory.bindTitle(mContext, "setting_sensor_pressure", unitsRes, sensorTitle, "item_down"));
        applyFont(sensorView, this.typeface, unitsScale);
        mContext.registerForContextMenu(sensorLayer);
        setListeners(sensorLayer);
        units.sixth = sensorView;
        // Stored 0 shows the device sensor label and 1 the weather data label; other values leave
        // the text.
        int pressureSensor = SettingsStore.getSensor(mContext);
        if (pressureSensor != 0) {
            if (pressureSensor == 1) {
                ((TextView) units.sixth).setText(ResourceIds.stringId("setting_sensor_pressure_meteo"));
            }
        } else {
            ((TextView) units.sixth).setText(ResourceIds.stringId("setting_sensor_pressure_device"));
        }
        // Sensor type 6 is the pressure sensor; hide the row when the device has none
        if (((SensorManager) WeatherApp.activity().getSystemService("sensor")).getDefaultSensor(6) == null) {
            // Only visibility changes. The row's value view, listeners and holder slot are already
            // set, so onItemClick can still handle its id.
            sensorLayer.setVisibility(View.GONE);
        }
        RelativeLayout altitudeLayer = (RelativeLayout) unitsLayout.findViewById(ResourceIds.viewId("item_layer_alt"));
        TextView altitudeTitle = (TextView) ViewFactory.findScaled(altitudeLayer, unitsScale, "item_up");
        applyFont(altitudeTitle, this.typeface, unitsScale);
        TextView altitudeView = (TextView) altitudeLayer.findViewById(ViewFactory.bindTitle(mContext, "setting_pressure_altitude", unitsRes, altitudeTitle, "item_down"));
        applyFont(altitudeView, this.typeface, unitsScale);
        mContext.registerForContextMenu(altitudeLayer);
        setListeners(altitudeLayer);
        units.first = altitudeView;
        // Stored 0 shows that altitude is used and 1 that it is not; other values leave the text.
        int altitudeMode = SettingsStore.getAltUnits(mContext);
        if (altitudeMode != 0) {
            if (altitudeMode == 1) {
                ((TextView) units.first).setText(ResourceIds.stringId("setting_pressure_altitude_not_use"));
            }
        } else {
            ((TextView) units.first).setText(ResourceIds.stringId("setting_pressure_altitude_use"));
        }
        // The holder is published only after all six slots have been filled, so refreshAll and
        // onItemClick see a fully built units holder.
        this.unitsHolder = units;

        // Notification bar section
        LinearLayout barLayout = (LinearLayout) findViewById(ResourceIds.viewId("settings_bar_all"));
        // Eleven view slots are cleared here and filled row by row. Some slots are given the same
        // view as another slot.
        NotificationSettingsPanel bar = new NotificationSettingsPanel();
        bar.zeroAtmosphereView = null;
        bar.extremeAtmosphereView = null;
        bar.morningTimeView = null;
        bar.eveningTimeView = null;
        bar.cityHeaderView = null;
        bar.cityNameView = null;
        bar.cityRowView = null;
        bar.notifyStyleView = null;
        bar.colorRowView = null;
        bar.barColorView = null;
        bar.notifyIconView = null;
        // Same per-section setup as the units block: resources, scale, transparent background and
        // an upper-cased header.
        Resources barRes = mContext.getResources();
        float barScale = LayoutScaler.getScaledDensity(WeatherApp.activity());
        barLayout.setBackgroundColor(0);
        TextView barHeader = (TextView) ViewFactory.findScaled((RelativeLayout) barLayout.findViewById(ResourceIds.viewId("header_layout")), barScale, "item_text");
        applyFont(barHeader, this.typeface, barScale);
        barHeader.setText(stripColon(barRes.getString(ResourceIds.stringIdFrom(mContext, "settings_bar"))).toUpperCase());
        RelativeLayout cityLayer = (RelativeLayout) barLayout.findViewById(ResourceIds.viewId("item_layer_city"));
        TextView cityTitle = (TextView) ViewFactory.findScaled(cityLayer, barScale, "item_up");
        applyFont(cityTitle, this.typeface, barScale);
        TextView cityView = (TextView) cityLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_bar_location", barRes, cityTitle, "item_down"));
        applyFont(cityView, this.typeface, barScale);
        // The city value view goes into both cityHeaderView and cityNameView, so both slots refer
        // to one TextView.
        bar.cityHeaderView = cityView;
        bar.cityNameView = cityView;
        // The city row gets a premium icon but no context menu registration or listeners here.
        // Clicks reach onItemClick for it only through other wiring.
        Version.addPremiumIcon(mContext, cityLayer, "version_tag_notification");
        RelativeLayout styleLayer = (RelativeLayout) barLayout.findViewById(ResourceIds.viewId("item_layer_style"));
        TextView styleTitle = (TextView) ViewFactory.findScaled(styleLayer, barScale, "item_up");
        applyFont(styleTitle, this.typeface, barScale);
        TextView styleView = (TextView) styleLayer.findViewById(ViewFactory.bindTitle(mContext, "key_notify_style", barRes, styleTitle, "item_down"));
        applyFont(styleView, this.typeface, barScale);
        // The style value view fills two slots, cityRowView and notifyStyleView.
        bar.cityRowView = styleView;
        mContext.registerForContextMenu(styleLayer);
        setListeners(styleLayer);
        bar.notifyStyleView = styleView;
        // Notification styles 0, 1 and 2 each have their own label key; other values leave the
        // text.
        int notifyStyle = SettingsStore.getNotifyStyle(mContext);
        if (notifyStyle == 0) {
            ((TextView) bar.notifyStyleView).setText(ResourceIds.stringId("key_notify_style_0"));
        } else if (notifyStyle == 1) {
            ((TextView) bar.notifyStyleView).setText(ResourceIds.stringId("key_notify_style_1"));
        } else if (notifyStyle == 2) {
            ((TextView) bar.notifyStyleView).setText(ResourceIds.stringId("key_notify_style_2"));
        }
        RelativeLayout colorLayer = (RelativeLayout) barLayout.findViewById(ResourceIds.viewId("item_layer_color"));
        TextView colorTitle = (TextView) ViewFactory.findScaled(colorLayer, barScale, "item_up");
        applyFont(colorTitle, this.typeface, barScale);
        TextView colorView = (TextView) colorLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_bar_color", barRes, colorTitle, "item_down"));
        applyFont(colorView, this.typeface, barScale);
        // As with the style row, the color value view fills both colorRowView and barColorView.
        bar.colorRowView = colorView;
        mContext.registerForContextMenu(colorLayer);
        setListeners(colorLayer);
        bar.barColorView = colorView;
        // Background colors 0 to 2 show the original, black or transparent label; other values
        // leave the text.
        int barColor = SettingsStore.getNotifyBgColor(mContext);
        if (barColor == 0) {
            ((TextView) bar.barColorView).setText(ResourceIds.stringId("settings_bar_color_original"));
        } else if (barColor == 1) {
            ((TextView) bar.barColorView).setText(ResourceIds.stringId("settings_bar_color_black"));
        } else if (barColor == 2) {
            ((TextView) bar.barColorView).setText(ResourceIds.stringId("settings_bar_color_transparent"));
        }
        RelativeLayout iconLayer = (RelativeLayout) barLayout.findViewById(ResourceIds.viewId("item_layer_icon"));
        TextView iconTitle = (TextView) ViewFactory.findScaled(iconLayer, barScale, "item_up");
        applyFont(iconTitle, this.typeface, barScale);
        TextView iconView = (TextView) iconLayer.findViewById(ViewFactory.bindTitle(mContext, "key_notifyicon_style", barRes, iconTitle, "item_down"));
        applyFont(iconView, this.typeface, barScale);
        bar.notifyIconView = iconView;
        mContext.registerForContextMenu(iconLayer);
        setListeners(iconLayer);
        // Icon style 0 shows the image label and 1 the digit label; other values leave the text.
        int notifyIconStyle = SettingsStore.getNotifyIcon(mContext);
        if (notifyIconStyle == 0) {
            ((TextView) bar.notifyIconView).setText(ResourceIds.stringId("key_notifyicon_style_image"));
        } else if (notifyIconStyle == 1) {
            ((TextView) bar.notifyIconView).setText(ResourceIds.stringId("key_notifyicon_style_digit"));
        }
        RelativeLayout zeroLayer = (RelativeLayout) barLayout.findViewById(ResourceIds.viewId("item_layer_notification_zero"));
        TextView zeroTitle = (TextView) ViewFactory.findScaled(zeroLayer, barScale, "item_up");
        applyFont(zeroTitle, this.typeface, barScale);
        TextView zeroView = (TextView) zeroLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_notification_over_0", barRes, zeroTitle, "item_down"));
        applyFont(zeroView, this.typeface, barScale);
        mContext.registerForContextMenu(zeroLayer);
        setListeners(zeroLayer);
        bar.zeroAtmosphereView = zeroView;
        // Only 0 means on; any other stored number, including unexpected ones, shows the off
        // label.
        int notifyZero = SettingsStore.getNotifyZero(mContext);
        TextView zeroValue = (TextView) bar.zeroAtmosphereView;
        if (notifyZero == 0) {
            zeroValue.setText(ResourceIds.stringId("settings_atmosphere_on"));
        } else {
            zeroValue.setText(ResourceIds.stringId("settings_atmosphere_off"));
        }
        RelativeLayout extremeLayer = (RelativeLayout) barLayout.findViewById(ResourceIds.viewId("item_layer_notification_extreme"));
        TextView extremeTitle = (TextView) ViewFactory.findScaled(extremeLayer, barScale, "item_up");
        applyFont(extremeTitle, this.typeface, barScale);
        TextView extremeView = (TextView) extremeLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_notification_extremal", barRes, extremeTitle, "item_down"));
        applyFont(extremeView, this.typeface, barScale);
        mContext.registerForContextMenu(extremeLayer);
        setListeners(extremeLayer);
        bar.extremeAtmosphereView = extremeView;
        // Same rule as the zero row: 0 is on and every other value is off.
        int notifyExtreme = SettingsStore.getNotifyExtremal(mContext);
        TextView extremeValue = (TextView) bar.extremeAtmosphereView;
        if (notifyExtreme == 0) {
            extremeValue.setText(ResourceIds.stringId("settings_atmosphere_on"));
        } else {
            extremeValue.setText(ResourceIds.stringId("settings_atmosphere_off"));
        }
        // Time format 0 is treated as 24-hour. The flag is read once and shared by the morning and
        // evening rows below.
        boolean isTimeFormat24bit = SettingsStore.getTimeFormat(mContext) == 0;
        RelativeLayout morningLayer = (RelativeLayout) barLayout.findViewById(ResourceIds.viewId("item_layer_notification_morning_time"));
        TextView morningTitle = (TextView) ViewFactory.findScaled(morningLayer, barScale, "item_up");
        applyFont(morningTitle, this.typeface, barScale);
        TextView morningView = (TextView) morningLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_notification_morning_time", barRes, morningTitle, "item_down"));
        applyFont(morningView, this.typeface, barScale);
        mContext.registerForContextMenu(morningLayer);
        setListeners(morningLayer);
        bar.morningTimeView = morningView;
        // Starts empty, so a stored morning time outside 0 to 6 displays an empty value.
        String time = "";
        // 0 shows the "unselected" string. 1 to 6 map to whole hours from 05:00 to 10:00. Example:
        // stored 3 gives "07:00" in 24-hour mode and "07:00 AM" otherwise.
        switch (SettingsStore.getMorningTime(mContext)) {
            case 0:
                time = barRes.getString(ResourceIds.stringId("settings_bar_location_unselected"));
                break;
            case 1:
                if (!isTimeFormat24bit) {
                    time = "05:00 AM";
                    break;
                } else {
                    time = "05:00";
                    break;
                }
            case 2:
                if (!isTimeFormat24bit) {
                    time = "06:00 AM";
                    break;
                } else {
                    time = "06:00";
                    break;
                }
            case 3:
                if (!isTimeFormat24bit) {
                    time = "07:00 AM";
                    break;
                } else {
                    time = "07:00";
                    break;
                }
            case 4:
                if (!isTimeFormat24bit) {
                    time = "08:00 AM";
                    break;
                } else {
                    time = "08:00";
                    break;
                }
            case 5:
                if (!isTimeFormat24bit) {
                    time = "09:00 AM";
                    break;
                } else {
                    time = "09:00";
                    break;
                }
            case 6:
                if (!isTimeFormat24bit) {
                    time = "10:00 AM";
                    break;
                } else {
                    time = "10:00";
                    break;
                }
        }
        ((TextView) bar.morningTimeView).setText(time);
        RelativeLayout eveningLayer = (RelativeLayout) barLayout.findViewById(ResourceIds.viewId("item_layer_notification_evening_time"));
        TextView eveningTitle = (TextView) ViewFactory.findScaled(eveningLayer, barScale, "item_up");
        applyFont(eveningTitle, this.typeface, barScale);
        TextView eveningView = (TextView) eveningLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_notification_evening_time", barRes, eveningTitle, "item_down"));
        applyFont(eveningView, this.typeface, barScale);
        mContext.registerForContextMenu(eveningLayer);
        setListeners(eveningLayer);
        bar.eveningTimeView = eveningView;
        // Empty default, as for the morning row, covers stored values outside 0 to 6.
        String time2 = "";
        // 0 shows the "unselected" string. 1 to 6 map to 19:00 through 23:00 and then midnight.
        // Example: stored 6 gives "00:00" in 24-hour mode and "12:00 AM" in 12-hour mode.
        switch (SettingsStore.getEveningTime(mContext)) {
            case 0:
                time2 = barRes.getString(ResourceIds.stringId("settings_bar_location_unselected"));
                break;
            case 1:
                if (!isTimeFormat24bit) {
                    time2 = "07:00 PM";
                    break;
                } else {
                    time2 = "19:00";
                    break;
                }
            case 2:
                if (!isTimeFormat24bit) {
                    time2 = "08:00 PM";
                    break;
                } else {
                    time2 = "20:00";
                    break;
                }
            case 3:
                if (!isTimeFormat24bit) {
                    time2 = "09:00 PM";
                    break;
                } else {
                    time2 = "21:00";
                    break;
                }
            case 4:
                if (!isTimeFormat24bit) {
                    time2 = "10:00 PM";
                    break;
                } else {
                    time2 = "22:00";
                    break;
                }
            case 5:
                if (!isTimeFormat24bit) {
                    time2 = "11:00 PM";
                    break;
                } else {
                    time2 = "23:00";
                    break;
                }
            case 6:
                if (!isTimeFormat24bit) {
                    time2 = "12:00 AM";
                    break;
                } else {
                    time2 = "00:00";
                    break;
                }
        }
        ((TextView) bar.eveningTimeView).setText(time2);
        // Called only after every notification value view has been assigned and labelled, so the
        // panel's visibility logic sees a full set of views.
        bar.updateRowVisibility();
        this.barHolder = bar;

        // Graphics section
        LinearLayout graphicsLayout = (LinearLayout) findViewById(ResourceIds.viewId("settings_graphics_all"));
        // The eight slots are cleared before the rows are read. The mapping of views to these
        // slots is given on the graphicsHolder field.
        GraphicsSettings graphics = new GraphicsSettings();
        graphics.primaryHolder = null;
        graphics.secondaryHolder = null;
        graphics.queue = null;
        graphics.executor = null;
        graphics.config = null;
        graphics.host = null;
        graphics.context = null;
        graphics.pendingTasks = null;
        Resources graphicsRes = mContext.getResources();
        float graphicsScale = LayoutScaler.getScaledDensity(WeatherApp.activity());
        graphicsLayout.setBackgroundColor(0);
        TextView graphicsHeader = (TextView) ViewFactory.findScaled((RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("header_layout")), graphicsScale, "item_text");
        applyFont(graphicsHeader, this.typeface, graphicsScale);
        graphicsHeader.setText(stripColon(graphicsRes.getString(ResourceIds.stringIdFrom(mContext, "settings_header_gr_text"))).toUpperCase());
        RelativeLayout backgroundLayer = (RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("item_layer_background"));
        TextView backgroundTitle = (TextView) ViewFactory.findScaled(backgroundLayer, graphicsScale, "item_up");
        applyFont(backgroundTitle, this.typeface, graphicsScale);
        TextView backgroundView = (TextView) backgroundLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_background", graphicsRes, backgroundTitle, "item_down"));
        applyFont(backgroundView, this.typeface, graphicsScale);
        mContext.registerForContextMenu(backgroundLayer);
        setListeners(backgroundLayer);
        // The background value view is stored in the pendingTasks slot. onItemClick passes this
        // slot to setBackgroundHighlight when the background row is clicked.
        graphics.pendingTasks = backgroundView;
        // The background row is emptied and hidden. Its listeners are still set, and onItemClick
        // keeps a branch for its id that opens the image picker.
        backgroundView.setText("");
        backgroundLayer.setVisibility(View.GONE);
        RelativeLayout textureLayer = (RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("item_layer_texture"));
        TextView textureTitle = (TextView) ViewFactory.findScaled(textureLayer, graphicsScale, "item_up");
        applyFont(textureTitle, this.typeface, graphicsScale);
        TextView textureView = (TextView) textureLayer.findViewById(ViewFactory.bindTitle(mContext, "textures_header", graphicsRes, textureTitle, "item_down"));
        applyFont(textureView, this.typeface, graphicsScale);
        mContext.registerForContextMenu(textureLayer);
        setListeners(textureLayer);
        graphics.context = textureView;
        // Texture loading 0 shows off, 1 Wi-Fi only and 2 on request; other values leave the text.
        int textures = SettingsStore.getLoadingTexture(mContext);
        if (textures != 0) {
            if (textures != 1) {
                if (textures == 2) {
                    ((TextView) graphics.context).setText(ResourceIds.stringId("textures_request"));
                }
            } else {
                ((TextView) graphics.context).setText(ResourceIds.stringId("textures_wifi"));
            }
        } else {
            ((TextView) graphics.context).setText(ResourceIds.stringId("textures_off"));
        }
        // A missing value (-1) is stored as 1 and keeps the texture row visible
        int downloadMode = 1;
        // If reading or writing the preference throws, the exception is swallowed and downloadMode
        // keeps its default of 1, so the texture row stays visible.
        try {
            downloadMode = PreferenceWriter.getIntPref(mContext, "com.deluxeware.weathernow.datasettingsv6", "MyDetectorDownloadManager");
            if (downloadMode == -1) {
                PreferenceWriter.putIntPref(mContext, "com.deluxeware.weathernow.datasettingsv6", "MyDetectorDownloadManager", 1);
                downloadMode = 1;
            }
        } catch (Exception exception) {
        }

        // Any stored mode other than 1 hides the texture row. Its holder slot and listeners are
        // already in place.
        if (downloadMode != 1) {
            textureLayer.setVisibility(View.GONE);
        }
        RelativeLayout qualityLayer = (RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("item_layer_quality"));
        TextView qualityTitle = (TextView) ViewFactory.findScaled(qualityLayer, graphicsScale, "item_up");
        applyFont(qualityTitle, this.typeface, graphicsScale);
        TextView qualityView = (TextView) qualityLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_header_gr_quality", graphicsRes, qualityTitle, "item_down"));
        applyFont(qualityView, this.typeface, graphicsScale);
        mContext.registerForContextMenu(qualityLayer);
        setListeners(qualityLayer);
        graphics.primaryHolder = qualityView;
        // Quality 0, 1 and 2 show low, medium and high; other values leave the text.
        int quality = SettingsStore.getQuality(mContext);
        if (quality != 0) {
            if (quality != 1) {
                if (quality == 2) {
                    ((TextView) graphics.primaryHolder).setText(ResourceIds.stringId("settings_quality_hi"));
                }
            } else {
                ((TextView) graphics.primaryHolder).setText(ResourceIds.stringId("settings_quality_med"));
            }
        } else {
            ((TextView) graphics.primaryHolder).setText(ResourceIds.stringId("settings_quality_low"));
        }
        RelativeLayout atmosphereLayer = (RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("item_layer_atmosphere"));
        TextView atmosphereTitle = (TextView) ViewFactory.findScaled(atmosphereLayer, graphicsScale, "item_up");
        applyFont(atmosphereTitle, this.typeface, graphicsScale);
        TextView atmosphereView = (TextView) atmosphereLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_header_gr_Atmosphere", graphicsRes, atmosphereTitle, "item_down"));
        applyFont(atmosphereView, this.typeface, graphicsScale);
        mContext.registerForContextMenu(atmosphereLayer);
        setListeners(atmosphereLayer);
        graphics.secondaryHolder = atmosphereView;
        // Atmosphere 0 is on and 1 is off.
        int atmosphere = SettingsStore.getAtmosphere(mContext);
        if (atmosphere != 0) {
            if (atmosphere == 1) {
                ((TextView) graphics.secondaryHolder).setText(ResourceIds.stringId("settings_atmosphere_off"));
            }
        } else {
            ((TextView) graphics.secondaryHolder).setText(ResourceIds.stringId("settings_atmosphere_on"));
        }
        RelativeLayout globeFixLayer = (RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("item_layer_globefix"));
        TextView globeFixTitle = (TextView) ViewFactory.findScaled(globeFixLayer, graphicsScale, "item_up");
        applyFont(globeFixTitle, this.typeface, graphicsScale);
        TextView globeFixView = (TextView) globeFixLayer.findViewById(ViewFactory.bindTitle(mContext, "key_globe_rotate", graphicsRes, globeFixTitle, "item_down"));
        applyFont(globeFixView, this.typeface, graphicsScale);
        mContext.registerForContextMenu(globeFixLayer);
        setListeners(globeFixLayer);
        graphics.host = globeFixView;
        // For globe fix the mapping is the other way round: 0 shows off and 1 shows on.
        int globeFix = SettingsStore.getGlobeFix(mContext);
        if (globeFix != 0) {
            if (globeFix == 1) {
                ((TextView) graphics.host).setText(ResourceIds.stringId("settings_atmosphere_on"));
            }
        } else {
            ((TextView) graphics.host).setText(ResourceIds.stringId("settings_atmosphere_off"));
        }
        RelativeLayout iconsLayer = (RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("item_layer_icons"));
        TextView iconsTitle = (TextView) ViewFactory.findScaled(iconsLayer, graphicsScale, "item_up");
        applyFont(iconsTitle, this.typeface, graphicsScale);
        TextView iconsView = (TextView) iconsLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_icons", graphicsRes, iconsTitle, "item_down"));
        applyFont(iconsView, this.typeface, graphicsScale);
        graphics.queue = iconsView;
        // The icons row gets a premium icon and no context menu or listeners here, like the city
        // row.
        Version.addPremiumIcon(mContext, iconsLayer, "version_tag_icons");
        // Stored icon sets map to label codes out of order: 0 to 221, 1 to 222 and 2 to 220.
        // onItemClick adds its entries in the order 221, 222, 220, so list positions match the
        // stored values.
        int iconSet = SettingsStore.getIcons(mContext);
        if (iconSet != 0) {
            if (iconSet != 1) {
                if (iconSet == 2) {
                    ((TextView) graphics.queue).setText(GraphicsSettings.getIconPackLabel(220));
                }
            } else {
                ((TextView) graphics.queue).setText(GraphicsSettings.getIconPackLabel(222));
            }
        } else {
            ((TextView) graphics.queue).setText(GraphicsSettings.getIconPackLabel(221));
        }
        RelativeLayout animationLayer = (RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("item_layer_animation"));
        TextView animationTitle = (TextView) ViewFactory.findScaled(animationLayer, graphicsScale, "item_up");
        applyFont(animationTitle, this.typeface, graphicsScale);
        TextView animationView = (TextView) animationLayer.findViewById(ViewFactory.bindTitle(mContext, "anim_header", graphicsRes, animationTitle, "item_down"));
        applyFont(animationView, this.typeface, graphicsScale);
        mContext.registerForContextMenu(animationLayer);
        setListeners(animationLayer);
        graphics.config = animationView;
        // Animation 0 is on and 1 is off.
        int animation = SettingsStore.getAnimation(mContext);
        if (animation != 0) {
            if (animation == 1) {
                ((TextView) graphics.config).setText(ResourceIds.stringId("anim_off"));
            }
        } else {
            ((TextView) graphics.config).setText(ResourceIds.stringId("anim_on"));
        }
        RelativeLayout alphaLayer = (RelativeLayout) graphicsLayout.findViewById(ResourceIds.viewId("item_layer_alpha"));
        TextView alphaTitle = (TextView) ViewFactory.findScaled(alphaLayer, graphicsScale, "item_up");
        applyFont(alphaTitle, this.typeface, graphicsScale);
        TextView alphaView = (TextView) alphaLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_header_5_item_1", graphicsRes, alphaTitle, "item_down"));
        applyFont(alphaView, this.typeface, graphicsScale);
        mContext.registerForContextMenu(alphaLayer);
        setListeners(alphaLayer);
        graphics.executor = alphaView;
        // The stored number is shown with a percent sign. Example: 75 is displayed as "75%".
        int alpha = SettingsStore.getLayerAlpha(mContext);
        ((TextView) graphics.executor).setText(alpha + "%");
        this.graphicsHolder = graphics;

        LinearLayout infoLayout = (LinearLayout) findViewById(ResourceIds.viewId("settings_info_all"));
        // The info section is wired by constructing MultiRoleHandler with this screen, the
        // activity and the info layout. No reference to it is kept in this class.
        new MultiRoleHandler(this, mContext, infoLayout);
        LinearLayout addLayout = (LinearLayout) findViewById(ResourceIds.viewId("settings_add_all"));
        // The general rows are bound by SettingsRowBinder, and its instance is kept so onItemClick
        // and refreshAll can reach its value views.
        this.generalHolder = new SettingsRowBinder(this, mContext, addLayout);

        // Forecast section
        LinearLayout forecastLayout = (LinearLayout) findViewById(ResourceIds.viewId("settings_forecast_all"));
        // Five forecast slots are cleared and filled below. The weekends, comfort and info style
        // rows get listeners; the period and yesterday rows get premium icons instead.
        ForecastSettings forecast = new ForecastSettings((byte) 3);
        forecast.periodView = null;
        forecast.comfortView = null;
        forecast.yesterdayView = null;
        forecast.infoStyleView = null;
        forecast.weekendsView = null;
        Resources forecastRes = mContext.getResources();
        float forecastScale = LayoutScaler.getScaledDensity(WeatherApp.activity());
        forecastLayout.setBackgroundColor(0);
        TextView forecastHeader = (TextView) ViewFactory.findScaled((RelativeLayout) forecastLayout.findViewById(ResourceIds.viewId("header_layout")), forecastScale, "item_text");
        applyFont(forecastHeader, this.typeface, forecastScale);
        forecastHeader.setText(stripColon(forecastRes.getString(ResourceIds.stringIdFrom(mContext, "settings_forecast_h"))).toUpperCase());
        RelativeLayout weekendsLayer = (RelativeLayout) forecastLayout.findViewById(ResourceIds.viewId("item_layer_weekends"));
        TextView weekendsTitle = (TextView) ViewFactory.findScaled(weekendsLayer, forecastScale, "item_up");
        applyFont(weekendsTitle, this.typeface, forecastScale);
        TextView weekendsView = (TextView) weekendsLayer.findViewById(ViewFactory.bindTitle(mContext, "key_weekends", forecastRes, weekendsTitle, "item_down"));
        applyFont(weekendsView, this.typeface, forecastScale);
        mContext.registerForContextMenu(weekendsLayer);
        setListeners(weekendsLayer);
        forecast.weekendsView = weekendsView;
        // Weekends 0 to 2 each have their own label; other values leave the text.
        switch (SettingsStore.getWeekends(mContext)) {
            case 0:
                ((TextView) forecast.weekendsView).setText(ResourceIds.stringId("key_weekends_0"));
                break;
            case 1:
                ((TextView) forecast.weekendsView).setText(ResourceIds.stringId("key_weekends_1"));
                break;
            case 2:
                ((TextView) forecast.weekendsView).setText(ResourceIds.stringId("key_weekends_2"));
                break;
        }
        RelativeLayout periodLayer = (RelativeLayout) forecastLayout.findViewById(ResourceIds.viewId("item_layer_period"));
        TextView periodTitle = (TextView) ViewFactory.findScaled(periodLayer, forecastScale, "item_up");
        applyFont(periodTitle, this.typeface, forecastScale);
        TextView periodView = (TextView) periodLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_period", forecastRes, periodTitle, "item_down"));
        applyFont(periodView, this.typeface, forecastScale);
        forecast.periodView = periodView;
        // The period row gets a premium icon and no context menu or listeners here.
        Version.addPremiumIcon(mContext, periodLayer, "version_tag_period_show");
        // Stored periods 0 to 3 map to the label keys ending in 1, 2, 4 and 6. The numbers in the
        // keys are not the stored values; stored 2 shows "settings_period_4".
        switch (SettingsStore.getPeriod(mContext)) {
            case 0:
                ((TextView) forecast.periodView).setText(ResourceIds.stringId("settings_period_1"));
                break;
            case 1:
                ((TextView) forecast.periodView).setText(ResourceIds.stringId("settings_period_2"));
                break;
            case 2:
                ((TextView) forecast.periodView).setText(ResourceIds.stringId("settings_period_4"));
                break;
            case 3:
                ((TextView) forecast.periodView).setText(ResourceIds.stringId("settings_period_6"));
                break;
        }
        RelativeLayout comfortLayer = (RelativeLayout) forecastLayout.findViewById(ResourceIds.viewId("item_layer_comfort"));
        TextView comfortTitle = (TextView) ViewFactory.findScaled(comfortLayer, forecastScale, "item_up");
        applyFont(comfortTitle, this.typeface, forecastScale);
        TextView comfortView = (TextView) comfortLayer.findViewById(ViewFactory.bindTitle(mContext, "settings_comfort_trend", forecastRes, comfortTitle, "item_down"));
        applyFont(comfortView, this.typeface, forecastScale);
        mContext.registerForContextMenu(comfortLayer);
        setListeners(comfortLayer);
        forecast.comfortView = comfortView;
        // Comfort trend 0 shows on and 1 shows off.
        int comfortTrend = SettingsStore.getComfort(mContext);
        if (comfortTrend != 0) {
            if (comfortTrend == 1) {
                ((TextView) forecast.comfortView).setText(ResourceIds.stringId("settings_comfort_trend_off"));
            }
        } else {
            ((TextView) forecast.comfortView).setText(ResourceIds.stringId("settings_comfort_trend_on"));
        }
        RelativeLayout yesterdayLayer = (RelativeLayout) forecastLayout.findViewById(ResourceIds.viewId("item_layer_yesterday"));
        TextView yesterdayTitle = (TextView) ViewFactory.findScaled(yesterdayLayer, forecastScale, "item_up");
        applyFont(yesterdayTitle, this.typeface, forecastScale);
        TextView yesterdayView = (TextView) yesterdayLayer.findViewById(ViewFactory.bindTitle(mContext, "key_conditions", forecastRes, yesterdayTitle, "item_down"));
        applyFont(yesterdayView, this.typeface, forecastScale);
        forecast.yesterdayView = yesterdayView;
        // Like the period row, the yesterday row is marked with a premium icon and has no
        // listeners added here.
        Version.addPremiumIcon(mContext, yesterdayLayer, "version_tag_yesterday");
        // Conditions 0 shows on and 1 shows off.
        int conditions = SettingsStore.getNeedYesterday(mContext);
        if (conditions != 0) {
            if (conditions == 1) {
                ((TextView) forecast.yesterdayView).setText(ResourceIds.stringId("key_conditions_off"));
            }
        } else {
            ((TextView) forecast.yesterdayView).setText(ResourceIds.stringId("key_conditions_on"));
        }
        RelativeLayout infoStyleLayer = (RelativeLayout) forecastLayout.findViewById(ResourceIds.viewId("item_layer_info_style"));
        TextView infoStyleTitle = (TextView) ViewFactory.findScaled(infoStyleLayer, forecastScale, "item_up");
        applyFont(infoStyleTitle, this.typeface, forecastScale);
        TextView infoStyleView = (TextView) infoStyleLayer.findViewById(ViewFactory.bindTitle(mContext, "fc_style_title", forecastRes, infoStyleTitle, "item_down"));
        applyFont(infoStyleView, this.typeface, forecastScale);
        mContext.registerForContextMenu(infoStyleLayer);
        setListeners(infoStyleLayer);
        forecast.infoStyleView = infoStyleView;
        // The info style row is given the "new" label and hidden regardless of any stored value.
        // onItemClick also marks "new" as the current choice for it.
        infoStyleView.setText(ResourceIds.stringId("fc_style_new"));
        infoStyleLayer.setVisibility(View.GONE);
        this.forecastHolder = forecast;
    }

    /**
     * Resets all five sections in sequence through their holders. Any holder still null throws, so
     * positionAboveBar must have completed first.
     */
    public final void refreshAll() {
        WeatherApp.activity();
        unitsHolder.resetLabels();
        graphicsHolder.hideOptionViews();
        barHolder.resetValueViews();
        generalHolder.clearItemStates();
        forecastHolder.refreshViews();
    }

    /**
     * Fills the shared ScreenSettingsContext option list for the clicked row and returns once only
     * the current choice is checked. The row is matched by view id into the notification,
     * graphics, units, general or forecast group, and each group resets its holder first. The
     * value used as a list position comes from the stored setting. If no branch sets it, it stays
     * -1 and no entry ends up checked.
     */
    public final void onItemClick(ScreenSettingsContext items, View textView) {
        RootActivity context = WeatherApp.activity();
        int id = textView.getId();
        int currentChoice;
        // These ten ids belong to the notification rows. Some of them, such as
        // item_layer_notification_morning, are not set up by positionAboveBar.
        if (id == ResourceIds.viewId("item_layer_notification_zero") || id == ResourceIds.viewId("item_layer_notification_extreme")
                || id == ResourceIds.viewId("item_layer_notification_morning") || id == ResourceIds.viewId("item_layer_notification_evening")
                || id == ResourceIds.viewId("item_layer_notification_morning_time")
                || id == ResourceIds.viewId("item_layer_notification_evening_time") || id == ResourceIds.viewId("item_layer_icon")
                || id == ResourceIds.viewId("item_layer_city") || id == ResourceIds.viewId("item_layer_style") || id == ResourceIds.viewId("item_layer_color")) {
            // The notification panel builds its own options and returns the index to check, which
            // feeds the final loop.
            currentChoice = barHolder.populateOptions(items, context, id);
        } else {
            int backgroundId = ResourceIds.viewId("item_layer_background");
            // -1 is the "nothing selected" value. It survives when the id matches a group but none
            // of its inner branches.
            currentChoice = -1;
            if (id == backgroundId || id == ResourceIds.viewId("item_layer_texture") || id == ResourceIds.viewId("item_layer_globefix")
                    || id == ResourceIds.viewId("item_layer_animation") || id == ResourceIds.viewId("item_layer_alpha")
                    || id == ResourceIds.viewId("item_layer_quality") || id == ResourceIds.viewId("item_layer_atmosphere")
                    || id == ResourceIds.viewId("item_layer_icons")) {
                GraphicsSettings graphics = this.graphicsHolder;
                Resources resources = context.getResources();
                // Option views are hidden for the whole graphics section before this row's list is
                // built.
                graphics.hideOptionViews();
                if (id == ResourceIds.viewId("item_layer_background")) {
                    // Background click: the row's highlight is cleared and the system image picker
                    // is opened with ACTION_PICK on external images. The chosen image comes back
                    // to the activity's onActivityResult under request code 6436551.
                    setBackgroundHighlight((TextView) graphics.pendingTasks, false);
                    WeatherApp.activity()
                            .startActivityForResult(new Intent("android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 6436551);
                    currentChoice = 0;
                } else if (id == ViewIds.item_layer_texture || id == ResourceIds.viewId("item_layer_texture")) {
                    // beginChoices receives the value view, the first option's key and its id. The
                    // later options follow with consecutive ids 261 and 262. Since the stored
                    // value is used directly as a list position, the adding order must match the
                    // stored numbering.
                    ChoiceBinder.beginChoices((TextView) graphics.context, true, "textures_off", items, 260);
                    items.addItemFromResource(261, ResourceIds.stringId("textures_wifi"));
                    items.addItemFromResource(262, ResourceIds.stringId("textures_request"));
                    currentChoice = SettingsStore.getLoadingTexture(context);
                    // The entry at the stored position is fetched and marked with the label key
                    // that matches the stored value. An out-of-range stored value reaches getItem
                    // unchanged.
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("textures_off", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("textures_wifi", resources, item, true);
                    }
                    if (currentChoice == 2) {
                        ChoiceBinder.markChoice("textures_request", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_globefix || id == ResourceIds.viewId("item_layer_globefix")) {
                    // Globe fix offers off (250) then on (251), matching stored 0 = off and 1 =
                    // on.
                    ChoiceBinder.beginChoices((TextView) graphics.host, true, "anim_off", items, 250);
                    items.addItemFromResource(251, ResourceIds.stringId("anim_on"));
                    currentChoice = SettingsStore.getGlobeFix(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("anim_off", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("anim_on", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_animation || id == ResourceIds.viewId("item_layer_animation")) {
                    // For animation the order is on (240) then off (241), matching stored 0 = on.
                    ChoiceBinder.beginChoices((TextView) graphics.config, true, "anim_on", items, 240);
                    items.addItemFromResource(241, ResourceIds.stringId("anim_off"));
                    currentChoice = SettingsStore.getAnimation(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("anim_on", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("anim_off", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_quality || id == ResourceIds.viewId("item_layer_quality")) {
                    // Quality options low, medium and high use ids 200 to 202 in stored order 0 to
                    // 2.
                    ChoiceBinder.beginChoices((TextView) graphics.primaryHolder, true, "settings_quality_low", items, 200);
                    items.addItemFromResource(201, ResourceIds.stringId("settings_quality_med"));
                    items.addItemFromResource(202, ResourceIds.stringId("settings_quality_hi"));
                    currentChoice = SettingsStore.getQuality(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_quality_low", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_quality_med", resources, item, true);
                    }
                    if (currentChoice == 2) {
                        ChoiceBinder.markChoice("settings_quality_hi", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_atmosphere || id == ResourceIds.viewId("item_layer_atmosphere")) {
                    // Atmosphere on (210) and off (211) line up with stored 0 and 1.
                    ChoiceBinder.beginChoices((TextView) graphics.secondaryHolder, true, "settings_atmosphere_on", items, 210);
                    items.addItemFromResource(211, ResourceIds.stringId("settings_atmosphere_off"));
                    currentChoice = SettingsStore.getAtmosphere(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_atmosphere_on", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_atmosphere_off", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_icons || id == ResourceIds.viewId("item_layer_icons")) {
                    // The icons row is highlighted and three entries are added with a preview
                    // image each. The order 221, 222, 220 makes position 0 the pack labelled 221,
                    // the same pairing as the row label in positionAboveBar.
                    setBackgroundHighlight((TextView) graphics.queue, true);
                    int[] pack3Icons = {ResourceIds.drawableId("pack3")};
                    int[] pack1Icons = {ResourceIds.drawableId("pack1")};
                    int[] pack2Icons = {ResourceIds.drawableId("pack2")};
                    items.addItem(221, GraphicsSettings.getIconPackLabel(221), pack1Icons);
                    items.addItem(222, GraphicsSettings.getIconPackLabel(222), pack2Icons);
                    items.addItem(220, GraphicsSettings.getIconPackLabel(220), pack3Icons);
                    // The stored icon set is used as the list position. Example: stored 2 checks
                    // the third entry, the pack labelled 220.
                    currentChoice = SettingsStore.getIcons(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        GraphicsSettings.getIconPackLabel(221);
                        item.setChecked(true);
                    }
                    if (currentChoice == 1) {
                        GraphicsSettings.getIconPackLabel(222);
                        item.setChecked(true);
                    }
                    if (currentChoice == 2) {
                        GraphicsSettings.getIconPackLabel(220);
                        item.setChecked(true);
                    }
                } else if (id == ViewIds.item_layer_alpha || id == ResourceIds.viewId("item_layer_alpha")) {
                    // Alpha choices are fixed percentages with ids 230 to 233 and no images.
                    setBackgroundHighlight((TextView) graphics.executor, true);
                    items.addItem(230, "25%", null);
                    items.addItem(231, "50%", null);
                    items.addItem(232, "75%", null);
                    items.addItem(233, "100%", null);
                    // Map the stored alpha percentage to its option index; unknown values select 75%
                    int alpha = SettingsStore.getLayerAlpha(context);
                    // Maps the stored percentage to a position: 25 gives 0, 50 gives 1, 100 gives
                    // 3 and anything else gives 2. Example: 60 selects position 2, the 75% entry.
                    if (alpha != 25) {
                        if (alpha != 50) {
                            if (alpha != 75 && alpha == 100) {
                                currentChoice = 3;
                            } else {
                                currentChoice = 2;
                            }
                        } else {
                            currentChoice = 1;
                        }
                    } else {
                        currentChoice = 0;
                    }
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        item.setChecked(true);
                    }
                    if (currentChoice == 1) {
                        item.setChecked(true);
                    }
                    if (currentChoice == 2) {
                        item.setChecked(true);
                    }
                    if (currentChoice == 3) {
                        item.setChecked(true);
                    }
                }
            } else if (id == ResourceIds.viewId("item_layer_alt") || id == ResourceIds.viewId("item_layer_sensor")
                    || id == ResourceIds.viewId("item_layer_pressure") || id == ResourceIds.viewId("item_layer_temperature")
                    || id == ResourceIds.viewId("item_layer_distance") || id == ResourceIds.viewId("item_layer_wind")) {
                // The units group reads its value views from unitsHolder and resets their labels
                // before building the list.
                AppConfigHolder units = this.unitsHolder;
                Resources resources = context.getResources();
                units.resetLabels();
                if (id == ViewIds.item_layer_alt || id == ResourceIds.viewId("item_layer_alt")) {
                    // Altitude offers use (360) then do not use (361), matching stored 0 and 1.
                    ChoiceBinder.beginChoices((TextView) units.first, true, "setting_pressure_altitude_use", items, 360);
                    items.addItemFromResource(361, ResourceIds.stringId("setting_pressure_altitude_not_use"));
                    currentChoice = SettingsStore.getAltUnits(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("setting_pressure_altitude_use", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("setting_pressure_altitude_not_use", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_sensor || id == ResourceIds.viewId("item_layer_sensor")) {
                    // Sensor offers the device sensor (350) then weather data (351), matching
                    // stored 0 and 1.
                    ChoiceBinder.beginChoices((TextView) units.sixth, true, "setting_sensor_pressure_device", items, 350);
                    items.addItemFromResource(351, ResourceIds.stringId("setting_sensor_pressure_meteo"));
                    currentChoice = SettingsStore.getSensor(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("setting_sensor_pressure_device", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("setting_sensor_pressure_meteo", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_pressure || id == ResourceIds.viewId("item_layer_pressure")) {
                    // Pressure entries are added in the order torr, mb, kPa, at, atm, psi, kv,
                    // hPa, so list position equals the stored index 0 to 7. The ids attached to
                    // them, 342, 340, 343 and so on, are not in that order.
                    setBackgroundHighlight((TextView) units.second, true);
                    items.addItemFromResource(342, getLocalizedId("settings_pressure_torr"));
                    items.addItemFromResource(340, getLocalizedId("settings_pressure_mb"));
                    items.addItemFromResource(343, getLocalizedId("settings_pressure_kpa"));
                    items.addItemFromResource(344, getLocalizedId("settings_pressure_at"));
                    items.addItemFromResource(345, getLocalizedId("settings_pressure_atm"));
                    items.addItemFromResource(346, getLocalizedId("settings_pressure_psi"));
                    items.addItemFromResource(341, getLocalizedId("settings_pressure_kv"));
                    items.addItemFromResource(347, getLocalizedId("settings_pressure_hpa"));
                    currentChoice = SettingsStore.getPressure(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    // Each matching branch checks the entry fetched above. The getString calls
                    // before setChecked only look up the label and their results are not used.
                    if (currentChoice == 7) {
                        resources.getString(getLocalizedId("settings_pressure_hpa"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 1) {
                        resources.getString(getLocalizedId("settings_pressure_mb"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 6) {
                        resources.getString(getLocalizedId("settings_pressure_kv"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 0) {
                        resources.getString(getLocalizedId("settings_pressure_torr"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 2) {
                        resources.getString(getLocalizedId("settings_pressure_kpa"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 3) {
                        resources.getString(getLocalizedId("settings_pressure_at"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 4) {
                        resources.getString(getLocalizedId("settings_pressure_atm"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 5) {
                        resources.getString(getLocalizedId("settings_pressure_psi"));
                        item.setChecked(true);
                    }
                } else if (id == ViewIds.item_layer_temperature || id == ResourceIds.viewId("item_layer_temperature")) {
                    // Temperature offers Celsius (330) then Fahrenheit (331), matching stored 0
                    // and 1.
                    ChoiceBinder.beginChoices((TextView) units.fifth, true, "settings_temperature_c", items, 330);
                    items.addItemFromResource(331, ResourceIds.stringId("settings_temperature_f"));
                    currentChoice = SettingsStore.getTemp(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_temperature_c", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_temperature_f", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_distance || id == ResourceIds.viewId("item_layer_distance")) {
                    // Distance offers km (310) then miles (311). The two checks below test 1
                    // before 0, which has no effect on the result.
                    ChoiceBinder.beginChoices((TextView) units.third, true, "settings_distance_km", items, 310);
                    items.addItemFromResource(311, ResourceIds.stringId("settings_distance_ml"));
                    currentChoice = SettingsStore.getDistUnits(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_distance_ml", resources, item, true);
                    }
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_distance_km", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_wind || id == ResourceIds.viewId("item_layer_wind")) {
                    // Wind entries are added as m/s, km/h, mph, knots and Beaufort, matching
                    // stored values 0 to 4 even though their ids run 322, 321, 320, 323, 324.
                    setBackgroundHighlight((TextView) units.fourth, true);
                    items.addItemFromResource(322, getLocalizedId("settings_wind_ms"));
                    items.addItemFromResource(321, getLocalizedId("settings_wind_kmh"));
                    items.addItemFromResource(320, getLocalizedId("settings_wind_mph"));
                    items.addItemFromResource(323, getLocalizedId("settings_wind_knots"));
                    items.addItemFromResource(324, getLocalizedId("settings_wind_beaufort"));
                    currentChoice = SettingsStore.getWindSpeed(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 2) {
                        resources.getString(getLocalizedId("settings_wind_mph"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 1) {
                        resources.getString(getLocalizedId("settings_wind_kmh"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 0) {
                        resources.getString(getLocalizedId("settings_wind_ms"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 3) {
                        resources.getString(getLocalizedId("settings_wind_knots"));
                        item.setChecked(true);
                    }
                    if (currentChoice == 4) {
                        resources.getString(getLocalizedId("settings_wind_beaufort"));
                        item.setChecked(true);
                    }
                }
            } else if (id == ResourceIds.viewId("item_layer_update") || id == ResourceIds.viewId("item_layer_eu")
                    || id == ResourceIds.viewId("item_map_provider") || id == ResourceIds.viewId("item_layer_service")
                    || id == ResourceIds.viewId("item_layer_provider") || id == ResourceIds.viewId("item_layer_time_current")
                    || id == ResourceIds.viewId("item_layer_timecorrect") || id == ResourceIds.viewId("item_layer_temperature_provider")
                    || id == ResourceIds.viewId("item_layer_mobile") || id == ResourceIds.viewId("item_layer_rate")
                    || id == ResourceIds.viewId("item_layer_alerts") || id == ResourceIds.viewId("item_layer_share")
                    || id == ResourceIds.viewId("item_layer_wallpaper") || id == ResourceIds.viewId("item_layer_crimea")
                    || id == ResourceIds.viewId("item_layer_sound") || id == ResourceIds.viewId("item_layer_tracking")) {
                // This id list also includes rows such as item_layer_eu with no inner branch. For
                // those, clearItemStates runs, currentChoice stays -1 and every entry ends
                // unchecked.
                SettingsRowBinder general = this.generalHolder;
                Resources resources = context.getResources();
                general.clearItemStates();
                if (id == ResourceIds.viewId("item_layer_update")) {
                    // Force update is a boolean: true selects position 0, the "on" entry, and
                    // false selects position 1.
                    ChoiceBinder.beginChoices(general.forceUpdateValue, true, "settings_atmosphere_on", items, 850);
                    items.addItemFromResource(851, ResourceIds.stringId("settings_atmosphere_off"));
                    if (SettingsStore.isForceUpdate(context)) {
                        ChoiceBinder.markChoice("settings_atmosphere_on", resources, ScreenSettingsContext.getItem(0), true);
                        currentChoice = 0;
                    } else {
                        ChoiceBinder.markChoice("settings_atmosphere_off", resources, ScreenSettingsContext.getItem(1), true);
                        currentChoice = 1;
                    }
                } else if (id == 100 || id == ResourceIds.viewId("item_layer_service")) {
                    ChoiceBinder.beginChoices(general.serviceValue, true, "settings_atmosphere_on", items, 830);
                    items.addItemFromResource(831, ResourceIds.stringId("settings_atmosphere_off"));
                    if (SettingsStore.isForegroundService(context)) {
                        ChoiceBinder.markChoice("settings_atmosphere_on", resources, ScreenSettingsContext.getItem(0), true);
                        currentChoice = 0;
                    } else {
                        ChoiceBinder.markChoice("settings_atmosphere_off", resources, ScreenSettingsContext.getItem(1), true);
                        currentChoice = 1;
                    }
                } else if (id == ViewIds.item_map_provider || id == ResourceIds.viewId("item_map_provider")) {
                    // The map provider list has two entries, and the first one is marked and
                    // selected here without reading any stored value.
                    ChoiceBinder.beginChoices(general.mapProviderValue, true, "settings_map_provider_windy", items, 840);
                    items.addItemFromResource(841, ResourceIds.stringId("settings_map_provider_old"));
                    ChoiceBinder.markChoice("settings_map_provider_windy", resources, ScreenSettingsContext.getItem(0), true);
                    currentChoice = 0;
                } else if (id == ViewIds.item_layer_provider || id == ResourceIds.viewId("item_layer_provider")) {
                    // Provider 0 and 1 select the first (820) and second (821) entries.
                    ChoiceBinder.beginChoices(general.weatherProviderValue, true, "weather_custom", items, 820);
                    items.addItemFromResource(821, ResourceIds.stringId("weather_bit"));
                    currentChoice = SettingsStore.getWeatherProvider(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("weather_custom", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("weather_bit", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_timecorrect || id == ResourceIds.viewId("item_layer_timecorrect")) {
                    ChoiceBinder.beginChoices(general.timeCorrectValue, true, "settings_atmosphere_off", items, 800);
                    items.addItemFromResource(801, ResourceIds.stringId("settings_atmosphere_on"));
                    // Only a stored 1 selects "on". Every other value, such as 2, falls back to
                    // position 0, "off".
                    if (1 == SettingsStore.getTimeCorrect(context)) {
                        currentChoice = 1;
                    } else {
                        currentChoice = 0;
                    }
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_atmosphere_off", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_atmosphere_on", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_time_current || id == ResourceIds.viewId("item_layer_time_current")) {
                    // Current time source 0 is the device clock entry and 1 the GMT entry.
                    ChoiceBinder.beginChoices(general.timeCurrentValue, true, "settings_current_time_device", items, 810);
                    items.addItemFromResource(811, ResourceIds.stringId("settings_current_time_gmt"));
                    currentChoice = SettingsStore.getTimeCurrent(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_current_time_device", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_current_time_gmt", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_temperature_provider || id == ResourceIds.viewId("item_layer_temperature_provider")) {
                    // Temperature source 0 and 1 select the first (580) and second (581) entries.
                    ChoiceBinder.beginChoices(general.temperatureProviderValue, true, "settings_temperature_data_station", items, 580);
                    items.addItemFromResource(581, ResourceIds.stringId("settings_temperature_data_48"));
                    currentChoice = SettingsStore.getTempProvider(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_temperature_data_station", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_temperature_data_48", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_crimea || id == ResourceIds.viewId("item_layer_crimea")) {
                    ChoiceBinder.beginChoices(general.crimeaValue, true, "settings_crimea_russia", items, 500);
                    items.addItemFromResource(501, ResourceIds.stringId("settings_crimea_ukraine"));
                    // This value is read without the activity context, unlike the other settings
                    // in this method.
                    currentChoice = SettingsStore.getLocaleUnits();
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_crimea_russia", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_crimea_ukraine", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_sound || id == ResourceIds.viewId("item_layer_sound")) {
                    ChoiceBinder.beginChoices(general.soundValue, true, "settings_atmosphere_off", items, 510);
                    items.addItemFromResource(511, ResourceIds.stringId("settings_atmosphere_on"));
                    // Boolean flags map true to position 1 (on) and false to position 0 (off), the
                    // reverse of the force update row.
                    currentChoice = SettingsStore.getSound(context) ? 1 : 0;
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_atmosphere_off", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_atmosphere_on", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_wallpaper || id == ResourceIds.viewId("item_layer_wallpaper")) {
                    ChoiceBinder.beginChoices(general.wallpaperValue, true, "settings_atmosphere_off", items, 530);
                    items.addItemFromResource(531, ResourceIds.stringId("settings_atmosphere_on"));
                    // The current value comes from the holder's updateWallpaperStatus rather than
                    // from SettingsStore; true selects "on".
                    currentChoice = general.updateWallpaperStatus(context) ? 1 : 0;
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_atmosphere_off", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_atmosphere_on", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_tracking || id == ResourceIds.viewId("item_layer_tracking")) {
                    ChoiceBinder.beginChoices(general.trackingValue, true, "settings_atmosphere_off", items, 520);
                    items.addItemFromResource(521, ResourceIds.stringId("settings_atmosphere_on"));
                    // As with time correction, only 1 selects "on" and any other stored value
                    // selects "off".
                    if (1 == SettingsStore.getTracking(context)) {
                        currentChoice = 1;
                    } else {
                        currentChoice = 0;
                    }
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_atmosphere_off", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_atmosphere_on", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_share || id == ResourceIds.viewId("item_layer_share")) {
                    // Share and alerts reuse the boolean mapping: true is position 1.
                    ChoiceBinder.beginChoices(general.shareValue, true, "setting_share_off", items, 540);
                    items.addItemFromResource(541, ResourceIds.stringId("setting_share_on"));
                    currentChoice = SettingsStore.getShare(context) ? 1 : 0;
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("setting_share_off", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("setting_share_on", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_alerts || id == ResourceIds.viewId("item_layer_alerts")) {
                    ChoiceBinder.beginChoices(general.alertsValue, true, "settings_atmosphere_off", items, 550);
                    items.addItemFromResource(551, ResourceIds.stringId("settings_atmosphere_on"));
                    currentChoice = SettingsStore.getAlerts(context) ? 1 : 0;
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_atmosphere_off", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_atmosphere_on", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_mobile || id == ResourceIds.viewId("item_layer_mobile")) {
                    // Mobile 0 selects the Wi-Fi entry and 1 the cellular entry.
                    ChoiceBinder.beginChoices(general.mobileValue, true, "settings_mobile_wifi", items, 560);
                    items.addItemFromResource(561, ResourceIds.stringId("settings_mobile_cell"));
                    currentChoice = SettingsStore.getMobile(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_mobile_wifi", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_mobile_cell", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_rate || id == ResourceIds.viewId("item_layer_rate")) {
                    // Rate entries 570 to 575 are added with label keys 1, 2, 3, 4, 6, 5. Stored 4
                    // therefore shows "settings_rate_6" and stored 5 shows "settings_rate_5".
                    ChoiceBinder.beginChoices(general.rateValue, true, "settings_rate_1", items, 570);
                    items.addItemFromResource(571, ResourceIds.stringId("settings_rate_2"));
                    items.addItemFromResource(572, ResourceIds.stringId("settings_rate_3"));
                    items.addItemFromResource(573, ResourceIds.stringId("settings_rate_4"));
                    items.addItemFromResource(574, ResourceIds.stringId("settings_rate_6"));
                    items.addItemFromResource(575, ResourceIds.stringId("settings_rate_5"));
                    currentChoice = SettingsStore.getRate(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_rate_1", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_rate_2", resources, item, true);
                    }
                    if (currentChoice == 2) {
                        ChoiceBinder.markChoice("settings_rate_3", resources, item, true);
                    }
                    if (currentChoice == 3) {
                        ChoiceBinder.markChoice("settings_rate_4", resources, item, true);
                    }
                    if (currentChoice == 4) {
                        ChoiceBinder.markChoice("settings_rate_6", resources, item, true);
                    }
                    if (currentChoice == 5) {
                        ChoiceBinder.markChoice("settings_rate_5", resources, item, true);
                    }
                }
            } else if (id == ResourceIds.viewId("item_layer_weekends") || id == ResourceIds.viewId("item_layer_info_style")
                    || id == ResourceIds.viewId("item_layer_period") || id == ResourceIds.viewId("item_layer_comfort")
                    || id == ResourceIds.viewId("item_layer_yesterday")) {
                // The forecast group reads forecastHolder and calls refreshViews before building a
                // list.
                ForecastSettings forecast = this.forecastHolder;
                Resources resources = context.getResources();
                forecast.refreshViews();
                if (id == ViewIds.item_layer_weekends || id == ResourceIds.viewId("item_layer_weekends")) {
                    ChoiceBinder.beginChoices((TextView) forecast.weekendsView, true, "key_weekends_0", items, 740);
                    items.addItemFromResource(741, ResourceIds.stringId("key_weekends_1"));
                    items.addItemFromResource(742, ResourceIds.stringId("key_weekends_2"));
                    currentChoice = SettingsStore.getWeekends(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("key_weekends_0", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("key_weekends_1", resources, item, true);
                    }
                    if (currentChoice == 2) {
                        ChoiceBinder.markChoice("key_weekends_2", resources, item, true);
                    }
                } else if (id == ResourceIds.viewId("item_layer_info_style")) {
                    ChoiceBinder.beginChoices((TextView) forecast.infoStyleView, true, "fc_style_new", items, 730);
                    items.addItemFromResource(731, ResourceIds.stringId("fc_style_old"));
                    // Info style offers new and old, but position 0, "new", is always selected
                    // without reading a stored value.
                    ChoiceBinder.markChoice("fc_style_new", resources, ScreenSettingsContext.getItem(0), true);
                    currentChoice = 0;
                } else if (id == ViewIds.item_layer_period || id == ResourceIds.viewId("item_layer_period")) {
                    // Period entries follow stored order 0 to 3 with ids 700 to 703. As in
                    // positionAboveBar, stored 2 is the "settings_period_4" entry.
                    ChoiceBinder.beginChoices((TextView) forecast.periodView, true, "settings_period_1", items, 700);
                    items.addItemFromResource(701, ResourceIds.stringId("settings_period_2"));
                    items.addItemFromResource(702, ResourceIds.stringId("settings_period_4"));
                    items.addItemFromResource(703, ResourceIds.stringId("settings_period_6"));
                    currentChoice = SettingsStore.getPeriod(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_period_1", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_period_2", resources, item, true);
                    }
                    if (currentChoice == 2) {
                        ChoiceBinder.markChoice("settings_period_4", resources, item, true);
                    }
                    if (currentChoice == 3) {
                        ChoiceBinder.markChoice("settings_period_6", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_comfort || id == ResourceIds.viewId("item_layer_comfort")) {
                    // Comfort on (710) and off (711) match stored 0 and 1.
                    ChoiceBinder.beginChoices((TextView) forecast.comfortView, true, "settings_comfort_trend_on", items, 710);
                    items.addItemFromResource(711, ResourceIds.stringId("settings_comfort_trend_off"));
                    currentChoice = SettingsStore.getComfort(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("settings_comfort_trend_on", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("settings_comfort_trend_off", resources, item, true);
                    }
                } else if (id == ViewIds.item_layer_yesterday || id == ResourceIds.viewId("item_layer_yesterday")) {
                    // Yesterday conditions on (720) and off (721) match stored 0 and 1.
                    ChoiceBinder.beginChoices((TextView) forecast.yesterdayView, true, "key_conditions_on", items, 720);
                    items.addItemFromResource(721, ResourceIds.stringId("key_conditions_off"));
                    currentChoice = SettingsStore.getNeedYesterday(context);
                    ChoiceItem item = ScreenSettingsContext.getItem(currentChoice);
                    if (currentChoice == 0) {
                        ChoiceBinder.markChoice("key_conditions_on", resources, item, true);
                    }
                    if (currentChoice == 1) {
                        ChoiceBinder.markChoice("key_conditions_off", resources, item, true);
                    }
                }
            }
        }
        // Only the option matching the current setting stays checked
        int index = 0;
        // Walks the shared list by position and unchecks everything except currentChoice. This
        // also undoes any other checks made while the list was filled. With -1, no entry stays
        // checked.
        while (true) {
            // The static list field is read again on every pass, and its size is rechecked each
            // time before get.
            CopyOnWriteArrayList choices = ScreenSettingsContext.items;
            if (index >= choices.size()) {
                return;
            }
            ((ChoiceItem) choices.get(index)).setChecked(index == currentChoice);
            index++;
        }
    }

    /**
     * Hides the current settings screen through AnimatedOverlay.hide, passing isEco through
     * unchanged. It does nothing when get() finds no screen.
     */
    public static void refresh(boolean isEco) {
        ScreenSettings panelContainer = get();
        if (panelContainer == null) {
            return;
        }
        // The cached entry for "screen_settings" is invalidated before hiding, so a later lookup
        // by that name resolves again.
        ResourceIds.invalidate("screen_settings");
        AnimatedOverlay.hide(1, null, panelContainer, false, isEco);
    }

    /**
     * Styles one text view with the given typeface and scale by delegating to
     * LayoutScaler.scaleTextView.
     */
    public static void applyFont(TextView label, Typeface typeface, float scale) {
        ScrollView scroll = ScrollHolder.scrollView;
        LayoutScaler.scaleTextView(label, typeface, scale);
    }

    /**
     * Colors the "bg" frame of a row: the highlight color when selected is true, the other color
     * when false. Exceptions, including a parent that is not a RelativeLayout, are swallowed and
     * leave colors unchanged.
     */
    public static void setBackgroundHighlight(View anchor, boolean selected) {
        try {
            // The "bg" frame is searched inside the anchor first. The anchor is usually a value
            // text view, which has no such child, so the search then moves to its parent row.
            FrameLayout root = (FrameLayout) anchor.findViewById(ResourceIds.viewId("bg"));
            if (root == null) {
                // A null parent ends the call without coloring anything.
                RelativeLayout parent = (RelativeLayout) anchor.getParent();
                if (parent == null) {
                    return;
                }
                root = (FrameLayout) parent.findViewById(ResourceIds.viewId("bg"));
            }
            if (root != null) {
                if (selected) {
                    root.setBackgroundColor(Color.parseColor("#009cff"));
                } else {
                    root.setBackgroundColor(Color.parseColor("#26000000"));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rescales one settings row after LayoutScaler.initScale. A header row (found as header_layer,
     * else header_layout) has its text sizes, layout and margins scaled and returns early. An item
     * row is scaled and, unless it contains a seekBar, reflowed so its value text sits below the
     * title and the row height wraps its content.
     */
    public static void resizeLayout(RelativeLayout root, float scale) {
        ScrollView scroll = ScrollHolder.scrollView;
        LayoutScaler.initScale();
        if (root != null) {
            // header_layer is tried before header_layout. Whichever is found first decides that
            // the row is treated as a header.
            RelativeLayout layer = (RelativeLayout) root.findViewById(ResourceIds.viewId("header_layer"));
            if (layer == null) {
                layer = (RelativeLayout) root.findViewById(ResourceIds.viewId("header_layout"));
            }
            if (layer != null) {
                LayoutScaler.scaleLayoutParams(layer, scale);
                TextView value = (TextView) root.findViewById(ResourceIds.viewId("item_text_0"));
                LayoutScaler.scaleTextSize(value, scale);
                LayoutScaler.scaleTextViewLayout(value, scale);
                LayoutScaler.scaleTextMargins((TextView) root.findViewById(ResourceIds.viewId("item_text")), scale);
                return;
            }
            // Rows with neither header layout are handled as items through item_layer. If that is
            // missing too, the method does nothing more.
            RelativeLayout layer2 = (RelativeLayout) root.findViewById(ResourceIds.viewId("item_layer"));
            if (layer2 != null) {
                LayoutScaler.scaleLayoutParams(layer2, scale);
                TextView primary = (TextView) root.findViewById(ResourceIds.viewId("up"));
                LayoutScaler.scaleTextSize(primary, scale);
                LayoutScaler.scaleTextViewLayout(primary, scale);
                TextView value2 = (TextView) root.findViewById(ResourceIds.viewId("down"));
                LayoutScaler.scaleTextSize(value2, scale);
                LayoutScaler.scaleTextViewLayout(value2, scale);
                LayoutScaler.scaleTextMargins((TextView) root.findViewById(ResourceIds.viewId("item_up")), scale);
                LayoutScaler.scaleTextMargins((TextView) root.findViewById(ResourceIds.viewId("item_down")), scale);
                // Rows holding a seekBar keep their scaled fixed layout. Other rows are reflowed
                // only when item_up, item_down and down all exist.
                if (layer2.findViewById(ResourceIds.viewId("seekBar")) == null) {
                    View text1 = (TextView) layer2.findViewById(ResourceIds.viewId("item_up"));
                    View text2 = (TextView) layer2.findViewById(ResourceIds.viewId("item_down"));
                    View downView = layer2.findViewById(ResourceIds.viewId("down"));
                    if (text1 != null && text2 != null && downView != null) {
                        // Let the row grow with its text instead of keeping a fixed height
                        ViewGroup.LayoutParams lp1 = layer2.getLayoutParams();
                        // The row's fixed height from its params is read before it is replaced
                        // with wrap-content. It feeds both the extra space and the minimum height.
                        int layerHeight = lp1.height;
                        RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) downView.getLayoutParams();
                        // Space left below the down view inside the old fixed height, clamped at
                        // zero. Example: height 120, down topMargin 70 and down height 40 give
                        // max(0, 120 - 70 - 40) = 10. The raw param values are used, so a
                        // wrap-content height of -2 enters as -2.
                        int extra = Math.max(0, layerHeight - downParams.topMargin - downParams.height);
                        // The row keeps at least its old fixed height as a minimum, so wrapping
                        // can grow it but not shrink it below its previous size.
                        layer2.setMinimumHeight(Math.max(layer2.getMinimumHeight(), layerHeight));
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row now sizes to its
                        // text. The extra space becomes bottom padding on the next lines.
                        lp1.height = -2;
                        layer2.setLayoutParams(lp1);
                        layer2.setPadding(layer2.getPaddingLeft(), layer2.getPaddingTop(), layer2.getPaddingRight(), extra);
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) text1.getLayoutParams();
                        // The title drops baseline alignment and is aligned to the top of the "up"
                        // view, spanning the full width (-1 is MATCH_PARENT) with equal left and
                        // right margins.
                        lp2.removeRule(RelativeLayout.ALIGN_BASELINE);
                        lp2.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.viewId("up"));
                        lp2.width = -1;
                        lp2.rightMargin = lp2.leftMargin;
                        text1.setLayoutParams(lp2);
                        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) text2.getLayoutParams();
                        lp3.removeRule(RelativeLayout.ALIGN_BASELINE);
                        // The value text is placed below the title and right-aligned with it, so
                        // long values wrap under the title instead of overlapping it.
                        lp3.addRule(RelativeLayout.BELOW, text1.getId());
                        lp3.addRule(RelativeLayout.ALIGN_RIGHT, text1.getId());
                        lp3.width = -1;
                        text2.setLayoutParams(lp3);
                        // Both background views, "bg" and "bgo", are stretched when present.
                        // Either one may be missing from a given row.
                        String[] backgroundNames = {"bg", "bgo"};
                        for (int i = 0; i < 2; i++) {
                            View barBG = layer2.findViewById(ResourceIds.viewId(backgroundNames[i]));
                            if (barBG != null) {
                                RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) barBG.getLayoutParams();
                                // A height of 0 combined with top and bottom rules lets the rules
                                // define the height: from the parent's top down to the bottom of
                                // the value text.
                                lp4.height = 0;
                                lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                lp4.addRule(RelativeLayout.ALIGN_BOTTOM, text2.getId());
                                // The bottom margin is lowered by the extra space, so the
                                // background reaches into the new bottom padding. With extra = 10,
                                // a margin of 0 becomes -10.
                                lp4.bottomMargin -= extra;
                                barBG.setLayoutParams(lp4);
                            }
                        }
                        // A "down_old" view, when present, is hidden after the reflow.
                        View oldDown = layer2.findViewById(ResourceIds.viewId("down_old"));
                        if (oldDown != null) {
                            oldDown.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets a menu item title drawn in the highlight color by wrapping it in an HTML font tag. The
     * title is inserted into the markup as is, so any HTML in it is interpreted by Html.fromHtml.
     */
    public static void setMenuTitle(MenuItem item, String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml("<font color='" + "#009cff" + "'>" + title + "</font>"));
        item.setTitle(builder);
    }

    /**
     * Gives a row a new LongClickListener on each call and the shared static click listener. Rows
     * passed here all route clicks to that one listener instance.
     */
    public static void setListeners(RelativeLayout layer) {
        layer.setOnLongClickListener(new LongClickListener((byte) 1));
        layer.setOnClickListener(clickListener);
    }

}
