package com.app.cache.reflect;

/**
 * A licence record with the signature to check it against.
 */
final class SignedPayload {
    final LicenseRecord record;
    final byte[] signature;

    SignedPayload(LicenseRecord record, byte[] signature) {
        this.record = record;
        this.signature = signature.clone();
    }
}
