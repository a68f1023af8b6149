/*
 * Ties a radar map controller to a wind loader's results; the controller and the kind are fixed at
 * construction.
 */
package unnamed;

/** Receives the wind fields a WindLoader loaded for the radar (kind 1). */
public final class WindLoadListener {
    public final RadarMapController controller;
    public final byte kind;

    public WindLoadListener(RadarMapController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
