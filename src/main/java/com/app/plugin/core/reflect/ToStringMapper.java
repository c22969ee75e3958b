/*
 * Returns the licence's field map itself as the query result, so a null map gives null.
 */
package com.app.plugin.core.reflect;

import com.app.cache.reflect.LicenseQuery;

import java.util.Map;

/**
 * The licence's fields, for display.
 */
public final class ToStringMapper implements LicenseQuery {

    @Override
    public Object evaluate(Map<String, String> fields) {
        return fields;
    }
}
