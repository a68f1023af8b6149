/*
 * Each run re-fits the presenter's layout only while it is shown and not dismissed, so a post that
 * runs after the sheet was closed changes nothing.
 */
package unnamed;

/** Re-fits the shown layer-sheet overlay to its insets (posted when they or the layout change). */
public final class SheetRunnable implements Runnable {
    public final OverlayPresenter presenter;

    public SheetRunnable(OverlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        OverlayPresenter p = presenter;
        if (p.showing && !p.dismissed) {
            p.updateLayout();
        }
    }
}
