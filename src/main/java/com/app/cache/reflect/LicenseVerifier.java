package com.app.cache.reflect;

import java.util.Map;

/**
 * Answers questions about a licence text, once its signature is verified; an unverified licence
 * answers every question with null, and validity with false.
 */
public final class LicenseVerifier {
    private final Map<String, String> fields;

    public LicenseVerifier(Object licence) {
        this.fields = licence == null ? null : LicenseFields.verified(String.valueOf(licence));
    }

    public Object checkLicense(Object query) {
        return query instanceof LicenseQuery ? ((LicenseQuery) query).evaluate(fields) : null;
    }
}
