/*
 * Runs notification work off the UI thread once an update finishes. Kind 1 rebuilds the weather
 * notification. Kind 2 checks the clock and the stored times of the last reports, and posts the
 * morning and evening reports at most once per calendar day each.
 */
package unnamed;

import android.content.Context;

import app.Data.CityItem;

import java.util.Calendar;

/**
 * The notification work run on its own thread after an update, selected by kind: 1 rebuilds the
 * weather notification, 2 posts the morning and evening reports when their hour has come.
 */
public final class UpdateTask implements Runnable {
    public final Context context;
    public final byte kind;

    public UpdateTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 1:
                    WeatherNotifications.updateNotification(context);
                    return;
                case 2:
                    postReports();
                    return;
                default:
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    /**
     * The reports are for the notification city. Morning settings 1 to 6 are 05:00 to 10:00, the
     * report coming with the first update from that hour to noon; evening settings 1 to 6 are
     * 19:00 to midnight, midnight counting as the last hour of the day. "morning_report1" and
     * "evening_report1" hold the time of the last report (the settings reset them to 0), so each
     * comes once a day.
     */
    private void postReports() {
        // Without a notification city, neither report is posted and neither stored time changes.
        CityItem city = WeatherAppUtils.loadCity(context, SettingsStore.getNotificationId(context));
        if (city == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // The hour comes from the device's default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int morning = SettingsStore.getMorningTime(context);
        // For example, morning setting 3 posts from 07:00 until 11:59, because hour must be at
        // least 4 + 3 and below 12.
        if (morning > 0 && hour >= 4 + morning && hour < 12 && !sameDay(PreferenceWriter.getLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "morning_report1"), now)) {
            // The time is stored before the report is built, so a report whose build fails still
            // counts as posted for that day.
            PreferenceWriter.putLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "morning_report1", now);
            WeatherNotifications.buildTodayReport(context, city);
        }
        int evening = SettingsStore.getEveningTime(context);
        // The start hour is capped at 23, so setting 6 starts at 23:00 like setting 5. For
        // example, setting 2 starts at 20:00. There is no upper hour limit, so any later hour that
        // day qualifies.
        if (evening > 0 && hour >= Math.min(18 + evening, 23) && !sameDay(PreferenceWriter.getLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "evening_report1"), now)) {
            PreferenceWriter.putLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "evening_report1", now);
            WeatherNotifications.buildTomorrowReport(context, city);
        }
    }

    /**
     * A stored value of 0 or less means no report has been posted yet. Two times count as the same
     * day when their calendar year and day of year match in the default time zone.
     */
    private static boolean sameDay(long first, long second) {
        if (first <= 0L) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
