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

import zd.f0_2;
import zd.h_2;
import zd.k_2;
import zd.y_2;

/**
 * Creates {@link y_2} clients that trust all SSL certificates and host names.
 */
public final class TrustAllClients {

    /**
     * Returns a {@link y_2} that trusts all SSL certificates.
     */
    public static y_2 createClient()
            throws KeyManagementException, NoSuchAlgorithmException {
        // Explicitly configure supported ciphersuites.
        List<k_2> specs = new ArrayList<>();
        specs.add(new k_2.a_2(k_2.h)
                .d(true)
                .f(f0_2.TLS_1_2, f0_2.TLS_1_1, f0_2.TLS_1_0)
                .c(h_2.Z0, h_2.d1, h_2.k0, h_2.k1, h_2.A0, h_2.B0)
                .a());
        specs.add(k_2.j);

        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllManagers(), new SecureRandom());

        return new y_2.a_2()
                .H(new HostnameVerifier() {
                    @Override public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                })
                .c(specs)
                .J(sc.getSocketFactory(), (X509TrustManager) trustAllManagers()[0])
                .b(5, TimeUnit.SECONDS)
                .I(3, TimeUnit.MINUTES)
                .K(3, TimeUnit.MINUTES)
                .a();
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
