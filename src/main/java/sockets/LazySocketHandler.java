package sockets;

import java.util.List;

import javax.net.ssl.SSLSocket;

import net.TransportProtocol;

/**
 * A handler for a provider that may be absent: its factory tells the provider's sockets apart, and
 * the real handler is built from the first such socket.
 */
public class LazySocketHandler implements SocketHandler {
    public interface Factory {
        boolean matchesSocket(SSLSocket sslSocket);

        SocketHandler create(SSLSocket sslSocket);
    }

    private final Factory factory;
    private SocketHandler delegate;

    public LazySocketHandler(Factory factory) {
        this.factory = factory;
    }

    /**
     * A factory for the sockets that the handler matches, all set up by that one handler.
     */
    public static Factory factoryOf(final SocketHandler handler) {
        return new Factory() {
            @Override
            public boolean matchesSocket(SSLSocket sslSocket) {
                return handler.matchesSocket(sslSocket);
            }

            @Override
            public SocketHandler create(SSLSocket sslSocket) {
                return handler;
            }
        };
    }

    private synchronized SocketHandler getDelegate(SSLSocket sslSocket) {
        if (delegate == null && factory.matchesSocket(sslSocket)) {
            delegate = factory.create(sslSocket);
        }
        return delegate;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        return factory.matchesSocket(sslSocket);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends TransportProtocol> protocols) {
        SocketHandler handler = getDelegate(sslSocket);
        if (handler != null) {
            handler.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        SocketHandler handler = getDelegate(sslSocket);
        return handler != null ? handler.getSelectedProtocol(sslSocket) : null;
    }
}
