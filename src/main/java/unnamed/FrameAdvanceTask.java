/*
 * Posted by RadarMapController while tiles are loading, and on each run re-enters its
 * updateTransitions.
 */
package unnamed;

/** Checks again whether the radar's layer switch can go on (posted while waiting for tiles). */
public final class FrameAdvanceTask implements Runnable {
    public final RadarMapController controller;
    public final byte kind;

    public FrameAdvanceTask(RadarMapController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind leads to the same call; the controller decides whether the switch can
        // continue or must wait again.
        controller.updateTransitions();
    }
}
