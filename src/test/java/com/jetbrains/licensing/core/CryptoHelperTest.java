package com.jetbrains.licensing.core;

import com.jetbrains.licensing.core.internal.crypto.rsa.spec.RsaKeyParams;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CryptoHelperTest {
  @Test
  void anRsaSignatureChecksAgainstTheBareKeyAndNothingElse() throws Exception {
    KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    byte[] data = "certificate body".getBytes();
    Signature signer = Signature.getInstance("SHA256withRSA");
    signer.initSign(pair.getPrivate());
    signer.update(data);
    byte[] signature = signer.sign();
    RSAPublicKey key = (RSAPublicKey) pair.getPublic();
    RsaKeyParams params = new RsaKeyParams(false, (short) 0, 0, 0, key.getModulus(), key.getPublicExponent());

    CertStore handler = CryptoHelper.findAlgorithm("SHA256withRSA", 0L);
    assertNotNull(handler);
    assertTrue(CryptoHelper.verify(handler, 0L, params, data, signature));
    assertFalse(CryptoHelper.verify(handler, 0L, params, "tampered body".getBytes(), signature));
    assertFalse(CryptoHelper.verify(handler, 0L, params, data, new byte[signature.length]));
  }

  @Test
  void onlyRsaAlgorithmsGetAHandler() {
    assertNull(CryptoHelper.findAlgorithm("SHA256withECDSA", 0L));
    assertNull(CryptoHelper.findAlgorithm(null, 0L));
    assertNotNull(CryptoHelper.findAlgorithm("sha1withrsa", 0L));
  }
}
