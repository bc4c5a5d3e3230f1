package platform.android;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import certs.ChainCleaner;

import net.TransportProtocol;

/**
 * TLS support of a plain runtime: no TLS extensions, no protocol negotiation, cleartext allowed,
 * and chains cleaned against the trust manager's accepted issuers. Subclasses fit one platform.
 */
public class TlsPlatform {
    public static final Factory Companion = new Factory();

    /**
     * A cleaner that follows the chain from the server's certificate, each next one being the
     * certificate that signed the last, until one is signed by an accepted issuer.
     */
    public ChainCleaner createChainCleaner(X509TrustManager trustManager) {
        final X509Certificate[] trusted = trustManager.getAcceptedIssuers();
        return new ChainCleaner() {
            @Override
            public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
                List<Certificate> queue = new ArrayList<>(chain);
                List<Certificate> result = new ArrayList<>();
                X509Certificate current = (X509Certificate) queue.remove(0);
                result.add(current);
                while (true) {
                    for (X509Certificate ca : trusted) {
                        if (isSignedBy(current, ca)) {
                            if (!ca.equals(current)) {
                                result.add(ca);
                            }
                            return result;
                        }
                    }
                    X509Certificate next = null;
                    for (Certificate candidate : queue) {
                        if (isSignedBy(current, (X509Certificate) candidate)) {
                            next = (X509Certificate) candidate;
                            break;
                        }
                    }
                    if (next == null) {
                        throw new SSLPeerUnverifiedException("No trusted certificate signed " + current.getSubjectX500Principal());
                    }
                    queue.remove(next);
                    result.add(next);
                    current = next;
                }
            }
        };
    }

    private static boolean isSignedBy(X509Certificate certificate, X509Certificate issuer) {
        if (!certificate.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
            return false;
        }
        try {
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends TransportProtocol> protocols) {
    }

    public String getSelectedProtocol(SSLSocket sslSocket) {
        return null;
    }

    public boolean isCleartextTrafficPermitted(String hostname) {
        return true;
    }

    public static final class Factory {
        /**
         * True where the Android framework runs (its Build.VERSION.SDK_INT reads as a positive level).
         */
        public boolean isAndroid() {
            try {
                return Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null) > 0;
            } catch (Throwable t) {
                return false;
            }
        }
    }
}
