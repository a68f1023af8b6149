/*
 * Maps time to byte position and back for a stream whose bytes arrive at a constant bitrate. Time
 * is bytes after dataStart times 8,000,000 divided by bitrate in bits per second; for example,
 * 1,000,000 bytes at 128000 gives 62,500,000 us. When the input length is -1, duration is the
 * unset constant, the map is not seekable, and getSeekPoints always points at dataStart.
 */
package unnamed;

public final class ConstantBitrateSeekMap3 implements SeekMap, StreamInfo {
    public final int bitrate;
    public final long inputLength;
    public final long dataStart;
    public final int frameSize;
    public final long dataSize;
    public final long durationUs;
    public final boolean seekable;
    public final long endPosition;
    public final int rawFrameSize;
    public final long startPosition;
    public final int bitrateInfo;

    public ConstantBitrateSeekMap3(long inputLength, long dataStart, int bitrate, int frameSize, boolean seekable) {
        this.inputLength = inputLength;
        this.dataStart = dataStart;
        // A frame size of -1 becomes 1 so that seeks round to whole bytes; rawFrameSize keeps the
        // value that was passed in.
        this.frameSize = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;
        this.seekable = seekable;
        long end = -1;
        if (inputLength == -1) {
            this.dataSize = -1;
            this.durationUs = -9223372036854775807L;
            this.startPosition = dataStart;
            this.bitrateInfo = bitrate;
            this.rawFrameSize = frameSize;
            if (inputLength != -1) {
                end = inputLength;
            }
            this.endPosition = end;
            return;
        }
        this.dataSize = inputLength - dataStart;
        // Negative data sizes count as 0, so a dataStart past the input end gives a duration of 0
        // rather than a negative one.
        this.durationUs = (Math.max(0L, dataSize) * 8000000) / bitrate;
        this.startPosition = dataStart;
        this.bitrateInfo = bitrate;
        this.rawFrameSize = frameSize;
        if (inputLength != -1) {
            end = inputLength;
        }
        this.endPosition = end;
    }

    @Override
    public final long getTimeUsAtPosition(long position) {
        return (Math.max(0L, position - this.dataStart) * 8000000) / this.bitrate;
    }

    @Override
    public final SeekPoints getSeekPoints(long targetTimeUs) {
        if (this.dataSize == -1) {
            SeekPoint seekPoint = new SeekPoint(0L, this.dataStart);
            return new SeekPoints(seekPoint, seekPoint);
        }
        // Converts the time to a byte offset and rounds down to a whole frame; at 128000 bps,
        // 1,000,000 us gives 16000 bytes, and with 417-byte frames that becomes 38 * 417 = 15846.
        long j2 = ((this.bitrate * targetTimeUs) / 8000000) / this.frameSize * this.frameSize;
        if (this.dataSize != -1) {
            // Keeps the seek at least one frame before the end of the data; the max below then
            // lifts a negative result to 0.
            j2 = Math.min(j2, this.dataSize - this.frameSize);
        }
        long position = Math.max(j2, 0L) + this.dataStart;
        long timeUs = (Math.max(0L, position - this.dataStart) * 8000000) / this.bitrate;
        SeekPoint seekPoint1 = new SeekPoint(timeUs, position);
        // A second point is added only when the first is before the target and the next frame
        // starts before inputLength. In the example, 15846 bytes maps to 990,375 us, so the next
        // point is at 16263 bytes, about 1,016,437 us.
        if (this.dataSize == -1 || timeUs >= targetTimeUs || position + this.frameSize >= this.inputLength) {
            return new SeekPoints(seekPoint1, seekPoint1);
        }
        long position2 = position + this.frameSize;
        return new SeekPoints(seekPoint1, new SeekPoint((Math.max(0L, position2 - this.dataStart) * 8000000) / this.bitrate, position2));
    }

    @Override
    public final long zza() {
        return this.durationUs;
    }

    @Override
    public final boolean zzb() {
        return this.dataSize != -1;
    }

    @Override
    public final long zzg() {
        return this.endPosition;
    }

    @Override
    public final int zzh() {
        return this.bitrateInfo;
    }

    @Override
    public final boolean zzj() {
        return this.seekable;
    }
}
