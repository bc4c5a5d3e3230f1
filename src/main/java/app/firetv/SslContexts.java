/*
 * Builds SSLContext instances whose trust manager accepts every certificate chain.
 */
package app.firetv;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SslContexts {
	/**
	 * Both check methods return without throwing, so every chain passes; getAcceptedIssuers
	 * returns null.
	 */
	public static class TrustAllManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {}

		@Override
		public void checkServerTrusted(X509Certificate[] c, String authType){}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

		private TrustAllManager() {}
	}

	public static SSLContext getInstance(String tlsProto) throws NoSuchAlgorithmException {
		return initTrustAll(SSLContext.getInstance(tlsProto));
	}

	private static SSLContext initTrustAll(SSLContext sslContext) {
		try {
			// Null key managers and a null random source make init use the platform defaults. The
			// checked KeyManagementException is rethrown unchecked.
			sslContext.init(null, new TrustManager[] { new TrustAllManager() }, null);
		}
		catch (KeyManagementException e) {
			throw new RuntimeException("Failed to initialize an SSLContext.", e);
		}

		return sslContext;
	}
}
