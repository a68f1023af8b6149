/*
 * Runnable with only a destroyed check and no generation check, so it refreshes any presenter that
 * is still alive when it runs.
 */
package unnamed;

/** The radar map is set up: the screen brings its controls and loading state up to date. */
public final class PresenterStartTask implements Runnable {
    public final RadarView presenter;
    public final byte kind;

    public PresenterStartTask(RadarView presenter, byte kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!presenter.destroyed) {
            presenter.onResume();
        }
    }
}
