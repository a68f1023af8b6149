/*
 * Constants only, read directly by their users; the timeouts are in milliseconds.
 */
package unnamed;

import android.graphics.PointF;

/**
 * Constants shared by the requests and the screens.
 */
public final class ChartColors {

    public static final String TAG = "Weather";
    public static final String logTag = TAG;

    /** Connect and read timeouts, in milliseconds, of a single request. */
    public static final short connectTimeout = 15000;
    public static final short readTimeout = 15000;
    /** Timeouts of the city search. */
    public static final int accessId = 15000;
    public static final int accessKey = 15000;
    /** Timeouts of the request for several cities at once, which streams one report per city. */
    public static final int primaryKey = 15000;
    /**
     * This value is twice the others: 30 s instead of 15 s.
     */
    public static final int secondaryKey = 30000;
    /** Timeouts of the first update of a city just added. */
    public static final int defaultWidth = 15000;
    public static final int defaultHeight = 15000;
    /**
     * The same 15000 again, stored as strings.
     */
    public static final String statId = "15000";
    public static final String statKey = "15000";

    /** Latitude and longitude given when no city is selected. */
    public static final PointF defaultLocation = new PointF(0f, 0f);

    public static final String SEPARATOR = ": ";

    /** Temperature colours: above, below and exactly at freezing (32 °F or 0 °C). */
    public static final int WARM_COLOR = 0xFFFFB74D;
    public static final int COLD_COLOR = 0xFF81D4FA;
    public static final int NEUTRAL_COLOR = 0xFFFFFFFF;

    /** Background of a selected row in the city lists, the blue that marks a selected settings row. */
    public static final int highlight = 0xFF009CFF;

    /** Line and point colours of the forecast strips: the end colours of the high (red) and low (blue) fills. */
    public static final int highColor = 0xFFD0011B;
    public static final int lowColor = 0xFF4990E2;
}
