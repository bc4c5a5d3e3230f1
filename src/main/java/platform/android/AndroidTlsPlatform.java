/*
 * Supplies OkHttp with Android TLS behaviour for SDK 29 and later. The constructor lists socket
 * adapters in priority order (the built-in Android 10 adapter, then Play provider, Conscrypt and
 * BouncyCastle wrappers) and keeps only those that are present and supported. TLS extension setup
 * and the selected-protocol lookup each go to the first kept adapter whose matchesSocket accepts
 * the socket. The static SDK check, computed once at class load, gates construction through
 * Factory. Certificate chain cleaning prefers the Android cleaner, and cleartext decisions go to
 * NetworkSecurityPolicy.
 */
package platform.android;

import android.annotation.SuppressLint;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class AndroidTlsPlatform extends Platform {
    /**
     * Order matters here: the scans below take the first adapter that matches a socket.
     */
    private final List<SocketAdapter> providers;

    private static final boolean sdk29Supported;
    public static final Factory Companion = new Factory();

    public AndroidTlsPlatform() {
        // buildIfSupported can return null, which is why the array is passed through
        // listOfNotNull. The other three entries are wrappers built from factories rather than
        // ready adapters.
        SocketAdapter[] candidates = {Android10SocketAdapter.Companion.buildIfSupported(),
                new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()),
                new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()),
                new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory())};

        // Keep only the socket handlers available on this device.
        List<SocketAdapter> nonNullCandidates = CollectionsKt.listOfNotNull(candidates);
        List<SocketAdapter> supported = new ArrayList<>();
        // isSupported is checked once per candidate, here at construction, and not again per
        // socket.
        for (SocketAdapter candidate : nonNullCandidates) {
            if (candidate.isSupported()) {
                supported.add(candidate);
            }
        }
        this.providers = supported;
    }

    static {
        // The isAndroid test comes first, so on a non-Android JVM this is false without relying on
        // Build.
        sdk29Supported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static final boolean isSupportedOnSdk29() {
        return sdk29Supported;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        // A null result means the Android cleaner could not be built for this trust manager, so
        // the base Platform cleaner is used instead.
        CertificateChainCleaner cleaner = AndroidCertificateChainCleaner.Companion.buildIfSupported(trustManager);
        return cleaner != null ? cleaner : super.buildCertificateChainCleaner(trustManager);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");

        SocketAdapter handler = null;
        // Linear scan; the first adapter whose matchesSocket returns true handles the socket, and
        // later ones are never asked.
        Iterator<SocketAdapter> iterator = this.providers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            SocketAdapter candidate = iterator.next();
            if (candidate.matchesSocket(sslSocket)) {
                handler = candidate;
                break;
            }
        }
        // If no adapter matches, no extensions are set and the call returns normally; hostname is
        // passed through without a null check.
        if (handler != null) {
            handler.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");

        SocketAdapter handler = null;
        Iterator<SocketAdapter> iterator = this.providers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            SocketAdapter candidate = iterator.next();
            if (candidate.matchesSocket(sslSocket)) {
                handler = candidate;
                break;
            }
        }
        // A null return means no adapter matched, so no negotiated protocol is reported.
        if (handler == null) {
            return null;
        }
        return handler.getSelectedProtocol(sslSocket);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // Factory only builds this class on SDK 29 or later, above the API level that
        // NetworkSecurityPolicy and its hostname overload need, hence the suppressed lint.
        NetworkSecurityPolicy networkSecurityPolicy = NetworkSecurityPolicy.getInstance();
        return networkSecurityPolicy.isCleartextTrafficPermitted(hostname);
    }

    public static final class Factory {
        private Factory() {
        }

        public final boolean isSupported() {
            return AndroidTlsPlatform.isSupportedOnSdk29();
        }
        /**
         * Returns null when the SDK check fails, leaving the caller to choose another platform.
         */
        public final Platform buildIfSupported() {
            if (isSupported()) {
                return new AndroidTlsPlatform();
            }
            return null;
        }
    }
}
