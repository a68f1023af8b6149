/*
 * Passes a shown frame's time back to the controller, which records it as its last sample and
 * posts its current frame to the presenter.
 */
package unnamed;

/** Tells the radar (kind 2) that the weather texture view now shows the frame of a time. */
public final class WeatherTextureListener {
    public final RadarMapController controller;
    public final byte kind;

    public WeatherTextureListener(RadarMapController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    public final void onFrameShown(long time) {
        RadarMapController c = controller;
        // A controller that is destroyed or has no presenter is skipped, so a frame that arrives
        // after teardown changes nothing.
        if (!c.destroyed && c.presenter != null) {
            c.lastSampleTime = time;
            c.presenter.postFrame(c.presenter.updateCount, c.currentFrame());
        }
    }
}
