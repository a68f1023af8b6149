/*
 * Splits an incoming byte stream of compressed audio into whole frames and hands each frame to a
 * track output with a timestamp. Type 0 parses AC-3 and E-AC-3 frames with a 128-byte header, and
 * any other type parses AC-4 frames with a 16-byte header that r13.C reads. b must run first to
 * obtain trackOutput, a sets the timestamp of the next frame, and c consumes data through a
 * three-state machine whose position carries over between calls. zza returns that machine to sync
 * search. Each parsed header gives a format, which goes to the output only when it changes, and a
 * frame duration that advances the timestamp.
 */
package unnamed;

import java.util.Objects;

public final class AudioFrameReader implements wu2 {
    /**
     * 0 selects the AC-3/E-AC-3 parser in c and any other value the AC-4 parser; the constructor
     * gives only type 1 a 16-byte header buffer and every other type 128 bytes.
     */
    public final byte type;
    /**
     * Last format sent to trackOutput, null until the first header; each new header is compared
     * with it so an unchanged stream does not resend it.
     */
    public yf6 format;
    public final String language;
    public final int programId;
    public final String description;
    /**
     * scratchBuffer is built from this reader's array a, and c parses bitReader straight after
     * copying header bytes into scratchBuffer.a.
     */
    public final rh4 bitReader;
    public final ai4 scratchBuffer;
    public String trackId;
    public cn2 trackOutput;
    /**
     * 0 scans for the sync word, 1 collects the fixed-size header, 2 copies the rest of the frame;
     * it is kept between calls to c so that one frame may span many inputs.
     */
    public byte readState;
    /**
     * Bytes of the current frame taken so far, header included: it is set to 2 after the sync word
     * and is not reset when the body starts, so the body copy stops at the full frame size.
     */
    public int bytesRead;
    /**
     * True when the last byte scanned was the first sync byte, so a sync word split across two
     * calls to c is still found.
     */
    public boolean syncPending;
    /**
     * Despite the name this holds the whole frame size from the header and is never counted down;
     * bytesRead is compared against it.
     */
    public int sampleSizeRemaining;
    /**
     * Timestamp of the next frame to emit; -9223372036854775807L means none has been set, and the
     * emit step passes the comparison with it to uw0.i0.
     */
    public long timestampUs;
    /**
     * Microseconds added to timestampUs after each frame is emitted.
     */
    public long frameDurationUs;

    /**
     * Starts in sync search with no timestamp; the header buffer must hold the whole header that c
     * waits for before parsing.
     */
    public AudioFrameReader(String language, int programId, String description, byte type) {
        this.type = type;
        switch (type) {
            case 1:
                rh4 bits = new rh4(16, new byte[16]);
                this.bitReader = bits;
                this.scratchBuffer = new ai4(bits.a);
                this.readState = 0;
                this.bytesRead = 0;
                this.syncPending = false;
                this.timestampUs = -9223372036854775807L;
                this.language = language;
                this.programId = programId;
                this.description = description;
                break;
            default:
                rh4 headerBits = new rh4(128, new byte[128]);
                this.bitReader = headerBits;
                this.scratchBuffer = new ai4(headerBits.a);
                this.readState = 0;
                this.timestampUs = -9223372036854775807L;
                this.language = language;
                this.programId = programId;
                this.description = description;
                break;
        }
    }

    private final void discardBuffer() {
    }

    private final void releaseScratch() {
    }

    private final void finishFrame() {
    }

    private final void releaseBits() {
    }

    @Override
    public final void b(fl2 extractor, vv2 idGenerator) {
        switch (this.type) {
            case 0:
                idGenerator.a();
                idGenerator.b();
                this.trackId = idGenerator.e;
                idGenerator.b();
                this.trackOutput = extractor.d(idGenerator.d, 1);
                break;
            default:
                idGenerator.a();
                idGenerator.b();
                this.trackId = idGenerator.e;
                idGenerator.b();
                this.trackOutput = extractor.d(idGenerator.d, 1);
                break;
        }
    }

    @Override
    public final void a(int seekTimeOffset, long sourcePosition) {
        switch (this.type) {
            case 0:
                this.timestampUs = sourcePosition;
                break;
            default:
                this.timestampUs = sourcePosition;
                break;
        }
    }

