/*
 * Carries per-frame state between a byte scanner and a sample writer. consumeBytes looks for one
 * byte at a pending stream position, possibly across several buffers, and sets hasBidirectionalRef
 * from its top two bits. writeSample then commits a sample to the sink, using that flag and the
 * time since the previous sampleStart.
 */
package unnamed;

public final class FrameTimestamper {
    public final SampleSink sink;
    public boolean keyframeSeen;
    public boolean hasBidirectionalRef;
    public boolean scanPending;
    public int headerOffset;
    public int nalType;
    public long sampleStart;
    public long timeBase;

    public FrameTimestamper(SampleSink sampleSink) {
        this.sink = sampleSink;
    }

    public final void consumeBytes(byte[] bArr, int i, int i2) {
        if (this.scanPending) {
            int i3 = this.headerOffset;
            // headerOffset counts bytes already passed since the scan began, so i + 1 -
            // headerOffset names the same stream position in each new buffer. Example: after a
            // one-byte buffer, headerOffset is 1 and the next call checks index i.
            int i4 = (i + 1) - i3;
            if (i4 < i2) {
                // The flag is true only when both top bits of that byte are zero.
                this.hasBidirectionalRef = (bArr[i4] & 192) >> 6 == 0;
                this.scanPending = false;
                return;
            }
            this.headerOffset = (i2 - i) + i3;
        }
    }

    public final void writeSample(long presentationTimeUs, int frameSize, boolean isKeyframe) {
        // -9223372036854775807L marks an unset time
        AbstractStructuredCodec.checkState(this.timeBase != -9223372036854775807L);
        // A sample is committed only for nalType 182 on a keyframe after keyframeSeen is set; the
        // elapsed time since sampleStart is narrowed to int.
        if (this.nalType == 182 && isKeyframe && this.keyframeSeen) {
            long deltaUs = presentationTimeUs - this.sampleStart;
            this.sink.commitSample(this.timeBase, this.hasBidirectionalRef ? 1 : 0, (int) deltaUs, frameSize, null);
        }
        // sampleStart moves to this time for every nalType except 179.
        if (this.nalType != 179) {
            this.sampleStart = presentationTimeUs;
        }
    }
}
