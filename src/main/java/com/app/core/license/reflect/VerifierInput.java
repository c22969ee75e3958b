package com.app.core.license.reflect;

import com.app.cache.reflect.LicenseQuery;

import java.util.Arrays;
import java.util.Map;

/**
 * Whether the licence of the key names the product among its {@code products}.
 */
public final class VerifierInput implements LicenseQuery {
    private final String productId;
    private final String key;

    public VerifierInput(String productId, String key) {
        this.productId = productId;
        this.key = key;
    }

    @Override
    public Object evaluate(Map<String, String> fields) {
        String products = fields == null ? null : fields.get("products");
        return products != null && Arrays.asList(products.split(",")).contains(productId);
    }
}
