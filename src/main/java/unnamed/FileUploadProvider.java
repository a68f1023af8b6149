/*
 * Supplies upload body bytes to Cronet from a file channel that is opened lazily from a
 * ChannelProvider the first time it is needed. getLength, read and rewind all go through the same
 * channel. close releases the channel only if it was opened.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

/** A {@link UploadDataProvider} based on a {@link ChannelProvider}. */
public final class FileUploadProvider extends UploadDataProvider {

  public final ChannelProvider source;

  /**
   * volatile so that the double-checked open in openChannel makes the channel reference visible to
   * other threads.
   */
  public volatile FileChannel channel;

  public final Object lock = new Object();

  public FileUploadProvider(ChannelProvider source) {
    this.source = source;
  }

  @Override
  public long getLength() throws IOException {
    return openChannel().size();
  }

  @Override
  public void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
    if (!byteBuffer.hasRemaining()) {
      DebugLog.warn("Cronet passed a buffer with no bytes remaining");
      return;
    }
    FileChannel channel = openChannel();
    int bytesRead = 0;
    // Keep reading until some bytes arrive or the end of the channel is reached.
    while (bytesRead == 0) {
      int read = channel.read(byteBuffer);
      if (read == -1) {
        break;
      }
      bytesRead += read;
    }
    // Passing false tells Cronet this read is not a final chunk. The end of the body follows from
    // the length reported by getLength.
    uploadDataSink.onReadSucceeded(false);
  }

  @Override
  public void rewind(UploadDataSink uploadDataSink) throws IOException {
    // Moving the channel back to position 0 lets Cronet read the body again from the start.
    openChannel().position(0);
    uploadDataSink.onRewindSucceeded();
  }

  @Override
  public void close() throws IOException {
    if (channel != null) {
      channel.close();
    }
  }

  public final FileChannel openChannel() throws IOException {
    // The unlocked check skips the lock once the channel is open. The locked check stops two
    // threads from both opening a channel.
    if (channel == null) {
      synchronized (lock) {
        if (channel == null) {
          channel = source.openChannel();
        }
      }
    }
    return channel;
  }
}
