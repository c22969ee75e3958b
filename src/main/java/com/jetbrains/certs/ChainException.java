package com.jetbrains.certs;

import java.security.cert.CertificateException;

/**
 * A certificate whose chain to the root could not be verified.
 */
public class ChainException extends CertificateException {
    ChainException(CertificateVerifier verifier, String message) {
        super(message);
    }
}
