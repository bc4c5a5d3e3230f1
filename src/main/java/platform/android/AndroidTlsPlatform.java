package platform.android;

import android.annotation.SuppressLint;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import certs.ChainCleaner;

import collections.ListUtils;

import net.TransportProtocol;

import runtime.ConstructorMarker;
import runtime.NullChecks;

import sockets.AndroidChainCleaner;
import sockets.AndroidSocketHandler;
import sockets.BouncyCastleSocketHandler;
import sockets.BuiltInSocketHandler;
import sockets.ConscryptSocketHandler;
import sockets.LazySocketHandler;
import sockets.SocketHandler;

/**
 * Android TLS support that hands each socket to the first socket handler that claims it.
 */
public final class AndroidTlsPlatform extends TlsPlatform {
    private final List<SocketHandler> providers;

    private static final boolean sdk29Supported;
    public static final Factory Companion = new Factory(null);

    public AndroidTlsPlatform() {
        // Order matters: handlers are tried in this order and the first match wins.
        SocketHandler[] candidates = {BuiltInSocketHandler.Companion.create(),
                new LazySocketHandler(AndroidSocketHandler.Companion.playProviderFactory()),
                new LazySocketHandler(ConscryptSocketHandler.Companion.factory()),
                new LazySocketHandler(BouncyCastleSocketHandler.Companion.factory())};

        // Keep only the socket handlers available on this device.
        Iterable nonNullCandidates = (Iterable) ListUtils.listOfNonNull(candidates);
        ArrayList supported = new ArrayList();
        for (Object candidate : nonNullCandidates) {
            if (((SocketHandler) candidate).isAvailable()) {
                supported.add(candidate);
            }
        }
        this.providers = supported;
    }

    static {
        // Worked out once at class load; true only on Android at API 29 or above.
        sdk29Supported = TlsPlatform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    public static final boolean isSupportedOnSdk29() {
        return sdk29Supported;
    }

    @Override
    public ChainCleaner createChainCleaner(X509TrustManager trustManager) {
        NullChecks.checkParameterNotNull(trustManager, "trustManager");
        ChainCleaner cleaner = AndroidChainCleaner.Companion.build(trustManager);
        // Falls back to the superclass cleaner when AndroidChainCleaner builds none.
        return cleaner != null ? cleaner : super.createChainCleaner(trustManager);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends TransportProtocol> protocols) {
        NullChecks.checkParameterNotNull(sslSocket, "sslSocket");
        NullChecks.checkParameterNotNull(protocols, "protocols");

        // hostname may be null; only the socket and protocols are checked.
        Object match = null;
        Iterator<SocketHandler> iterator = this.providers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object candidate = iterator.next();
            if (((SocketHandler) candidate).matchesSocket(sslSocket)) {
                match = candidate;
                break;
            }
        }
        SocketHandler handler = (SocketHandler) match;
        // With no matching handler no extensions are set and no error is raised.
        if (handler != null) {
            handler.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        NullChecks.checkParameterNotNull(sslSocket, "sslSocket");

        Object match = null;
        Iterator<SocketHandler> iterator = this.providers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object candidate = iterator.next();
            if (((SocketHandler) candidate).matchesSocket(sslSocket)) {
                match = candidate;
                break;
            }
        }
        SocketHandler handler = (SocketHandler) match;
        if (handler == null) {
            // No matching handler means no protocol is reported.
            return null;
        }
        return handler.getSelectedProtocol(sslSocket);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted(String hostname) {
        // NewApi lint is suppressed; the per-host overload needs API 24, and buildIfSupported only
        // creates instances at API 29 or above.
        NullChecks.checkParameterNotNull(hostname, "hostname");
        NetworkSecurityPolicy networkSecurityPolicy = NetworkSecurityPolicy.getInstance();
        return networkSecurityPolicy.isCleartextTrafficPermitted(hostname);
    }

    public static final class Factory {
        public Factory(ConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        public final boolean isSupported() {
            return AndroidTlsPlatform.isSupportedOnSdk29();
        }
        /**
         * Returns null below API 29 or off Android, so callers must handle a missing platform.
         */
        public final TlsPlatform buildIfSupported() {
            if (isSupported()) {
                return new AndroidTlsPlatform();
            }
            return null;
        }
    }
}
