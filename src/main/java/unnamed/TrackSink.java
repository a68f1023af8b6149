/*
 * Interface through which track samples, timestamps and sample reads are delivered.
 */
package unnamed;

import java.io.IOException;

public interface TrackSink {
    void onSample(int i, long j);

    void onTimestamp(long timestampUs);

    boolean readSample(SampleInput sampleInput, long bytesRemaining) throws IOException;
}
