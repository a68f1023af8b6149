/*
 * Mutable flag holder; playing starts false and kind is fixed at construction.
 */
package unnamed;

/** Whether the radar frames are playing. */
public final class PlaybackControl {
    public final byte kind;
    public boolean playing;

    public PlaybackControl(byte kind) {
        this.kind = kind;
    }
}
