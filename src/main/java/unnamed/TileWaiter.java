/*
 * Records one registered tile request together with the RequestState generation it belongs to.
 */
package unnamed;

/** One map request for a tile (key "zoom/x/y"), valid for the RequestState generation it was made in. */
public final class TileWaiter {
    public final String key;
    public final long generation;

    public TileWaiter(String key, long generation) {
        this.key = key;
        this.generation = generation;
    }
}
