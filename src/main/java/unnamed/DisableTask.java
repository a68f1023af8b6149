/*
 * Queued with the id it was given when the request was made, and run later. It first compares that
 * id with the shared AudioPlayer.requestCounter, and only when they still match does it ask
 * WallpaperManager for the active live wallpaper and clear it.
 */
package unnamed;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

/**
 * Switches the app's live wallpaper off (the settings row set to off): the system wallpaper goes
 * back to its default when the live wallpaper is this app's. Like the other queued requests, it
 * is dropped when a newer request has been made since.
 */
public final class DisableTask implements Runnable {
    public final Context context;
    public final long taskId;

    public DisableTask(Context context, long taskId) {
        this.context = context;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Every new request moves the counter on, so a mismatch means a later request superseded
        // this one and the task does nothing.
        if (AudioPlayer.requestCounter.get() != taskId) {
            return;
        }
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            WallpaperInfo info = manager.getWallpaperInfo();
            // A null info means no live wallpaper is set; a live wallpaper of another package is
            // left alone, and the package comparison ignores case.
            if (info != null && info.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                // clear() puts the system's default wallpaper back; failures from the wallpaper
                // service are swallowed.
                manager.clear();
            }
        } catch (Exception e) {
        }
    }
}
