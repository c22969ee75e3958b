package com.licensing.client.ide;

/**
 * A product the licensing client knows, by code.
 */
public class ProductInfo {
    private final String code;

    public ProductInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
