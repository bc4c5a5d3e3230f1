package sockets;

import java.util.List;

import javax.net.ssl.SSLSocket;

import net.TransportProtocol;

/**
 * The sockets of the Bouncy Castle JSSE provider (org.bouncycastle.jsse.BCSSLSocket), set up
 * through its parameters, found by reflection so that the app does not need the library.
 */
public class BouncyCastleSocketHandler implements SocketHandler {
    public static final Factory Companion = new Factory();

    private static Class<?> socketClass() throws ClassNotFoundException {
        return Class.forName("org.bouncycastle.jsse.BCSSLSocket");
    }

    @Override
    public boolean isAvailable() {
        try {
            socketClass();
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        try {
            return socketClass().isInstance(sslSocket);
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends TransportProtocol> protocols) {
        try {
            Object parameters = socketClass().getMethod("getParameters").invoke(sslSocket);
            parameters.getClass().getMethod("setApplicationProtocols", String[].class)
                    .invoke(parameters, (Object) TransportProtocol.alpnProtocolNames(protocols));
            socketClass().getMethod("setParameters", parameters.getClass()).invoke(sslSocket, parameters);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String protocol = (String) socketClass().getMethod("getApplicationProtocol").invoke(sslSocket);
            return protocol == null || protocol.isEmpty() ? null : protocol;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Factory {
        public LazySocketHandler.Factory factory() {
            return LazySocketHandler.factoryOf(new BouncyCastleSocketHandler());
        }
    }
}
