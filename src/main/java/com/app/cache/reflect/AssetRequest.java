package com.app.cache.reflect;

import java.util.List;

/**
 * A licence request of an account: what it asks for and for which products.
 */
public final class AssetRequest {
    private final Session account;
    private final LoadMode mode;
    private final List<?> products;

    public AssetRequest(Session account, LoadMode mode, List<?> products) {
        this.account = account;
        this.mode = mode;
        this.products = List.copyOf(products);
    }

    public AssetRequest(Session account) {
        this(account, LoadMode.LIST, List.of());
    }

    public Session getAccount() {
        return account;
    }

    public LoadMode getMode() {
        return mode;
    }

    public List<?> getProducts() {
        return products;
    }
}
