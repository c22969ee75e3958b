package com.app.cache.reflect;

import java.util.Map;

/**
 * Asks whether a licence is one that needs no server check, such as a perpetual fallback licence.
 * All such queries are equal.
 */
public final class DefaultOptions implements LicenseQuery {
    @Override
    public Object evaluate(Map<String, String> fields) {
        return fields != null && Boolean.parseBoolean(fields.get("perpetual"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DefaultOptions;
    }

    @Override
    public int hashCode() {
        return DefaultOptions.class.hashCode();
    }
}
