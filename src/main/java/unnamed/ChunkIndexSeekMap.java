/*
 * Serves seeks from a precomputed chunk index. Start times and byte positions are parallel arrays,
 * so entry i of timesUs belongs with entry i of positions. The map always reports itself seekable
 * and never live, and it returns duration, start time and bitrate as they were passed in.
 */
package unnamed;

public final class ChunkIndexSeekMap implements SeekMap {
    public final long[] positions;
    public final long[] timesUs;
    public final long durationUs;
    public final long startTimeUs;

    public final int bitrate;

    public ChunkIndexSeekMap(long[] positions, long[] timesUs, final long durationUs, final long startTimeUs,
             int bitrate) {
        this.positions = positions;
        this.timesUs = timesUs;
        this.durationUs = durationUs;
        this.startTimeUs = startTimeUs;
        this.bitrate = bitrate;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public long getStartTimeUs() {
        return this.startTimeUs;
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public long getPosition(long timeUs) {
        // The time index found by the search also indexes positions, so the two arrays must be the
        // same length and in the same order.
        int index = Constants3.binarySearchFloor(this.timesUs, timeUs, true);
        long[] p = this.positions;
        return p[index];
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        long[] times = this.timesUs;
        int index = Constants3.binarySearchFloor(times, timeUs, true);
        long foundTime = times[index];
        SeekPoint first = new SeekPoint(foundTime, this.positions[index]);
        // A second, later point is given only when the found time lies before the target and a
        // next entry exists; with times {0, 1000, 2000}, a search result of index 1 for 1500
        // yields points 1000 and 2000.
        if (foundTime < timeUs && index != times.length - 1) {
            int nextIndex = index + 1;
            return new SeekPoints(first, new SeekPoint(times[nextIndex], this.positions[nextIndex]));
        }

        // An exact hit, or a hit on the last entry, gives the same point twice.
        return new SeekPoints(first, first);
    }
}
