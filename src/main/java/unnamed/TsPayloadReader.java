/*
 * Reads an HEVC elementary stream from transport-stream payloads. consume hands every byte to the
 * track output, then scans for NAL start codes. At each start code, processPictures closes the
 * previous unit and updateNalState opens the next, while appendNalData feeds the bytes in between
 * to five NAL buffers (types 32, 33, 34, 39 and 40) and to the sample tracker. When VPS, SPS and
 * PPS are all complete, the track format is built once, and SEI units go to the shared SEI reader.
 * createTracks must run before consume or flush; seek clears the parsing state.
 */
package unnamed;

import java.util.Collections;

public final class TsPayloadReader implements ElementaryStreamReader {
    public String formatId;
    public TrackOutput output;
    public CounterTracker sampleReader;
    public boolean hasOutputFormat;
    public long bytesRead;
    public final TimestampAdjuster timestamps;
    public final boolean[] prefixFlags = new boolean[3];
    public final NalBuffer vpsBuffer = new NalBuffer(32);
    public final NalBuffer spsBuffer = new NalBuffer(33);
    public final NalBuffer ppsBuffer = new NalBuffer(34);
    public final NalBuffer prefixSei = new NalBuffer(39);
    public final NalBuffer suffixSei = new NalBuffer(40);
    /**
     * Holds one above Long.MIN_VALUE until packetStarted supplies the PES time used for samples
     * and SEI.
     */
    public long pesTimeUs = -9223372036854775807L;
    public final ParsableByteArray seiBuffer = new ParsableByteArray();

    public TsPayloadReader(TimestampAdjuster timestamps) {
        this.timestamps = timestamps;
    }

    @Override
    public final void packetStarted(int flags, long timeUs) {
        this.pesTimeUs = timeUs;
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.nextId();
        trackIdGenerator.checkInitialized();
        this.formatId = trackIdGenerator.formatId;
        trackIdGenerator.checkInitialized();
        // The CounterTracker is bound to this track; the timestamps object also creates its own
        // tracks from the same output and id generator.
        TrackOutput track = this.output = extractorOutput.track(trackIdGenerator.trackId, 2);
        this.sampleReader = new CounterTracker(track);
        this.timestamps.createTracks(extractorOutput, trackIdGenerator);
    }

    @Override
    public final void consume(ParsableByteArray data) {
        // getClass on a null output throws, so calling consume before createTracks fails here.
        this.output.getClass();
        String label = UnsignedBytes.LABEL;
        while (data.bytesLeft() > 0) {
            int offset = data.position;
            int limit = data.limit;
            byte[] bytes = data.data;
            // bytesRead counts all bytes received, so a unit's absolute position is bytesRead
            // minus the bytes from its start code to the chunk end. For example, 1000 read with
            // 200 remaining gives position 800.
            this.bytesRead += (long) data.bytesLeft();
            this.output.sampleData(data.bytesLeft(), data);
            int nalStart;
            int startCodeLength;
            for (; offset < limit; offset = nalStart + startCodeLength) {
                // prefixFlags carry a partly seen start code from one chunk into the next.
                nalStart = NalUtil.findNalUnit(bytes, offset, limit, this.prefixFlags);
                if (nalStart == limit) {
                    appendNalData(bytes, offset, limit);
                    return;
                }
                // The type is bits 1 to 6 of the first header byte. For example, 0x40 masks to
                // 0x40 and shifts to 32.
                int nalHeader = bytes[nalStart + 3] & 126;
                startCodeLength = 3;
                // A leading zero byte makes it a four-byte start code
                if (nalStart > 0 && bytes[nalStart - 1] == 0) {
                    nalStart--;
                    startCodeLength = 4;
                }
                int lengthToNal = nalStart - offset;
                if (lengthToNal > 0) {
                    appendNalData(bytes, offset, nalStart);
                }
                int remaining = limit - nalStart;
                long position = this.bytesRead - remaining;
                // When the start code began before offset (partly in an earlier chunk, or through
                // its extra leading zero), lengthToNal is negative and its size is passed to
                // endNalUnit as discard.
                int discard = lengthToNal < 0 ? -lengthToNal : 0;
                int nalType = nalHeader >> 1;
                // The previous unit is closed before the new type is recorded; reversing the calls
                // would end the buffers and sample state under the wrong unit.
                processPictures(remaining, discard, position, this.pesTimeUs);
                updateNalState(remaining, nalType, position, this.pesTimeUs);
            }
        }
    }

