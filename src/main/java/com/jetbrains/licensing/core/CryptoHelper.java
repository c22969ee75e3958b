package com.jetbrains.licensing.core;

import com.jetbrains.licensing.core.internal.crypto.rsa.spec.RsaKeyParams;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Locale;

/**
 * RSA signature checks made from a bare modulus and exponent.
 */
public final class CryptoHelper {
    private CryptoHelper() {
    }

    /** The handler for an RSA signature algorithm such as SHA256withRSA; null for any other. */
    public static CertStore findAlgorithm(String algorithm, long key) {
        if (algorithm == null || !algorithm.toUpperCase(Locale.ROOT).endsWith("WITHRSA")) {
            return null;
        }
        return new CertStore(algorithm);
    }

    /** Whether the signature over the data was made with the private half of the given key. */
    public static boolean verify(CertStore handler, long key, RsaKeyParams params, byte[] data, byte[] signature) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(params.getModulus(), params.getExponent()));
            Signature check = Signature.getInstance(handler.algorithm);
            check.initVerify(publicKey);
            check.update(data);
            return check.verify(signature);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
