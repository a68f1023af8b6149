/*
 * Runs on the main thread for a weather texture view: kind 2 only redraws it, and any other kind
 * clears its frames under the view's lock, drops its viewport and then redraws.
 */
package unnamed;

/** Main-thread follow-up of the weather texture view: 2 redraws it after its frames were cleared, 3 releases it. */
public final class WeatherViewTask implements Runnable {
    public final WeatherTextureView view;
    public final byte kind;

    public WeatherViewTask(WeatherTextureView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            view.invalidate();
            return;
        }
        synchronized (view.lock) {
            view.clearFrames();
        }
        view.viewport = null;
        view.invalidate();
    }
}
