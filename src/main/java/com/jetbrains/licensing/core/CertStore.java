package com.jetbrains.licensing.core;

/**
 * The trusted material a verifier checks against: the DER root certificate and the DER revocation
 * lists. A store made for a signature algorithm names the JCA algorithm that checks it instead.
 */
public final class CertStore {
    public final Object rootCertificate;
    public final Object revocationList;
    public final String algorithm;

    public CertStore(byte[] rootCertificate, byte[] revocationList) {
        this.rootCertificate = rootCertificate;
        this.revocationList = revocationList;
        this.algorithm = null;
    }

    CertStore(String algorithm) {
        this.rootCertificate = null;
        this.revocationList = null;
        this.algorithm = algorithm;
    }
}
