/*
 * Styles subclass this and override apply to add to notificationBuilder.builder. The constructor
 * ignores its argument, and getStyleName defaults to null.
 */
package unnamed;

/**
 * Base of the notification styles that NotificationBuilderCompat applies while it builds. A style
 * that adds nothing to the platform builder keeps the empty apply.
 */
public abstract class NotificationStyle {
    public CharSequence bigContentTitle;

    public NotificationStyle(int unused) {
    }

    public void apply(NotificationBuilderCompat notificationBuilder) {
    }

    public String getStyleName() {
        return null;
    }
}