    @Override
    public final void c(ai4 data) {
        byte type = this.type;
        int programId = this.programId;
        String language = this.language;
        String description = this.description;
        rh4 bitReader = this.bitReader;
        ai4 scratchBuffer = this.scratchBuffer;
        if (type != 0) {
            // getClass on a null trackOutput throws NullPointerException, so c fails at once if b
            // has not run.
            this.trackOutput.getClass();
            while (data.B() > 0) {
                byte state = this.readState;
                if (state != 0) {
                    if (state != 1) {
                        // Copies only what is left of the frame: for a 1024-byte frame with its 16
                        // header bytes already counted, at most 1008 more are taken, and any
                        // surplus in data is left for the sync search.
                        int min = Math.min(data.B(), this.sampleSizeRemaining - this.bytesRead);
                        this.trackOutput.b(min, data);
                        this.bytesRead += min;
                        if (this.bytesRead == this.sampleSizeRemaining) {
                            // Emits one sample covering the whole frame, moves the timestamp on by
                            // one frame and returns to sync search; a timestamp must have been set
                            // by a since construction or zza.
                            uw0.i0(this.timestampUs != -9223372036854775807L);
                            this.trackOutput.d(this.timestampUs, 1, this.sampleSizeRemaining, 0, null);
                            this.timestampUs += this.frameDurationUs;
                            this.readState = 0;
                        }
                    } else {
                        byte[] headerData = scratchBuffer.a;
                        // The header may arrive in pieces, and toRead is bounded so the buffer
                        // never takes more than 16 bytes.
                        int toRead = Math.min(data.B(), 16 - this.bytesRead);
                        data.F(headerData, this.bytesRead, toRead);
                        this.bytesRead += toRead;
                        if (this.bytesRead == 16) {
                            bitReader.d(0);
                            aw syncFrame = r13.C(bitReader);
                            int sampleRate = syncFrame.a;
                            yf6 format = this.format;
                            // A new format is built and sent only when there is none yet or the
                            // channel count, sample rate or mime type differ; this path always
                            // uses 2 channels.
                            if (format == null || format.H != 2 || sampleRate != format.J || !"audio/ac4".equals(format.o)) {
                                qe6 builder = new qe6();
                                builder.a = this.trackId;
                                builder.c(description);
                                builder.d("audio/ac4");
                                builder.G = 2;
                                builder.I = sampleRate;
                                builder.d = language;
                                builder.f = programId;
                                yf6 newFormat = new yf6(builder);
                                this.format = newFormat;
                                this.trackOutput.f(newFormat);
                            }
                            // syncFrame.b is the target that bytesRead, already at 16, must reach,
                            // so it counts the header bytes too.
                            this.sampleSizeRemaining = syncFrame.b;
                            // syncFrame.c times 1000000 over the new format's sample rate,
                            // truncated: a value of 2048 at a rate of 48000 gives 42666.
                            this.frameDurationUs = syncFrame.c * 1000000L / this.format.J;
                            // The header was copied into the array directly, so scratchBuffer is
                            // rewound to 0 before its 16 bytes, sync word included, are written to
                            // the output.
                            scratchBuffer.D(0);
                            this.trackOutput.b(16, scratchBuffer);
                            this.readState = 2;
                        }
                    }
                } else {
                    // Look for the two-byte sync word 0xAC40 or 0xAC41.
                    while (data.B() > 0) {
                        // After 0xAC, the next byte either completes the sync word or, if it is
                        // 0xAC again, starts a new candidate, so the bytes AC AC 41 are still
                        // found.
                        if (!this.syncPending) {
                            this.syncPending = data.I() == 172;
                        } else {
                            int nextByte = data.I();
                            this.syncPending = nextByte == 172;
                            if (nextByte == 64 || nextByte == 65) {
                                this.readState = 1;
                                byte[] headerData = scratchBuffer.a;
                                // The two sync bytes were consumed from data, so they are written
                                // back as the first header bytes (-84 is 0xAC as a signed byte);
                                // both the parse and the output need them.
                                headerData[0] = -84;
                                headerData[1] = (byte) (nextByte == 65 ? 65 : 64);
                                this.bytesRead = 2;
                                break;
                            }
                        }
                    }
                }
            }
            return;
        }
        // AC-3 and E-AC-3 path, with the same three states as above and a 128-byte header.
        this.trackOutput.getClass();
        while (data.B() > 0) {
            byte state = this.readState;
            if (state != 0) {
                if (state != 1) {
                    int min = Math.min(data.B(), this.sampleSizeRemaining - this.bytesRead);
                    this.trackOutput.b(min, data);
                    this.bytesRead += min;
                    if (this.bytesRead == this.sampleSizeRemaining) {
                        uw0.i0(this.timestampUs != -9223372036854775807L);
                        this.trackOutput.d(this.timestampUs, 1, this.sampleSizeRemaining, 0, null);
                        this.timestampUs += this.frameDurationUs;
                        this.readState = 0;
                    }
                } else {
                    byte[] headerData = scratchBuffer.a;
                    int toRead = Math.min(data.B(), 128 - this.bytesRead);
                    data.F(headerData, this.bytesRead, toRead);
                    this.bytesRead += toRead;
                    if (this.bytesRead == 128) {
                        bitReader.d(0);
                        int[] channelCounts = th2.e;
                        int[] sampleRates = th2.c;
                        // initialPosition is bitReader.b*8 + bitReader.c; it is handed back to d
                        // after streamId is read, so the layout chosen below parses from the frame
                        // start again.
                        int initialPosition = bitReader.b * 8 + bitReader.c;
                        bitReader.f(40);
                        int streamId = bitReader.h(5);
                        bitReader.d(initialPosition);
                        int sampleRate = -1;
                        int frameSize;
                        int channelCount;
                        String mimeType;
                        int sampleCount;
                        int bitrate;
                        // Stream ids above 10 use the E-AC-3 layout below, and ids of 10 or less
                        // use the AC-3 layout.
                        if (streamId > 10) {
                            bitReader.f(16);
                            int streamTypeBits = bitReader.h(2);
                            // Values 0 to 2 keep their value and 3 becomes -1, which matches none
                            // of the streamType tests below.
                            int streamType = streamTypeBits == 0 ? 0 : streamTypeBits == 1 ? 1 : streamTypeBits == 2 ? 2 : -1;
                            bitReader.f(3);
                            int frameSizeWords = bitReader.h(11) + 1;
                            int sampleRateCode = bitReader.h(2);
                            int blockCountCode;
                            int blockCount;
                            // Code 3 takes the rate from th2.d and fixes the block count at 6 with
                            // code 3; other codes read a block-count code and take the block count
                            // from th2.b and the rate from th2.c.
                            if (sampleRateCode == 3) {
                                sampleRate = th2.d[bitReader.h(2)];
                                blockCountCode = 3;
                                blockCount = 6;
                            } else {
                                blockCountCode = bitReader.h(2);
                                blockCount = th2.b[blockCountCode];
                                sampleRate = sampleRates[sampleRateCode];
                            }
                            // frameSize is twice frameSizeWords: if h(11) returns 511,
                            // frameSizeWords is 512 and the frame is 1024 bytes.
                            frameSize = frameSizeWords + frameSizeWords;
                            // frameSize*8 bits over blockCount*256 samples at sampleRate reduces
                            // to frameSize*sampleRate/(blockCount*32); 1024 bytes at 48000 with 6
                            // blocks gives 256000.
                            bitrate = frameSize * sampleRate / (blockCount * 32);
                            int channelMode = bitReader.h(3);
                            int lfeOn = bitReader.g() ? 1 : 0;
                            // The table value for channelMode, plus 1 when lfeOn is set.
                            channelCount = channelCounts[channelMode] + lfeOn;
                            // From here to the mime test the reads only move past optional fields
                            // whose values are not kept; each depends on flags, channelMode,
                            // streamType or blockCountCode read earlier, so their order must
                            // follow the header layout exactly.
                            bitReader.f(10);
                            if (bitReader.g()) {
                                bitReader.f(8);
                            }
                            if (channelMode == 0) {
                                bitReader.f(5);
                                if (bitReader.g()) {
                                    bitReader.f(8);
                                }
                            }
                            if (streamType == 1 && bitReader.g()) {
                                bitReader.f(16);
                            }
                            if (bitReader.g()) {
                                if (channelMode > 2) {
                                    bitReader.f(2);
                                }
                                if ((channelMode & 1) != 0 && channelMode > 2) {
                                    bitReader.f(6);
                                }
                                if ((channelMode & 4) != 0) {
                                    bitReader.f(6);
                                }
                                if (lfeOn != 0 && bitReader.g()) {
                                    bitReader.f(5);
                                }
                                if (streamType == 0) {
                                    if (bitReader.g()) {
                                        bitReader.f(6);
                                    }
                                    if (channelMode == 0 && bitReader.g()) {
                                        bitReader.f(6);
                                    }
                                    if (bitReader.g()) {
                                        bitReader.f(6);
                                    }
                                    int mixDataType = bitReader.h(2);
                                    if (mixDataType == 1) {
                                        bitReader.f(5);
                                    } else if (mixDataType == 2) {
                                        bitReader.f(12);
                                    } else if (mixDataType == 3) {
                                        int mixDataSize = bitReader.h(5);
                                        if (bitReader.g()) {
                                            bitReader.f(5);
                                            if (bitReader.g()) {
                                                bitReader.f(4);
                                            }
                                            if (bitReader.g()) {
                                                bitReader.f(4);
                                            }
                                            if (bitReader.g()) {
                                                bitReader.f(4);
                                            }
                                            if (bitReader.g()) {
                                                bitReader.f(4);
                                            }
                                            if (bitReader.g()) {
                                                bitReader.f(4);
                                            }
                                            if (bitReader.g()) {
                                                bitReader.f(4);
                                            }
                                            if (bitReader.g()) {
                                                bitReader.f(4);
                                            }
                                            if (bitReader.g()) {
                                                if (bitReader.g()) {
                                                    bitReader.f(4);
                                                }
                                                if (bitReader.g()) {
                                                    bitReader.f(4);
                                                }
                                            }
                                        }
                                        if (bitReader.g()) {
                                            bitReader.f(5);
                                            if (bitReader.g()) {
                                                bitReader.f(7);
                                                if (bitReader.g()) {
                                                    bitReader.f(8);
                                                }
                                            }
                                        }
                                        // The block sized by mixDataSize spans (mixDataSize + 2) *
                                        // 8: a size of 3 gives 40.
                                        bitReader.f((mixDataSize + 2) * 8);
                                        bitReader.k();
                                    }
                                    if (channelMode < 2) {
                                        if (bitReader.g()) {
                                            bitReader.f(14);
                                        }
                                        if (channelMode == 0 && bitReader.g()) {
                                            bitReader.f(14);
                                        }
                                    }
                                    if (bitReader.g()) {
                                        if (blockCountCode == 0) {
                                            bitReader.f(5);
                                        } else {
                                            for (int block = 0; block < blockCount; block++) {
                                                if (bitReader.g()) {
                                                    bitReader.f(5);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (bitReader.g()) {
                                bitReader.f(5);
                                if (channelMode == 2) {
                                    bitReader.f(4);
                                }
                                if (channelMode >= 6) {
                                    bitReader.f(2);
                                }
                                if (bitReader.g()) {
                                    bitReader.f(8);
                                }
                                if (channelMode == 0 && bitReader.g()) {
                                    bitReader.f(8);
                                }
                                if (sampleRateCode < 3) {
                                    bitReader.e();
                                }
                            }
                            if (streamType == 0 && blockCountCode != 3) {
                                bitReader.e();
                            }
                            if (streamType == 2 && (blockCountCode == 3 || bitReader.g())) {
                                bitReader.f(6);
                            }
                            if (bitReader.g() && bitReader.h(6) == 1 && bitReader.h(8) == 1) {
                                mimeType = "";
                            } else {
                                mimeType = "audio/eac3";
                            }
                            // 256 samples per block, so 6 blocks give 1536.
                            sampleCount = blockCount * 256;
                        } else {
                            bitReader.f(32);
                            int sampleRateCode = bitReader.h(2);
                            mimeType = sampleRateCode == 3 ? null : "audio/ac3";
                            int frameSizeCode = bitReader.h(6);
                            // Codes share table entries in pairs, so codes 10 and 11 both read
                            // th2.f[5]; the entry is scaled by 1000.
                            bitrate = th2.f[frameSizeCode / 2] * 1000;
                            // The frame size in bytes depends on both codes, through th2.z.
                            frameSize = th2.z(sampleRateCode, frameSizeCode);
                            bitReader.f(8);
                            int channelMode = bitReader.h(3);
                            // The channelMode-dependent fields must be passed before lfeOn is
                            // read, which follows them in the header.
                            if ((channelMode & 1) != 0 && channelMode != 1) {
                                bitReader.f(2);
                            }
                            if ((channelMode & 4) != 0) {
                                bitReader.f(2);
                            }
                            if (channelMode == 2) {
                                bitReader.f(2);
                            }
                            // For sampleRateCode 3, sampleRate stays -1.
                            if (sampleRateCode < 3) {
                                sampleRate = sampleRates[sampleRateCode];
                            }
                            int lfeOn = bitReader.g() ? 1 : 0;
                            channelCount = channelCounts[channelMode] + lfeOn;
                            // AC-3 frames always count 1536 samples.
                            sampleCount = 1536;
                        }
                        yf6 format = this.format;
                        // Objects.equals also covers a null mimeType; a new format goes out only
                        // when the channel count, sample rate or mime type changes.
                        if (format == null || channelCount != format.H || sampleRate != format.J || !Objects.equals(mimeType, format.o)) {
                            qe6 builder = new qe6();
                            builder.a = this.trackId;
                            builder.c(description);
                            builder.d(mimeType);
                            builder.G = channelCount;
                            builder.I = sampleRate;
                            builder.d = language;
                            builder.f = programId;
                            builder.i = bitrate;
                            // Only audio/ac3 also puts bitrate in builder.h, while builder.i gets
                            // it on both paths.
                            if ("audio/ac3".equals(mimeType)) {
                                builder.h = bitrate;
                            }
                            yf6 newFormat = new yf6(builder);
                            this.format = newFormat;
                            this.trackOutput.f(newFormat);
                        }
                        // frameSize includes the 128 header bytes, which bytesRead already counts.
                        this.sampleSizeRemaining = frameSize;
                        // 1536 samples at a rate of 48000 gives 32000 microseconds.
                        this.frameDurationUs = sampleCount * 1000000L / this.format.J;
                        scratchBuffer.D(0);
                        // Rewinds and writes the 128 buffered header bytes, sync word included,
                        // before state 2 copies the body.
                        this.trackOutput.b(128, scratchBuffer);
                        this.readState = 2;
                    }
                }
            } else {
                // Look for the two-byte sync word 0x0B77.
                while (data.B() > 0) {
                    // A 0x0B byte arms the match for the next byte.
                    if (!this.syncPending) {
                        this.syncPending = data.I() == 11;
                    } else {
                        // A byte other than 0x77 re-arms only if it is 0x0B itself, so 0B 0B 77 is
                        // still found.
                        int nextByte = data.I();
                        if (nextByte == 119) {
                            this.syncPending = false;
                            this.readState = 1;
                            byte[] headerData = scratchBuffer.a;
                            // Restores the two consumed sync bytes as the start of the header for
                            // the parse and the output.
                            headerData[0] = 11;
                            headerData[1] = 119;
                            this.bytesRead = 2;
                            break;
                        } else {
                            this.syncPending = nextByte == 11;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void zza() {
        byte b = this.type;
        switch (b) {
            case 0:
                this.readState = 0;
                this.bytesRead = 0;
                this.syncPending = false;
                this.timestampUs = -9223372036854775807L;
                return;
            default:
                this.readState = 0;
                this.bytesRead = 0;
                this.syncPending = false;
                this.timestampUs = -9223372036854775807L;
                return;
        }
    }

    @Override
    public final void zzf() {
        byte b = this.type;
    }

    @Override
    public final void zzn() {
        byte b = this.type;
    }
}
