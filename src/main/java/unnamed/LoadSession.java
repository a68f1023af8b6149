/*
 * Pairs a layer with a load kind; both fields are final, so a session never changes after it is
 * built.
 */
package unnamed;

/** Registration of one frame-list load of a layer with the FrameLoader. */
public final class LoadSession {
    public final PlayerMode layer;
    public final byte kind;

    public LoadSession(PlayerMode layer, byte kind) {
        this.layer = layer;
        this.kind = kind;
    }
}
