/*
 * Attaches a big-text style to a platform notification. The wrapped builder is cast to
 * Notification.Builder, and the inherited big content title and the bigText field are applied to
 * it.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleCompat extends NotificationStyle {
    public CharSequence bigText;

    @Override
    public final void apply(NotificationBuilderCompat notificationBuilder) {
        Notification.Builder builder = (Notification.Builder) notificationBuilder.builder;
        // The style attaches itself to the builder it is created with.
        new Notification.BigTextStyle(builder).setBigContentTitle((CharSequence) this.bigContentTitle).bigText(this.bigText);
    }

    @Override
    public final String getStyleName() {
        // The style name reported is the support-library big-text class name, not this class's own
        // name.
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    public BigTextStyleCompat() {
        super(0);
    }
}
