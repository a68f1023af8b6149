/*
 * Runs one argument-free step picked by its kind byte. Only kind 6 does anything: it clears the
 * stored notification choice and cancels the notification with id 1. Every other kind returns at
 * once.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * A follow-up step without arguments, selected by kind.
 */
public final class SimpleAction implements Runnable {
    public final byte kind;

    public SimpleAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // The notification permission was refused, so the weather notification chosen in
                // the settings cannot be shown: the choice is undone, as for a city that no
                // longer loads.
                Context context = WidgetUpdater.getAppContext();
                // Without an application context, neither the setting nor the shown notification
                // is changed.
                if (context != null) {
                    SettingsStore.setNotificationId(context, null);
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
                }
                return;
            }
            default:
        }
    }
}
