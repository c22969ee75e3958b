package com.app.cache.reflect;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The licence text: {@code base64(fields):base64(signature)}, the fields being {@code name=value}
 * pairs split by {@code ;} and signed with SHA256withRSA by the vendor's key.
 */
final class LicenseFields {
    private LicenseFields() {
    }

    /** The fields of a licence text whose signature verifies with the vendor's key; null otherwise. */
    static Map<String, String> verified(String licence) {
        int colon = licence == null ? -1 : licence.lastIndexOf(':');
        String publicKey = LicenseKeys.publicKey();
        if (colon <= 0 || publicKey.isEmpty()) {
            return null;
        }
        try {
            byte[] fields = Base64.getDecoder().decode(licence.substring(0, colon));
            byte[] signature = Base64.getDecoder().decode(licence.substring(colon + 1));
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
            Signature check = Signature.getInstance("SHA256withRSA");
            check.initVerify(key);
            check.update(fields);
            return check.verify(signature) ? parse(new String(fields, StandardCharsets.UTF_8)) : null;
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    static Map<String, String> parse(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null) {
            return fields;
        }
        for (String pair : text.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return fields;
    }

    static String format(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        fields.forEach((name, value) -> text.append(text.length() == 0 ? "" : ";").append(name).append('=').append(value));
        return text.toString();
    }

    private static char first(Map<String, String> fields, String name) {
        String value = fields.get(name);
        return value == null || value.isEmpty() ? '\0' : value.charAt(0);
    }

    /** The kind of licence: the first letter of its {@code kind} field. */
    static char markerOf(Map<String, String> fields) {
        return first(fields, "kind");
    }

    /** The edition: the first letter of its {@code edition} field. */
    static char editionOf(Map<String, String> fields) {
        return first(fields, "edition");
    }

    /** The creation date of a fields text. */
    static Date parseDate(String text) {
        return LicenseQuery.date(parse(text), "created");
    }
}
