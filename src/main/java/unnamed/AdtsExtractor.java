/*
 * Probes a stream for ADTS audio and then passes it to an AdtsReader in chunks of up to 2048
 * bytes. sniff passes over any leading ID3 tags, records where audio starts in firstFramePosition,
 * and accepts the stream once four back-to-back headers are found. init must run before read,
 * because read uses the output and the reader track that init sets up. read announces an
 * unseekable seek map once and hands each chunk to the reader, and seek makes the next chunk carry
 * the new time offset.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Extracts data from the ADTS container format.
 */
public final class AdtsExtractor implements Extractor {
    public ExtractorOutput output;
    public final AdtsReader adtsReader;
    public final ParsableByteArray sampleBuffer;

    /**
     * Stays -1 until the first sniff records the offset that follows the ID3 tags; later sniffs
     * leave it unchanged.
     */
    public long firstFramePosition = -1L;
    public boolean firstSampleWritten;
    public boolean seekMapSent;
    public long timeOffset;


    public AdtsExtractor() {
        adtsReader = new AdtsReader(0, null, "audio/mp4a-latm", true);
        sampleBuffer = new ParsableByteArray(MAX_PACKET_SIZE);
        id3Buffer = new ParsableByteArray(ID3_HEADER_LENGTH);
        ParsableByteArray id3Data = this.id3Buffer;
        // bitArray wraps the same byte array as id3Buffer, so header bytes that sniff reads into
        // that array are the bytes bitArray parses.
        bitArray = new ParsableBitArray(id3Data.a.length, id3Data.a);
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        int startPosition = 0;
        while (true) {
            ParsableByteArray scratch = this.id3Buffer;
            byte[] data = scratch.a;
            DefaultExtractorInput input = (DefaultExtractorInput) extractorInput;
            input.e(data, 0, ID3_HEADER_LENGTH, false);
            scratch.D(0);
            // 不是ID3标签，从当前位置开始探测ADTS头部
            if (scratch.M() != ID3_TAG) {
                input.h = 0;
                input.d(startPosition, false);
                if (this.firstFramePosition == -1L) {
                    this.firstFramePosition = startPosition;
                }
                int validFrameCount = 0;
                int totalValidFramesSize = 0;
                int headerPosition = startPosition;
                do {
                    // 读取ADTS头部的2个字节
                    input.e(scratch.a, 0, 2, false);
                    scratch.D(0);
                    // 同步字(12个bit)和层信息
                    if ((scratch.J() & 0xfff6) == 65520) {
                        // 连续出现4个ADTS头，且帧数据总大小超过188，则认为是ADTS
                        if (++validFrameCount >= 4 && totalValidFramesSize > 188) {
                            return true;
                        }
                        input.e(scratch.a, 0, 4, false);
                        ParsableBitArray bits = this.bitArray;
                        bits.d(14);
                        // 13个bit表示的帧大小，包含6字节头部
                        int frameSize = bits.h(13);
                        if (frameSize > 6) {
                            input.d(frameSize - 6, false);
                            totalValidFramesSize += frameSize;
                            // continue skips the counter reset below and leaves headerPosition
                            // unchanged, so a run of good frames never uses up the 8192-offset
                            // search budget.
                            continue;
                        }
                        headerPosition++;
                        input.h = 0;
                        input.d(headerPosition, false);
                    } else {
                        // 没找到ADTS头部标识就向后偏移1个字节
                        headerPosition++;
                        input.h = 0;
                        input.d(headerPosition, false);
                    }
                    // Any failed header breaks the run, so the four headers must follow each other
                    // directly.
                    validFrameCount = 0;
                    totalValidFramesSize = 0;
                } while (headerPosition - startPosition < 8192);
                return false;
            }
            // 跳过ID3版本号和标志位
            scratch.E(3);
            int length = scratch.g();
            // 偏移的总数据量
            startPosition += length + ID3_HEADER_LENGTH;
            // The outer loop then repeats, so several tags in a row are all added to startPosition
            // before ADTS probing begins.
            input.d(length, false);
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Clearing this makes the next read hand timeOffset to the reader before it parses any
        // data.
        firstSampleWritten = false;
        adtsReader.zza();
        this.timeOffset = timeUs;
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder unused)
            throws IOException {
        // Throws NullPointerException if init has not set output yet.
        output.getClass();
        // 读取2048大小的数据
        int bytesRead = extractorInput.h(sampleBuffer.a, 0, MAX_PACKET_SIZE);
        // 时长未知，输出不可seek的SeekMap
        if (!seekMapSent) {
            output.r(new Unseekable(-9223372036854775807L, 0L));
            seekMapSent = true;
        }
        // 读不到数据就跳出
        if (bytesRead == -1) {
            // The seek map is sent before this check, so even an empty stream gets one.
            return -1;
        }
        // 然后后续由adtsReader处理
        sampleBuffer.D(0);
        sampleBuffer.C(bytesRead);
        // 设置时间偏移
        if (!firstSampleWritten) {
            adtsReader.u = timeOffset;
            firstSampleWritten = true;
        }
        adtsReader.c(sampleBuffer);

        return 0;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.output = output;
        TrackIdGenerator trackIdGenerator = new TrackIdGenerator(Integer.MIN_VALUE, 0, 1);
        adtsReader.b(output, trackIdGenerator);
        output.zzv();
    }

    @Override
    public final List zzb() {
        r65 iterator = t65.d;
        return u75.g;
    }

    @Override
    public final void zzf() {
        // Do nothing.
    }

    /**
     * Also the size of id3Buffer, which sniff reuses for the 2- and 4-byte ADTS header reads.
     */
    private static final int ID3_HEADER_LENGTH = 10;
    private static final int ID3_TAG = 4801587;
    private static final int MAX_PACKET_SIZE = 2048;
    public final ParsableBitArray bitArray;
    public final ParsableByteArray id3Buffer;
}
