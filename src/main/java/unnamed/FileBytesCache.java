/*
 * Reads the whole content of the second file given to the constructor (tempFile) once and keeps it
 * in cachedBytes; each later call reuses that array. An I/O failure yields null and leaves the
 * cache null, so the next call tries the file again. The codec and the first and third files are
 * only stored by the shown code.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class FileBytesCache {
    public final PayloadCodec codec;
    public final File primaryFile;
    public byte[] cachedBytes = null;
    public final File tempFile;
    public final File backupFile;

    public FileBytesCache(PayloadCodec payloadCodec, File file, File file2, File file3) {
        this.codec = payloadCodec;
        this.primaryFile = file;
        this.tempFile = file2;
        this.backupFile = file3;
    }

    public final byte[] readBytes() {
        byte[] bArr = this.cachedBytes;
        if (bArr == null) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(this.tempFile);
                ArrayBytes empty = ImmutableBytes.EMPTY;
                ArrayList chunks = new ArrayList();
                // Chunk sizes run 256, 512, 1024, 2048, 4096 and then stay at 8192, so a small
                // file costs few allocations and a large one few reads.
                int chunkSize = 256;
                // Reads in doubling chunks of at most 8192 bytes until a read yields nothing
                while (true) {
                    byte[] buffer = new byte[chunkSize];
                    int filled = 0;
                    // read may return fewer bytes than asked, so the inner loop keeps reading
                    // until the buffer is full or the stream ends.
                    while (filled < chunkSize) {
                        int read = fileInputStream.read(buffer, filled, chunkSize - filled);
                        if (read == -1) {
                            break;
                        }
                        filled += read;
                    }
                    // A chunk with nothing read ends the outer loop; a short last chunk is kept
                    // and the next pass reads nothing. An empty file concatenates zero chunks into
                    // an empty array.
                    ArrayBytes chunk = filled == 0 ? null : ImmutableBytes.copyOf(buffer, 0, filled);
                    if (chunk == null) {
                        bArr = ImmutableBytes.concat(chunks).toArray();
                        break;
                    }
                    chunks.add(chunk);
                    chunkSize = Math.min(chunkSize + chunkSize, 8192);
                }
            } catch (IOException unused) {
                bArr = null;
            } finally {
                ConnectivityUtils.closeQuietly(fileInputStream);
            }
            // null is stored on failure too, so a failed read is retried rather than cached.
            this.cachedBytes = bArr;
        }
        if (bArr == null) {
            return null;
        }
        // Each caller gets its own copy, so changes to the returned array never reach the cache.
        return (byte[]) Arrays.copyOf(bArr, bArr.length);
    }
}
