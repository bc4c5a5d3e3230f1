package sockets;

import java.util.List;

import javax.net.ssl.SSLSocket;

import net.TransportProtocol;

/**
 * Sets the TLS extensions (session tickets, server name, ALPN) on the sockets of one TLS provider
 * and reads back the negotiated protocol.
 */
public interface SocketHandler {
    boolean isAvailable();

    boolean matchesSocket(SSLSocket sslSocket);

    void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends TransportProtocol> protocols);

    /**
     * The negotiated ALPN protocol, or null when none was.
     */
    String getSelectedProtocol(SSLSocket sslSocket);
}
