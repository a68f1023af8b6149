/*
 * Immutable pair of wind frames with a weight; for example, a blend of 0.25 puts the time a
 * quarter of the way from first to second.
 */
package unnamed;

/** The two wind frames around a time and how far (0..1) the time lies from first to second. */
public final class FrameSnapshot {
    public final FrameData first;
    public final FrameData second;
    public final double blend;

    public FrameSnapshot(FrameData first, FrameData second, double blend) {
        this.first = first;
        this.second = second;
        this.blend = blend;
    }
}
