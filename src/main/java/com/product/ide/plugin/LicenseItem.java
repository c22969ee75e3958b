package com.product.ide.plugin;

/**
 * A licensing handler a product page offers.
 */
public interface LicenseItem {
}
