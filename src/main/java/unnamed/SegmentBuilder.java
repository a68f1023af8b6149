/*
 * A mutable builder for Segment values. It either copies every field of an existing segment or
 * starts from unset defaults, and callers change the public fields directly.
 */
package unnamed;

public final class SegmentBuilder {
    public int id;
    public int trackIndex;
    public long startUs;
    public long endUs;
    public long offsetUs;
    public long durationUs;
    public Format drmConfig;
    public boolean flagged;
    public SegmentChild[] children;
    public int count;
    public TimelineInfo timelineA;
    public TimelineInfo timelineB;
    public boolean enabled;
    public int mode;

    public SegmentBuilder(Segment batch) {
        this.id = batch.id;
        this.trackIndex = batch.trackIndex;
        this.startUs = batch.startUs;
        this.endUs = batch.endUs;
        this.offsetUs = batch.offsetUs;
        this.durationUs = batch.durationUs;
        this.drmConfig = batch.drmConfig;
        this.flagged = batch.flagged;
        // The children array is shared with the source segment, not copied, so changes to its
        // elements show in both.
        this.children = batch.children;
        this.count = batch.count;
        this.timelineA = batch.timelineA;
        this.timelineB = batch.timelineB;
        this.enabled = batch.enabled;
        this.mode = batch.mode;
    }

    public SegmentBuilder() {
        // -1 marks the track index and start and end times as unset.
        this.trackIndex = -1;
        this.startUs = -1L;
        this.endUs = -1L;
        // Offset and duration start at Long.MIN_VALUE + 1.
        this.offsetUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.flagged = false;
        this.enabled = true;
        // mode starts at -1.
        this.mode = 0xFFFFFFFF;
    }
}
