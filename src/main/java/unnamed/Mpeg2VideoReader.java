/*
 * Splits an MPEG-2 video elementary stream into samples: consume writes every byte straight to the
 * TrackOutput, then scans start codes to find where samples begin and end and reports them through
 * sampleMetadata. Until a format is known it gathers the sequence header and its optional
 * extension in sequenceHeader. From those bytes it derives width, height, pixel aspect ratio and
 * frame duration and publishes them as the track format. With a SharedComponent, user-data units
 * are also collected, unescaped and passed on with the current frame time. createTrack must run
 * before consume or flush, which both dereference output.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2VideoReader implements ElementaryStreamReader {
    /**
     * Frames per second for frame rate codes 1 to 8, indexed by code minus one; the non-integer
     * entries are the 1000/1001 rates, e.g. 24000/1001 = 23.976.
     */
    public static final double[] FRAME_RATES = {23.976023976023978d, 24.0d, 25.0d, 29.97002997002997d, 30.0d, 50.0d, 59.94005994005994d, 60.0d};
    public long bytesRead;
    public final SharedComponent userDataReader;
    public final SequenceHeaderBuffer sequenceHeader;
    public final NalBuffer userDataParser;
    public final ParsableByteArray userDataBuffer;
    public final String trackId;
    /**
     * Prefix state kept across calls so findNalUnit can spot a start code split between two
     * buffers.
     */
    public final boolean[] startCodeBuffer;
    /**
     * True when the latest picture or sequence-header boundary was a picture start (value 0), so
     * an unfinished picture sample is open.
     */
    public boolean previousStartCode;
    public long frameDurationUs;
    public String mimeType;
    public TrackOutput output;
    public boolean pictureKeyframe;
    public boolean seenSequenceHeader;
    /**
     * Time from setPendingTime for the next sample; -9223372036854775807 (Long.MIN_VALUE + 1)
     * means no time throughout this class.
     */
    public long pendingTimeUs;
    public long frameTimeUs;
    public boolean formatParsed;
    /**
     * bytesRead value at which the open sample starts; sample sizes are measured from it.
     */
    public long lastStartOffset;

    public Mpeg2VideoReader(SharedComponent sharedComponent, String str) {
        this.userDataReader = sharedComponent;
        this.trackId = str;
        this.startCodeBuffer = new boolean[4];
        SequenceHeaderBuffer headerBuffer = new SequenceHeaderBuffer();
        headerBuffer.data = new byte[128];
        this.sequenceHeader = headerBuffer;
        ParsableByteArray parsableByteArray = null;
        // User-data parsing exists only with a SharedComponent; otherwise userDataParser and
        // userDataBuffer stay null and the user-data steps are skipped.
        if (sharedComponent != null) {
            this.userDataParser = new NalBuffer(178);
            parsableByteArray = new ParsableByteArray();
        } else {
            this.userDataParser = null;
        }
        this.userDataBuffer = parsableByteArray;
        this.pendingTimeUs = -9223372036854775807L;
        this.frameTimeUs = -9223372036854775807L;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void setPendingTime(int i2, long j2) {
        this.pendingTimeUs = j2;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void createTrack(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        trackIdGenerator.checkInitialized();
        this.mimeType = trackIdGenerator.formatId;
        trackIdGenerator.checkInitialized();
        this.output = extractorOutput.track(trackIdGenerator.trackId, 2);
        SharedComponent sharedComponent = this.userDataReader;
        if (sharedComponent != null) {
            sharedComponent.createTracks(extractorOutput, trackIdGenerator);
        }
    }

    @Override // unnamed.ElementaryStreamReader
    public final void consume(ParsableByteArray data) {
        // Fails fast when createTrack has not yet set output.
        this.output.getClass();
        int offset = data.position;
        int limit = data.limit;
        byte[] bytes = data.data;
        // All bytes reach the output before parsing, so boundaries found below are given as
        // distances back from the end of what was written.
        this.bytesRead += (long) data.bytesLeft();
        this.output.sampleData(data.bytesLeft(), data);
        while (true) {
            // Offset of the next 00 00 01 prefix between offset and limit, or limit if none; the
            // byte after the prefix is the start code value.
            int startCodeOffset = NalUtil.findNalUnit(bytes, offset, limit, startCodeBuffer);
            NalBuffer userDataParser = this.userDataParser;
            SequenceHeaderBuffer sequenceHeader = this.sequenceHeader;
            // No further start code: the rest of the buffer goes to whichever collectors are still
            // gathering, and the next call resumes from the saved prefix state.
            if (startCodeOffset == limit) {
                if (!formatParsed) {
                    sequenceHeader.append(bytes, offset, limit);
                }
                if (userDataParser != null) {
                    userDataParser.append(bytes, offset, limit);
                }
                return;
            }
            byte[] currentData = data.data;
            int nextOffset = startCodeOffset + 3;
            int startCodeValue = currentData[nextOffset] & 0xff;
            // Negative when the prefix began in the previous buffer; those bytes were already
            // appended and are trimmed off again below.
            int lengthToStartCode = startCodeOffset - offset;
            if (!formatParsed) {
                if (lengthToStartCode > 0) {
                    sequenceHeader.append(bytes, offset, startCodeOffset);
                }
                int bytesAlreadyPassed = lengthToStartCode < 0 ? -lengthToStartCode : 0;
                if (sequenceHeader.filling) {
                    int headerLength = sequenceHeader.length -= bytesAlreadyPassed;
                    // A sequence extension (value 181) right after the header is kept as codec
                    // data; any other start code, or a second extension, ends the header.
                    if (sequenceHeader.extensionOffset != 0 || startCodeValue != 181) {
                        // The sequence header is complete: build the output format from it.
                        sequenceHeader.filling = false;
                        String formatId = this.mimeType;
                        formatId.getClass();
                        // csd starts with the header's start code, so bytes 4 to 7 hold width,
                        // height, aspect ratio code and frame rate code.
                        byte[] csd = Arrays.copyOf(sequenceHeader.data, sequenceHeader.length);
                        int firstByte = csd[4] & 0xff;
                        byte secondByte = csd[5];
                        int thirdByte = csd[6] & 0xff;
                        int aspectRatioBits = csd[7] & 0xf0;
                        // 12-bit width and height: bytes 2D 01 E0 give width 0x2D0 = 720 and
                        // height 0x1E0 = 480.
                        int width = (secondByte & 0xff) >> 4 | firstByte << 4;
                        int aspectRatioCode = aspectRatioBits >> 4;
                        int height = (secondByte & 0xf) << 8 | thirdByte;
                        float pixelAspectRatio;
                        int numerator;
                        int denominator;
                        // Codes 2, 3 and 4 are display ratios 4:3, 16:9 and 2.21:1 turned into
                        // pixel ratios; e.g. 720x480 with code 2 gives 480*4 / (720*3) = 0.889.
                        // Any other code yields 1.0.
                        if (aspectRatioCode != 2) {
                            if (aspectRatioCode != 3) {
                                if (aspectRatioCode != 4) {
                                    pixelAspectRatio = 1.0F;
                                } else {
                                    numerator = height * 121;
                                    denominator = width * 100;
                                    pixelAspectRatio = (float) numerator / denominator;
                                }
                            } else {
                                numerator = height * 16;
                                denominator = width * 9;
                                pixelAspectRatio = (float) numerator / denominator;
                            }
                        } else {
                            numerator = height * 4;
                            denominator = width * 3;
                            pixelAspectRatio = (float) numerator / denominator;
                        }
                        FormatBuilder builder = new FormatBuilder();
                        builder.id = formatId;
                        builder.setContainerType(this.trackId);
                        builder.setSampleMimeType("video/mpeg2");
                        builder.width = width;
                        builder.height = height;
                        builder.pixelAspectRatio = pixelAspectRatio;
                        builder.initializationData = Collections.singletonList(csd);
                        TrackFormat format = new TrackFormat(builder);
                        // Frame rate codes 1 to 8 map to index 0 to 7; any other code leaves the
                        // duration at 0.
                        int frameRateIndex = (csd[7] & 0xf) - 1;
                        long frameDuration = 0L;
                        if (frameRateIndex >= 0 && frameRateIndex < 8) {
                            double frameRate = FRAME_RATES[frameRateIndex];
                            // The extension's frame_rate_extension_n and _d scale the rate by
                            // (n+1)/(d+1); equal values would give 1, so they are skipped. E.g. n
                            // = 1, d = 0 turns 30 into 60.
                            byte extension = csd[sequenceHeader.extensionOffset + 9];
                            int extensionNumerator = (extension & 0x60) >> 5;
                            int extensionDenominator = extension & 0x1f;
                            if (extensionNumerator != extensionDenominator) {
                                extensionDenominator++;
                                frameRate = (extensionNumerator + 1.0) / extensionDenominator * frameRate;
                            }
                            // Microseconds per frame, truncated; 29.97 fps gives 33366.
                            frameDuration = (long) (1E06 / frameRate);
                        }
                        Pair pair = Pair.create(format, frameDuration);
                        this.output.format((TrackFormat) pair.first);
                        this.frameDurationUs = (Long) pair.second;
                        // Set once and not cleared by reset, so the header is never gathered again
                        // afterwards.
                        formatParsed = true;
                    } else {
                        // Remembers where the extension begins, so byte extensionOffset + 9 can be
                        // read later, and keeps its start code prefix in the buffer.
                        sequenceHeader.extensionOffset = headerLength;
                        sequenceHeader.append(SequenceHeaderBuffer.START_CODE, 0, 3);
                    }
                } else {
                    // 179 is the sequence header start code; appending the prefix makes csd begin
                    // with the full start code.
                    if (startCodeValue == 179) {
                        sequenceHeader.filling = true;
                    }
                    sequenceHeader.append(SequenceHeaderBuffer.START_CODE, 0, 3);
                }
            }
            if (userDataParser != null) {
                int bytesAlreadyPassed;
                if (lengthToStartCode > 0) {
                    userDataParser.append(bytes, offset, startCodeOffset);
                    bytesAlreadyPassed = 0;
                } else {
                    bytesAlreadyPassed = -lengthToStartCode;
                }
                // end reports that this start code completed a user-data unit, whose bytes are
                // unescaped and passed on with the current frame time.
                if (userDataParser.end(bytesAlreadyPassed)) {
                    byte[] nalData = userDataParser.data;
                    int unescapedLength = NalUtil.unescape(userDataParser.length, nalData);
                    String platformTag = PlatformUtil.TAG;
                    byte[] userData = userDataParser.data;
                    ParsableByteArray userDataBuffer = this.userDataBuffer;
                    userDataBuffer.reset(unescapedLength, userData);
                    this.userDataReader.consume(this.frameTimeUs, userDataBuffer);
                }
                // 178 is the user-data start code, which begins a new unit.
                if (startCodeValue == 178) {
                    if (data.data[startCodeOffset + 2] == 1) {
                        userDataParser.start(178);
                    }
                    startCodeValue = 178;
                }
            }
            // Only picture starts (0) and sequence headers (179) split samples; a
            // group-of-pictures header (184) marks the open picture as a keyframe.
            if (startCodeValue != 0 && startCodeValue != 179) {
                if (startCodeValue == 184) {
                    this.pictureKeyframe = true;
                }
            } else {
                // Bytes from this start code to the buffer's end were already written but belong
                // to the next sample.
                int bytesWrittenPastPosition = limit - startCodeOffset;
                if (previousStartCode && formatParsed) {
                    long sampleTime = this.frameTimeUs;
                    if (sampleTime != -9223372036854775807L) {
                        int flags = this.pictureKeyframe ? 1 : 0;
                        // E.g. bytesRead 5000, lastStartOffset 2000 and 300 trailing bytes give a
                        // 2700-byte sample ending 300 bytes before the written end.
                        int size = (int) (this.bytesRead - lastStartOffset) - bytesWrittenPastPosition;
                        this.output.sampleMetadata(sampleTime, flags, size, bytesWrittenPastPosition, null);
                    }
                }
                // A new sample begins only at the first boundary or after a picture; a boundary
                // following a sequence header stays in the sample that header opened, so header
                // and picture form one sample.
                if (!seenSequenceHeader || previousStartCode) {
                    lastStartOffset = this.bytesRead - bytesWrittenPastPosition;
                    // Prefers a time set by setPendingTime; otherwise adds one frame to the last
                    // time, e.g. 100000 + 33366 = 133366, and stays unset while no time was ever
                    // known.
                    long nextTime = this.pendingTimeUs;
                    if (nextTime == -9223372036854775807L) {
                        long sampleTime = this.frameTimeUs;
                        if (sampleTime != -9223372036854775807L) {
                            nextTime = sampleTime + this.frameDurationUs;
                        } else {
                            nextTime = -9223372036854775807L;
                        }
                    }
                    this.frameTimeUs = nextTime;
                    this.pictureKeyframe = false;
                    this.pendingTimeUs = -9223372036854775807L;
                    seenSequenceHeader = true;
                }
                previousStartCode = startCodeValue == 0;
            }
            // Scanning resumes at the start code value byte, just past the prefix.
            offset = nextOffset;
        }
    }

    @Override // unnamed.ElementaryStreamReader
    public final void reset() {
        // Returns timing and header collection to their start state; output, formatParsed,
        // previousStartCode and lastStartOffset keep their values.
        NalUtil.clearPrefixFlags(this.startCodeBuffer);
        SequenceHeaderBuffer headerBuffer = this.sequenceHeader;
        headerBuffer.filling = false;
        headerBuffer.length = 0;
        headerBuffer.extensionOffset = 0;
        NalBuffer nalBuffer = this.userDataParser;
        if (nalBuffer != null) {
            nalBuffer.reset();
        }
        this.bytesRead = 0L;
        this.seenSequenceHeader = false;
        this.pendingTimeUs = -9223372036854775807L;
        this.frameTimeUs = -9223372036854775807L;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void noOp() {
    }

    @Override // unnamed.ElementaryStreamReader
    public final void flush() {
        TrackOutput trackOutputVar = this.output;
        trackOutputVar.getClass();
        // Emits the sample still open at end of input, sized to everything written since it began;
        // nothing is emitted while its time is unknown.
        if (this.frameTimeUs != -9223372036854775807L) {
            trackOutputVar.sampleMetadata(this.frameTimeUs, this.pictureKeyframe ? 1 : 0, (int) (this.bytesRead - this.lastStartOffset), 0, null);
        }
    }
}
