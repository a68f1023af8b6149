/*
 * The contract for handling TLS sockets on a platform. isSupported reports platform support,
 * isSocketSupported checks one socket, configureSocket applies the hostname and the protocol list,
 * and getSelectedProtocol reads the protocol that was chosen.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter
{
    void configureSocket(final SSLSocket sslSocket, final String hostname, final List protocols) throws IOException, NoSuchMethodException;
    
    String getSelectedProtocol(final SSLSocket sslSocket) throws NoSuchMethodException;
    
    boolean isSocketSupported(final SSLSocket sslSocket);
    
    boolean isSupported();
}
