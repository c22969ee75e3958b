package com.app.plugin.core.reflect;

import com.app.cache.reflect.LicenseQuery;

import java.util.Map;

/**
 * Whether the licence is flagged for the user's attention.
 */
public final class TruthyFilter implements LicenseQuery {

    @Override
    public Object evaluate(Map<String, String> fields) {
        return fields != null && Boolean.parseBoolean(fields.get("flagged"));
    }
}
