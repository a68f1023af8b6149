/*
 * Rewires the W1 widget's two tap areas while it shows a status image. Both areas get the same
 * broadcast to W1, and the views are pushed to that one widget id. Everything runs inside a catch
 * that swallows exceptions and OutOfMemoryError.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.Widget.Widgets.W1.W1;

/**
 * Taps of the small widget (W1) while it shows a status image instead of weather.
 */
public abstract class ForecastFormatter {

    /**
     * Clears both tap areas and points them at the null-city action, which opens the configure
     * screen or the app, then pushes the views. Nothing is pushed when there is no
     * AppWidgetManager.
     */
    public static void updateWidget(Context context, int widgetId, RemoteViews views) {
        try {
            // Ids are looked up by name through ResourceIds, not through the generated R class.
            int imageL = ResourceIds.getId(context, "image_l");
            int imageR = ResourceIds.getId(context, "image_r");
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null) {
                // The old click intents and backgrounds are cleared first, so nothing from the
                // weather layout stays on the image areas.
                views.setOnClickPendingIntent(imageR, null);
                views.setOnClickPendingIntent(imageL, null);
                // Background resource 0 removes the background instead of setting a new one.
                views.setInt(imageR, "setBackgroundResource", 0);
                views.setInt(imageL, "setBackgroundResource", 0);
                Intent intent = new Intent(context, W1.class);
                // The widget id in the action keeps each widget's PendingIntent distinct, because
                // request code 0 is the same for all and PendingIntent matching compares the
                // action.
                intent.setAction("com.deluxeware.weathernow.actionnullcity_" + widgetId);
                // FLAG_UPDATE_CURRENT refreshes an existing matching intent, and FLAG_IMMUTABLE is
                // required for PendingIntents from Android 12 on.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(imageR, broadcast);
                views.setOnClickPendingIntent(imageL, broadcast);
                // Only this widget id is updated, so the app's other widgets keep their views.
                manager.updateAppWidget(widgetId, views);
            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }
}
