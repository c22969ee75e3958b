package com.app.core.license.reflect;

import com.app.cache.reflect.LicenseQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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
        String value = fields == null ? null : fields.get("paidUpTo." + productId);
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
