package com.m.m.m.plugins;

/**
 * The links of a product's licence pages: where to buy, and where to manage licences.
 */
public interface LicenseState {
    String getUrl();

    String getUrl(String productId);

    String getOptionsUrl();

    String getOptionsUrl(String productId);
}
