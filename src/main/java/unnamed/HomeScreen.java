/*
 * Hands the home screen refresh on to WidgetUtils.refreshLocation.
 */
package unnamed;

/**
 * After the active city changed on the home screen (WeatherAppUtils.refreshCurrentScreen): the
 * globe turns to the new city.
 */
public final class HomeScreen {

    public static void refresh() {
        WidgetUtils.refreshLocation();
    }
}
