package certdata;

/**
 * A certificate as its encoded (DER) bytes.
 */
public final class CertificateData {
    private final byte[] encoded;

    public CertificateData(byte[] encoded) {
        this.encoded = encoded;
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
