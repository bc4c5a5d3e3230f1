package sockets;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;
import android.os.Build;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import net.TransportProtocol;

import platform.android.TlsPlatform;

/**
 * The platform's own sockets on Android 10 (API 29) and above, set up through the public API:
 * SSLSockets for session tickets, SSLParameters for ALPN.
 */
@SuppressLint("NewApi")
public class BuiltInSocketHandler implements SocketHandler {
    public static final Factory Companion = new Factory();

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends TransportProtocol> protocols) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
        SSLParameters parameters = sslSocket.getSSLParameters();
        parameters.setApplicationProtocols(TransportProtocol.alpnProtocolNames(protocols));
        sslSocket.setSSLParameters(parameters);
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        String protocol = sslSocket.getApplicationProtocol();
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }

    public static final class Factory {
        /**
         * Null below API 29 or off Android.
         */
        public SocketHandler create() {
            return TlsPlatform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29 ? new BuiltInSocketHandler() : null;
        }
    }
}
