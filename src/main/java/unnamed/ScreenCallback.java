/*
 * A Runnable that, for kind 1, has the DelegatingListener restore the view hierarchy once a
 * transition has finished.
 */
package unnamed;

/**
 * Runs once a screen transition has ended. Kind 1: the views of the restored search screen get
 * their saved state back (RootActivity.handlePendingScreen, through listener kind 8).
 */
public final class ScreenCallback implements Runnable {
    public final DelegatingListener listener;
    public final byte kind;

    public ScreenCallback(DelegatingListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind other than 1 does nothing.
        switch (kind) {
            case 1:
                listener.restoreHierarchy();
                return;
            default:
        }
    }
}
