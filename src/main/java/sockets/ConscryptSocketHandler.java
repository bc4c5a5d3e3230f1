package sockets;

import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLSocket;

import net.TransportProtocol;

/**
 * The sockets of the stand-alone Conscrypt provider (org.conscrypt), set up through its static
 * Conscrypt API, found by reflection so that the app does not need the library.
 */
public class ConscryptSocketHandler implements SocketHandler {
    public static final Factory Companion = new Factory();

    private static Method method(String name, Class<?>... parameterTypes) throws ReflectiveOperationException {
        return Class.forName("org.conscrypt.Conscrypt").getMethod(name, parameterTypes);
    }

    @Override
    public boolean isAvailable() {
        try {
            method("isConscrypt", SSLSocket.class);
            return true;
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        try {
            return (Boolean) method("isConscrypt", SSLSocket.class).invoke(null, sslSocket);
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends TransportProtocol> protocols) {
        try {
            method("setUseSessionTickets", SSLSocket.class, boolean.class).invoke(null, sslSocket, true);
            if (hostname != null) {
                method("setHostname", SSLSocket.class, String.class).invoke(null, sslSocket, hostname);
            }
            method("setApplicationProtocols", SSLSocket.class, String[].class)
                    .invoke(null, sslSocket, TransportProtocol.alpnProtocolNames(protocols));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            return (String) method("getApplicationProtocol", SSLSocket.class).invoke(null, sslSocket);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Factory {
        public LazySocketHandler.Factory factory() {
            return LazySocketHandler.factoryOf(new ConscryptSocketHandler());
        }
    }
}
