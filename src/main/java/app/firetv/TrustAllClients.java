/*
 * createClient builds an OkHttpClient from three parts: connection specs that limit TLS versions
 * and cipher suites, an SSLContext built from trustAllManagers, and a host name verifier that
 * always returns true. Plain HTTP stays available alongside TLS.
 */
package app.firetv;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * Creates {@link OkHttpClient} clients that trust all SSL certificates and host names.
 */
public final class TrustAllClients {

    /**
     * Returns a {@link OkHttpClient} that trusts all SSL certificates.
     */
    public static OkHttpClient createClient()
            throws KeyManagementException, NoSuchAlgorithmException {
        // Explicitly configure supported ciphersuites.
        List<ConnectionSpec> specs = new ArrayList<>();
        // Starts from MODERN_TLS but narrows it to TLS 1.0 through 1.2 and six AES-GCM suites. A
        // TLS server offering none of these fails the handshake under this spec.
        specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .cipherSuites(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384)
                .build());
        // CLEARTEXT lets the same client make plain http requests; without it, OkHttp refuses URLs
        // that are not TLS.
        specs.add(ConnectionSpec.CLEARTEXT);

        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllManagers(), new SecureRandom());

        // Each trustAllManagers call builds a new manager, so the one given to sslSocketFactory is
        // a separate but identical instance. The connect timeout is 5 seconds while reads and
        // writes may take 3 minutes, so an unreachable host fails fast but a slow transfer is
        // allowed to finish.
        return new OkHttpClient.Builder()
                .hostnameVerifier(new HostnameVerifier() {
                    @Override public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                })
                .connectionSpecs(specs)
                .sslSocketFactory(sc.getSocketFactory(), (X509TrustManager) trustAllManagers()[0])
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();
    }

    private static TrustManager[] trustAllManagers() {
        return new TrustManager[] {
            new X509TrustManager() {
                @Override public void checkClientTrusted(
                        X509Certificate[] x509Certificates, String s) {
                }

                @Override public void checkServerTrusted(
                        X509Certificate[] x509Certificates, String s) {
                }

                @Override public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
        };
    }
}
