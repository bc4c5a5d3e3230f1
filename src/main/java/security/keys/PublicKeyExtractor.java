/*
 * Declares one operation that produces a public key from certificate data.
 */
package security.keys;

import certdata.CertificateData;

import java.security.PublicKey;

public interface PublicKeyExtractor {

    PublicKey extractPublicKey(CertificateData certificate);
}
