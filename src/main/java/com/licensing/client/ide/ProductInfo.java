package com.licensing.client.ide;

import com.app.plugin.core.Project2;

/**
 * A product as the licensing client knows it.
 */
public class ProductInfo extends Project2 {
    public ProductInfo(String code, String name) {
        super(code, name);
    }
}
