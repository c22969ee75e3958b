package com.jetbrains.certs;

/**
 * A certificate of the chain that a stored revocation list names.
 */
public class RevocationException extends ChainException {
    RevocationException(CertificateVerifier verifier, String message) {
        super(verifier, message);
    }
}
