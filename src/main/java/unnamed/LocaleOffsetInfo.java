/*
 * On initialization, captures the device's current UTC offset in minutes and a lowercase
 * language-country tag. Both getters require initialization before they return a value.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

public final class LocaleOffsetInfo extends InitializableComponent {

    public long offsetMinutes;
    public String localeTag;

    @Override
    public final boolean canInitialize() {
        Calendar cal = Calendar.getInstance();
        // Zone offset plus daylight offset in milliseconds; for example 3600000 + 3600000 gives
        // 120 minutes.
        long offsetMs = (long) cal.get(Calendar.ZONE_OFFSET) + (long) cal.get(Calendar.DST_OFFSET);
        offsetMinutes = offsetMs / 60000L;

        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
        localeTag = TextUtil.concat(
                new StringBuilder(String.valueOf(lang).length() + 1 + String.valueOf(country).length()),
                lang, "-", country);
        // Both fields are filled before returning false; the base class decides what that result
        // means.
        return false;
    }

    public final long getOffsetMinutes() {
        requireInitialized();
        return offsetMinutes;
    }

    public final String getLocaleTag() {
        requireInitialized();
        return localeTag;
    }

    public LocaleOffsetInfo(MeasurementRuntime runtime) {
        super(runtime, 0);
    }
}
