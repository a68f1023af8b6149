/*
 * A mutable per-layer record with no behaviour; callers read and write its two fields directly.
 */
package unnamed;

/** A layer's frame-list loads: the one running (session) and when the next one is due (nextAt). */
public final class LoaderState {
    public LoadSession session;
    public long nextAt;
}
