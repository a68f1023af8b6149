/*
 * Splits content into blocks and scrambles each into 256 bytes, optionally XORing in a key stream
 * derived from a password, then collects them with a checksum in a payload builder. initialize
 * sets the random source and digest that encryptBlock and hash depend on, so it has to succeed
 * first. The initialized flag is guarded by the instance monitor, while the shared digest is
 * guarded by the separate lock object.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MessageCipher {

    public final Settings2 tracer;
    public final Object lock = new Object();
    public boolean initialized = false;
    public MessageDigest init;
    public SecureRandom random;





    public MessageCipher(Settings2 tracer) {
        this.tracer = tracer;
    }




    public final void initialize() {
        if (isInitialized()) return;
        SecureRandom random = new SecureRandom();
        synchronized (this) {
            TraceSpan span = tracer.openSpan(202);
            try {
                span.begin();
                this.random = random;
                this.init = MessageDigest.getInstance("");
                this.initialized = true;
            }
            catch (NoSuchAlgorithmException e) {
                span.recordError(e);
            }
            catch (Throwable e) {
                span.recordError(e);
                throw e;
            }
            finally {
                span.end();
            }
        }

    }

    public final synchronized boolean isInitialized() {
        return this.initialized;
    }

    public final byte[] encryptBlock(byte[] input, String password, boolean isHeader) {
        int inLen = input.length;
        // Header blocks take at most 239 input bytes and others 255, so with the length byte a
        // header block fills 240 bytes and a normal one 256.
        int blockSize = isHeader ? 239 : 255;
        // Input longer than the block size fails this check rather than being truncated.
        AbstractStructuredCodec.requireTrue(inLen <= blockSize);

        // Block layout: one length byte, then the input padded with random bytes
        ByteBuffer buffer = ByteBuffer.allocate(blockSize + 1).put((byte)inLen);

        // Short input is filled up to the block size with random bytes, e.g. 100 bytes in a normal
        // block get 155 random bytes; the leading length byte marks where the real data ends.
        if (inLen < blockSize) {
            byte[] padding = new byte[blockSize - inLen];
            random.nextBytes(padding);
            byte[] tmp = Arrays.copyOf(input, blockSize);
            System.arraycopy(padding, 0, tmp, inLen, padding.length);
            input = tmp;
        }
        byte[] paddedInput = buffer.put(input).array();
        // Header blocks are prefixed with the hash of the padded block inside a 256-byte buffer,
        // leaving 16 bytes for the digest ahead of the 240-byte block.
        if (isHeader) {
            byte[] hashed = hash(paddedInput);
            paddedInput = ByteBuffer.allocate(256).put(hashed).put(paddedInput).array();
        }

        byte[] encrypted = new byte[256];
        CipherRound[] rounds = (CipherRound[]) new CipherRoundSet((byte) 1).rounds;
        // The first 12 rounds of a fresh round set are applied in turn to the padded block and the
        // output array, which starts as all zeros.
        for (int round = 0; round < 12; round++) {
            rounds[round].apply(paddedInput, encrypted);
        }
        if (!WidgetUpdater.isNullOrEmpty(password)) {
            // Passwords are cut to their first 32 characters before UTF-8 encoding, so non-ASCII
            // text can still give a key longer than 32 bytes.
            byte[] keyBytes = password.length() > 32 ?
                password.substring(0, 32).getBytes(StandardCharsets.UTF_8) :
                password.getBytes(StandardCharsets.UTF_8);

            KeyStreamState cipher = new KeyStreamState(keyBytes, (byte) 0);
            int i = 0;
            int j = 0;
            int k = 0;
            // XOR the block with a key stream generated from the password
            while (k < 256) {
                i = (i + 1) & 0xFF;
                byte si = cipher.state[i];
                j = (j + si) & 0xFF;
                cipher.state[i] = cipher.state[j];
                cipher.state[j] = si;

                byte t = cipher.state[(cipher.state[i] + si) & 0xFF];
                encrypted[k] ^= t;
                k++;
            }
        }

        return encrypted;

    }

    public final byte[] hash(byte[] data) {
        byte[] digest;
        // Reset, update and digest run under one lock so callers sharing this digest can't
        // interleave their inputs.
        synchronized (lock) {
            init.reset();
            init.update(data);
            digest = init.digest();
        }

        return digest;
    }

    public final PayloadBuilder buildPayload(String name, byte[] content) {
        PayloadBuilder payload = Payload.newBuilder();

        byte[] checksum = hash(content);
        LiteralBytes empty = ByteString2.EMPTY;
        LiteralBytes checksumBytes = ByteString2.copyFrom(checksum, 0, checksum.length);
        payload.copyOnWrite();
        ((Payload) payload.instance).setChecksum(checksumBytes);

        List<byte[]> chunks = new ArrayList<>();

        // Block count is the ceiling of the length over 255, e.g. 600 bytes give blocks of 255,
        // 255 and 90; empty content still gives one empty block, which gets fully padded.
        for (int blockIndex = 0, totalBlocks = ((content.length - 1) / 255) + 1; blockIndex < totalBlocks; blockIndex++) {
            int offset = blockIndex * 255;
            int chunkEnd = offset + 255;
            if (content.length <= chunkEnd) {
                chunkEnd = content.length;
            }

            chunks.add(Arrays.copyOfRange(content, offset, chunkEnd));
        }

        for (byte[] chunk : chunks) {
            // Each chunk is encrypted as a non-header block with the name as the password, and all
            // 256 output bytes are added to the payload.
            byte[] cipherChunk = encryptBlock(chunk, name, false);
            payload.copyOnWrite();
            ((Payload) payload.instance).addBlock(ByteString2.copyFrom(cipherChunk, 0, 256));
        }

        return payload;
    }

}
