/*
 * The same staleness guard as the frame report: the generation snapshot is compared with the
 * presenter's count before onResume runs.
 */
package unnamed;

/**
 * The radar could not put its frames on the map (kind 1): the screen updates for it, unless its
 * frames changed since (generation is RadarView.updateCount at the time).
 */
public final class PresenterEventTask implements Runnable {
    public final RadarView presenter;
    public final long generation;
    public final NativeZoomRange frame;
    public final byte kind;

    public PresenterEventTask(RadarView presenter, long generation, NativeZoomRange frame, byte kind) {
        this.presenter = presenter;
        this.generation = generation;
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A destroyed presenter or a generation that no longer matches makes the task do nothing.
        // Example: generation 3 while updateCount is 4 skips the update.
        if (!presenter.destroyed && presenter.updateCount == generation) {
            presenter.onResume();
        }
    }
}
