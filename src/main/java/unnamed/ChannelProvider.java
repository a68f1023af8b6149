package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Provides access to a {@link FileChannel}.
 */
public interface ChannelProvider {
  FileChannel openChannel() throws IOException;
}
