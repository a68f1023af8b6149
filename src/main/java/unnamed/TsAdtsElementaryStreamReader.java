/*
 * Reads an audio elementary stream of frames that start with byte 86 and a second byte whose top
 * three bits are set, and writes their payloads to trackOutput as audio/mp4a-latm samples. c runs
 * a byte-level state machine whose state persists across calls: find sync, read the 13-bit size,
 * gather the frame, then parse its mux config and payload. b must run before c, and a must set
 * timeUs before frames are written. Each sample advances timeUs by sampleDurationUs, and zza
 * resets state, time and configRead.
 */
package unnamed;

import java.util.Collections;

public final class TsAdtsElementaryStreamReader implements wu2 {
    public cn2 trackOutput;
    public String idTag;
    public yf6 currentFormat;
    public int bytesRead;
    public long timeUs;
    public final String formatId;
    public final int roleFlags;
    public final ai4 dataBuffer;
    public final rh4 bitReader;
    /**
     * State of c's loop: 0 looks for the first sync byte, 1 checks the second header byte, 2 reads
     * the size and 3 collects frame bytes. The state survives between calls, so a header or frame
     * can span inputs.
     */
    public byte state;
    /**
     * Second header byte, kept because its low five bits form the top of frameSize.
     */
    public short lastSyncHeader;
    /**
     * Set once a frame carrying its own config has been parsed. Frames that reuse a config are
     * dropped until then.
     */
    public boolean configRead;
    public int frameSize;
    /**
     * Only 0 is accepted. A nonzero value throws both when read and before each payload.
     */
    public int audioMuxVersionFlag;
    public int numSubframes;
    public int frameLengthType;
    public boolean otherDataPresent;
    public long otherDataLengthBits;
    public long sampleDurationUs;
    public int sampleRate;
    public int channelCount;
    public String language;

