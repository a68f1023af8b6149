/*
 * Mutable builder: callers fill its fields and setters, then call build, which copies them onto a
 * new platform builder, lets the style add to it and returns the result. From the notification
 * field, build carries over only when, icon, sound, audio attributes and the only-alert-once and
 * auto-cancel flag bits.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Collects a notification's parts in fields and builds it on a platform Notification.Builder for
 * the channel. The callers set small icon and time on the notification field, the rest on the
 * builder's fields or setters.
 */
public final class NotificationBuilderCompat {
    // Longer texts are cut to this many characters.
    private static final int MAX_TEXT_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public RemoteViews contentView;
    public Bitmap largeIcon;
    public int priority;
    public String category;
    public boolean localOnly;
    public NotificationStyle style;
    // The platform builder, set while build runs so the style can attach to it.
    public Notification.Builder builder;

    public NotificationBuilderCompat(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The time defaults to the moment this object is created.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
    }

    /**
     * Example: a 6000-character text comes back as its first 5120 characters, while null and
     * shorter texts come back as given. Callers apply this themselves.
     */
    public static CharSequence limitText(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public void setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
    }

    /**
     * A null sound plays none.
     */
    public void setSound(Uri sound) {
        // Also sets notification-type audio attributes, which build passes along with the sound.
        this.notification.sound = sound;
        this.notification.audioStreamType = -1;
        this.notification.audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    /**
     * Sets or clears one Notification.FLAG_* bit, e.g. 16 (auto cancel) or 8 (only alert once).
     */
    public void setFlag(int mask, boolean value) {
        // Example: with flags at 16, setFlag(8, true) gives 24, and setFlag(16, false) then gives
        // 8.
        if (value) {
            this.notification.flags |= mask;
        } else {
            this.notification.flags &= ~mask;
        }
    }

    public Notification build() {
        Notification.Builder b = new Notification.Builder(this.context, this.channelId);
        // Stored before the style runs, because apply reaches the platform builder through this
        // field. It stays set after build returns.
        this.builder = b;
        b.setWhen(this.notification.when)
                .setSmallIcon(this.notification.icon)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setContentIntent(this.contentIntent)
                .setLargeIcon(this.largeIcon)
                .setPriority(this.priority)
                .setCategory(this.category)
                .setLocalOnly(this.localOnly)
                .setSound(this.notification.sound, this.notification.audioAttributes)
                .setOnlyAlertOnce((this.notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((this.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A custom view replaces the standard content only when one is set.
        if (this.contentView != null) {
            b.setCustomContentView(this.contentView);
        }
        // The style runs after all base fields are set on the builder.
        if (this.style != null) {
            this.style.apply(this);
        }
        return b.build();
    }
}
