/*
 * Identifies one frame-list load so that its result can be matched to its layer.
 */
package unnamed;

/** One frame-list load of a radar layer (key) with the request id its layer gave it. */
public final class TileItem {
    /**
     * The key is typed as Object but is always set from a PlayerMode, which readers cast back.
     */
    public final Object key;
    public final long id;
    public final byte kind;

    public TileItem(PlayerMode key, long id, byte kind) {
        this.key = key;
        this.id = id;
        this.kind = kind;
    }
}
