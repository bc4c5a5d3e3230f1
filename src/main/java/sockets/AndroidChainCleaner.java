package sockets;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import certs.ChainCleaner;

/**
 * Cleans a chain with Android's own trust checks (X509TrustManagerExtensions), which return the
 * chain they verified, per host name.
 */
public class AndroidChainCleaner extends ChainCleaner {
    public static final Factory Companion = new Factory();

    private final X509TrustManagerExtensions extensions;

    public AndroidChainCleaner(X509TrustManagerExtensions extensions) {
        this.extensions = extensions;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        X509Certificate[] certificates = chain.toArray(new X509Certificate[0]);
        try {
            return new ArrayList<Certificate>(extensions.checkServerTrusted(certificates, "RSA", hostname));
        } catch (CertificateException e) {
            SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
            exception.initCause(e);
            throw exception;
        }
    }

    public static final class Factory {
        /**
         * Null when Android's extensions don't support this trust manager.
         */
        public AndroidChainCleaner build(X509TrustManager trustManager) {
            try {
                return new AndroidChainCleaner(new X509TrustManagerExtensions(trustManager));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
