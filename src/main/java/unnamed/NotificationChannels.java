/*
 * Hook with an empty body; calling prepare has no effect.
 */
package unnamed;

/**
 * Called where a notification channel is about to be created for the first time. The caller
 * creates and registers the channel itself, so there is nothing to prepare here.
 */
public abstract class NotificationChannels {

    public static void prepare() {
    }
}
