// Stand-in part for the TVs' own TLS certificates (Fire TV HTTPS on 8080, Samsung WebSocket on 8002):
// a fresh self-signed RSA certificate made by the JDK's keytool at start.
package tvstubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class SelfSignedCert {
    private static final Map<String, SSLContext> made = new HashMap<>();

    // keytool takes a second or two: one certificate per address for the life of the JVM
    static synchronized SSLContext createContext(String host) throws Exception {
        if (made.containsKey(host)) {
            return made.get(host);
        }
        File dir = Files.createTempDirectory("tvcert").toFile();
        File store = new File(dir, "tv.p12");
        char[] pass = "changeit".toCharArray();
        try {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "tv", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + host, "-ext", "SAN=ip:" + host,
                    "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pass);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            made.put(host, context);
            return context;
        } finally {
            store.delete();
            dir.delete();
        }
    }
}
