/*
 * Everything except build() is static. prepare() must run before build(), or chart and chart48 are
 * null. build() reads the current activity, forecast screen and city and derives one scale for
 * both strips. It then lays out and draws the daily strip before the hourly one, using the same
 * city, activity and scale.
 */
package unnamed;

import android.view.View;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenForecast;
import app.WeatherApp;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The two forecast strips of the forecast screen: the daily chart (chart) and the hourly chart
 * (chart48). prepare() gives them fresh point lists; build() lays both out for the current city
 * and draws them into the strips' cells.
 */
public final class ChartData {
    /** Read by the forecast screen before a refresh; the strips size themselves from the layout. */
    public static int defaultSize;
    /** Colour of the comfort line. */
    public static final int comfortColor = -1;
    public static ForecastChart chart;
    public static ForecastChart chart48;

    public static void prepare() {
        chart = new ForecastChart((byte) 0);
        // A CopyOnWriteArrayList lets a thread iterate the points while another adds or replaces
        // entries, without ConcurrentModificationException.
        chart.points = new CopyOnWriteArrayList();
        chart48 = new ForecastChart((byte) 1);
        chart48.points = new CopyOnWriteArrayList();
    }

    public static void refresh() {
        ScreenForecast.startRefresh();
    }

    /**
     * Runs on the chart thread. The scale is the height of the strips' column over 1118, the sum
     * of the panel weights that ScreenForecast.applyLayoutWeights sets (515 for 48 hours, 603 for
     * 15 days, the rest spacers); before the first layout there is nothing to draw into.
     */
    public final void build() {
        RootActivity activity = WeatherApp.activity();
        ScreenForecast screen = ScreenForecast.get();
        // Any missing piece ends the build quietly, before any layout or drawing.
        if (activity == null || screen == null || screen.forecastUp == null) {
            return;
        }
        CityItem city = WeatherAppUtils.getCurrentCity(activity);
        // Example: a column 2236 px high gives scale 2. Before layout its height is 0, so scale is
        // 0 and nothing is built.
        float scale = ((View) screen.forecastUp.getParent()).getHeight() / 1118f;
        if (city == null || scale <= 0f) {
            return;
        }
        ForecastChart daily = chart;
        ForecastChart hourly = chart48;
        daily.layoutPoints(city, activity, scale);
        daily.draw();
        hourly.layoutPoints(city, activity, scale);
        hourly.draw();
    }
}
