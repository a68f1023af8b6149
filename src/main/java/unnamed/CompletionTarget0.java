/*
 * A posted callback that, when run, passes the layer-switch version captured at construction to
 * the controller's finishLayerSwitch, so the call names the switch it was made for.
 */
package unnamed;

/**
 * Kind 3: the map snapshot for a layer switch failed or timed out; the switch of that version is
 * given up and retried after a pause (RadarMapController.finishLayerSwitch).
 */
public final class CompletionTarget0 implements Runnable {
    public final RadarMapController controller;
    public final long version;
    public final byte kind;

    public CompletionTarget0(RadarMapController controller, long version, byte kind) {
        this.controller = controller;
        this.version = version;
        this.kind = kind;
    }

    @Override
    public final void run() {
        controller.finishLayerSwitch(version);
    }
}
