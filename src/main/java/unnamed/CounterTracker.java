/*
 * Tracks the byte positions, timestamp and flags of a sample being written to a TrackOutput. flush
 * emits metadata for the bytes between previousBytes and bufferedBytes.
 */
package unnamed;

public final class CounterTracker {

    public final TrackOutput listener;

    public long bufferedBytes;
    public long pendingTimestamp;
    public long previousBytes;
    public long lastTimestamp;
    public int sampleCount;

    public boolean hasOutputFormat;
    public boolean isTimestampSet;
    public boolean isKeyFrame;
    public boolean isEnabled;
    public boolean isSampling;
    public boolean hasPendingSample;
    public boolean hasPendingFlush;

    public CounterTracker(TrackOutput listener) {
        this.listener = listener;
    }

    public final void flush(int flags) {
        long timestamp = pendingTimestamp;
        // Nothing is written when pendingTimestamp equals -9223372036854775807 or no bytes were
        // added. Example: bufferedBytes 1500 and previousBytes 1000 write a 500-byte sample, with
        // flag 1 if it is a key frame. flush changes no field, so a second call writes the same
        // metadata again.
        if (timestamp != -9223372036854775807L) {
            long bytes = bufferedBytes;
            long previous = previousBytes;
            if (bytes != previous) {
                int key = isKeyFrame ? 1 : 0;
                listener.writeSampleMetadata(timestamp, key, (int) (bytes - previous), flags, null);
            }
        }
    }

}
