package com.jetbrains.licensing.core;

import java.security.cert.X509Certificate;

/**
 * The outcome of a successful verification: the certificate whose chain to the root held.
 */
public final class VerifiedChain {
    private final X509Certificate certificate;

    private VerifiedChain(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public static VerifiedChain of(X509Certificate certificate) {
        return new VerifiedChain(certificate);
    }
}
