package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Strategy for matching SSL sockets and creating a {@link SocketAdapter} for them.
 */
public interface SslSocketAdapter {
  SocketAdapter create(SSLSocket sslSocket) throws NoSuchMethodException;

  boolean matchesSocket(SSLSocket sslSocket);
}
