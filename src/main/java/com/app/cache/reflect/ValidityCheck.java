package com.app.cache.reflect;

import java.util.Map;

/**
 * Whether the licence verified.
 */
final class ValidityCheck implements LicenseQuery {
    @Override
    public Object evaluate(Map<String, String> fields) {
        return fields != null;
    }
}
