/*
 * Runs a wrapped task and logs any RuntimeException as a warning instead of letting it propagate.
 * Variant 0 only logs, under the wallpaper tag. Any other variant also sets the
 * MainThreadPoster.inExecutor thread-local to TRUE around the run and removes it in finally, so
 * the flag is set only while the task runs, even when it throws.
 */
package unnamed;

import android.util.Log;

public final class SafeRunnable implements Runnable {
    public final byte variant;
    public final Runnable task;

    public SafeRunnable(Runnable runnable, byte b) {
        this.variant = b;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                try {
                    this.task.run();
                    return;
                } catch (RuntimeException e) {
                    Log.w("EarthWallpaper", "owner_release_failed", e);
                    return;
                }
            default:
                MainThreadPoster.inExecutor.set(Boolean.TRUE);
                try {
                    this.task.run();
                    return;
                } catch (RuntimeException e2) {
                    Log.w("EarthWeatherRequests", "Cannot persist or schedule weather request", e2);
                    return;
                } finally {
                    MainThreadPoster.inExecutor.remove();
                }
        }
    }
}
