package com.product.licensing.client.model;

import com.app.plugin.core.AppContext;
import com.m.m.m.plugins.LicenseState;

/**
 * The licence page links of one product, made by the account site's links.
 */
public final class ItemKeyHolder implements LicenseState {
    private final long key;
    private final String productKey;

    public ItemKeyHolder(long key, String productKey) {
        this.key = key;
        this.productKey = productKey;
    }

    @Override
    public String getUrl() {
        return getUrl(productKey);
    }

    @Override
    public String getUrl(String productId) {
        return AppContext.getInstance().getLinks().build("license", productId, key, null);
    }

    @Override
    public String getOptionsUrl() {
        return getOptionsUrl(productKey);
    }

    @Override
    public String getOptionsUrl(String productId) {
        return AppContext.getInstance().getUrls().getAccountUrls().buildUrl(productId, null, key, null);
    }
}
