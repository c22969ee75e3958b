package com.app.cache.reflect;

import java.util.Map;

/**
 * The date the licence is paid up to, from its {@code paidUpTo} field.
 */
final class ExpiryLookup implements LicenseQuery {
    private final String value;

    ExpiryLookup(String value) {
        this.value = value;
    }

    @Override
    public Object evaluate(Map<String, String> fields) {
        return LicenseQuery.date(fields, "paidUpTo");
    }
}
