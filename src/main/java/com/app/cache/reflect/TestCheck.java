package com.app.cache.reflect;

import java.util.Map;

/**
 * Whether the licence is a test licence.
 */
final class TestCheck implements LicenseQuery {
    @Override
    public Object evaluate(Map<String, String> fields) {
        return fields != null && Boolean.parseBoolean(fields.get("test"));
    }
}
