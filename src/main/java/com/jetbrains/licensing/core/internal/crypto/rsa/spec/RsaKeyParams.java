package com.jetbrains.licensing.core.internal.crypto.rsa.spec;

import java.math.BigInteger;

/**
 * An RSA key as its modulus and exponent; the exponent is the private one when the key is private.
 */
public final class RsaKeyParams {
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKeyParams(boolean privateKey, short keyHigh, int keyMiddle, int keyLow, BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
