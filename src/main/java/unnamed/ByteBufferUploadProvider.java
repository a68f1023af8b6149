/*
 * Feeds a ByteBuffer to Cronet as an upload body. The reported length is the buffer's limit. Each
 * read copies as many bytes as the destination can hold, advancing the source position. Rewind
 * resets the position to zero so the same bytes can be sent again.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ByteBufferUploadProvider extends UploadDataProvider {

    public final ByteBuffer buffer;

    public ByteBufferUploadProvider(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final long getLength() {
        return buffer.limit();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) {
            DebugLog.d("Cronet passed a buffer with no bytes remaining");
            return;
        }

        // copy only as much as the destination can take
        if (byteBuffer.remaining() >= buffer.remaining()) {
            byteBuffer.put(buffer);
        } else {
            // The limit is lowered temporarily so put copies exactly what fits. For example,
            // position 100 and 64 bytes of room give limit 164. The old limit is then restored so
            // the next read continues from 164.
            int oldLimit = buffer.limit();
            int position = buffer.position();
            ((Buffer) buffer).limit(byteBuffer.remaining() + position);
            byteBuffer.put(buffer);
            ((Buffer) buffer).limit(oldLimit);
        }
        uploadDataSink.onReadSucceeded(false);
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) {
        ((Buffer) buffer).position(0);
        uploadDataSink.onRewindSucceeded();
    }
}
