package sockets;

import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLSocket;

import net.TransportProtocol;

/**
 * The sockets of an Android Conscrypt build (such as the one Play services installs), set up
 * through the socket class's own methods, found by reflection.
 */
public class AndroidSocketHandler implements SocketHandler {
    public static final Factory Companion = new Factory();

    private final Class<?> socketClass;
    private final Method setUseSessionTickets;
    private final Method setHostname;
    private final Method setAlpnProtocols;
    private final Method getAlpnSelectedProtocol;

    public AndroidSocketHandler(Class<?> socketClass) throws NoSuchMethodException {
        this.socketClass = socketClass;
        setUseSessionTickets = socketClass.getMethod("setUseSessionTickets", boolean.class);
        setHostname = socketClass.getMethod("setHostname", String.class);
        setAlpnProtocols = socketClass.getMethod("setAlpnProtocols", String[].class);
        getAlpnSelectedProtocol = socketClass.getMethod("getAlpnSelectedProtocol");
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        return socketClass.isInstance(sslSocket);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends TransportProtocol> protocols) {
        try {
            setUseSessionTickets.invoke(sslSocket, true);
            if (hostname != null) {
                setHostname.invoke(sslSocket, hostname);
            }
            setAlpnProtocols.invoke(sslSocket, (Object) TransportProtocol.alpnProtocolNames(protocols));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            byte[] protocol = (byte[]) getAlpnSelectedProtocol.invoke(sslSocket);
            return protocol == null ? null : new String(protocol, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Factory {
        /**
         * Matches the sockets whose class is in the given package; the handler is built for the
         * socket's class.
         */
        public LazySocketHandler.Factory factory(final String packageName) {
            return new LazySocketHandler.Factory() {
                @Override
                public boolean matchesSocket(SSLSocket sslSocket) {
                    return sslSocket.getClass().getName().startsWith(packageName + ".");
                }

                @Override
                public SocketHandler create(SSLSocket sslSocket) {
                    try {
                        return new AndroidSocketHandler(sslSocket.getClass());
                    } catch (NoSuchMethodException e) {
                        return null;
                    }
                }
            };
        }

        /**
         * The Conscrypt build that Play services installs as a security provider.
         */
        public LazySocketHandler.Factory playProviderFactory() {
            return factory("com.google.android.gms.org.conscrypt");
        }
    }
}
