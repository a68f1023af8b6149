/*
 * Closes the radar layer sheet unless the radar view has been destroyed.
 */
package unnamed;

/** Radar screen action chosen by kind; kind 2 closes the layer sheet (tap outside it). */
public final class UnusedCallback implements Runnable {
    public final RadarView owner;
    public final byte kind;

    public UnusedCallback(RadarView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The runnable can run after the view is gone, so the destroyed flag is checked first.
        if (!owner.destroyed) {
            owner.hidePanel();
        }
    }
}
