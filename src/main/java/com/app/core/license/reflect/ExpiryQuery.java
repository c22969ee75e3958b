package com.app.core.license.reflect;

import com.app.cache.reflect.LicenseQuery;

import java.util.Map;

/**
 * The date the licence covers the product up to, from its {@code paidUpTo.<product>} field.
 */
public final class ExpiryQuery implements LicenseQuery {
    private final String productId;

    public ExpiryQuery(String productId) {
        this.productId = productId;
    }

    @Override
    public Object evaluate(Map<String, String> fields) {
        return LicenseQuery.date(fields, "paidUpTo." + productId);
    }
}
