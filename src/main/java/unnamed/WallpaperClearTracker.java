/*
 * A single static AtomicLong, shared by every thread in the process, holds the pending token; it
 * starts at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The latest request to clear the live wallpaper (TaskRunnable2 kind 1): a clear runs only while
 * its token is still the pending one.
 */
public final class WallpaperClearTracker {
    public static final AtomicLong pendingToken = new AtomicLong();
}
