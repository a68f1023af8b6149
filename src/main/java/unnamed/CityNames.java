/*
 * Turns a city's stored forecast into display strings and switches the root activity's screens.
 * The readers pull the daily list (get_forecast_15) or the hourly list (get_forecast_48), each a
 * list of string maps with keys such as "iso8601" or "high_temp", and most give a placeholder such
 * as "--", "-" or "" when an entry or a value is missing. Screen switching takes two steps:
 * openScreen hides the shown screen and inflates the new one, then setScreen records it in
 * AdPlacementState and ScreenState. switchScreen and its aliases call the two in that order, and
 * every slide that AnimatedOverlay prepares is started here.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.Screens.AnimatedOverlay;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarCities;
import app.Screens.Items.BarInfo;
import app.Screens.ScreenCities;
import app.Screens.ScreenForecast;
import app.Screens.ScreenHome;
import app.Screens.ScreenMap;
import app.Screens.ScreenSettings;
import app.WeatherApp;
import app.Widget.Widgets.W1.W1_Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads a city's stored forecast: which daily entry is today, the day labels, and the hour the
 * hourly forecast starts at. Hours are taken in the city's own offset, days in the zone their
 * timestamps are stored with. It also switches the root activity's screens (openScreen,
 * setScreen and the names the callers use for both).
 */
public final class CityNames {

    /**
     * The saved city list once it is held in memory; while loaded is false, callers read the list
     * from storage instead.
     */
    public static ArrayList<MyManagerCitys.AllCityItem> cities;
    public static boolean loaded;

    /**
     * Reads the saved city list into memory, for the globe's renderer, which reads it each frame.
     */
    public static void load() {
        Context context = WidgetUpdater.getAppContext();
        if (context != null) {
            cities = WeatherAppUtils.loadCityList(context);
            // A null list from storage leaves loaded false, so readers keep going to storage; a
            // missing app context leaves both fields as they were.
            loaded = cities != null;
        }
    }

    /**
     * Drops the list held in memory, so readers go back to storage.
     */
    public static void reset() {
        loaded = false;
        cities = null;
    }

    /**
     * The "d MMMM" label of daily entry i. An index outside the list counts days on from the
     * nearest entry, so -1 is the day before the first entry. With no daily forecast, days count
     * from the city's today. The daily timestamps carry the city's local digits with "+0000"
     * (WidgetHelper.trimTrailingOffset), so they are read in that zone.
     */
    public static String dayLabel(Context context, CityItem city, int i, boolean cityZone) {
        String offset = "+0000";
        ArrayList<HashMap<String, String>> days = city.get_forecast_15();
        if (days == null || days.isEmpty()) {
            // With no daily list, the label is the city's today moved on by i days.
            return ArrowState.formatCityDate(context, city, "d MMMM", i);
        }
        // The index is clamped into the list and the rest becomes a day shift. With 15 entries, i
        // = 17 uses entry 14 shifted by (17 - 14) * 86400000 ms, which is three days; i = -1 uses
        // entry 0 shifted back one day.
        int nearest = Math.max(0, Math.min(i, days.size() - 1));
        return Clock2.formatLocalDate((i - nearest) * 86400000L, "d MMMM", days.get(nearest).get("iso8601"), offset);
    }

