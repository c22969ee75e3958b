package com.app.plugin.core.reflect;

import com.app.cache.reflect.LicenseQuery;

import java.util.Map;

/**
 * The date the licence of the key is valid up to, from its {@code validUntil} field.
 */
public final class DateFunction implements LicenseQuery {
    private final String key;

    public DateFunction(String key) {
        this.key = key;
    }

    @Override
    public Object evaluate(Map<String, String> fields) {
        return LicenseQuery.date(fields, "validUntil");
    }
}
