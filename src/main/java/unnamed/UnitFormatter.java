/*
 * Normalizes text values from the weather data, so that missing values show consistently on the
 * widgets and in notifications.
 */
package unnamed;

import java.util.Locale;

/**
 * Text of measured values as the widgets and notifications show them.
 */
public abstract class UnitFormatter {

    /**
     * A compass direction such as "nne" as shown: trimmed and upper-cased. A missing value ("-" or
     * empty) gives "--".
     */
    public static String formatDirection(String direction) {
        if (direction == null) {
            return "--";
        }
        String text = direction.trim();
        // A whitespace-only value trims to empty and therefore also shows as "--".
        if (text.isEmpty() || text.equals("-")) {
            return "--";
        }
        // The default locale is used for upper-casing.
        return text.toUpperCase(Locale.getDefault());
    }

    /**
     * A text value of the data as shown: trimmed, with a missing value (null, empty or "-") as
     * "".
     */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        // For example, " - " trims to "-" and gives "", and a whitespace-only value gives "".
        return trimmed.equals("-") ? "" : trimmed;
    }
}
