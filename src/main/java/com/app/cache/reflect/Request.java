package com.app.cache.reflect;

import java.util.Map;

/**
 * The signed request the licence carries, from its {@code request} field.
 */
final class Request implements LicenseQuery {
    @Override
    public Object evaluate(Map<String, String> fields) {
        return fields == null ? null : fields.get("request");
    }
}
