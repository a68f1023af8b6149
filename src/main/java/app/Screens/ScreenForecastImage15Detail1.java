/*
 * Finds the 15-entry info popup by its "view_forecast_info_15_root" id inside the activity's
 * "container" layout, returning null if the activity, the layout or the view is missing, or if any
 * exception occurs.
 */
package app.Screens;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.WeatherApp;

import unnamed.ForecastPopup;
import unnamed.ResourceIds;

public class ScreenForecastImage15Detail1 extends ForecastPopup {

    public ScreenForecastImage15Detail1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ScreenForecastImage15Detail1 get() {
        ScreenForecastImage15Detail1 m = null;
        try {
            Activity a = WeatherApp.activity();
            if (a == null) return null;
            RelativeLayout rl = a.findViewById(ResourceIds.id("container"));
            if (rl == null) return null;
            // ScreenForecastImage15Detail2.get uses the same id. Since the result is cast on
            // assignment, this lookup returns null when the view found is not of this class.
            m = rl.findViewById(ResourceIds.id("view_forecast_info_15_root"));
            if (m != null) return m;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
        return null;
    }
}
