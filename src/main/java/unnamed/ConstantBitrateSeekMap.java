/*
 * Converts between playback time and byte offset for a stream whose frames all have the same size,
 * so seeking is pure arithmetic. The constructor counts whole frames between dataStart and dataEnd
 * and derives the duration from that count. getSeekPoints turns a time into a frame index, clamps
 * it to the stream, and returns that frame's start and sometimes the next one. positionToTime is
 * the frame-index-to-microseconds conversion shared by both.
 */
package unnamed;

import java.math.RoundingMode;

public final class ConstantBitrateSeekMap implements SeekMap {

    public final BitrateHeader header;
    public final long durationUs;
    public final int bytesPerFrame;
    public final long dataStart;
    public final long frameCount;

    public ConstantBitrateSeekMap(BitrateHeader header, int bytesPerFrame, long dataStart, long dataEnd) {
        this.header = header;
        this.bytesPerFrame = bytesPerFrame;
        this.dataStart = dataStart;
        // Integer division drops a trailing partial frame. Example: 1000 data bytes with frameSize
        // 300 give 3 frames.
        this.frameCount = (dataEnd - dataStart) / header.frameSize;
        this.durationUs = positionToTime(frameCount);
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        int frameSize = bytesPerFrame;
        BitrateHeader hdr = header;
        long scaled = hdr.bytesPerSecond * timeUs;
        // Index is bytesPerSecond * timeUs / (bytesPerFrame * 1000000), rounded down. Example:
        // 16000 bytes per second, 4 bytes per frame and timeUs 1000000 give index 4000.
        long framePos = scaled / (frameSize * 1000000L);
        String tag = Constants3.TAG;
        long maxPos = frameCount + -1L;
        long clamped = Math.max(0L, Math.min(framePos, maxPos));
        long frameBytes = hdr.frameSize;
        long frameTime = positionToTime(clamped);
        long startOffset = dataStart * 1L + clamped * frameBytes;
        SeekPoint first = new SeekPoint(frameTime, startOffset);
        // A second point is added only when the chosen frame starts strictly before timeUs and is
        // not the last frame; otherwise both points are the same.
        boolean exact = frameTime < timeUs && clamped != maxPos;
        if (exact) {
            long nextPos = clamped + 1L;
            long nextTime = positionToTime(nextPos);
            long nextOffset = dataStart * 1L + nextPos * frameBytes;
            SeekPoint second = new SeekPoint(nextTime, nextOffset);
            return new SeekPoints(first, second);
        }
        return new SeekPoints(first, first);
    }

    public final long positionToTime(long frameIndex) {
        long framesTotal = frameIndex * bytesPerFrame;
        long rate = header.bytesPerSecond;
        RoundingMode mode = RoundingMode.DOWN;
        // Time is frameIndex * bytesPerFrame * 1000000 / bytesPerSecond, with RoundingMode.DOWN
        // passed to the shared helper.
        return Constants3.multiplyDivide(framesTotal, 1000000L, rate, mode);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final boolean isLive() {
        return false;
    }
}
