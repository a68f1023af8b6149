/*
 * Finds and parses Ogg page headers from an ExtractorInput, reusing one 255-byte scratch buffer
 * and a 255-entry lace table across pages. seekCapturePattern scans forward to the next capture
 * pattern. readPageHeader then peeks the fixed 27-byte header and the segment table and fills the
 * public fields that the caller reads afterwards.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader
{
    public final int[] laceValues;
    public final ParsableByteArray scratch;
    public short version;
    public long granulePosition;
    public short pageSegmentCount;
    public int headerSize;
    public int payloadSize;
    
    public OggPageHeader() {
        this.laceValues = new int[255];
        this.scratch = new ParsableByteArray(255);
    }
    
    public final boolean seekCapturePattern(final ExtractorInput extractorInput, final long n) throws IOException {
        // Requires no pending peek, since the scan mixes peeking and skipping from the current
        // read position.
        AbstractStructuredCodec.requireTrue(extractorInput.getPosition() == extractorInput.getPeekPosition());
        final ParsableByteArray scratch = this.scratch;
        scratch.reset(4);
        // A limit of -1 means unbounded. Otherwise the scan stops once fewer than four bytes
        // remain before the limit.
        while (n == -1L || extractorInput.getPosition() + 4L < n) {
            boolean b;
            try {
                b = extractorInput.peekFully(scratch.data, 0, 4, true);
            }
            catch (EOFException ex) {
                b = false;
            }
            if (!b) {
                break;
            }
            scratch.setPosition(0);
            // 1332176723 is 0x4F676753, the "OggS" capture pattern
            if (scratch.readUnsignedInt() != 1332176723L) {
                extractorInput.skipFully(1);
            }
            else {
                // Clearing the peek leaves the read position at the first pattern byte, so the
                // next header read starts there.
                extractorInput.resetPeekPosition();
                return true;
            }
        }
        // No pattern was found, so the rest of the input up to the limit is consumed before
        // returning false.
        while (n == -1L || extractorInput.getPosition() < n) {
            if (extractorInput.skipByte() == -1) {
                break;
            }
        }
        return false;
    }
    
    public final boolean readPageHeader(final ExtractorInput extractorInput, final boolean b) throws IOException {
        // Fields are zeroed first so values from an earlier page are not carried over.
        this.version = 0;
        this.granulePosition = 0L;
        this.pageSegmentCount = 0;
        this.headerSize = 0;
        this.payloadSize = 0;
        final ParsableByteArray scratch = this.scratch;
        scratch.reset(27);
        try {
            final boolean e;
            if ((e = extractorInput.peekFully(scratch.data, 0, 27, b)) && scratch.readUnsignedInt() == 1332176723L) {
                if (scratch.readUnsignedByte() != 0) {
                    // With the quiet flag set, an unknown revision returns false instead of
                    // throwing.
                    if (!b) {
                        throw ParserException.create("unsupported bit stream revision");
                    }
                }
                else {
                    this.version = (short) scratch.readUnsignedByte();
                    this.granulePosition = scratch.readLittleEndianLong();
                    scratch.readLittleEndianUnsignedInt();
                    scratch.readLittleEndianUnsignedInt();
                    scratch.readLittleEndianUnsignedInt();
                    // The segment count plus the 27 fixed bytes gives the full header size; for
                    // example, 3 segments make 30 bytes.
                    this.headerSize = (this.pageSegmentCount = (short) scratch.readUnsignedByte()) + 27;
                    scratch.reset(this.pageSegmentCount);
                    if (extractorInput.peekFully(scratch.data, 0, this.pageSegmentCount, b)) {
                        for (int i = 0; i < this.pageSegmentCount; ++i) {
                            final int[] laceValues = this.laceValues;
                            final int i2 = scratch.readUnsignedByte();
                            laceValues[i] = i2;
                            // Payload size is the sum of the lace values; for example, laces 255,
                            // 255 and 10 give 520 bytes.
                            this.payloadSize += i2;
                        }
                        return true;
                    }
                }
            }
        }
        catch (EOFException ex) {
            // End of input is rethrown unless the quiet flag allows a false result.
            if (!b) {
                throw ex;
            }
        }
        return false;
    }
}
