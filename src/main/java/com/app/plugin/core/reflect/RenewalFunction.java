package com.app.plugin.core.reflect;

import com.app.cache.reflect.LicenseQuery;

import java.util.Map;

/**
 * The licence's renewal date as text, empty when it has none.
 */
public final class RenewalFunction implements LicenseQuery {

    @Override
    public Object evaluate(Map<String, String> fields) {
        return fields == null ? "" : fields.getOrDefault("renews", "");
    }
}
