/*
 * Holds the settings screen's forecast value views and reacts to option codes. refreshViews clears
 * the highlight of all five views, and applyForecast maps a code to a label, a stored preference
 * and a SettingsCache entry. All views must be set before either method runs, since each is cast
 * to TextView without a null check.
 */
package unnamed;

import android.widget.TextView;

import app.RootActivity;
import app.Screens.ScreenSettings;

/**
 * The forecast section of the settings screen: its value views and the options chosen for them.
 * Weekends 740-742, period 700-703, comfort trend 710/711, yesterday 720/721, info style 730/731.
 */
public final class ForecastSettings {
    /**
     * Typed as Object, yet both methods cast each of these to TextView, so they must hold
     * TextViews.
     */
    public Object periodView;
    public Object comfortView;
    public Object yesterdayView;
    public Object infoStyleView;
    public Object weekendsView;

    public ForecastSettings(byte kind) {
    }

    /**
     * Passes false for every row, which removes any selection highlight.
     */
    public final void refreshViews() {
        ScreenSettings.setBackgroundHighlight((TextView) periodView, false);
        ScreenSettings.setBackgroundHighlight((TextView) comfortView, false);
        ScreenSettings.setBackgroundHighlight((TextView) yesterdayView, false);
        ScreenSettings.setBackgroundHighlight((TextView) infoStyleView, false);
        ScreenSettings.setBackgroundHighlight((TextView) weekendsView, false);
    }

    /**
     * Stores the option with the code and shows its label. Codes of the other sections do nothing
     * here.
     */
    public final void applyForecast(int code, RootActivity activity) {
        switch (code) {
            case 740:
            case 741:
            case 742: {
                // The code's offset is the stored value: 742 stores 2 and shows the label
                // "key_weekends_2".
                int weekends = code - 740;
                ((TextView) weekendsView).setText(ResourceIds.stringId("key_weekends_" + weekends));
                // Weekends is written as a long preference while the other options use ints, and
                // the same value also goes into SettingsCache.
                PreferenceWriter.putLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_weekends", weekends);
                SettingsCache.put(weekends, "setting_key_weekends");
                return;
            }
            case 700:
            case 701:
            case 702:
            case 703: {
                // The offset indexes the label table: 700 shows settings_period_1, and 702 shows
                // settings_period_4 with period 2 handed to SettingsStore.
                int period = code - 700;
                String[] labels = {"settings_period_1", "settings_period_2", "settings_period_4", "settings_period_6"};
                ((TextView) periodView).setText(ResourceIds.stringId(labels[period]));
                SettingsStore.setPeriod(activity, period);
                return;
            }
            case 710:
            case 711: {
                // 0 means on and 1 means off: 710 stores 0 with the "on" label, and 711 stores 1.
                int comfort = code - 710;
                ((TextView) comfortView).setText(ResourceIds.stringId(comfort == 0 ? "settings_comfort_trend_on" : "settings_comfort_trend_off"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_comfort", comfort);
                SettingsCache.put(comfort, "setting_key_comfort");
                return;
            }
            case 720:
            case 721: {
                // Same scheme: 720 stores 0 (shown on), 721 stores 1 (shown off), in the
                // preference and in SettingsCache.
                int yesterday = code - 720;
                ((TextView) yesterdayView).setText(ResourceIds.stringId(yesterday == 0 ? "key_conditions_on" : "key_conditions_off"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_need_yesterday", yesterday);
                SettingsCache.put(yesterday, "setting_key_need_yesterday");
                return;
            }
            // The info style only changes the label here; nothing is stored in this method.
            case 730:
            case 731:
                ((TextView) infoStyleView).setText(ResourceIds.stringId(code == 730 ? "fc_style_new" : "fc_style_old"));
                return;
            // Codes of other sections fall through and change nothing.
            default:
        }
    }
}
