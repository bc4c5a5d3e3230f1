package certdata;

/**
 * A certificate's data, the type that PublicKeyExtractor takes; nothing in the app makes one.
 */
public final class CertificateData {
}
