/*
 * Tests AndroidTlsPlatform under Robolectric, where Conscrypt is the first security provider.
 * buildIfSupported gives null off the Dalvik VM, so the other tests construct the platform
 * directly. The ALPN test runs a real TLS handshake on loopback against a server thread that uses
 * the fixed certificate. The other tests use a socket from the JDK's own provider, compare the
 * chain cleaners for two trust managers, and swap in a NetworkSecurityPolicy that is restored
 * afterwards.
 */
package platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.conscrypt.Conscrypt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.tls.CertificateChainCleaner;

@RunWith(RobolectricTestRunner.class)
public class AndroidTlsPlatformTest {
    // A self-signed EC certificate (made once with keytool) and its key.
    private static final String KEY = "MEECAQAwEwYHKoZIzj0CAQYIKoZIzj0DAQcEJzAlAgEBBCCcJR1/C/ptEwXWCqIRNLIvnMWEyLVGl1RpCPUVpvt20Q==";
    private static final String CERT = "MIIBQjCB6aADAgECAggbqhdsPugZKDAKBggqhkjOPQQDAjAVMRMwEQYDVQQDEwoxMjcuMC4xMC4xMCAXDTAwMDEwMTAwMDAwMFoYDzIxNjQwNDEwMDAwMDAwWjAVMRMwEQYDVQQDEwoxMjcuMC4xMC4xMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE9YCOlCLWnfZeByfw5ovonfF6xsjNZTYVY2Z3Pk3txs6TxTgfvcXmoFep9SN24yyT0IggeTzKc2NF7bI7QyTeu6MhMB8wHQYDVR0OBBYEFONj67lEAPojWbcxl5Aw9pYKm4aAMAoGCCqGSM49BAMCA0gAMEUCIBW36VT73xiZekV9Ct4T6HStTjN+FiQMkAmklJCdKTuOAiEAzsvSb5bCRlq43oPfZvtwFL66q+/+UGRBCpwxd7nwtLg=";
    /**
     * Protects the key entry, and must match again when keys.init unlocks it.
     */
    private static final char[] PASS = "changeit".toCharArray();

    private X509Certificate cert;

    @Before
    public void readCertificate() throws Exception {
        // Decoded before each test; the trust managers built by trusting() list it as their only
        // issuer.
        cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
    }

    @Test
    public void offTheDalvikVmNoPlatformIsBuilt() {
        assertNull(AndroidTlsPlatform.Companion.buildIfSupported());
    }

    @Test
    public void theMatchingAdapterOffersTheProtocolsAndReportsTheChosenOne() throws Exception {
        AndroidTlsPlatform platform = new AndroidTlsPlatform();

        KeyStore store = KeyStore.getInstance("PKCS12");
        // load(null, null) makes an empty store; a KeyStore must be loaded before setKeyEntry will
        // take an entry.
        store.load(null, null);
        store.setKeyEntry("tv", KeyFactory.getInstance("EC").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY))), PASS, new Certificate[] {cert});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASS);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        try (SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Accepts the one client, offers only h2 through ALPN and completes the handshake. The
            // read then blocks until the client closes, which holds the connection open while the
            // client asserts. Any exception here ends the thread silently.
            new Thread(() -> {
                try (SSLSocket accepted = (SSLSocket) server.accept()) {
                    Conscrypt.setApplicationProtocols(accepted, new String[] {"h2"});
                    accepted.startHandshake();
                    accepted.getInputStream().read();
                } catch (Exception ignore) {
                }
            }).start();

            // Robolectric's sockets are Conscrypt's: ConscryptSocketAdapter claims them.
            SSLContext clientContext = SSLContext.getInstance("TLS");
            // trusting(cert) accepts the server's self-signed chain, since its check methods never
            // throw.
            clientContext.init(null, new TrustManager[] {trusting(cert)}, null);
            try (SSLSocket socket = (SSLSocket) clientContext.getSocketFactory()
                    .createSocket("127.0.0.1", server.getLocalPort())) {
                // Reads are bounded by 10 seconds, so a server that never answers fails the test
                // instead of hanging it.
                socket.setSoTimeout(10_000);
                // ALPN must be configured before startHandshake so that the offer of http/1.1 and
                // h2 goes out with the handshake. The server's only choice, h2, is then what
                // getSelectedProtocol reports.
                platform.configureTlsExtensions(socket, "127.0.0.1", Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2));
                socket.startHandshake();
                assertEquals("h2", platform.getSelectedProtocol(socket));
            }
        }
    }

    @Test
    public void aSocketNoAdapterClaimsGetsNoExtensionsAndReportsNoProtocol() throws Exception {
        AndroidTlsPlatform platform = new AndroidTlsPlatform();
        // The JDK's own TLS sets itself up only while Conscrypt isn't the first provider.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        SSLSocket socket;
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, new TrustManager[] {trusting(cert)}, null);
            socket = (SSLSocket) context.getSocketFactory().createSocket();
        } finally {
            // Runs even if setup fails, so later tests still get Conscrypt first.
            Security.insertProviderAt(conscrypt, 1);
        }
        platform.configureTlsExtensions(socket, "127.0.0.1", Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2));
        // No adapter claimed the JDK socket, so no ALPN protocols were set on it.
        assertEquals(0, socket.getSSLParameters().getApplicationProtocols().length);
        assertNull(platform.getSelectedProtocol(socket));
    }

    @Test
    public void theChainCleanerIsAndroidsWhereItTakesTheTrustManagerElseTheSuperclasss() throws Exception {
        AndroidTlsPlatform platform = new AndroidTlsPlatform();
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust anchors.
        factory.init((KeyStore) null);
        assertTrue(platform.buildCertificateChainCleaner((X509TrustManager) factory.getTrustManagers()[0])
                instanceof AndroidCertificateChainCleaner);

        // A trust manager of the test's own class does not get Android's cleaner.
        CertificateChainCleaner own = platform.buildCertificateChainCleaner(trusting(cert));
        assertFalse(own instanceof AndroidCertificateChainCleaner);
        // A chain of one self-signed certificate, which trusting lists as an accepted issuer,
        // comes back unchanged.
        assertEquals(List.of(cert), own.clean(List.of(cert), "127.0.0.1"));
    }

    @Test
    public void cleartextIsAskedOfThePolicyPerHost() {
        libcore.net.NetworkSecurityPolicy before = libcore.net.NetworkSecurityPolicy.getInstance();
        libcore.net.NetworkSecurityPolicy.setInstance(new libcore.net.NetworkSecurityPolicy() {
            @Override
            public boolean isCleartextTrafficPermitted() {
                return false;
            }

            @Override
            public boolean isCleartextTrafficPermitted(String hostname) {
                return hostname.equals("127.0.10.7");
            }

            @Override
            public boolean isCertificateTransparencyVerificationRequired(String hostname) {
                return false;
            }
        });
        try {
            AndroidTlsPlatform platform = new AndroidTlsPlatform();
            assertTrue(platform.isCleartextTrafficPermitted("127.0.10.7"));
            assertFalse(platform.isCleartextTrafficPermitted("127.0.10.4"));
        } finally {
            libcore.net.NetworkSecurityPolicy.setInstance(before);
        }
    }

    private static X509TrustManager trusting(X509Certificate... issuers) {
        // Both check methods return normally, so every chain passes; getAcceptedIssuers returns
        // exactly the certificates given.
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return issuers;
            }
        };
    }
}