    /**
     * Records the start of a unit of type nalType at position and timeUs, resets the per-unit
     * flags and decides how the tracker treats it.
     */
    public final void updateNalState(int remaining, int nalType, long position, long timeUs) {
        CounterTracker sampleReader = this.sampleReader;
        boolean hasOutputFormat = this.hasOutputFormat;
        sampleReader.firstSlice = false;
        sampleReader.firstParameterSet = false;
        sampleReader.lastTimestamp = timeUs;
        sampleReader.sampleCount = 0;
        sampleReader.bufferedBytes = position;
        // Any non-VCL unit except a suffix SEI ends the sample in progress, unless a prefix is
        // being read. The sample is flushed only once a format exists.
        if (nalType >= 32 && nalType != 40) {
            if (sampleReader.readingSample && !sampleReader.readingPrefix) {
                if (hasOutputFormat) {
                    sampleReader.flush(remaining);
                }
                sampleReader.readingSample = false;
            }
            // Parameter sets (32 to 35) and prefix SEI (39) begin a prefix; firstParameterSet is
            // set only for the first unit of that run.
            if (nalType <= 35 || nalType == 39) {
                sampleReader.firstParameterSet = !sampleReader.readingPrefix;
                sampleReader.readingPrefix = true;
            }
        }
        // Types 16 to 21 are the random-access picture types, so samples starting with them are
        // marked as key frames.
        boolean isSampling = nalType >= 16 && nalType <= 21;
        sampleReader.isSampling = isSampling;
        // Slice types (0 to 9 and 16 to 21) need their first header byte checked for the
        // first-slice flag in appendNalData.
        sampleReader.lookingForFirstSlice = isSampling || nalType <= 9;
        if (!this.hasOutputFormat) {
            this.vpsBuffer.startNalUnit(nalType);
            this.spsBuffer.startNalUnit(nalType);
            this.ppsBuffer.startNalUnit(nalType);
        }
        this.prefixSei.startNalUnit(nalType);
        this.suffixSei.startNalUnit(nalType);
    }

    public final void appendNalData(byte[] data, int offset, int limit) {
        CounterTracker sampleReader = this.sampleReader;
        if (sampleReader.lookingForFirstSlice) {
            int sampleCount = sampleReader.sampleCount;
            // sampleCount counts header bytes seen in earlier chunks, so this points at the byte
            // after the two-byte NAL header across chunk splits. For example, 1 byte earlier and
            // offset 0 now gives index 1.
            int headerOffset = (offset + 2) - sampleCount;
            if (headerOffset < limit) {
                sampleReader.firstSlice = (data[headerOffset] & 128) != 0;
                sampleReader.lookingForFirstSlice = false;
            } else {
                sampleReader.sampleCount = (limit - offset) + sampleCount;
            }
        }
        // Parameter-set buffers stop collecting once the format has been output.
        if (!this.hasOutputFormat) {
            this.vpsBuffer.appendToNalUnit(data, offset, limit);
            this.spsBuffer.appendToNalUnit(data, offset, limit);
            this.ppsBuffer.appendToNalUnit(data, offset, limit);
        }
        this.prefixSei.appendToNalUnit(data, offset, limit);
        this.suffixSei.appendToNalUnit(data, offset, limit);
    }

