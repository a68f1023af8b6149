/*
 * Drives the notification part of a settings screen. populateOptions fills the shared choice list
 * for the row that was tapped, giving each item a numeric code that names both the setting and a
 * value, and checks the item for the stored value. applyBar later receives the chosen code,
 * updates that row's text, stores the value and asks for the notification to be rescheduled.
 * Choosing or clearing the notification city also shows or hides the dependent rows through
 * updateRowVisibility. The view fields are plain Objects cast to TextView at each use.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenSettings;
import app.Screens.ScreenSettingsContext;
import app.WeatherApp;

import java.util.ArrayList;
import java.util.Iterator;

public final class NotificationSettingsPanel {

    /**
     * Handles a code picked from the list built by populateOptions. In every 9000-range case the
     * stored value is the code's last digit minus one: for example, 9003 stores style 2 and 9525
     * stores morning slot 4. Each such case writes the preference, mirrors the value into
     * SettingsCache and then asks WeatherNotifications to reschedule. Codes from 20000 up refer to
     * the city list instead.
     */
    public void applyBar(int i, RootActivity activity) {
        // Clears the highlight on every value view, so the row that opened the list no longer
        // shows as active.
        resetValueViews();
        // A stored time format of 0 selects 24-hour labels; any other value gives AM/PM labels.
        boolean use24HourTime = SettingsStore.getTimeFormat(activity) == 0;
        String timeText;
        switch (i)
        {
        default:
            break;

        // For both the zero and the extreme rows, 0 is the on state and 1 is off. Writing both the
        // preference and the cache keeps readers of either in step.
        case 9701: 
            ((TextView)zeroAtmosphereView).setText(ResourceIds.stringId("settings_atmosphere_on"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_zero2", 0);
            SettingsCache.put(0, "setting_key_notify_zero2");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9702: 
            ((TextView)zeroAtmosphereView).setText(ResourceIds.stringId("settings_atmosphere_off"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_zero2", 1);
            SettingsCache.put(1, "setting_key_notify_zero2");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9411: 
            ((TextView)extremeAtmosphereView).setText(ResourceIds.stringId("settings_atmosphere_on"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_extremal2", 0);
            SettingsCache.put(0, "setting_key_notify_extremal2");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9412: 
            ((TextView)extremeAtmosphereView).setText(ResourceIds.stringId("settings_atmosphere_off"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_extremal2", 1);
            SettingsCache.put(1, "setting_key_notify_extremal2");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9001: 
            ((TextView)notifyStyleView).setText(ResourceIds.stringId("key_notify_style_0"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_style", 0);
            SettingsCache.put(0, "setting_key_notify_style");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9002: 
            ((TextView)notifyStyleView).setText(ResourceIds.stringId("key_notify_style_1"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_style", 1);
            SettingsCache.put(1, "setting_key_notify_style");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9003: 
            ((TextView)notifyStyleView).setText(ResourceIds.stringId("key_notify_style_2"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_style", 2);
            SettingsCache.put(2, "setting_key_notify_style");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9101: 
            ((TextView)barColorView).setText(ResourceIds.stringId("settings_bar_color_original"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_bg_color", 0);
            SettingsCache.put(0, "setting_key_notify_bg_color");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9102: 
            ((TextView)barColorView).setText(ResourceIds.stringId("settings_bar_color_black"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_bg_color", 1);
            SettingsCache.put(1, "setting_key_notify_bg_color");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9103: 
            ((TextView)barColorView).setText(ResourceIds.stringId("settings_bar_color_transparent"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_bg_color", 2);
            SettingsCache.put(2, "setting_key_notify_bg_color");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9301: 
            ((TextView)notifyIconView).setText(ResourceIds.stringId("key_notifyicon_style_image"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_icon", 0);
            SettingsCache.put(0, "setting_key_notify_icon");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            // These two cases break instead of returning, so control reaches the city code below.
            // The city list is loaded again, but any code under 20000 fails the range check, so
            // nothing more happens.
            break;

        case 9302: 
            ((TextView)notifyIconView).setText(ResourceIds.stringId("key_notifyicon_style_digit"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_icon", 1);
            SettingsCache.put(1, "setting_key_notify_icon");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            break;

        // Morning times are stored as slot numbers: 0 turns the report off, and 1 to 6 stand for
        // 05:00 to 10:00 in one-hour steps.
        case 9521: 
            timeText = activity.getResources().getString(ResourceIds.stringId("settings_bar_location_unselected"));
            ((TextView)morningTimeView).setText(timeText);
            SettingsStore.setMorningTime(activity, 0);
            // The morning_report1 entry is removed on every change, so nothing stored for the old
            // slot carries over to the new one.
            SettingsStore.clearSetting(activity, "morning_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9522: 
            // The label is built in code, not from resources, and matches the text populateOptions
            // gave the same item.
            timeText = use24HourTime ? "05:00" : "05:00 AM";
            ((TextView)morningTimeView).setText(timeText);
            SettingsStore.setMorningTime(activity, 1);
            SettingsStore.clearSetting(activity, "morning_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9523: 
            timeText = use24HourTime ? "06:00" : "06:00 AM";
            ((TextView)morningTimeView).setText(timeText);
            SettingsStore.setMorningTime(activity, 2);
            SettingsStore.clearSetting(activity, "morning_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9524: 
            timeText = use24HourTime ? "07:00" : "07:00 AM";
            ((TextView)morningTimeView).setText(timeText);
            SettingsStore.setMorningTime(activity, 3);
            SettingsStore.clearSetting(activity, "morning_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9525: 
            timeText = use24HourTime ? "08:00" : "08:00 AM";
            ((TextView)morningTimeView).setText(timeText);
            SettingsStore.setMorningTime(activity, 4);
            SettingsStore.clearSetting(activity, "morning_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9526: 
            timeText = use24HourTime ? "09:00" : "09:00 AM";
            ((TextView)morningTimeView).setText(timeText);
            SettingsStore.setMorningTime(activity, 5);
            SettingsStore.clearSetting(activity, "morning_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9527: 
            timeText = use24HourTime ? "10:00" : "10:00 AM";
            ((TextView)morningTimeView).setText(timeText);
            SettingsStore.setMorningTime(activity, 6);
            SettingsStore.clearSetting(activity, "morning_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        // Evening slots follow the same scheme: 0 is off, and 1 to 6 stand for 19:00 through
        // 00:00. In the 12-hour format, slot 6 reads 12:00 AM.
        case 9631: 
            timeText = activity.getResources().getString(ResourceIds.stringId("settings_bar_location_unselected"));
            ((TextView)eveningTimeView).setText(timeText);
            SettingsStore.setEveningTime(activity, 0);
            SettingsStore.clearSetting(activity, "evening_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9632: 
            timeText = use24HourTime ? "19:00" : "07:00 PM";
            ((TextView)eveningTimeView).setText(timeText);
            SettingsStore.setEveningTime(activity, 1);
            SettingsStore.clearSetting(activity, "evening_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9633: 
            timeText = use24HourTime ? "20:00" : "08:00 PM";
            ((TextView)eveningTimeView).setText(timeText);
            SettingsStore.setEveningTime(activity, 2);
            SettingsStore.clearSetting(activity, "evening_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9634: 
            timeText = use24HourTime ? "21:00" : "09:00 PM";
            ((TextView)eveningTimeView).setText(timeText);
            SettingsStore.setEveningTime(activity, 3);
            SettingsStore.clearSetting(activity, "evening_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9635: 
            timeText = use24HourTime ? "22:00" : "10:00 PM";
            ((TextView)eveningTimeView).setText(timeText);
            SettingsStore.setEveningTime(activity, 4);
            SettingsStore.clearSetting(activity, "evening_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9636: 
            timeText = use24HourTime ? "23:00" : "11:00 PM";
            ((TextView)eveningTimeView).setText(timeText);
            SettingsStore.setEveningTime(activity, 5);
            SettingsStore.clearSetting(activity, "evening_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;

        case 9637: 
            timeText = use24HourTime ? "00:00" : "12:00 AM";
            ((TextView)eveningTimeView).setText(timeText);
            SettingsStore.setEveningTime(activity, 6);
            SettingsStore.clearSetting(activity, "evening_report1");
            WeatherNotifications.scheduleNotificationUpdate(activity);
            return;
        }
        // Option 20000 turns the notification off, 20001 and up pick a city from the list
        ArrayList cities = WeatherAppUtils.loadCityList(activity);
        // The upper bound admits 20000 plus one code per list entry. With 3 cities, codes 20000 to
        // 20003 pass and 20004 is ignored. A null list skips everything, including the visibility
        // update.
        if(cities != null && i >= 20000 && i < cities.size() + 20001)
        {
            if(i == 20000)
            {
                // Turning off cancels the shown notification with id 1 and clears the stored city
                // id, which makes updateRowVisibility hide the dependent rows.
                WidgetUpdater.setAppContext(activity);
                ((NotificationManager)activity.getSystemService("notification")).cancel(1);
                SettingsStore.setNotificationId(activity, null);
            } else
            {
                // Subtracting 20001 maps the code back to its list position, matching how
                // populateOptions numbered items by listPos. Code 20001 is therefore the first
                // entry, even when earlier entries failed to load.
                app.Data.MyManagerCitys.AllCityItem selected = (app.Data.MyManagerCitys.AllCityItem) cities.get(i - 20001);
                String newCityId = selected.get_CityID();
                // An entry flagged as the current location is stored under the fixed id "location"
                // rather than its own city id.
                if(selected.get_Location()) {
                    newCityId = "location";
                }
                WidgetUpdater.setAppContext(activity);
                SettingsStore.setNotificationId(activity, newCityId);
                MultiTaskRunnable action = new MultiTaskRunnable(newCityId, (byte) 16);
                SimpleAction fallback = new SimpleAction((byte) 6);
                // Below API 33, posting notifications needs no runtime permission, so the action
                // starts directly.
                if (Build.VERSION.SDK_INT < 33) {
                    LocationPermissions.runInBackground(action);
                } else {
                    // Android 13 and later need the notification permission first
                    String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                    LocationPermissions helper = LocationPermissions.INSTANCE;
                    // The request is posted to the main looper so that it runs on the UI thread.
                    // It is given the fallback, the permission list and the action.
                    new Handler(Looper.getMainLooper()).post(new PermissionRequest(fallback, permissions, action, 16248524, (byte) 2));
                }
            }
            // Runs after both the off branch and the city branch, so the dependent rows match the
            // newly stored id.
            updateRowVisibility();
        }
    }

    /**
     * Removes the highlight from all eight value views. Both applyBar and populateOptions call it
     * first, so the highlight from a previous row does not linger.
     */
    public void resetValueViews() {
        ScreenSettings.setBackgroundHighlight((TextView) zeroAtmosphereView, false);
        ScreenSettings.setBackgroundHighlight((TextView) extremeAtmosphereView, false);
        ScreenSettings.setBackgroundHighlight((TextView) morningTimeView, false);
        ScreenSettings.setBackgroundHighlight((TextView) eveningTimeView, false);
        ScreenSettings.setBackgroundHighlight((TextView) cityNameView, false);
        ScreenSettings.setBackgroundHighlight((TextView) notifyStyleView, false);
        ScreenSettings.setBackgroundHighlight((TextView) barColorView, false);
        ScreenSettings.setBackgroundHighlight((TextView) notifyIconView, false);
    }
    /**
     * Fills the shared list in screen for the row whose view id was tapped, and returns the stored
     * value for that row, which is also the index of the checked item. Each row is matched against
     * both a ViewIds constant and a resource id looked up by name. For the city row, the method
     * returns the item index of the stored city, 0 when none is stored, or -1 when the stored city
     * is not among the loaded items.
     */
    public int populateOptions(ScreenSettingsContext screen, RootActivity activity, int viewId) {
        Resources resources = activity.getResources();
        boolean use24HourTime = SettingsStore.getTimeFormat(activity) == 0;
        resetValueViews();
        int cityLayerId = ViewIds.item_layer_notification_city;
        int selectedIndex = -1;
        // The city row is handled in the final else; every other row goes through this chain.
        if (viewId != cityLayerId && viewId != ResourceIds.id("item_layer_city")) {
            if (viewId == ViewIds.item_layer_style || viewId == ResourceIds.id("item_layer_style")) {
                // The first item gets code 9001 through beginChoices and the others follow in
                // sequence, so item index n carries code 9001 + n.
                ChoiceBinder.beginChoices((TextView) notifyStyleView, true, "key_notify_style_0", screen, 9001);
                screen.addItemFromResource(9002, ResourceIds.stringId("key_notify_style_1"));
                screen.addItemFromResource(9003, ResourceIds.stringId("key_notify_style_2"));
                int notifyStyle = SettingsStore.getNotifyStyle(activity);
                // The stored value doubles as the item index: style 2 checks the third item, which
                // has code 9003.
                ChoiceItem item = ScreenSettingsContext.getItem(notifyStyle);
                // markChoice is given that same item's label, so the checked text matches the
                // stored value. A value outside 0 to 2 checks nothing.
                if (notifyStyle == 0) {
                    ChoiceBinder.markChoice("key_notify_style_0", resources, item, true);
                }
                if (notifyStyle == 1) {
                    ChoiceBinder.markChoice("key_notify_style_1", resources, item, true);
                }
                if (notifyStyle == 2) {
                    ChoiceBinder.markChoice("key_notify_style_2", resources, item, true);
                }
                return notifyStyle;
            } else if (viewId == ViewIds.item_layer_color || viewId == ResourceIds.id("item_layer_color")) {
                ChoiceBinder.beginChoices((TextView) barColorView, true, "settings_bar_color_original", screen, 9101);
                screen.addItemFromResource(9102, ResourceIds.stringId("settings_bar_color_black"));
                screen.addItemFromResource(9103, ResourceIds.stringId("settings_bar_color_transparent"));
                int notifyBgColor = SettingsStore.getNotifyBgColor(activity);
                ChoiceItem item = ScreenSettingsContext.getItem(notifyBgColor);
                if (notifyBgColor == 0) {
                    ChoiceBinder.markChoice("settings_bar_color_original", resources, item, true);
                }
                if (notifyBgColor == 1) {
                    ChoiceBinder.markChoice("settings_bar_color_black", resources, item, true);
                }
                if (notifyBgColor == 2) {
                    ChoiceBinder.markChoice("settings_bar_color_transparent", resources, item, true);
                }
                return notifyBgColor;
            } else if (viewId == ViewIds.item_layer_icon || viewId == ResourceIds.id("item_layer_icon")) {
                ChoiceBinder.beginChoices((TextView) notifyIconView, true, "key_notifyicon_style_image", screen, 9301);
                screen.addItemFromResource(9302, ResourceIds.stringId("key_notifyicon_style_digit"));
                int notifyIcon = SettingsStore.getNotifyIcon(activity);
                ChoiceItem item = ScreenSettingsContext.getItem(notifyIcon);
                if (notifyIcon == 0) {
                    ChoiceBinder.markChoice("key_notifyicon_style_image", resources, item, true);
                }
                if (notifyIcon == 1) {
                    ChoiceBinder.markChoice("key_notifyicon_style_digit", resources, item, true);
                }
                return notifyIcon;
            } else if (viewId == ViewIds.item_layer_notification_zero || viewId == ResourceIds.id("item_layer_notification_zero")) {
                // For the zero and extreme rows, 0 means on and 1 means off, which matches what
                // applyBar writes.
                ChoiceBinder.beginChoices((TextView) zeroAtmosphereView, true, "settings_atmosphere_on", screen, 9701);
                screen.addItemFromResource(9702, ResourceIds.stringId("settings_atmosphere_off"));
                int notifyZero = SettingsStore.getNotifyZero(activity);
                ChoiceItem item = ScreenSettingsContext.getItem(notifyZero);
                if (notifyZero == 0) {
                    ChoiceBinder.markChoice("settings_atmosphere_on", resources, item, true);
                }
                if (notifyZero == 1) {
                    ChoiceBinder.markChoice("settings_atmosphere_off", resources, item, true);
                }
                return notifyZero;
            } else if (viewId == ViewIds.item_layer_notification_extreme || viewId == ResourceIds.id("item_layer_notification_extreme")) {
                ChoiceBinder.beginChoices((TextView) extremeAtmosphereView, true, "settings_atmosphere_on", screen, 9411);
                screen.addItemFromResource(9412, ResourceIds.stringId("settings_atmosphere_off"));
                int notifyExtremal = SettingsStore.getNotifyExtremal(activity);
                ChoiceItem item = ScreenSettingsContext.getItem(notifyExtremal);
                if (notifyExtremal == 0) {
                    ChoiceBinder.markChoice("settings_atmosphere_on", resources, item, true);
                }
                if (notifyExtremal == 1) {
                    ChoiceBinder.markChoice("settings_atmosphere_off", resources, item, true);
                }
                return notifyExtremal;
            } else if (viewId == ViewIds.item_layer_notification_morning_time || viewId == ResourceIds.id("item_layer_notification_morning_time")) {
                // The time rows are built by hand with addItem instead of beginChoices, so the
                // highlight is set here directly.
                ScreenSettings.setBackgroundHighlight((TextView) morningTimeView, true);
                screen.addItem(9521, activity.getResources().getString(ResourceIds.stringId("settings_bar_location_unselected")), null);
                screen.addItem(9522, use24HourTime ? "05:00" : "05:00 AM", null);
                screen.addItem(9523, use24HourTime ? "06:00" : "06:00 AM", null);
                screen.addItem(9524, use24HourTime ? "07:00" : "07:00 AM", null);
                screen.addItem(9525, use24HourTime ? "08:00" : "08:00 AM", null);
                screen.addItem(9526, use24HourTime ? "09:00" : "09:00 AM", null);
                screen.addItem(9527, use24HourTime ? "10:00" : "10:00 AM", null);
                // The slot number is the item index: slot 3 checks the 07:00 item, code 9524. Slot
                // 0 is marked through markChoice with the off label, while slots 1 to 6 only set
                // the check.
                int morningTime = SettingsStore.getMorningTime(activity);
                ChoiceItem item = ScreenSettingsContext.getItem(morningTime);
                if (morningTime == 0) {
                    ChoiceBinder.markChoice("settings_bar_location_unselected", activity.getResources(), item, true);
                }
                if (morningTime == 1) {
                    item.setChecked(true);
                }
                if (morningTime == 2) {
                    item.setChecked(true);
                }
                if (morningTime == 3) {
                    item.setChecked(true);
                }
                if (morningTime == 4) {
                    item.setChecked(true);
                }
                if (morningTime == 5) {
                    item.setChecked(true);
                }
                if (morningTime == 6) {
                    item.setChecked(true);
                }
                return morningTime;
            } else if (viewId == ViewIds.item_layer_notification_evening_time || viewId == ResourceIds.id("item_layer_notification_evening_time")) {
                ScreenSettings.setBackgroundHighlight((TextView) eveningTimeView, true);
                screen.addItem(9631, activity.getResources().getString(ResourceIds.stringId("settings_bar_location_unselected")), null);
                screen.addItem(9632, use24HourTime ? "19:00" : "07:00 PM", null);
                screen.addItem(9633, use24HourTime ? "20:00" : "08:00 PM", null);
                screen.addItem(9634, use24HourTime ? "21:00" : "09:00 PM", null);
                screen.addItem(9635, use24HourTime ? "22:00" : "10:00 PM", null);
                screen.addItem(9636, use24HourTime ? "23:00" : "11:00 PM", null);
                screen.addItem(9637, use24HourTime ? "00:00" : "12:00 AM", null);
                // The evening list uses the same slot-to-index scheme. Slot 6 checks the last
                // item, 00:00, which has code 9637.
                int eveningTime = SettingsStore.getEveningTime(activity);
                ChoiceItem item = ScreenSettingsContext.getItem(eveningTime);
                if (eveningTime == 0) {
                    ChoiceBinder.markChoice("settings_bar_location_unselected", activity.getResources(), item, true);
                }
                if (eveningTime == 1) {
                    item.setChecked(true);
                }
                if (eveningTime == 2) {
                    item.setChecked(true);
                }
                if (eveningTime == 3) {
                    item.setChecked(true);
                }
                if (eveningTime == 4) {
                    item.setChecked(true);
                }
                if (eveningTime == 5) {
                    item.setChecked(true);
                }
                if (eveningTime == 6) {
                    item.setChecked(true);
                }
                return eveningTime;
            }
        } else {
            // In the city list, item 0 (code 20000) is the off entry, and each loaded city follows
            // with code listPos + 20001.
            ScreenSettings.setBackgroundHighlight((TextView) cityNameView, true);
            screen.addItem(20000, resources.getString(ResourceIds.stringId("settings_bar_location_unselected")), null);
            ArrayList cities = WeatherAppUtils.loadCityList(activity);
            if (cities != null && cities.size() != 0) {
                Typeface typeface = FontLoader.getThinTypeface(activity);
                String notificationId = SettingsStore.getNotificationId(activity);
                Iterator iterator = cities.iterator();
                // Two counters are kept. listPos counts every list entry and sets the item's code;
                // index counts only cities that loaded and follows the item position after the off
                // entry. With entries A, B and C where B fails to load, C gets code 20003 but sits
                // at item 2.
                int index = 0;
                int listPos = -1;
                while (iterator.hasNext()) {
                    app.Data.MyManagerCitys.AllCityItem next = (app.Data.MyManagerCitys.AllCityItem) iterator.next();
                    listPos++;
                    String cityId = next.get_CityID();
                    if (next.get_Location()) {
                        cityId = "location";
                    }
                    // An entry whose city cannot be loaded gets no list item at all.
                    app.Data.CityItem city = WeatherAppUtils.loadCity(activity, cityId);
                    if (city != null) {
                        String name = city.get_Name(activity);
                        screen.addItem(listPos + 20001, name, null);
                        index++;
                        ChoiceItem item = ScreenSettingsContext.getItem(index);
                        if (WeatherAppUtils.isLocationCity(city)) {
                            // The added leading character is drawn with the icon typeface, and the
                            // span covers only that one character.
                            SpannableStringBuilder value = new SpannableStringBuilder(StringFormat.concat("A", name));
                            value.setSpan(new IconTypefaceSpan(typeface), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            item.titleView.setText(new SpannableStringBuilder(value));
                        } else {
                            item.titleView.setText(new SpannableStringBuilder(name));
                        }
                    }
                }
                // When an id is stored, a second pass recolors each loaded item: the stored city
                // is drawn in blue and the rest in white, and the stored city's item index becomes
                // the return value.
                if (notificationId != null) {
                    int idx = 0;
                    // As in the loop above, idx advances only for entries whose city loaded.
                    for (Iterator iterator2 = cities.iterator(); iterator2.hasNext(); ) {
                        app.Data.MyManagerCitys.AllCityItem current = (app.Data.MyManagerCitys.AllCityItem) iterator2.next();
                        String currentId = current.get_CityID();
                        if (current.get_Location()) {
                            currentId = "location";
                        }
                        if (WeatherAppUtils.loadCity(activity, currentId) == null) {
                            continue;
                        }
                        idx++;
                        ChoiceItem item = ScreenSettingsContext.getItem(idx);
                        // The current text is HTML-escaped before being wrapped in a font tag, so
                        // names containing < or & show literally.
                        String label = TextUtils.htmlEncode(item.titleView.getText().toString());
                        SpannableStringBuilder value;
                        // The comparison ignores case, and a stored "location" id matches the
                        // entry flagged as the current location.
                        if (currentId.equalsIgnoreCase(notificationId)) {
                            value = new SpannableStringBuilder(Html.fromHtml("<font color='#009cff'>" + label + "</font>"));
                            selectedIndex = idx;
                        } else {
                            value = new SpannableStringBuilder(Html.fromHtml("<font color='#ffffff'>" + label + "</font>"));
                        }
                        // toString dropped the span set in the first loop, so location entries get
                        // the icon typeface on their first character again.
                        if (current.get_Location()) {
                            value.setSpan(new IconTypefaceSpan(typeface), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            value.setSpan(new IconTypefaceSpan(typeface), 0, 0, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        item.titleView.setText(new SpannableStringBuilder(value));
                    }
                    // Stays -1 when the stored id matches no loaded city, and then no item is
                    // shown as selected.
                    return selectedIndex;
                } else {
                    // With no stored id, the off entry is checked and index 0 is returned.
                    ChoiceItem firstItem = ScreenSettingsContext.getItem(0);
                    firstItem.titleView.getText().toString();
                    firstItem.setChecked(true);
                    return 0;
                }
            }
        }
        // Reached when viewId matches no row, or when the city list is null or empty.
        return -1;
    }
    /**
     * Shows or hides the dependent rows depending on whether a notification city id is stored, and
     * writes the chosen city's name into the city row. It reads its context from
     * WeatherApp.activity() instead of taking a parameter. Each row is found as the RelativeLayout
     * parent of its value view.
     */
    public void updateRowVisibility() {
        Context context = WeatherApp.activity();
        Resources resources = context.getResources();
        String notificationId = SettingsStore.getNotificationId(context);
        CityItem city = WeatherAppUtils.loadCity(context, notificationId);
        RelativeLayout cityHeaderRow = (RelativeLayout) ((TextView) this.cityHeaderView).getParent();
        RelativeLayout cityRow = (RelativeLayout) ((TextView) this.cityRowView).getParent();
        RelativeLayout colorRow = (RelativeLayout) ((TextView) this.colorRowView).getParent();
        RelativeLayout notifyIconRow = (RelativeLayout) ((TextView) this.notifyIconView).getParent();
        RelativeLayout zeroAtmosphereRow = (RelativeLayout) ((TextView) this.zeroAtmosphereView).getParent();
        RelativeLayout extremeAtmosphereRow = (RelativeLayout) ((TextView) this.extremeAtmosphereView).getParent();
        RelativeLayout morningTimeRow = (RelativeLayout) ((TextView) this.morningTimeView).getParent();
        RelativeLayout eveningTimeRow = (RelativeLayout) ((TextView) this.eveningTimeView).getParent();
        // All seven dependent rows share one visibility: visible when an id is stored, gone
        // otherwise.
        if (notificationId != null) {
            cityRow.setVisibility(View.VISIBLE);
            colorRow.setVisibility(View.VISIBLE);
            notifyIconRow.setVisibility(View.VISIBLE);
            zeroAtmosphereRow.setVisibility(View.VISIBLE);
            extremeAtmosphereRow.setVisibility(View.VISIBLE);
            morningTimeRow.setVisibility(View.VISIBLE);
            eveningTimeRow.setVisibility(View.VISIBLE);
        } else {
            cityRow.setVisibility(View.GONE);
            colorRow.setVisibility(View.GONE);
            notifyIconRow.setVisibility(View.GONE);
            zeroAtmosphereRow.setVisibility(View.GONE);
            extremeAtmosphereRow.setVisibility(View.GONE);
            morningTimeRow.setVisibility(View.GONE);
            eveningTimeRow.setVisibility(View.GONE);
        }
        // The label depends only on loadCity's result. If a stored id no longer loads, the rows
        // stay visible while the name reads as unselected.
        if (city == null) {
            ((TextView) this.cityNameView).setText(resources.getString(ResourceIds.stringId("settings_bar_location_unselected")));
            ((TextView) this.cityNameView).requestLayout();
        } else {
            String name = city.get_Name(context);
            // The location city gets the same icon-typeface prefix here as in the list, so the row
            // matches populateOptions.
            if (WeatherAppUtils.isLocationCity(city)) {
                SpannableStringBuilder styled = new SpannableStringBuilder(StringFormat.concat("A", name));
                styled.setSpan(new IconTypefaceSpan(FontLoader.getThinTypeface(context)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) this.cityNameView).setText(styled);
            } else {
                ((TextView) this.cityNameView).setText(name);
                ((TextView) this.cityNameView).requestLayout();
            }
        }
    }
    /**
     * Value views for the option rows. They are typed as Object and cast to TextView at each use,
     * so anything else assigned here fails with ClassCastException on first access.
     */
    public Object zeroAtmosphereView;
    public Object extremeAtmosphereView;
    public Object morningTimeView;
    public Object eveningTimeView;

    /**
     * cityNameView shows the chosen city, while cityHeaderView and cityRowView are only used to
     * reach their parent rows.
     */
    public Object cityHeaderView;
    public Object cityNameView;
    public Object cityRowView;

    /**
     * notifyStyleView, barColorView and notifyIconView show the current choice; colorRowView is
     * only used to find the color row.
     */
    public Object notifyStyleView;
    public Object colorRowView;
    public Object barColorView;
    public Object notifyIconView;

    /**
     * Leaves every view field null. The owner assigns them before the panel is used, because the
     * methods call into them without null checks.
     */
    public NotificationSettingsPanel() {

    }
}
