/*
 * Runnable that carries a snapshot of RadarView.updateCount taken when the report was made, and
 * compares it with the view's current count on the main thread.
 */
package unnamed;

/**
 * A status report of the radar's layer view (RadarView.postFrame) handled on the main thread: the
 * screen updates its controls for it unless its frames changed since the report was made.
 */
public final class PostFrameTask implements Runnable {
    public final RadarView owner;
    public final long updateCount;
    public final NativeZoomRange frame;
    public final byte kind;

    public PostFrameTask(RadarView owner, long updateCount, NativeZoomRange frame, byte kind) {
        this.owner = owner;
        this.updateCount = updateCount;
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RadarView view = owner;
        // onResume runs only if the view is alive and its count is unchanged. Example: a report
        // made at count 3 is dropped once the count reaches 4.
        if (!view.destroyed && view.updateCount == updateCount) {
            view.onResume();
        }
    }
}
