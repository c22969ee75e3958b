package com.app.cache.reflect;

import java.util.Map;

/**
 * The licence's fields as text.
 */
final class ValueFilter implements LicenseQuery {
    @Override
    public Object evaluate(Map<String, String> fields) {
        return fields == null ? null : LicenseFields.format(fields);
    }
}