    /**
     * Closes the unit that ended at the current start code, starts or continues a sample, emits
     * the format when parameter sets are ready, and hands completed SEI to the SEI reader.
     */
    public final void processPictures(int remaining, int discard, long position, long timeUs) {
        SeiReader seiReader = (SeiReader) this.timestamps.reader;
        CounterTracker sampleReader = this.sampleReader;
        boolean hasOutputFormat = this.hasOutputFormat;
        // A first slice after a prefix keeps the sample that the prefix opened, taking its
        // key-frame flag from the slice.
        if (sampleReader.readingPrefix && sampleReader.firstSlice) {
            sampleReader.isKeyFrame = sampleReader.isSampling;
            sampleReader.readingPrefix = false;
        } else if (sampleReader.firstParameterSet || sampleReader.firstSlice) {
            if (hasOutputFormat && sampleReader.readingSample) {
                // bufferedBytes still holds the previous unit's position here, so flush gets the
                // bytes remaining plus the distance from that unit to this one.
                sampleReader.flush(remaining + (int) (position - sampleReader.bufferedBytes));
            }
            sampleReader.previousBytes = sampleReader.bufferedBytes;
            sampleReader.pendingTimestamp = sampleReader.lastTimestamp;
            sampleReader.isKeyFrame = sampleReader.isSampling;
            sampleReader.readingSample = true;
        }
        if (!this.hasOutputFormat) {
            NalBuffer nalBuffer = this.vpsBuffer;
            nalBuffer.endNalUnit(discard);
            NalBuffer nalBuffer2 = this.spsBuffer;
            nalBuffer2.endNalUnit(discard);
            NalBuffer nalBuffer3 = this.ppsBuffer;
            nalBuffer3.endNalUnit(discard);
            if (nalBuffer.isCompleted && nalBuffer2.isCompleted && nalBuffer3.isCompleted) {
                String str = this.formatId;
                // Initialization data is VPS, SPS and PPS concatenated in that order as a single
                // entry.
                byte[] bArr = new byte[nalBuffer2.nalLength + nalBuffer.nalLength + nalBuffer3.nalLength];
                System.arraycopy(nalBuffer.nalData, 0, bArr, 0, nalBuffer.nalLength);
                System.arraycopy(nalBuffer2.nalData, 0, bArr, nalBuffer.nalLength, nalBuffer2.nalLength);
                System.arraycopy(nalBuffer3.nalData, 0, bArr, nalBuffer.nalLength + nalBuffer2.nalLength, nalBuffer3.nalLength);
                TsProgramInfo spsInfo = NalUtil.parseSps(nalBuffer2.nalData, 3, nalBuffer2.nalLength, null);
                SpsData spsData = spsInfo.profileData;
                String codecs = spsData != null ? CodecStringBuilder.buildHevcCodecs(spsData.profileSpace, spsData.tierFlag, spsData.profileIdc, spsData.compatibilityFlags, spsData.constraintBytes, spsData.levelIdc) : null;
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.id = str;
                formatBuilder.setContainerMimeType("video/mp2t");
                formatBuilder.setSampleMimeType("video/hevc");
                formatBuilder.codecs = codecs;
                formatBuilder.width = spsInfo.width;
                formatBuilder.height = spsInfo.height;
                formatBuilder.decodedWidth = spsInfo.decodedWidth;
                formatBuilder.decodedHeight = spsInfo.decodedHeight;
                // Bit depths are the parsed values plus 8; for example, 2 gives 10-bit.
                formatBuilder.colorInfo = new ColorInfo(spsInfo.colorSpace, spsInfo.colorRange, spsInfo.colorTransfer, spsInfo.lumaBitDepth + 8, spsInfo.chromaBitDepth + 8, null);
                formatBuilder.pixelRatio = spsInfo.pixelRatio;
                formatBuilder.maxReorderSamples = spsInfo.maxReorderPics;
                // The layer count is maxSubLayers plus 1.
                formatBuilder.layerCount = spsInfo.maxSubLayers + 1;
                formatBuilder.initializationData = Collections.singletonList(bArr);
                Format format = new Format(formatBuilder);
                this.output.format(format);
                int reorderQueueSize = format.reorderQueueSize;
                // The reorder queue size must be known before it is given to the SEI reader.
                AbstractStructuredCodec.checkState(reorderQueueSize != -1);
                seiReader.setReorderQueueSize(reorderQueueSize);
                // The format is emitted only once per reader; seek does not clear this flag.
                this.hasOutputFormat = true;
            }
        }
        NalBuffer nalBuffer4 = this.prefixSei;
        boolean prefixCompleted = nalBuffer4.endNalUnit(discard);
        ParsableByteArray seiBuffer = this.seiBuffer;
        if (prefixCompleted) {
            byte[] bArr2 = nalBuffer4.nalData;
            // One seiBuffer is reused for prefix and suffix SEI: it is reset to the unescaped
            // length, and both are consumed at the current PES time.
            seiBuffer.reset(NalUtil.unescapeStream(nalBuffer4.nalLength, bArr2), nalBuffer4.nalData);
            seiBuffer.skipBytes(5);
            seiReader.consume(timeUs, seiBuffer);
        }
        NalBuffer nalBuffer5 = this.suffixSei;
        if (nalBuffer5.endNalUnit(discard)) {
            byte[] bArr3 = nalBuffer5.nalData;
            seiBuffer.reset(NalUtil.unescapeStream(nalBuffer5.nalLength, bArr3), nalBuffer5.nalData);
            seiBuffer.skipBytes(5);
            seiReader.consume(timeUs, seiBuffer);
        }
    }

    @Override
    public final void seek() {
        this.bytesRead = 0L;
        this.pesTimeUs = -9223372036854775807L;
        NalUtil.clearPrefixFlags(this.prefixFlags);
        this.vpsBuffer.reset();
        this.spsBuffer.reset();
        this.ppsBuffer.reset();
        this.prefixSei.reset();
        this.suffixSei.reset();
        ((SeiReader) this.timestamps.reader).clear(0);
        CounterTracker sampleReader = this.sampleReader;
        if (sampleReader != null) {
            sampleReader.lookingForFirstSlice = false;
            sampleReader.firstSlice = false;
            sampleReader.firstParameterSet = false;
            sampleReader.readingSample = false;
            sampleReader.readingPrefix = false;
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final void flush() {
        this.output.getClass();
        String label = UnsignedBytes.LABEL;
        ((SeiReader) this.timestamps.reader).clear(0);
        processPictures(0, 0, this.bytesRead, this.pesTimeUs);
        updateNalState(0, 48, this.bytesRead, this.pesTimeUs);
    }
}
