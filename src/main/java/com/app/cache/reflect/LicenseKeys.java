package com.app.cache.reflect;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The vendor's public licence key, installed with the product as the resource
 * {@code /licensing/public-key.txt} (base64 X.509). Without it no licence verifies.
 */
final class LicenseKeys {
    private LicenseKeys() {
    }

    static String publicKey() {
        try (InputStream in = LicenseKeys.class.getResourceAsStream("/licensing/public-key.txt")) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