    /**
     * The index of today's entry in the daily forecast, or 0 when no entry is today.
     */
    public static int getTodayIndex(Context context, CityItem city, boolean cityZone) {
        ArrayList<HashMap<String, String>> days = city.get_forecast_15();
        if (days != null) {
            // Today is the city's own date formatted with the same pattern, so the labels are
            // compared as text and the first entry that matches is returned.
            String today = ArrowState.formatCityDate(context, city, "d MMMM", 0);
            for (int i = 0; i < days.size(); i++) {
                if (dayLabel(context, city, i, cityZone).equalsIgnoreCase(today)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static int getTomorrowIndex(Context context, CityItem city) {
        // When no entry matches today, this gives 1, because getTodayIndex falls back to 0.
        return getTodayIndex(context, city, false) + 1;
    }

    /**
     * The hour of day, 0 to 23, of the first hourly entry, or 0 when there is none.
     */
    public static int getCurrentHour(Context context, CityItem city) {
        ArrayList<HashMap<String, String>> hours = city.get_forecast_48();
        if (hours == null || hours.isEmpty()) {
            return 0;
        }
        String iso8601 = hours.get(0).get("iso8601");
        // Characters 11 and 12 of a "yyyy-MM-ddTHH:mm" timestamp are the hour digits, read as
        // written, so the hour is in whatever offset the timestamp carries.
        return Integer.parseInt(iso8601.substring(11, 13));
    }

    /**
     * The current temperature as an integer string, in the unit of the settings when inUserUnit
     * (the data is in °F), or "--" without a value.
     */
    public static String getTemperature(Context context, CityItem city, boolean inUserUnit) {
        return temperatureOf(context, city.get_Current_Temperature(), inUserUnit);
    }

    /** The current feels-like temperature, like getTemperature. */
    public static String getFeelsLike(Context context, CityItem city, boolean inUserUnit) {
        return temperatureOf(context, city.get_Current_Comfort(), inUserUnit);
    }

    private static String temperatureOf(Context context, String fahrenheit, boolean inUserUnit) {
        if (inUserUnit) {
            return WeatherRenderer.formatTemp(context, fahrenheit);
        }
        return WeatherRenderer.formatTemperature(fahrenheit, false);
    }

    /** The icon code of the current weather, or "" without one. */
    public static String getIconName(Context context, CityItem city) {
        String icon = city.get_Current_Icon_Name();
        return icon == null ? "" : icon;
    }

    /** The text of the current weather, or "" without one. */
    public static String getDescription(CityItem city) {
        String description = city.get_Current_Discription();
        // A lone "-" is treated like a missing text and becomes empty.
        return description == null || description.equals("-") ? "" : description;
    }

    /** The current relative humidity in percent, or "-" without a value. */
    public static String getHumidity(Context context, CityItem city) {
        String humidity = city.get_Current_Humidity();
        if (humidity == null || humidity.trim().isEmpty()) {
            return "-";
        }
        try {
            // The value is rounded to the nearest whole percent, so "57.6" gives "58"; text that
            // is not a number gives "-".
            return "" + Math.round(Float.parseFloat(humidity.trim()));
        } catch (NumberFormatException e) {
            return "-";
        }
    }

    /**
     * The current visibility in kilometres or miles, as the distance setting says (0 km, 1 miles;
     * the data is in miles), with one decimal below 10; "--" without a value.
     */
    public static String getVisibility(Context context, CityItem city) {
        try {
            // A null visibility throws here and is caught below, giving "--" just as unreadable
            // text does.
            float value = Float.parseFloat(city.get_Current_Visibility().trim());
            if (SettingsStore.getDistUnits(context) == 0) {
                // Miles to kilometres: 5 miles become 8.04672 km, shown as "8.0"; 7 miles become
                // about 11.27 km, shown rounded as "11". The one-decimal form uses the device
                // locale's decimal separator.
                value = value * 1.609344f;
            }
            if (value < 10.0f) {
                return String.format(Locale.getDefault(), "%.1f", value);
            }
            return "" + Math.round(value);
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * The chance of precipitation in percent of the hourly entry for the present hour, or "-"
     * without one.
     */
    public static String getPrecipitation(Context context, CityItem city) {
        ArrayList<HashMap<String, String>> hours = city.get_forecast_48();
        // The index comes from ArrowState's present hour, not from the first entry, so it can
        // point past the list; in that case "-" is returned.
        int index = ArrowState.getCurrentHourIndex(context, city);
        if (hours == null || index >= hours.size()) {
            return "-";
        }
        try {
            return "" + Math.round(Float.parseFloat(hours.get(index).get("precip_prob").trim()));
        } catch (Exception e) {
            return "-";
        }
    }

    /**
     * The device-clock time of the city's last update, as "HH:mm" or, with the 12-hour setting,
     * "h:mm a"; "--" before the first update.
     */
    public static String getUpdateTime(Context context, CityItem city) {
        try {
            long seconds = Long.parseLong(city.get_LastUpdate());
            // Zero or less means the city was never updated; a value that is not a number is
            // caught below and also gives "--".
            if (seconds <= 0L) {
                return "--";
            }
            String pattern = SettingsStore.getTimeFormat(context) == 1 ? "h:mm a" : "HH:mm";
            // The stored value is in seconds and formatTime is given milliseconds as text, so 1700
            // seconds are passed as "1700000".
            return Clock2.formatTime(context, String.valueOf(seconds * 1000L), pattern);
        } catch (Exception e) {
            return "--";
        }
    }

    /** The high temperature of daily entry i, like getTemperature in the user's unit. */
    public static String getHighTemperature(int i, Context context, CityItem city) {
        // The daily getters read one key of entry i through dayValue and format it; a missing
        // entry reaches formatTemp as null.
        return WeatherRenderer.formatTemp(context, dayValue(city, i, "high_temp"));
    }

    /** The low temperature of daily entry i, like getTemperature in the user's unit. */
    public static String getLowTemperature(int i, Context context, CityItem city) {
        return WeatherRenderer.formatTemp(context, dayValue(city, i, "low_temp"));
    }

    /** The feels-like temperature of daily entry i, like getTemperature in the user's unit. */
    public static String getDayTemp(int i, Context context, CityItem city) {
        return WeatherRenderer.formatTemp(context, dayValue(city, i, "comfort"));
    }

    /** The lower-case icon code of daily entry i, or "" without one. */
    public static String getDayIconName(CityItem city, int i) {
        String icon = dayValue(city, i, "icon_name");
        // The code is lower-cased with the US locale, so it comes out the same in any device
        // language.
        return icon == null ? "" : icon.toLowerCase(Locale.US);
    }

    /**
     * The date of daily entry i formatted with pattern (for example "EEE"), read in the zone of
     * the daily timestamps as dayLabel does. An index outside the list counts days on from the
     * nearest entry, as dayLabel does. A given paint gets the weekend colour on the days the
     * weekends setting marks (1 Saturday and Sunday, 2 Friday and Saturday).
     */
    public static String formatDay(Context context, CityItem city, int i, Paint paint, String pattern) {
        String offset = "+0000";
        ArrayList<HashMap<String, String>> days = city.get_forecast_15();
        if (days == null || days.isEmpty()) {
            return ArrowState.formatCityDate(context, city, pattern, i);
        }
        // The index is clamped as in dayLabel, and the same day shift also moves the weekday
        // check, so a day past the list is coloured by its own weekday.
        int nearest = Math.max(0, Math.min(i, days.size() - 1));
        Date date = Clock2.parseDate(days.get(nearest).get("iso8601"));
        if (paint != null && date != null) {
            // The weekday is taken in GMT because the daily timestamps carry "+0000"; the device
            // zone could put the day on the wrong side of midnight.
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            day.setTimeInMillis(date.getTime() + (i - nearest) * 86400000L);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            // Setting 1 marks Saturday and Sunday, 2 marks Friday and Saturday, and any other
            // value colours no day.
            int weekends = SettingsStore.getWeekends(context);
            if (weekends == 1 && (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY)
                    || weekends == 2 && (weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY)) {
                // The paint is only ever set to the weekend colour here and never reset, so a
                // caller that reuses one paint must set the weekday colour itself.
                paint.setColor(ChartColors.highColor);
            }
        }
        return Clock2.formatLocalDate((i - nearest) * 86400000L, pattern, days.get(nearest).get("iso8601"), offset);
    }

    private static String dayValue(CityItem city, int i, String key) {
        ArrayList<HashMap<String, String>> days = city.get_forecast_15();
        // Shared by the daily getters: a missing list or an index outside it gives null, which
        // each caller turns into its own placeholder.
        if (days == null || i < 0 || i >= days.size()) {
            return null;
        }
        return days.get(i).get(key);
    }

    /**
     * The time of hourly entry i in the city's offset, "HH:mm" or with the 12-hour setting "h a";
     * "--" outside the list.
     */
    public static String getHourLabel(int i, Context context, CityItem city) {
        ArrayList<HashMap<String, String>> hours = city.get_forecast_48();
        if (hours == null || i < 0 || i >= hours.size()) {
            return "--";
        }
        String pattern = SettingsStore.getTimeFormat(context) == 1 ? "h a" : "HH:mm";
        // Hours, unlike days, are formatted in the city's local time offset.
        return Clock2.formatDate(pattern, hours.get(i).get("iso8601"), city.get_local_time_offset(context), 0L, null);
    }

    /** The lower-case icon code of hourly entry i, or "" without one. */
    public static String getHourIconName(CityItem city, int i) {
        ArrayList<HashMap<String, String>> hours = city.get_forecast_48();
        if (hours == null || i < 0 || i >= hours.size() || hours.get(i).get("icon_name") == null) {
            return "";
        }
        return hours.get(i).get("icon_name").toLowerCase(Locale.US);
    }

    /** The temperature of hourly entry i in the user's unit, or "--". */
    public static String getHourTemperature(int i, Context context, CityItem city) {
        ArrayList<HashMap<String, String>> hours = city.get_forecast_48();
        if (hours == null || i < 0 || i >= hours.size()) {
            return "--";
        }
        return WeatherRenderer.formatTemp(context, hours.get(i).get("temperature"));
    }

    /**
     * The status image of the small widget (W1), 146 x 72 scaled, with one centred message: the
     * error text, or the update, subscription or reload text when those flags are set, the last
     * set flag winning. Null on any failure.
     */
    public static Bitmap renderPlaceholder(Context context, boolean updating, boolean subscription, boolean reload) {
        try {
            // The scale fits the widget's 146 x 72 design size to the device; with a scale of 2
            // the bitmap is 292 x 144 pixels and the text wraps at 272.
            float scale = WidgetProviderBase.getWidgetScale(context, 146.0f);
            int width = (int) (146.0f * scale);
            int height = (int) (72.0f * scale);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            CanvasDrawer.drawBackground(canvas, width, height, (int) (9.0f * scale));
            TextPaint paint = new TextPaint(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(FontLoader.getCachedTypeface(context, 0));
            paint.setColor(Color.WHITE);
            paint.setTextSize(11.0f * scale);
            String text = context.getResources().getString(ResourceIds.getStringId(context, "widget_error_text"));
            // Each set flag overwrites the text before it, so reload beats subscription,
            // subscription beats updating, and updating beats the default error text.
            if (updating) {
                text = context.getResources().getString(ResourceIds.getStringId(context, "widget_update_text"));
            }
            if (subscription) {
                text = context.getResources().getString(ResourceIds.getStringId(context, "key_widget_sub"));
            }
            if (reload) {
                text = context.getResources().getString(ResourceIds.getStringId(context, "key_reload"));
            }
            // The text wraps to the width less 10 scaled pixels of margin, and each line is
            // centred.
            StaticLayout layout = new StaticLayout(text, paint, width - (int) (10.0f * scale), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
            canvas.save();
            // Shifting by half the free space centres the wrapped block both ways; save and
            // restore keep the shift from affecting later drawing.
            canvas.translate((width - layout.getWidth()) / 2, (height - layout.getHeight()) / 2);
            layout.draw(canvas);
            canvas.restore();
            return bitmap;
        } catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }

    /**
     * The preview of the small widget's configure screen: the city card of the selected city, on
     * no background (the screen shows the background separately), or the error image without a
     * city. Only OutOfMemoryError is caught.
     */
    public static Bitmap loadCityBitmap(W1_Config config) {
        try {
            CityItem city = config.findSelectedCity();
            if (city == null) {
                // Without a selected city, the error image from renderPlaceholder is returned with
                // none of its flags set.
                return renderPlaceholder(config, false, false, false);
            }
            float scale = WidgetProviderBase.getWidgetScale(config, 146.0f);
            int width = (int) (146.0f * scale);
            int height = (int) (72.0f * scale);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            CityCardRenderer.drawCityCard(config, canvas, scale, city, false, true);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The Beaufort force, 0 to 12, of the wind of daily entry i (the data is in mph); 0 without a
     * value.
     */
    public static int getWindStep(CityItem city, int i) {
        try {
            // Miles per hour to metres per second: 10 mph become 4.4704 m/s. A missing or
            // unreadable value throws and is caught below, giving 0.
            double metresPerSecond = Float.parseFloat(dayValue(city, i, "wind_speed").trim()) * 0.44704;
            double[] limits = WindScale.beaufortThresholds;
            int force = 0;
            // The loop steps up while the speed reaches the next threshold, so the result is the
            // last index whose limit is at or below the speed, never past the table's end; a speed
            // below limits[1] gives 0.
            while (force + 1 < limits.length && metresPerSecond >= limits[force + 1]) {
                force++;
            }
            return force;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The text of the weather of daily entry i; throws when the entry does not exist. */
    public static String getDayDescription(CityItem city, int i) {
        // Unlike the getters above, these daily readers index the list directly, so a missing list
        // or a missing index throws.
        return city.get_forecast_15().get(i).get("description");
    }

    /** The chance of precipitation in percent of daily entry i, rounded; throws without one. */
    public static String getDayPrecipitation(CityItem city, int i) {
        return "" + Math.round(Float.parseFloat(city.get_forecast_15().get(i).get("precip_prob").trim()));
    }

    /** The long wind direction of daily entry i, such as "North-northeast". */
    public static String getDayWindDirection(CityItem city, int i) {
        return city.get_forecast_15().get(i).get("wind_long");
    }

    /** The compass abbreviation of the wind of daily entry i, such as "NNE". */
    public static String getDayWindDirectionShort(CityItem city, int i) {
        return city.get_forecast_15().get(i).get("wind_short");
    }

    /** The wind speed of daily entry i in the unit of the settings, or "--". */
    public static String getDayWindSpeed(int i, Context context, CityItem city) {
        return Clock2.formatWindSpeed(context, dayValue(city, i, "wind_speed"));
    }

    /** The sky part of the current weather text, or null without one. */
    public static String getCurrentSummary(CityItem city) {
        return city.get_current_string_of_key(CityItem.current_description_sky);
    }

    // ---- Screen switching: screen ids as in AdPlacementState.currentScreen ----

    /**
     * Opens a screen: the screen shown slides (or, not animated, jumps) out through its own hide
     * method, the new one is inflated into fragment_all_bg, the info bar and the city bar follow
     * home and forecast, and the tab bar highlights the screen's tab. Screen 8 is the cities screen
     * in search mode. The screen shown stays recorded until setScreen.
     */
    public static void openScreen(int screen, boolean animated) {
        RootActivity activity = WeatherApp.activity();
        String layout = layoutOf(screen);
        // Unknown screen ids end here, as a missing activity does, before the busy flag is raised.
        if (activity == null || layout == null) {
            return;
        }
        // The busy flag is raised for the whole switch and lowered in the finally block, so it
        // also drops on the early returns and on a caught failure.
        ConnectivityUtils.busy = true;
        try {
            AdPlacementState.targetScreen = screen;
            int current = AdPlacementState.currentScreen;
            // Screens 5 and 8 share one cities screen, so moving between them only toggles search
            // mode instead of switching screens.
            boolean citiesShown = (current == 5 || current == 8) && ScreenCities.get() != null;
            if (screen == 8 && citiesShown) {
                // Already on the cities screen: only the search mode changes.
                if (AdPlacementState.screenState != 8) {
                    // Search is entered only while the list is showing; a repeated request while
                    // already in search does nothing.
                    ScreenCities.animateOut(false, !animated, null);
                }
                return;
            }
            if (screen == 5 && citiesShown) {
                if (AdPlacementState.screenState == 8) {
                    // Going back from search to the list runs animateIn; when the list is already
                    // shown, nothing happens.
                    ScreenCities.animateIn();
                }
                return;
            }
            // A screen that is already current is only rebuilt when its overlay no longer exists.
            if (screen == current && screenOf(screen) != null) {
                return;
            }
            // Moving to a tab on the left slides the screens to the right (direction 2).
            int direction = tabOf(screen) < tabOf(current) ? 2 : 1;
            // The old screen is hidden before the new one is inflated, in the same direction. For
            // example, settings (tab 5) to home (tab 1) gives 2, and from the start (tab 0) every
            // screen gives 1.
            hideScreen(current, direction, animated);

            boolean home = screen == 2;
            if (home) {
                // The detailed button is made visible again whenever home opens.
                View rootButton = activity.findViewById(ResourceIds.getId(activity, "button_detailed_root"));
                if (rootButton != null) {
                    rootButton.setVisibility(View.VISIBLE);
                }
            }
            // The forecast screen draws its strips once it is in place.
            Runnable shown = screen == 3 ? ChartData::refresh : null;
            AnimatedOverlay.show(direction, ResourceIds.getLayoutId(activity, layout), ResourceIds.getId(activity, "fragment_all_bg"), shown, home, animated);
            // Animators are started only after show has prepared them.
            startAnimator(screenOf(screen));

            // The info bar and the city bar belong to home and forecast.
            if (screen == 2 || screen == 3) {
                BarInfo.show(animated);
                startAnimator(BarInfo.get());
                BarCities.show(animated);
                startAnimator(BarCities.get());
            } else {
                hideBar(BarInfo.get(), direction, animated);
                hideBar(BarCities.get(), direction, animated);
            }

            BarButtons.resetTabs();
            // Both arguments are the new screen, after resetTabs has cleared the old highlight.
            BarButtons.updateActiveTab(screen, screen);

            if (screen == 8 && AdPlacementState.screenState != 8) {
                // A cities screen newly opened for search goes into search mode right after it is
                // shown.
                ScreenCities.animateOut(false, !animated, null);
            }
            // A cities screen shown anew starts with its list, not its search.
            if (screen == 5) {
                AdPlacementState.screenState = 5;
            }
        } catch (Exception | OutOfMemoryError e) {
        } finally {
            ConnectivityUtils.busy = false;
        }
    }

    /**
     * Records screen as the one shown, for the tab bar, the ads and the saved instance state.
     */
    public static void setScreen(int screen) {
        // openScreen leaves currentScreen on the old screen, so every switch must call this
        // afterwards, as switchScreen does.
        AdPlacementState.currentScreen = screen;
        AdPlacementState.targetScreen = screen;
        ScreenState.current = ScreenState.of(screen);
        AdManager.updateBannerVisibility(screen);
    }

    /** Opens screen and records it: the start (UiTaskRunner), a restore (RootActivity). */
    public static void switchScreen(int screen, boolean animated) {
        // Order matters: openScreen reads currentScreen to find the screen to hide and the slide
        // direction, so recording the new screen first would lose both.
        openScreen(screen, animated);
        setScreen(screen);
    }

    public static void showScreen(int screen, boolean animated) {
        switchScreen(screen, animated);
    }

    /** The end of the first run (WidgetHelper3.delayedHide) and the cities search (8). */
    public static void applyState(int screen, boolean animated) {
        switchScreen(screen, animated);
    }

    /** The cities screen's voice search (8). */
    public static void setMode(int screen, boolean animated) {
        switchScreen(screen, animated);
    }

    private static String layoutOf(int screen) {
        switch (screen) {
            // Any id other than 2, 3, 4, 5, 7 and 8 gets null, and openScreen then does nothing.
            case 2:
                return "screen_home";
            case 3:
                return "screen_forecast";
            case 4:
                return "screen_map";
            case 5:
            case 8:
                return "screen_cities";
            case 7:
                return "screen_settings";
            default:
                return null;
        }
    }

    /** The tab of a screen, 1 (home) to 5 (settings); 0 for the start. */
    private static int tabOf(int screen) {
        // The tab order sets the slide direction in openScreen; screens 5 and 8 share the cities
        // tab.
        switch (screen) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
            case 8:
                return 4;
            case 7:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Null for an id without a screen or for a screen not yet created.
     */
    private static AnimatedOverlay screenOf(int screen) {
        switch (screen) {
            case 2:
                return ScreenHome.get();
            case 3:
                return ScreenForecast.get();
            case 4:
                return ScreenMap.get();
            case 5:
            case 8:
                return ScreenCities.get();
            case 7:
                return ScreenSettings.get();
            default:
                return null;
        }
    }

    /** Hides a screen through its own hide method and starts the slide it prepares. */
    private static void hideScreen(int screen, int direction, boolean animated) {
        AnimatedOverlay overlay = screenOf(screen);
        if (overlay == null) {
            return;
        }
        // Each screen hides through a different method, so a new screen id needs a case here as
        // well as in layoutOf, tabOf and screenOf.
        switch (screen) {
            case 2:
                ScreenHome.hideDetailed(animated);
                break;
            case 3:
                ScreenForecast.showForecast(direction, animated);
                break;
            case 4:
                ScreenMap.showItem(direction, animated);
                break;
            case 5:
            case 8:
                ScreenCities.showScreen(direction, animated);
                break;
            case 7:
                ScreenSettings.refresh(animated);
                break;
            default:
                return;
        }
        startAnimator(overlay);
    }

    private static void hideBar(AnimatedOverlay bar, int direction, boolean animated) {
        if (bar != null) {
            // Bars slide out in the same direction as the screens.
            AnimatedOverlay.hide(direction, null, bar, false, animated);
            startAnimator(bar);
        }
    }

    /**
     * AnimatedOverlay only prepares its slide animators; the switcher starts them.
     */
    private static void startAnimator(AnimatedOverlay overlay) {
        if (overlay != null) {
            ValueAnimator animator = overlay.animator;
            // An animator that has already started is left alone, so calling this twice for one
            // overlay does not restart its slide.
            if (animator != null && !animator.isStarted()) {
                animator.start();
            }
        }
    }
}