    public TsAdtsElementaryStreamReader(String formatId, int roleFlags) {
        this.formatId = formatId;
        this.roleFlags = roleFlags;
        dataBuffer = new ai4(1024);
        bitReader = new rh4(dataBuffer.a.length, dataBuffer.a);
        // -9223372036854775807 serves as the marker for no time yet, and it is checked before each
        // sample is written.
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void a(int seekPosition, long timeUs) {
        // Only the time is kept; seekPosition is ignored.
        this.timeUs = timeUs;
    }

    @Override
    public final void b(fl2 output, vv2 generator) {
        generator.a();
        generator.b();
        trackOutput = output.d(generator.d, 1);
        generator.b();
        idTag = generator.e;
    }

    @Override
    public final void c(ai4 data) throws pw2 {
        // getClass on a null trackOutput throws NullPointerException, so c fails at once if b has
        // not been called.
        trackOutput.getClass();
        while (data.B() > 0) {
            switch (this.state) {
                case 0:
                    // Any byte other than 86 is skipped while searching.
                    if (data.I() == 86) this.state = (byte) 1;
                    break;
                case 1:
                    int secondByte = data.I();
                    // Mask 224 keeps the top three bits, and all three must be set: 0xE1 passes
                    // and 0xC1 does not. Another 86 keeps state 1, since it may itself start a
                    // header.
                    if ((secondByte & 224) == 224) {
                        lastSyncHeader = (short) secondByte;
                        this.state = 2;
                    } else if (secondByte != 86) this.state = 0;
                    break;
                case 2:
                    int secondByte2 = data.I();

                    // Thirteen-bit size built from the header byte's low five bits above the next
                    // byte. For example, 0xE1 then 0x20 gives 1 * 256 + 32 = 288, and the largest
                    // possible size is 8191.
                    frameSize = ((lastSyncHeader & ~0xe0) << 8) | secondByte2;

                    // For a frame longer than dataBuffer.a, dataBuffer.y is called. bitReader is
                    // then pointed at the new dataBuffer.a with its length and zeroed b and c,
                    // because bitReader was built over the old array.
                    if (frameSize > dataBuffer.a.length) {
                        dataBuffer.y(frameSize);
                        byte[] dataBufferT = dataBuffer.a;
                        int length = dataBufferT.length;
                        bitReader.a = dataBufferT;
                        bitReader.b = 0;
                        bitReader.c = 0;
                        bitReader.d = length;
                    }
                    this.bytesRead = 0;
                    this.state = 3;
                    break;
                case 3:
                    // Capped at frameSize - bytesRead, so bytesRead never passes frameSize. When
                    // the input ends mid-frame, the next call resumes at the same offset.
                    int min = Math.min(data.B(), frameSize - this.bytesRead);
                    data.F(bitReader.a, this.bytesRead, min);
                    this.bytesRead += min;

                    if (this.bytesRead == frameSize) {
                        // Parsing starts from offset 0 of the gathered frame.
                        bitReader.d(0);
                        parseFrame:
                        {
                            // A new stream mux config precedes the payload
                            if (!this.bitReader.g()) {
                                // Later frames without a config are parsed with the values stored
                                // here.
                                this.configRead = true;
                                int audioMuxVersion = bitReader.h(1);
                                int audioMuxVersionA;
                                if (audioMuxVersion == 1) {
                                    audioMuxVersionA = bitReader.h(1);
                                } else {
                                    audioMuxVersionA = 0;
                                }
                                this.audioMuxVersionFlag = audioMuxVersionA;

                                // A nonzero flag throws pw2.a(null, null). The same happens for a
                                // missing bit or for nonzero program or layer counts below, so
                                // only one program and one layer are handled.
                                if (this.audioMuxVersionFlag != 0)
                                    throw pw2.a(null, null);

                                if (audioMuxVersion == 1) {
                                    int mux = bitReader.h(2);
                                    // The value read here is discarded; only its width of (mux +
                                    // 1) bytes matters, so mux 3 skips 32 bits.
                                    this.bitReader.h((mux + 1) * 8);
                                }

                                if (!this.bitReader.g())
                                    throw pw2.a(null, null);

                                this.numSubframes = bitReader.h(6);

                                int programCount = bitReader.h(4);
                                int layerCount = bitReader.h(3);
                                if (programCount != 0 || layerCount != 0)
                                    throw pw2.a(null, null);

                                if (audioMuxVersion == 0) {
                                    // startPos is bitReader's b * 8 + c. It is saved so the reader
                                    // can be rewound after parsing and the config bits read a
                                    // second time.
                                    int startPos = this.bitReader.b * 8 + this.bitReader.c;
                                    int bitsBefore = this.bitReader.b();
                                    Pair r = AudioSpecificConfigParser.parse(this.bitReader, true);
                                    this.language = (String) r.language;
                                    this.sampleRate = r.sampleRate;
                                    this.channelCount = r.channelCount;
                                    // usedBits is how far b() moved during the parse.
                                    int usedBits = bitsBefore - this.bitReader.b();
                                    bitReader.d(startPos);
                                    // Rounds up to whole bytes: 21 bits need (21 + 7) / 8 = 3
                                    // bytes.
                                    byte[] dtebuffer = new byte[(usedBits + 7) / 8];
                                    bitReader.j(usedBits, dtebuffer);

                                    FormatBuilder formatBuilder = new FormatBuilder();
                                    formatBuilder.id = (this.idTag);
                                    formatBuilder.setContainerMimeType("video/mp2t");
                                    formatBuilder.setSampleMimeType("audio/mp4a-latm");
                                    formatBuilder.language = (this.language);
                                    formatBuilder.channelCount = (this.channelCount);
                                    formatBuilder.sampleRate = (this.sampleRate);
                                    formatBuilder.initializationData = (Collections.singletonList(dtebuffer));
                                    formatBuilder.formatId = (this.formatId);
                                    formatBuilder.roleFlags = (this.roleFlags);

                                    yf6 format = new yf6(formatBuilder);
                                    // A format equal to the current one is not sent again. A
                                    // change also recomputes sampleDurationUs as 1024000000 /
                                    // format.J with integer division, so 48000 gives 21333.
                                    if (!format.equals(this.currentFormat)) {
                                        this.currentFormat = format;
                                        this.sampleDurationUs = 1024000000L / format.J;
                                        this.trackOutput.f(format);
                                    }
                                } else {
                                    // The config length is itself prefixed by two bits holding its
                                    // width in bytes minus one, so 1 means a 16-bit length.
                                    int configLength = (int) (long) bitReader.h((bitReader.h(2) + 1) * 8);
                                    int bitsBefore = bitReader.b();
                                    Pair r = AudioSpecificConfigParser.parse(this.bitReader, true);
                                    this.language = (String) r.language;
                                    this.sampleRate = r.sampleRate;
                                    this.channelCount = r.channelCount;
                                    // Skips the part of configLength the parser did not use, so a
                                    // length of 40 with 37 bits used skips 3.
                                    this.bitReader.f(configLength - (bitsBefore - bitReader.b()));
                                }

                                this.frameLengthType = bitReader.h(3);
                                // Bits skipped per frameLengthType: 8 for 0, 9 for 1, 6 for 3 to 5
                                // and 1 for 6 and 7. Type 2 sets state 0, reports, and returns
                                // from c, leaving the rest of this input unread in this call.
                                switch (this.frameLengthType) {
                                    case 0:
                                        bitReader.f(8);
                                        break;
                                    case 1:
                                        bitReader.f(9);
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                        bitReader.f(6);
                                        break;
                                    case 6:
                                    case 7:
                                        bitReader.f(1);
                                        break;
                                    default:
                                        this.state = 0;
                                        UnexpectedState.report();
                                        return;
                                }

                                this.otherDataPresent = bitReader.g();
                                this.otherDataLengthBits = 0L;
                                if (this.otherDataPresent) {
                                    if (audioMuxVersion != 1) {
                                        boolean more;
                                        do {
                                            more = bitReader.g();
                                            // Each step shifts the length left 8 bits and adds the
                                            // next byte, continuing while the bit read before it
                                            // is set, so bytes 1 then 2 give 258.
                                            this.otherDataLengthBits = (this.otherDataLengthBits << 8) + bitReader.h(8);
                                        } while (more);
                                    } else {
                                        this.otherDataLengthBits = bitReader.h((bitReader.h(2) + 1) * 8);
                                    }
                                }
                                // A set bit here is followed by 8 bits that are skipped.
                                if (bitReader.g()) bitReader.f(8);
                            } else if (!this.configRead) break parseFrame;

                            // Payloads are read only when audioMuxVersionFlag, numSubframes and
                            // frameLengthType are all zero; other values throw.
                            if (this.audioMuxVersionFlag != 0) throw pw2.a(null, null);
                            if (this.numSubframes != 0) throw pw2.a(null, null);
                            if (this.frameLengthType != 0) throw pw2.a(null, null);

                            int payloadLength = 0;
                            int tmp;
                            // The length is a run of bytes summed while each is 255, so 255, 255,
                            // 10 gives 520.
                            do {
                                tmp = bitReader.h(8);
                                payloadLength += tmp;
                            } while (tmp == 255);

                            int startPos = this.bitReader.b * 8 + this.bitReader.c;
                            // At a byte boundary, dataBuffer.D gets the byte offset startPos >> 3.
                            // Otherwise the payload bits are first copied to the front of
                            // dataBuffer.a and D gets 0.
                            if ((startPos & 7) == 0)
                                dataBuffer.D(startPos >> 3);
                            else {
                                this.bitReader.j(payloadLength * 8, dataBuffer.a);
                                this.dataBuffer.D(0);
                            }

                            trackOutput.b(payloadLength, dataBuffer);

                            // checkState receives whether timeUs differs from the marker, so a
                            // must have been called after construction or after zza.
                            boolean hasTime = this.timeUs != -9223372036854775807L;
                            AbstractStructuredCodec.checkState(hasTime);
                            this.trackOutput.d(this.timeUs, 1, payloadLength, 0, null);
                            // Each sample moves timeUs by one sample duration, so consecutive
                            // frames get evenly spaced times.
                            this.timeUs += this.sampleDurationUs;

                            // otherDataLengthBits is cast to int for the skip.
                            if (this.otherDataPresent) this.bitReader.f((int) this.otherDataLengthBits);
                        }
                        // Parsed frames and frames dropped for lack of a config both return to
                        // sync search.
                        this.state = 0;
                    }
                    break;
            }
        }
    }

    @Override
    public final void zza() {
        // Clearing configRead makes later frames wait for a new config before any payload is
        // written.
        this.state = 0;
        this.timeUs = -9223372036854775807L;
        this.configRead = false;
    }

    @Override
    public final void zzf() {
    }

    @Override
    public final void zzn() {
    }
}
